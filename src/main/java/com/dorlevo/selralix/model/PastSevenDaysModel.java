/*
 * Weekly lead statistics filled by Gson from the response keys named in the annotations and shown
 * to data binding through string getters.
 */
package com.dorlevo.selralix.model;

import android.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

public class PastSevenDaysModel extends GeneralResponse {

    /**
     * Updated-lead and conversion counts are kept as the raw strings from the payload, while the
     * pending and walk-in counts are stored as ints.
     */
    @SerializedName("unique_lead_update_count")
    private String pastSevenDaysLeadsUpdated;
    @SerializedName("lead_pending")
    private int pastSevenDaysLeadsPending;
    @SerializedName("walk_in_done")
    private int pastSevenDaysWalkInDone;
    @SerializedName("converted_lead")
    private String pastSevenDaysConversions;

    @Bindable
    public String getPastSevenDaysLeadsUpdated() {
        return pastSevenDaysLeadsUpdated;
    }

    public void setPastSevenDaysLeadsUpdated(String pastSevenDaysLeadsUpdated) {
        this.pastSevenDaysLeadsUpdated = pastSevenDaysLeadsUpdated;
    }

    @Bindable
    public String getPastSevenDaysLeadsPending() {
        // Int counts are turned into text with String.valueOf, so 12 becomes "12" and a key
        // missing from the JSON leaves the default 0, shown as "0", whereas an absent string field
        // stays null.
        return String.valueOf(pastSevenDaysLeadsPending);
    }

    public void setPastSevenDaysLeadsPending(int pastSevenDaysLeadsPending) {
        this.pastSevenDaysLeadsPending = pastSevenDaysLeadsPending;
    }

    @Bindable
    public String getPastSevenDaysWalkInDone() {
        return String.valueOf(pastSevenDaysWalkInDone);
    }

    public void setPastSevenDaysWalkInDone(int pastSevenDaysWalkInDone) {
        this.pastSevenDaysWalkInDone = pastSevenDaysWalkInDone;
    }

    @Bindable
    public String getPastSevenDaysConversions() {
        return pastSevenDaysConversions;
    }

    public void setPastSevenDaysConversions(String pastSevenDaysConversions) {
        this.pastSevenDaysConversions = pastSevenDaysConversions;
    }
}
