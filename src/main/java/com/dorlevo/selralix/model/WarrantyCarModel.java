package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * One car on the warranty screen: a certified car of the dealer, or a car with an issued warranty
 * (then with the warranty's id, type, status and period).
 */
public class WarrantyCarModel implements Serializable {

    private String regNo;
    private String make;
    private String model;
    private String version;
    private String year;
    private String km;
    private String imageIcon;
    private String certifiedDate;
    private String warrantyId;
    private String warrantyType;
    private String warrantyStatus;
    private String startDate;
    private String endDate;

    public String getRegNo() {
        return regNo;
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

    public String getYear() {
        return year;
    }

    public String getKm() {
        return km;
    }

    public String getImageIcon() {
        return imageIcon;
    }

    public String getCertifiedDate() {
        return certifiedDate;
    }

    public String getWarrantyId() {
        return warrantyId;
    }

    public String getWarrantyType() {
        return warrantyType;
    }

    public String getWarrantyStatus() {
        return warrantyStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
