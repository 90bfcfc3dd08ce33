/*
 * Declares the school ERP endpoints the app calls. Every method is a form-encoded POST whose
 * relative path Retrofit appends to the base URL set in ApiClient.getClient, so a proxy comes from
 * ApiClient.getClient().create(StudentApi.class). Each method returns an unexecuted Call that the
 * caller runs with enqueue or execute, and ApiClient delivers the callbacks on the main thread.
 * Most calls identify the student by an int student_id plus device fields (device_mode,
 * device_code, device_mobl, app_id). Replies are parsed by the shared Gson, which reads Date
 * fields from epoch milliseconds.
 */
package com.lormevo.components.api;

import com.lormevo.components.model.AchievementResponse;
import com.lormevo.components.model.ApiResponse;
import com.lormevo.components.model.AttendanceResponse;
import com.lormevo.components.model.CalendarResponse;
import com.lormevo.components.model.CircularResponse;
import com.lormevo.components.model.CommunicationResponse;
import com.lormevo.components.model.DetailsResponse;
import com.lormevo.components.model.DetailsResponse2;
import com.lormevo.components.model.ExamResultResponse;
import com.lormevo.components.model.FeesResponse;
import com.lormevo.components.model.ItemListResponse;
import com.lormevo.components.model.ReminderResponse;
import com.lormevo.components.model.ResponseList;
import com.lormevo.components.model.SchoolNewsListResponse;
import com.lormevo.components.model.StatusResponse;
import com.lormevo.components.model.StudentProfileResponse;
import com.lormevo.components.model.TimetableResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Arguments map to form fields strictly by position, and some methods order the same fields
 * differently: checkLogin and getSiblings put app_id before device_version, while getProfile puts
 * it after. A caller passing strings in the wrong order still compiles and sends swapped values.
 */
public interface StudentApi {

    /**
     * Credentials go as login_id and login_password, together with an operation string chosen by
     * the caller. Unlike most calls it sends device_token rather than device_code and device_mobl.
     */
    @FormUrlEncoded
    @POST("m_check_login")
    Call<StudentProfileResponse> checkLogin(@Field("operation") String operation,
                                            @Field("login_id") String login_id,
                                            @Field("login_password") String login_password,
                                            @Field("device_mode") String device_mode,
                                            @Field("app_id") String app_id,
                                            @Field("device_version") String device_version,
                                            @Field("device_token") String device_token);

    /**
     * Sends only the student id and the four device fields, with no grade, section or
     * device_version, and parses the reply into ReminderResponse.
     */
    @FormUrlEncoded
    @POST("m_student_remarks")
    Call<ReminderResponse> getRemarks(@Field("student_id") int student_id,
                                      @Field("device_mode") String device_mode,
                                      @Field("device_code") String device_code,
                                      @Field("device_mobl") String device_mobl,
                                      @Field("app_id") String app_id);

    /**
     * Same identification as getRemarks plus device_version; Retrofit writes the int student_id
     * into the body as its decimal text, so 1024 becomes student_id=1024.
     */
    @FormUrlEncoded
    @POST("m_student_profile")
    Call<ApiResponse> getProfile(@Field("student_id") int student_id,
                                 @Field("device_mode") String device_mode,
                                 @Field("device_code") String device_code,
                                 @Field("device_mobl") String device_mobl,
                                 @Field("device_version") String device_version,
                                 @Field("app_id") String app_id);

    /**
     * Scoped to the student's class by grade_id and section_id. It shares its exact field list and
     * its DetailsResponse type with getHomework, so swapping the two compiles without error.
     */
    @FormUrlEncoded
    @POST("m_student_classwork")
    Call<DetailsResponse> getClasswork(@Field("student_id") int student_id,
                                       @Field("grade_id") int grade_id,
                                       @Field("section_id") int section_id,
                                       @Field("device_mode") String device_mode,
                                       @Field("device_code") String device_code,
                                       @Field("device_mobl") String device_mobl,
                                       @Field("device_version") String device_version,
                                       @Field("app_id") String app_id);

