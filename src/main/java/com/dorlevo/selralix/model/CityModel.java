package com.dorlevo.selralix.model;

import java.util.ArrayList;

/**
 * Reply to "city": the full city list, stored in the make/model/version database.
 */
public class CityModel extends GeneralResponse {

    private ArrayList<CityData> cityList;

    public ArrayList<CityData> getCityList() {
        return cityList;
    }
}
