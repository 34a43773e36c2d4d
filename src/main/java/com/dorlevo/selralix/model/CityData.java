package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * One city: its id (numeric text) and name. The chosen city travels between screens in a Bundle,
 * so it is Serializable.
 */
public class CityData implements Serializable {

    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
