/*
 * Carries one directory row between Gson and the screens. Gson fills the seventeen fields by their
 * serialized keys, the constructor builds the same row from stored values, and the getters hand
 * each value back unchanged. Nothing is validated or derived, and a key missing from the JSON
 * leaves its field null, or 0 for the id.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one school directory row of m_school_directory: the office, academic, principal
 * and transport contact blocks (name, mobile, email, time). The keys are the column names of
 * table_directory; the office and academic keys carry the inst_ prefix, and of the principal keys only
 * the mobile one does.
 */
public class DirectoryEntry implements Serializable {

    @Expose
    @SerializedName("directory_id")
    private int directoryId;

    @Expose
    @SerializedName("inst_office_contact")
    private String officeContact;

    @Expose
    @SerializedName("inst_office_mobile")
    private String officeMobile;

    @Expose
    @SerializedName("inst_office_email")
    private String officeEmail;

    @Expose
    @SerializedName("inst_office_time")
    private String officeTime;

    @Expose
    @SerializedName("inst_academic_contact")
    private String academicContact;

    @Expose
    @SerializedName("inst_academic_mobile")
    private String academicMobile;

    @Expose
    @SerializedName("inst_academic_email")
    private String academicEmail;

    @Expose
    @SerializedName("inst_academic_time")
    private String academicTime;

    /**
     * The principal block mixes prefixes, so each key must match the JSON text exactly. Gson does
     * not report a key that matches no field; it just leaves that field null.
     */
    @Expose
    @SerializedName("principal_contact")
    private String principalContact;

    @Expose
    @SerializedName("inst_principal_mobile")
    private String principalMobile;

    @Expose
    @SerializedName("principal_email")
    private String principalEmail;

    @Expose
    @SerializedName("principal_time")
    private String principalTime;

    @Expose
    @SerializedName("transport_contact")
    private String transportContact;

    @Expose
    @SerializedName("transport_mobile")
    private String transportMobile;

    @Expose
    @SerializedName("transport_email")
    private String transportEmail;

    @Expose
    @SerializedName("transport_time")
    private String transportTime;

    /**
     * Arguments in column order of table_directory.
     */
    public DirectoryEntry(int directoryId, String officeContact, String officeMobile, String officeEmail, String officeTime, String academicContact, String academicMobile, String academicEmail, String academicTime, String principalContact, String principalMobile, String principalEmail, String principalTime, String transportContact, String transportMobile, String transportEmail, String transportTime) {
        // Gson does not run this constructor when parsing: with no no-arg constructor it allocates
        // the object and sets the fields reflectively. So it serves only to build a row in code,
        // and since all sixteen text arguments are Strings, two swapped arguments still compile
        // and show up only as wrong values.
        this.directoryId = directoryId;
        this.officeContact = officeContact;
        this.officeMobile = officeMobile;
        this.officeEmail = officeEmail;
        this.officeTime = officeTime;
        this.academicContact = academicContact;
        this.academicMobile = academicMobile;
        this.academicEmail = academicEmail;
        this.academicTime = academicTime;
        this.principalContact = principalContact;
        this.principalMobile = principalMobile;
        this.principalEmail = principalEmail;
        this.principalTime = principalTime;
        this.transportContact = transportContact;
        this.transportMobile = transportMobile;
        this.transportEmail = transportEmail;
        this.transportTime = transportTime;
    }

    /**
     * Getters return the stored reference as is, so a caller sees null for any key the JSON lacked
     * and must check it before display.
     */
    public int getDirectoryId() {
        return directoryId;
    }

    public String getOfficeContact() {
        return officeContact;
    }

    public String getOfficeMobile() {
        return officeMobile;
    }

    public String getOfficeEmail() {
        return officeEmail;
    }

    public String getOfficeTime() {
        return officeTime;
    }

    public String getAcademicContact() {
        return academicContact;
    }

    public String getAcademicMobile() {
        return academicMobile;
    }

    public String getAcademicEmail() {
        return academicEmail;
    }

    public String getAcademicTime() {
        return academicTime;
    }

    public String getPrincipalContact() {
        return principalContact;
    }

    public String getPrincipalMobile() {
        return principalMobile;
    }

    public String getPrincipalEmail() {
        return principalEmail;
    }

    public String getPrincipalTime() {
        return principalTime;
    }

    public String getTransportContact() {
        return transportContact;
    }

    public String getTransportMobile() {
        return transportMobile;
    }

    public String getTransportEmail() {
        return transportEmail;
    }

    /**
     * Times are kept as the text received; nothing here parses or formats them.
     */
    public String getTransportTime() {
        return transportTime;
    }
}
