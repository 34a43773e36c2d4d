package com.dorlevo.selralix.model;

import java.util.List;

/**
 * Reply to the lead queries ("getLeads", "leadfinderlms", "getDealerDashboardDetail"): one page
 * of leads, the page size, the total number of matches, and forceLogout, which holds the wrong
 * credentials error code when the stored login is no longer valid.
 */
public class LeadsModel extends GeneralResponse {

    private List<LeadDetailModel> leads;
    private int pageSize;
    private int totalRecords;
    private String forceLogout;

    public List<LeadDetailModel> getLeads() {
        return leads;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public String getForceLogout() {
        return forceLogout;
    }
}
