/*
 * Gson-mapped reply envelope holding a success string, a message and the ResponseDetails array
 * parsed into CommunicationItem objects; each field is left null when its key is absent.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommunicationResponse {

    @SerializedName("success")
    private String success;

    @SerializedName("ResponseDetails")
    private List<CommunicationItem> details;

    @SerializedName("message")
    private String message;


    public String getSuccess() {
        return success;
    }

    public List<CommunicationItem> getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }
}
