package com.dorlevo.selralix.model;

import java.util.List;

/**
 * Reply to "getDealerPendingAction": the cards of things the dealer still has to do.
 */
public class DealerPendingActionModel extends GeneralResponse {

    private List<FinalDatum> finalData;

    public List<FinalDatum> getFinalData() {
        return finalData;
    }
}
