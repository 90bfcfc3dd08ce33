/*
 * Gson-mapped record of one communication entry, filled from the JSON keys com_message and
 * com_device_mode and read back only through its getters.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommunicationItem {


    @Expose
    @SerializedName("com_message")
    private String message;

    @Expose
    @SerializedName("com_device_mode")
    private String deviceMode;

    public String getMessage() {
        return message;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

}
