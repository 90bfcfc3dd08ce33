/*
 * Holds one student's pick-up and drop allocation, as read by Gson or built by the constructor,
 * with one getter per column and no logic between them. The two legs are parallel: every pc field
 * has a dp counterpart, and the two gps codes come last in the constructor.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one transport allocation row of m_student_transport. The keys are the column names
 * of table_student_transport: pc = pick-up, dp = drop, d = driver, a = attendant. A route is
 * "routeNo~busRegNo" and a gps url is the bus tracking code.
 */
public class StudentTransport implements Serializable {

    /**
     * The id is a String, and Gson's string adapter also accepts a JSON number, so transport_stdid
     * 101 arrives as "101". A missing key leaves null, not 0.
     */
    @Expose
    @SerializedName("transport_stdid")
    private String studentId;

    /**
     * The route stays combined and a caller splits it itself; for example "12~XY-99".split("~")
     * gives route "12" and bus "XY-99".
     */
    @Expose
    @SerializedName("pc_route")
    private String pcRoute;

    @Expose
    @SerializedName("pc_stop")
    private String pcStop;

    @Expose
    @SerializedName("pc_time")
    private String pcTime;

    @Expose
    @SerializedName("pc_dname")
    private String pcDriverName;

    @Expose
    @SerializedName("pc_dcontact")
    private String pcDriverContact;

    @Expose
    @SerializedName("pc_aname")
    private String pcAttendantName;

    @Expose
    @SerializedName("pc_acontact")
    private String pcAttendantContact;

    @Expose
    @SerializedName("dp_route")
    private String dpRoute;

    @Expose
    @SerializedName("dp_stop")
    private String dpStop;

    @Expose
    @SerializedName("dp_time")
    private String dpTime;

    @Expose
    @SerializedName("dp_dname")
    private String dpDriverName;

    @Expose
    @SerializedName("dp_dcontact")
    private String dpDriverContact;

    @Expose
    @SerializedName("dp_aname")
    private String dpAttendantName;

    @Expose
    @SerializedName("dp_acontact")
    private String dpAttendantContact;

    /**
     * The gps codes follow all dp fields in the constructor although they belong to both legs.
     * Arguments are positional and all Strings, so moving them next to their leg would shift every
     * value after them without a compile error.
     */
    @Expose
    @SerializedName("pc_gps_url")
    private String pcGpsUrl;

    @Expose
    @SerializedName("dp_gps_url")
    private String dpGpsUrl;

    /**
     * Arguments in column order of table_student_transport.
     */
    public StudentTransport(String studentId, String pcRoute, String pcStop, String pcTime, String pcDriverName, String pcDriverContact, String pcAttendantName, String pcAttendantContact, String dpRoute, String dpStop, String dpTime, String dpDriverName, String dpDriverContact, String dpAttendantName, String dpAttendantContact, String pcGpsUrl, String dpGpsUrl) {
        // Gson parses without running this constructor, so it is only used to build an allocation
        // in code, and any misplaced argument compiles and shows up as a wrong field.
        this.studentId = studentId;
        this.pcRoute = pcRoute;
        this.pcStop = pcStop;
        this.pcTime = pcTime;
        this.pcDriverName = pcDriverName;
        this.pcDriverContact = pcDriverContact;
        this.pcAttendantName = pcAttendantName;
        this.pcAttendantContact = pcAttendantContact;
        this.dpRoute = dpRoute;
        this.dpStop = dpStop;
        this.dpTime = dpTime;
        this.dpDriverName = dpDriverName;
        this.dpDriverContact = dpDriverContact;
        this.dpAttendantName = dpAttendantName;
        this.dpAttendantContact = dpAttendantContact;
        this.pcGpsUrl = pcGpsUrl;
        this.dpGpsUrl = dpGpsUrl;
    }

    /**
     * Each getter returns the stored value unchanged, or null when the JSON lacked the key.
     */
    public String getStudentId() {
        return studentId;
    }

    public String getPcRoute() {
        return pcRoute;
    }

    public String getPcStop() {
        return pcStop;
    }

    public String getPcTime() {
        return pcTime;
    }

    public String getPcDriverName() {
        return pcDriverName;
    }

    public String getPcDriverContact() {
        return pcDriverContact;
    }

    public String getPcAttendantName() {
        return pcAttendantName;
    }

    public String getPcAttendantContact() {
        return pcAttendantContact;
    }

    public String getDpRoute() {
        return dpRoute;
    }

    public String getDpStop() {
        return dpStop;
    }

    public String getDpTime() {
        return dpTime;
    }

    public String getDpDriverName() {
        return dpDriverName;
    }

    public String getDpDriverContact() {
        return dpDriverContact;
    }

    public String getDpAttendantName() {
        return dpAttendantName;
    }

    public String getDpAttendantContact() {
        return dpAttendantContact;
    }

    public String getPcGpsUrl() {
        return pcGpsUrl;
    }

    /**
     * Both gps getters return null when the JSON lacked that key.
     */
    public String getDpGpsUrl() {
        return dpGpsUrl;
    }
}
