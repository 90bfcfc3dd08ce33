/*
 * Holds a reply parsed by Gson: a success flag and a message, both kept as raw strings, plus a
 * list of student profiles read from the "ResponseDetails" key. All three are exposed through
 * getters.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ApiResponse implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("ResponseDetails")
    private List<StudentProfile2> responseDetails;


    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<StudentProfile2> getResponseDetails() {
        return responseDetails;
    }

    public String getMessage() {
        return message;
    }


}
