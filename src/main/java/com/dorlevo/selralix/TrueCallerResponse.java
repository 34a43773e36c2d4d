package com.dorlevo.selralix;

import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.model.LeadDetailModel;

/**
 * Reply to "getBuyerSellerData", the lookup of a calling number: status "T" when the number
 * belongs to a buyer or seller lead of the dealer, and that lead (its type says which).
 */
public class TrueCallerResponse extends GeneralResponse {

    private LeadDetailModel model;

    public LeadDetailModel getModel() {
        return model;
    }
}
