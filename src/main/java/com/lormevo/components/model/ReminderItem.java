/*
 * Gson-mapped reminder record read from short JSON keys such as sId, rId and rTitle; getters
 * return the stored values and there are no setters. The date is carried both split into day,
 * date, month and year strings and whole in fullDate, and nothing here keeps the two in step.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReminderItem implements Serializable {

    /**
     * studentId and recordId are ints, so an absent key leaves 0 rather than null.
     */
    @Expose
    @SerializedName("sId")
    private int studentId;

    @Expose
    @SerializedName("rId")
    private int recordId;

    @Expose
    @SerializedName("rAcademic")
    private String academic;

    @Expose
    @SerializedName("rMode")
    private String mode;

    @Expose
    @SerializedName("rDay")
    private String day;

    @Expose
    @SerializedName("rDate")
    private String date;

    @Expose
    @SerializedName("rMonth")
    private String month;

    @Expose
    @SerializedName("rYear")
    private String year;

    @Expose
    @SerializedName("rTitle")
    private String title;

    @Expose
    @SerializedName("rContent")
    private String content;

    @Expose
    @SerializedName("rTime")
    private String time;

    @Expose
    @SerializedName("rFullDate")
    private String fullDate;

    /**
     * Empty constructor leaves the ints at 0 and the strings null for Gson to fill.
     */
    public ReminderItem() {
    }

    /**
     * Takes the twelve values in field declaration order; ten adjacent String parameters mean a
     * swapped pair still compiles and lands in the wrong fields.
     */
    public ReminderItem(int studentId, int recordId, String academic, String mode, String day, String date, String month, String year, String title, String content, String time, String fullDate) {
        this.studentId = studentId;
        this.recordId = recordId;
        this.academic = academic;
        this.mode = mode;
        this.day = day;
        this.date = date;
        this.month = month;
        this.year = year;
        this.title = title;
        this.content = content;
        this.time = time;
        this.fullDate = fullDate;
    }

    public String getFullDate() {
        return fullDate;
    }

    public String getTime() {
        return time;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getAcademic() {
        return academic;
    }

    public String getDay() {
        return day;
    }

    public String getMode() {
        return mode;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
