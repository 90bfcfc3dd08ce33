/*
 * Carries one homework entry that Gson maps from JSON keys such as "hws_subject" onto private
 * string fields. Every value is kept as text, with no parsing or checks. Instances come either
 * from Gson or from one of two constructors. The shorter constructor leaves staff name, hour and
 * work-done null, so callers reading those getters must allow for null. Getters drop the key
 * prefixes; for example, getMode reads the value from "homework_mode".
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeworkRecord {
    @SerializedName("hws_id")
    @Expose
    private String hwsId;

    @SerializedName("hws_academic")
    @Expose
    private String hwsAcademic;

    @SerializedName("hws_stdid")
    @Expose
    private String hwsStdId;

    @SerializedName("hws_date")
    @Expose
    private String hwsDate;

    @SerializedName("hws_subject")
    @Expose
    private String hwsSubject;

    @SerializedName("homework_mode")
    @Expose
    private String homeworkMode;

    @SerializedName("hws_calmonth")
    @Expose
    private String hwsCalMonth;

    @SerializedName("hws_totalremarks")
    @Expose
    private String hwsTotalRemarks;

    @SerializedName("hws_staff_name")
    @Expose
    private String hwsStaffName;

    @SerializedName("hws_tt_hour")
    @Expose
    private String hwsTtHour;

    @SerializedName("hws_work_done")
    @Expose
    private String hwsWorkDone;

    /**
     * Gson can call this no-argument constructor and then fill fields by reflection, so any key
     * absent from the JSON leaves its field null.
     */
    public HomeworkRecord() {
    }

    /**
     * Sets the first eight fields only, so hwsStaffName, hwsTtHour and hwsWorkDone remain null.
     */
    public HomeworkRecord(String hwsId, String hwsAcademic, String hwsStdId,
                          String hwsDate, String hwsSubject, String homeworkMode,
                          String hwsCalMonth, String hwsTotalRemarks) {
        this.hwsId = hwsId;
        this.hwsAcademic = hwsAcademic;
        this.hwsStdId = hwsStdId;
        this.hwsDate = hwsDate;
        this.hwsSubject = hwsSubject;
        this.homeworkMode = homeworkMode;
        this.hwsCalMonth = hwsCalMonth;
        this.hwsTotalRemarks = hwsTotalRemarks;
    }

    // Construtor completo (inclui campos adicionais)
    public HomeworkRecord(String hwsId, String hwsAcademic, String hwsStdId,
                          String hwsDate, String hwsSubject, String homeworkMode,
                          String hwsCalMonth, String hwsTotalRemarks,
                          String hwsStaffName, String hwsTtHour, String hwsWorkDone) {
        this.hwsId = hwsId;
        this.hwsAcademic = hwsAcademic;
        this.hwsStdId = hwsStdId;
        this.hwsDate = hwsDate;
        this.hwsSubject = hwsSubject;
        this.homeworkMode = homeworkMode;
        this.hwsCalMonth = hwsCalMonth;
        this.hwsTotalRemarks = hwsTotalRemarks;
        this.hwsStaffName = hwsStaffName;
        this.hwsTtHour = hwsTtHour;
        this.hwsWorkDone = hwsWorkDone;
    }

    // Getters
    public String getStaffName() {
        return hwsStaffName;
    }

    public String getTtHour() {
        return hwsTtHour;
    }

    public String getWorkDone() {
        return hwsWorkDone;
    }

    public String getId() {
        return hwsId;
    }

    public String getAcademic() {
        return hwsAcademic;
    }

    public String getStdId() {
        return hwsStdId;
    }

    public String getDate() {
        return hwsDate;
    }

    public String getSubject() {
        return hwsSubject;
    }

    public String getMode() {
        return homeworkMode;
    }

    public String getCalMonth() {
        return hwsCalMonth;
    }

    public String getTotalRemarks() {
        return hwsTotalRemarks;
    }

}
