/*
 * Gson envelope for fee data: the "ResponseDetails" array becomes the fees list, left null when
 * absent, and success and message are kept as strings.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeesResponse implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("ResponseDetails")
    private List<Fees> fees;

    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<Fees> getFees() {
        return fees;
    }

    public String getMessage() {
        return message;
    }

}
