package com.dorlevo.selralix.model;

/**
 * The signed-in user, kept as JSON in the "userData" preference: id, name, type (0 is the dealer
 * owner; other values are staff roles), mobile numbers, role flags and the dashboard label.
 */
public class UserDetail {

    private int id;
    private String ucdealerId;
    private String name;
    private int userType;
    private String mobile;
    private String mobileTeleCaller;
    private boolean isDc;
    private boolean isTeleCaller;
    private String userLabel;

    public UserDetail(int userType) {
        this.userType = userType;
    }

    public int getId() {
        return id;
    }

    public String getUcdealerId() {
        return ucdealerId;
    }

    public String getName() {
        return name;
    }

    public int getUserType() {
        return userType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileTeleCaller() {
        return mobileTeleCaller;
    }

    public boolean isDc() {
        return isDc;
    }

    public boolean isTeleCaller() {
        return isTeleCaller;
    }

    public String getUserLabel() {
        return userLabel;
    }
}
