/*
 * Gson envelope whose "ResponseDetails" array becomes a list of HomeworkRecord. Unlike the other
 * response types here, it is not Serializable.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailsResponse {

    @SerializedName("success")
    private String success;

    @SerializedName("ResponseDetails")
    private List<HomeworkRecord> details;


    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<HomeworkRecord> getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }

}
