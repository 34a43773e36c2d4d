package com.dorlevo.selralix.model;

/**
 * Reply to "buySellerLead": "slid" is the id of the seller lead just bought, used to open its
 * detail page.
 */
public class BuySellerResponse extends GeneralResponse {

    private String slid;

    public String getSlid() {
        return slid;
    }
}
