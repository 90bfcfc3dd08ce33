/*
 * Gson model for one circular notice, with keys prefixed "cir_" and every value a string. Three
 * constructors fill different subsets of fields, and any field a constructor skips stays null. The
 * getters return values unchanged.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Circular implements Serializable {

    @SerializedName("cir_academic")
    @Expose
    private String academic;

    @SerializedName("cir_stdid")
    @Expose
    private String stdid;

    @SerializedName("cir_sentid")
    @Expose
    private String sentId;

    /**
     * sentDate ("cir_sentdate") and sentDisplayDate ("cir_sent_date") are separate keys that
     * differ only by an underscore, so both are kept.
     */
    @SerializedName("cir_sentdate")
    @Expose
    private String sentDate;

    @SerializedName("cir_date")
    @Expose
    private String date;

    @SerializedName("cir_month")
    @Expose
    private String month;

    @SerializedName("cir_title")
    @Expose
    private String title;

    @SerializedName("cir_message")
    @Expose
    private String message;

    @SerializedName("cir_attachment")
    @Expose
    private String attachment;

    @SerializedName("cir_sent_date")
    @Expose
    private String sentDisplayDate;

    @SerializedName("cir_sent_time")
    @Expose
    private String sentTime;

    private String extra;

    /**
     * Leaves sentId, academic, stdid and sentDate null.
     */
    public Circular(String date, String month, String title, String message, String sentDisplayDate, String sentTime,
                    String attachment, String extra) {
        this.date = date;
        this.month = month;
        this.title = title;
        this.message = message;
        this.sentDisplayDate = sentDisplayDate;
        this.sentTime = sentTime;
        this.attachment = attachment;
        this.extra = extra;
    }

    /**
     * Creates a Circular with every field null; Gson can use it before filling fields from JSON.
     */
    public Circular() {
    }

    /**
     * Sets every field except extra, which stays null. All eleven parameters are Strings, so
     * swapped arguments compile.
     */
    public Circular(String sentId, String academic, String stdid, String sentDate, String date, String month,
                    String title, String message, String attachment, String sentDisplayDate, String sentTime) {
        this.sentId           = sentId;
        this.academic         = academic;
        this.stdid            = stdid;
        this.sentDate         = sentDate;
        this.date             = date;
        this.month            = month;
        this.title            = title;
        this.message          = message;
        this.attachment       = attachment;
        this.sentDisplayDate  = sentDisplayDate;
        this.sentTime         = sentTime;
    }

    public String getExtra() {
        return extra;
    }

    public String getSentId() {
        return sentId;
    }

    public String getAcademic() {
        return academic;
    }

    public String getStdid() {
        return stdid;
    }

    public String getSentDate() {
        return sentDate;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getSentDisplayDate() {
        return sentDisplayDate;
    }

    public String getSentTime() {
        return sentTime;
    }
}
