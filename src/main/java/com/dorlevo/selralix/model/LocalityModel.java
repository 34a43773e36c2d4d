package com.dorlevo.selralix.model;

/**
 * One locality of the dealer's city: numeric id and name.
 */
public class LocalityModel {

    private int localityId;
    private String localityName;

    public LocalityModel(int localityId, String localityName) {
        this.localityId = localityId;
        this.localityName = localityName;
    }

    public int getLocalityId() {
        return localityId;
    }

    public String getLocalityName() {
        return localityName;
    }
}
