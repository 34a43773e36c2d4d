package com.dorlevo.selralix.model;

import java.util.List;

/**
 * Reply to the stock tip "pending follow-ups": the leads on a stock car whose follow-up is due.
 */
public class TipsLeadsModel extends GeneralResponse {

    private List<LeadDetailModel> tipsLeadDetailModels;

    public List<LeadDetailModel> getTipsLeadDetailModels() {
        return tipsLeadDetailModels;
    }
}
