package com.dorlevo.selralix.model;

/**
 * One dealership the signed-in user may work for, with the login details the app stores when the
 * user switches to it. The ids are numeric text.
 */
public class DealerData {

    private String dealerId;
    private String UCdid;
    private String name;
    private String dealerPassword;
    private String mEmail;
    private String mobileSms;
    private String mUsername;
    private String organization;
    private String dealerCity;

    public String getDealerId() {
        return dealerId;
    }

    public String getUCdid() {
        return UCdid;
    }

    public String getName() {
        return name;
    }

    public String getDealerPassword() {
        return dealerPassword;
    }

    public String getmEmail() {
        return mEmail;
    }

    public String getMobileSms() {
        return mobileSms;
    }

    public String getmUsername() {
        return mUsername;
    }

    public String getOrganization() {
        return organization;
    }

    public String getDealerCity() {
        return dealerCity;
    }
}
