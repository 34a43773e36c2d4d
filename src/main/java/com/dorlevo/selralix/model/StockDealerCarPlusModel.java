package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * One car of another dealer in the market-search ("getD2dInventory") results, with the dealer's
 * contact details. Passed as "MODEL" to the dealer bottom sheet. "open" marks a card whose dealer
 * details were opened on this screen; the server never sends it.
 */
public class StockDealerCarPlusModel implements Serializable {

    private String id;
    /**
     * Make name.
     */
    private String MN;
    /**
     * Model name.
     */
    private String MdN;
    private String parentModelName;
    /**
     * Version name.
     */
    private String VN;
    private String regno;
    private String km;
    /**
     * Make year.
     */
    private String MY;
    private String fuel;
    private String price;
    private String locName;
    /**
     * Last change, "yyyy-MM-dd hh:mm:ss".
     */
    private String changetime;
    /**
     * "1" for a TrustMark car.
     */
    private String trustmark;
    /**
     * Address of the car's image.
     */
    private String IIcon;
    private String did;
    private String dealer_name;
    private String DOrganization;
    private String DAddress;
    private String DContactNumber;
    private boolean open;

    public String getId() {
        return id;
    }

    public String getMN() {
        return MN;
    }

    public String getMdN() {
        return MdN;
    }

    public String getParentModelName() {
        return parentModelName;
    }

    public String getVN() {
        return VN;
    }

    public String getRegno() {
        return regno;
    }

    public String getKm() {
        return km;
    }

    public String getMY() {
        return MY;
    }

    public String getFuel() {
        return fuel;
    }

    public String getPrice() {
        return price;
    }

    public String getLocName() {
        return locName;
    }

    public String getChangetime() {
        return changetime;
    }

    public String getTrustmark() {
        return trustmark;
    }

    public String getIIcon() {
        return IIcon;
    }

    public String getDid() {
        return did;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public String getDOrganization() {
        return DOrganization;
    }

    public String getDAddress() {
        return DAddress;
    }

    public String getDContactNumber() {
        return DContactNumber;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
