/*
 * Gson-mapped wrapper reading only the ResponseDetails array into a list of Message, null when
 * absent.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseList {

    @SerializedName("ResponseDetails")
    private List<Message> details;


    public ResponseList() {

    }

    public List<Message> getDetails() {
        return details;
    }
}
