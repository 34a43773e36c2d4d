package com.dorlevo.selralix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One car of the dealer's stock, read from a row of the local stock table (whose columns are the
 * keys of the stock sync reply). Passed as "stockitemdata" when a row's options are opened.
 */
public class StockItemModel implements Serializable {

    private String stockId;
    /**
     * "1" for stock on sale, "0" for removed stock.
     */
    private String active;
    private String makeName;
    private String parentModelName;
    private String versionName;
    private String modelYear;
    private String kms;
    /**
     * Number of owners as a key of the owner-type names, e.g. "1".
     */
    private String owner;
    private String fuelType;
    private String registrationNumber;
    /**
     * Price as shown, with grouping commas.
     */
    private String stockPrice;
    /**
     * Price as a plain number, used for sorting and as the starting value of a price edit.
     */
    private long priceSort;
    /**
     * When not empty, editing this car only asks for a new price, showing this message.
     */
    private String priceditMessage;
    private String imageIcon;
    /**
     * Addresses of the car's photos.
     */
    @SerializedName("imageArray")
    private ArrayList<String> imageLists;
    private String shareText;
    /**
     * 1 when featured, 0 otherwise; likewise isClassified and isInspected.
     */
    private int isFeatured;
    private int isClassified;
    private int isInspected;

    public String getStockId() {
        return stockId;
    }

    public String getActive() {
        return active;
    }

    public String getMakeName() {
        return makeName;
    }

    public String getParentModelName() {
        return parentModelName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getModelYear() {
        return modelYear;
    }

    public String getKms() {
        return kms;
    }

    public String getOwner() {
        return owner;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getStockPrice() {
        return stockPrice;
    }

    public long getPriceSort() {
        return priceSort;
    }

    public String getPriceditMessage() {
        return priceditMessage;
    }

    public String getImageIcon() {
        return imageIcon;
    }

    public ArrayList<String> getImageLists() {
        return imageLists;
    }

    public String getShareText() {
        return shareText;
    }

    public boolean isFeatured() {
        return isFeatured == 1;
    }

    public boolean isClassified() {
        return isClassified == 1;
    }

    public boolean isInspected() {
        return isInspected == 1;
    }
}
