package com.dorlevo.selralix.model;

import java.util.List;

/**
 * Reply to the warranty dashboard request, also kept as JSON in the "warrantyDashboardData"
 * preference: total cases, the dealer's balance and the count per warranty pack.
 */
public class WarrantyDashboardDataModel extends GeneralResponse {

    private int totalCases;
    private double balance;
    private List<WarrantyPackModel> warrantyPacks;

    public int getTotalCases() {
        return totalCases;
    }

    public double getBalance() {
        return balance;
    }

    public List<WarrantyPackModel> getWarrantyPacks() {
        return warrantyPacks;
    }
}
