/*
 * Gson model for one calendar entry read from keys prefixed "cal_", all held as strings. Day,
 * month, month name and total working days arrive as text and are returned unchanged, so any
 * numeric use needs parsing by the caller. Serializable, so it can ride in a Bundle or Intent.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CalendarEvent implements Serializable {

    @SerializedName("cal_academic")
    @Expose
    private String academic;

    @SerializedName("cal_stdid")
    @Expose
    private String stdid;

    @SerializedName("cal_date")
    @Expose
    private String date;

    @SerializedName("cal_message")
    @Expose
    private String message;

    @SerializedName("cal_mode")
    @Expose
    private String mode;

    @SerializedName("cal_day")
    @Expose
    private String day;

    @SerializedName("cal_month")
    @Expose
    private String month;

    @SerializedName("cal_month_name")
    @Expose
    private String monthName;

    @SerializedName("cal_totalworkingdays")
    @Expose
    private String totalWorkingDays;

    /**
     * date ("cal_date") and fullDate ("cal_full_date") are separate keys and are stored
     * independently.
     */
    @SerializedName("cal_full_date")
    @Expose
    private String fullDate;

    /**
     * Parameters follow the field order. All ten are Strings, so swapped arguments still compile.
     */
    public CalendarEvent(String academic, String stdid, String date, String message, String mode, String day,
                         String month, String monthName, String totalWorkingDays, String fullDate) {
        this.academic          = academic;
        this.stdid             = stdid;
        this.date              = date;
        this.message           = message;
        this.mode              = mode;
        this.day               = day;
        this.month             = month;
        this.monthName         = monthName;
        this.totalWorkingDays  = totalWorkingDays;
        this.fullDate          = fullDate;
    }

    public String getFullDate() {
        return fullDate;
    }

    public String getMonthName() {
        return monthName;
    }

    public String getAcademic() {
        return academic;
    }

    public String getStdid() {
        return stdid;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getMode() {
        return mode;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getTotalWorkingDays() {
        return totalWorkingDays;
    }
}
