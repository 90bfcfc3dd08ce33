/*
 * Gson model for one achievement record. Each field is filled from the JSON key named in its
 * @SerializedName, and the class is Serializable so instances can travel in a Bundle or Intent.
 * All values are kept as strings, with no parsing or checks.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Achievement implements Serializable {

    @SerializedName("achAcid")
    @Expose
    private String acid;

    @SerializedName("achStdid")
    @Expose
    private String stdid;

    @SerializedName("achDate")
    @Expose
    private String date;

    @SerializedName("achLevel")
    @Expose
    private String level;

    @SerializedName("achPrize")
    @Expose
    private String prize;

    @SerializedName("achDescription")
    @Expose
    private String description;

    @SerializedName("achTitle")
    @Expose
    private String title;

    @SerializedName("achAttachment")
    @Expose
    private String attachment;

    /**
     * Leaves acid and stdid null. Here title comes first, while the other constructor takes it
     * fourth, after date.
     */
    public Achievement(String title, String date, String level, String prize, String description, String attachment) {
        this.date = date;
        this.level = level;
        this.prize = prize;
        this.description = description;
        this.title = title;
        this.attachment = attachment;
    }

    /**
     * Sets all eight fields. Every parameter is a String, so swapped arguments still compile.
     */
    public Achievement(String acid, String stdid, String date, String title, String level, String prize, String description, String attachment) {
        this.acid        = acid;
        this.stdid       = stdid;
        this.date        = date;
        this.level       = level;
        this.prize       = prize;
        this.description = description;
        this.title       = title;
        this.attachment = attachment;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getAcid() {
        return acid;
    }

    public String getStdid() {
        return stdid;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getLevel() {
        return level;
    }

    public String getPrize() {
        return prize;
    }

    public String getDescription() {
        return description;
    }

}
