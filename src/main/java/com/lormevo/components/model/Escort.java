/*
 * Gson model for escort contact data: name, detail, mobile and image arrive as strings under
 * "escort_" keys and are returned unchanged. The no-argument constructor leaves every field null
 * for Gson to fill, and the class is not Serializable.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Escort {

    @SerializedName("escort_name")
    @Expose
    private String name;

    @SerializedName("escort_detail")
    @Expose
    private String detail;

    @SerializedName("escort_mobile")
    @Expose
    private String mobile;

    @SerializedName("escort_image")
    @Expose
    private String image;

    public Escort() {
    }

    public Escort(String name, String detail, String mobile, String image) {
        this.name = name;
        this.detail = detail;
        this.mobile = mobile;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImage() {
        return image;
    }
}
