package com.dorlevo.selralix.model;

import java.util.ArrayList;

/**
 * Reply to "getSellerLeads": one page of the dealer's own seller leads, with the filter options of
 * {@link GenericListModel} and the lead sources the dealer's seller leads came from.
 */
public class SellerLeadsListModel extends GenericListModel<LeadDetailModel> {

    private ArrayList<String> sources;

    public ArrayList<String> getSources() {
        return sources;
    }
}
