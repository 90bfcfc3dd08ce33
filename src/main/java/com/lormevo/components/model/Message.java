/*
 * Gson model holding a single string read from the "com_message" key, with only the default
 * constructor.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message{

    @SerializedName("com_message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }


}
