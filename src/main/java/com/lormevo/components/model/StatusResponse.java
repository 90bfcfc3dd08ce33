/*
 * Gson-mapped reply carrying only success and message strings, with no ResponseDetails list; each
 * is null when its key is absent.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusResponse implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    public StatusResponse() {
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
