/*
 * Gson-mapped pair of student id and mode strings under table_std_id and table_mode; set only by
 * the constructor or Gson, with getters to read them.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TableKey {

    @Expose
    @SerializedName("table_std_id")
    private String studentId;

    @Expose
    @SerializedName("table_mode")
    private String mode;

    public TableKey(String studentId, String mode) {
        this.studentId = studentId;
        this.mode = mode;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getMode() {
        return mode;
    }
}
