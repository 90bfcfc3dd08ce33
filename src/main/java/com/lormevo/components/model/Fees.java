/*
 * Gson model for a fee record, holding totals, receipt values, term and payment details as strings
 * from the JSON keys named on each field. No amount is parsed or checked here, so total, paid and
 * due are not held to agree. Any sum must be computed by the caller after parsing. Serializable,
 * so it can be passed in a Bundle or Intent.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Fees implements Serializable {

    @SerializedName("feesAcademic")
    @Expose
    private String academic;

    @SerializedName("feesStdid")
    @Expose
    private String stdid;

    @SerializedName("feesTotal")
    @Expose
    private String total;

    @SerializedName("feesPaid")
    @Expose
    private String paid;

    @SerializedName("feesDue")
    @Expose
    private String due;

    /**
     * The rec-prefixed fields are a second set of total, paid and due values, kept apart from the
     * plain ones above under their own keys.
     */
    @SerializedName("feesRecTotal")
    @Expose
    private String recTotal;

    @SerializedName("feesRecPaid")
    @Expose
    private String recPaid;

    @SerializedName("feesRecDue")
    @Expose
    private String recDue;

    @SerializedName("feesRecDate")
    @Expose
    private String recDate;

    @SerializedName("feesRecNo")
    @Expose
    private String recNo;

    /**
     * From here on the keys drop the "fees" prefix, so these fields map to keys such as "termName"
     * and "paidBy".
     */
    @SerializedName("termName")
    @Expose
    private String termName;

    @SerializedName("feeName")
    @Expose
    private String feeName;

    @SerializedName("paidAmount")
    @Expose
    private String paidAmount;

    @SerializedName("dueDetails")
    @Expose
    private String dueDetails;

    @SerializedName("upComingDetails")
    @Expose
    private String upComingDetails;

    @SerializedName("paidBy")
    @Expose
    private String paidBy;

    @SerializedName("refNo")
    @Expose
    private String refNo;

    @SerializedName("paidMode")
    @Expose
    private String paidMode;

    /**
     * Parameters follow the field order exactly. All eighteen are Strings, so a swapped pair
     * compiles and stores values under the wrong fields.
     */
    public Fees(String academic, String stdid, String total, String paid, String due, String recTotal, String recPaid,
                String recDue, String recDate, String recNo, String termName, String feeName, String paidAmount,
                String dueDetails, String upComingDetails, String paidBy, String refNo, String paidMode) {
        this.academic        = academic;
        this.stdid           = stdid;
        this.total           = total;
        this.paid            = paid;
        this.due             = due;
        this.recTotal        = recTotal;
        this.recPaid         = recPaid;
        this.recDue          = recDue;
        this.recDate         = recDate;
        this.recNo           = recNo;
        this.termName        = termName;
        this.feeName         = feeName;
        this.paidAmount      = paidAmount;
        this.dueDetails      = dueDetails;
        this.upComingDetails = upComingDetails;
        this.paidBy          = paidBy;
        this.refNo           = refNo;
        this.paidMode        = paidMode;
    }

    public String getPaidBy() {
        return paidBy;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getPaidMode() {
        return paidMode;
    }

    public String getTermName() {
        return termName;
    }

    public String getFeeName() {
        return feeName;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getRecTotal() {
        return recTotal;
    }

    public String getRecPaid() {
        return recPaid;
    }

    public String getRecDue() {
        return recDue;
    }

    public String getRecDate() {
        return recDate;
    }

    public String getRecNo() {
        return recNo;
    }

    public String getAcademic() {
        return academic;
    }

    public String getStdid() {
        return stdid;
    }

    public String getTotal() {
        return total;
    }

    public String getPaid() {
        return paid;
    }

    public String getDue() {
        return due;
    }

    public String getDueDetails() {
        return dueDetails;
    }

    public String getUpComingDetails() {
        return upComingDetails;
    }
}
