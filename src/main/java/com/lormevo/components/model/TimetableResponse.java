package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Same envelope shape as the others; each ResponseDetails row holds one period under the
 * table_student_timetable column names (day_name, day_hour, day_time, day_subject, day_staff,
 * day_total_order, day_total_period).
 */
public class TimetableResponse {

    @SerializedName("ResponseDetails")
    private List<Map<String, String>> details;

    @SerializedName("message")
    private String message;

    public List<Map<String, String>> getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }
}
