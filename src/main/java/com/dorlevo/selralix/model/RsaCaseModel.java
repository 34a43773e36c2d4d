/*
 * Read-only record of one issued case, filled field by field when a server reply is parsed, and
 * Serializable so it can be carried whole in an Intent extra.
 */
package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * One issued RSA (road-side assistance) case: the car, its numbers, dates ("yyyy-MM-dd", or
 * "0000-00-00" when unset), price, status and policy document. Passed as "model_data" to the
 * renewal screen.
 */
public class RsaCaseModel implements Serializable {

    /**
     * The three identifiers are long, so values above the int range keep their value.
     */
    private long cardNo;
    private long referenceNo;
    private long rsaId;
    private int makeId;
    private String make;
    private String model;
    private String version;
    private String regNo;
    /**
     * The three dates stay text; code that parses them has to test for "0000-00-00" first, since
     * it is no calendar date.
     */
    private String startDate;
    private String endDate;
    private String issueDate;
    /**
     * The price is text as sent, so it must be converted before any arithmetic.
     */
    private String price;
    /**
     * "active", "in process" or "expired".
     */
    private String status;
    private String type;
    /**
     * False unless the reply sets it to true.
     */
    private boolean renewable;
    private String policyDocUrl;

    public long getCardNo() {
        return cardNo;
    }

    public long getReferenceNo() {
        return referenceNo;
    }

    public long getRsaId() {
        return rsaId;
    }

    public int getMakeId() {
        return makeId;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public boolean isRenewable() {
        return renewable;
    }

    public String getPolicyDocUrl() {
        return policyDocUrl;
    }
}
