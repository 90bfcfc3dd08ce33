/*
 * Gson envelope for circulars: the "ResponseDetails" array fills the circulars list, which is null
 * if the key is missing, while success and message stay raw strings.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CircularResponse implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("ResponseDetails")
    private List<Circular> circulars;


    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<Circular> getCirculars() {
        return circulars;
    }

    public String getMessage() {
        return message;
    }

}
