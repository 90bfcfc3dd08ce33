/*
 * Gson envelope for calendar data: "ResponseDetails" becomes the events list, null when the key is
 * absent, and success and message stay as the strings sent.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CalendarResponse implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("ResponseDetails")
    private List<CalendarEvent> events;


    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<CalendarEvent> getEvents() {
        return events;
    }

    public String getMessage() {
        return message;
    }

}
