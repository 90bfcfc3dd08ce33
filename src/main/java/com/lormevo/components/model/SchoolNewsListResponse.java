/*
 * Gson-mapped reply envelope holding success and message strings plus the ResponseDetails array
 * parsed into SchoolNews objects; an absent key leaves its field null, and it is Serializable like
 * its items.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SchoolNewsListResponse implements Serializable {
    @SerializedName("success")
    private String success;

    @SerializedName("ResponseDetails")
    private List<SchoolNews> details;

    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<SchoolNews> getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }
}
