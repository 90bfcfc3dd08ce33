/*
 * Gson model for one attendance record, with every value kept as a string under a JSON key
 * prefixed "att_". The class only stores what the constructor or Gson puts in and hands it back
 * through getters. It parses nothing, so counts and dates must be converted by callers. Being
 * Serializable, it can be passed in a Bundle or Intent.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Attendance implements Serializable {

    @SerializedName("att_academic")
    @Expose
    private String academic;

    @SerializedName("att_stdid")
    @Expose
    private String stdid;

    @SerializedName("att_date")
    @Expose
    private String date;

    @SerializedName("att_month")
    @Expose
    private String month;

    @SerializedName("att_mode")
    @Expose
    private String mode;

    @SerializedName("att_cwd")
    @Expose
    private String cwd;

    @SerializedName("att_cpd")
    @Expose
    private String cpd;

    @SerializedName("att_cpt")
    @Expose
    private String cpt;

    @SerializedName("att_twd")
    @Expose
    private String twd;

    @SerializedName("att_tpd")
    @Expose
    private String tpd;

    @SerializedName("att_tpt")
    @Expose
    private String tpt;

    @SerializedName("att_absent")
    @Expose
    private String absent;

    @SerializedName("att_late")
    @Expose
    private String late;

    @SerializedName("att_leave")
    @Expose
    private String leave;

    /**
     * fullDate ("att_full_date") is a separate key from date ("att_date"), and both are kept as
     * received.
     */
    @SerializedName("att_full_date")
    @Expose
    private String fullDate;

    @SerializedName("att_time")
    @Expose
    private String time;

    @SerializedName("att_events")
    @Expose
    private String events;

    /**
     * The parameter order differs from the field order: mode comes before month, and time, events
     * and fullDate come last. All seventeen parameters are Strings, so a misplaced argument
     * compiles and silently stores a value under the wrong field.
     */
    public Attendance(String academic, String stdid, String date, String mode, String month, String cwd, String cpd,
                      String cpt, String twd, String tpd, String tpt, String absent, String late, String leave,
                      String time, String events, String fullDate) {
        this.academic = academic;
        this.stdid    = stdid;
        this.date     = date;
        this.mode     = mode;
        this.month    = month;
        this.cwd      = cwd;
        this.cpd      = cpd;
        this.cpt      = cpt;
        this.twd      = twd;
        this.tpd      = tpd;
        this.tpt      = tpt;
        this.absent   = absent;
        this.late     = late;
        this.leave    = leave;
        this.time     = time;
        this.events   = events;
        this.fullDate = fullDate;
    }

    public String getFullDate() {
        return fullDate;
    }

    public String getTime() {
        return time;
    }

    public String getEvents() {
        return events;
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

    public String getMode() {
        return mode;
    }

    public String getMonth() {
        return month;
    }

    public String getCwd() {
        return cwd;
    }

    public String getCpd() {
        return cpd;
    }

    public String getCpt() {
        return cpt;
    }

    public String getTwd() {
        return twd;
    }

    public String getTpd() {
        return tpd;
    }

    public String getTpt() {
        return tpt;
    }

    public String getAbsent() {
        return absent;
    }

    public String getLate() {
        return late;
    }

    public String getLeave() {
        return leave;
    }
}
