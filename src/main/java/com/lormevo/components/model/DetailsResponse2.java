/*
 * Gson-mapped reply envelope whose ResponseDetails array becomes a list of StudentTransport, next
 * to the success and message strings.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DetailsResponse2 implements Serializable {

    /**
     * success is a String, not a boolean, so its value is whatever text the reply carries.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("ResponseDetails")
    private List<StudentTransport> details;

    @SerializedName("message")
    private String message;


    public String getSuccess() {
        return success;
    }

    public List<StudentTransport> getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }
}
