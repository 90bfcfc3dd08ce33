/*
 * Gson envelope for an achievement request: success and message are kept as strings, and the
 * achievement list comes from the "ResponseDetails" key, staying null when the key is absent.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AchievementResponse implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("ResponseDetails")
    private List<Achievement> responseDetails;

    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<Achievement> getResponseDetails() {
        return responseDetails;
    }

    public String getMessage() {
        return message;
    }

}
