/*
 * Gson-mapped reply envelope holding success and message strings plus the ResponseDetails array
 * parsed into ExamResult objects, each null when its key is absent; it implements Serializable, as
 * does ExamResult.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExamResultResponse implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("ResponseDetails")
    private List<ExamResult> details;

    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<ExamResult> getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }
}
