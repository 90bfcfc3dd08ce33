/*
 * Gson-mapped reply envelope holding success and message strings plus the ResponseDetails array
 * parsed into DirectoryEntry objects; an absent key leaves its field null.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ItemListResponse implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("ResponseDetails")
    private List<DirectoryEntry> details;

    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public List<DirectoryEntry> getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }
}
