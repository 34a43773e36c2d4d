package com.dorlevo.selralix.model;

/**
 * Reply to "getSellerLeadDetails": the seller lead with its cars, comments and status.
 */
public class SellerLeadsDetailModel extends GeneralResponse {

    private LeadDetailModel leadDetails;

    public LeadDetailModel getLeadDetails() {
        return leadDetails;
    }
}
