/*
 * Gson-mapped student profile read from sb_-prefixed JSON keys plus user_change_pwd, with a getter
 * and a setter for every field, so callers can adjust a profile after parsing. Ids are ints and
 * default to 0 when their key is absent, while text fields default to null. The full constructor
 * sets every field except changePassword, which only Gson or setChangePassword fill.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StudentProfile3 implements Serializable {

    /**
     * changePassword comes from a key with a different prefix than the rest and is left out of the
     * full constructor, so it stays null unless set or parsed.
     */
    @Expose
    @SerializedName("user_change_pwd")
    private String changePassword;

    /**
     * profileId, gradeId and sectionId are primitives: a missing key gives 0, which cannot be told
     * apart from a real 0.
     */
    @Expose
    @SerializedName("sb_id")
    private int profileId;

    @Expose
    @SerializedName("sb_admissionid")
    private String admissionId;

    @Expose
    @SerializedName("sb_gradeid")
    private int gradeId;

    @Expose
    @SerializedName("sb_secid")
    private int sectionId;

    @Expose
    @SerializedName("sb_gradename")
    private String gradeName;

    @Expose
    @SerializedName("sb_secname")
    private String sectionName;

    @Expose
    @SerializedName("sb_studentname")
    private String studentName;

    @Expose
    @SerializedName("sb_smsalertno")
    private String smsAlertNo;

    @Expose
    @SerializedName("sb_role")
    private String role;

    @Expose
    @SerializedName("sb_status")
    private String status;

    @Expose
    @SerializedName("sb_photo")
    private String photo;

    @Expose
    @SerializedName("sb_gender")
    private String gender;

    /**
     * Empty constructor for Gson; the ints start at 0 and the strings null.
     */
    public StudentProfile3() {
    }

    /**
     * Takes twelve values in field declaration order, skipping changePassword; adjacent parameters
     * of the same type mean a swapped pair still compiles.
     */
    public StudentProfile3(int profileId, String admissionId, int gradeId, int sectionId, String gradeName, String sectionName, String studentName, String smsAlertNo, String role, String status, String photo, String gender) {
        this.profileId = profileId;
        this.admissionId = admissionId;
        this.gradeId = gradeId;
        this.sectionId = sectionId;
        this.gradeName = gradeName;
        this.sectionName = sectionName;
        this.studentName = studentName;
        this.smsAlertNo = smsAlertNo;
        this.role = role;
        this.status = status;
        this.photo = photo;
        this.gender = gender;
    }

    public String getChangePassword() {
        return changePassword;
    }

    /**
     * Setters assign directly with no checks, so any value, null or negative included, is stored.
     */
    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setChangePassword(String changePassword) {
        this.changePassword = changePassword;
    }

    public String getGender() {
        return gender;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns the int boxed as an Integer, so the result is never null; an unset profile yields 0,
     * not null.
     */
    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setAdmissionId(String admissionId) {
        this.admissionId = admissionId;
    }

    public String getAdmissionId() {
        return admissionId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setSmsAlertNo(String smsAlertNo) {
        this.smsAlertNo = smsAlertNo;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSmsAlertNo() {
        return smsAlertNo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public String getPhoto() {
        return photo;
    }
}