    /**
     * The week of the student's class, scoped like classwork; StudentTimeTable stores the rows.
     */
    @FormUrlEncoded
    @POST("m_student_timetable")
    Call<TimetableResponse> getTimetable(@Field("student_id") int student_id,
                                         @Field("grade_id") int grade_id,
                                         @Field("section_id") int section_id,
                                         @Field("device_mode") String device_mode,
                                         @Field("device_code") String device_code,
                                         @Field("device_mobl") String device_mobl,
                                         @Field("device_version") String device_version,
                                         @Field("app_id") String app_id);

    /**
     * Sends the same form as getClasswork to m_student_homework; both parse into DetailsResponse,
     * so only the path tells the two replies apart.
     */
    @FormUrlEncoded
    @POST("m_student_homework")
    Call<DetailsResponse> getHomework(@Field("student_id") int student_id,
                                      @Field("grade_id") int grade_id,
                                      @Field("section_id") int section_id,
                                      @Field("device_mode") String device_mode,
                                      @Field("device_code") String device_code,
                                      @Field("device_mobl") String device_mobl,
                                      @Field("device_version") String device_version,
                                      @Field("app_id") String app_id);

    /**
     * The Java parameter named grade is sent under the form name grade_id. No section_id or
     * device_version is sent, so the request is scoped by student and grade only.
     */
    @FormUrlEncoded
    @POST("m_student_attendance")
    Call<AttendanceResponse> getAttendance(@Field("student_id") int student_id,
                                           @Field("grade_id") int grade,
                                           @Field("device_mode") String device_mode,
                                           @Field("device_code") String device_code,
                                           @Field("device_mobl") String device_mobl,
                                           @Field("app_id") String app_id);

    /**
     * Shares StudentProfileResponse with checkLogin, so one model class parses both replies, and
     * changing that model affects both calls.
     */
    @FormUrlEncoded
    @POST("m_get_siblings")
    Call<StudentProfileResponse> getSiblings(@Field("student_id") int student_id,
                                             @Field("device_mode") String device_mode,
                                             @Field("device_code") String device_code,
                                             @Field("device_mobl") String device_mobl,
                                             @Field("app_id") String app_id,
                                             @Field("device_version") String device_version);

    @FormUrlEncoded
    @POST("m_check_version")
    Call<ResponseList> checkVersion(@Field("student_id") String student_id,
                                    @Field("app_id") String app_id);

    /**
     * Scoped by grade_id but not section_id, unlike getCirculars, which also sends the section.
     */
    @FormUrlEncoded
    @POST("m_school_news")
    Call<SchoolNewsListResponse> getSchoolNews(@Field("student_id") int student_id,
                                               @Field("grade_id") int grade_id,
                                               @Field("device_mode") String device_mode,
                                               @Field("device_code") String device_code,
                                               @Field("device_mobl") String device_mobl,
                                               @Field("app_id") String app_id);

    /**
     * Takes no grade or section, so the request carries only the student and device fields.
     */
    @FormUrlEncoded
    @POST("m_school_directory")
    Call<ItemListResponse> getSchoolDirectory(@Field("student_id") int student_id,
                                              @Field("device_mode") String device_mode,
                                              @Field("device_code") String device_code,
                                              @Field("device_mobl") String device_mobl,
                                              @Field("app_id") String app_id);

    /**
     * The path must stay m_student_calender exactly as written, since Retrofit appends it verbatim
     * to the base URL. Like news and attendance, it is scoped by grade_id only.
     */
    @FormUrlEncoded
    @POST("m_student_calender")
    Call<CalendarResponse> getCalendar(@Field("student_id") int student_id,
                                       @Field("grade_id") int grade_id,
                                       @Field("device_mode") String device_mode,
                                       @Field("device_code") String device_code,
                                       @Field("device_mobl") String device_mobl,
                                       @Field("app_id") String app_id);

