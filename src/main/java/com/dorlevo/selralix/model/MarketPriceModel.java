package com.dorlevo.selralix.model;

/**
 * One market price row shown while adding stock: a version with its km driven, make year and
 * price, all as text.
 */
public class MarketPriceModel {

    private String version;
    private String kmDriven;
    private String makeYear;
    private String carPrice;

    public String getVersion() {
        return version;
    }

    public String getKmDriven() {
        return kmDriven;
    }

    public String getMakeYear() {
        return makeYear;
    }

    public String getCarPrice() {
        return carPrice;
    }
}
