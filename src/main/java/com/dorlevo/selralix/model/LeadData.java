package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * The lead a call is being placed to, handed to the call-state listener and kept in the call
 * Intent, so the after-call screen knows which lead to update. Serializable for the Intent extra.
 */
public class LeadData implements Serializable {

    private LeadDetailModel leadDetailModel;

    public LeadData(LeadDetailModel leadDetailModel) {
        this.leadDetailModel = leadDetailModel;
    }

    public LeadDetailModel getLeadDetailModel() {
        return leadDetailModel;
    }
}
