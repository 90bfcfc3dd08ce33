/*
 * Gson envelope for attendance: the "ResponseDetails" array fills the attendances list, which
 * stays null when the key is missing, while success and message are read as plain strings.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AttendanceResponse implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("ResponseDetails")
    private List<Attendance> attendances;


    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<Attendance> getAttendances() {
        return attendances;
    }

    public String getMessage() {
        return message;
    }

}
