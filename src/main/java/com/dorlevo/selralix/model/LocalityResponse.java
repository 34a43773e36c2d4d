package com.dorlevo.selralix.model;

import java.util.List;

/**
 * Reply to "dealerLocality": the localities of the dealer's city.
 */
public class LocalityResponse extends GeneralResponse {

    private List<LocalityModel> localityList;

    public List<LocalityModel> getLocalityList() {
        return localityList;
    }
}
