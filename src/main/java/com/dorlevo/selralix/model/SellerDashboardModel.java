package com.dorlevo.selralix.model;

/**
 * Reply to "getSellerBuyLeadDashboard": the dealer's balance for buying seller leads, as numeric
 * text.
 */
public class SellerDashboardModel extends GeneralResponse {

    private String balance;

    public String getBalance() {
        return balance;
    }
}