    /**
     * Sends the same eight fields in the same order as getClasswork and getTimetable, and parses
     * into ExamResultResponse.
     */
    @FormUrlEncoded
    @POST("m_student_report_card")
    Call<ExamResultResponse> getReportCard(@Field("student_id") int student_id,
                                           @Field("grade_id") int grade_id,
                                           @Field("section_id") int section_id,
                                           @Field("device_mode") String device_mode,
                                           @Field("device_code") String device_code,
                                           @Field("device_mobl") String device_mobl,
                                           @Field("device_version") String device_version,
                                           @Field("app_id") String app_id);

    /**
     * Scoped by grade_id and section_id but without device_version, so it takes seven arguments
     * where the other class-scoped calls take eight.
     */
    @FormUrlEncoded
    @POST("m_student_circular")
    Call<CircularResponse> getCirculars(@Field("student_id") int student_id,
                                        @Field("grade_id") int grade_id,
                                        @Field("section_id") int section_id,
                                        @Field("device_mode") String device_mode,
                                        @Field("device_code") String device_code,
                                        @Field("device_mobl") String device_mobl,
                                        @Field("app_id") String app_id);

    /**
     * Per-student only, with device_version but no grade or section; its argument order matches
     * getProfile exactly.
     */
    @FormUrlEncoded
    @POST("m_student_fee_details")
    Call<FeesResponse> getFeeDetails(@Field("student_id") int student_id,
                                     @Field("device_mode") String device_mode,
                                     @Field("device_code") String device_code,
                                     @Field("device_mobl") String device_mobl,
                                     @Field("device_version") String device_version,
                                     @Field("app_id") String app_id);

    /**
     * Parsed into DetailsResponse2, a separate model from the DetailsResponse used by classwork
     * and homework, so changes to one do not reach the other.
     */
    @FormUrlEncoded
    @POST("m_student_transport")
    Call<DetailsResponse2> getTransport(@Field("student_id") int student_id,
                                         @Field("device_mode") String device_mode,
                                         @Field("device_code") String device_code,
                                         @Field("device_mobl") String device_mobl,
                                         @Field("app_id") String app_id);

    /**
     * Sends the same five fields in the same order as getRemarks and getSchoolDirectory.
     */
    @FormUrlEncoded
    @POST("m_student_achievements")
    Call<AchievementResponse> getAchievements(@Field("student_id") int student_id,
                                              @Field("device_mode") String device_mode,
                                              @Field("device_code") String device_code,
                                              @Field("device_mobl") String device_mobl,
                                              @Field("app_id") String app_id);

    /**
     * Uses its own field names: the device mode goes as student_device_mode and the phone number
     * as student_mobile_no, not device_mode and device_mobl.
     */
    @FormUrlEncoded
    @POST("m_update_fcm")
    Call<CommunicationResponse> updateFcmToken(@Field("student_id") int student_id,
                                               @Field("fcm_token") String fcm_token,
                                               @Field("student_mobile_no") String student_mobile_no,
                                               @Field("student_device_mode") String student_device_mode,
                                               @Field("app_id") String app_id);

    /**
     * Sends the caller's value as student_password with only student_id, device_mode and app_id,
     * and parses into the same StatusResponse type that logoutDevice returns.
     */
    @FormUrlEncoded
    @POST("m_student_update_pin")
    Call<StatusResponse> updatePin(@Field("student_id") int student_id,
                                   @Field("student_password") String student_password,
                                   @Field("device_mode") String device_mode,
                                   @Field("app_id") String app_id);

    /**
     * Frees this device's parent slot on the server. device_code is the value the caller writes
     * back to its "device_code" pref on success.
     */
    @FormUrlEncoded
    @POST("m_logout_device")
    Call<StatusResponse> logoutDevice(@Field("student_id") int student_id,
                                      @Field("device_code") String device_code,
                                      @Field("device_mode") String device_mode,
                                      @Field("app_id") String app_id);

}
