/*
 * Holds this month's lead figures, which Gson fills from the annotated JSON keys on top of
 * GeneralResponse's fields, and hands them to data-binding layouts as text. Integer counts become
 * strings in their getters, while string fields pass through unchanged.
 */
package com.dorlevo.selralix.model;

import android.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

public class ThisMonthModel extends GeneralResponse {

    @SerializedName("converted_lead")
    private String thisMonthConversions;
    /**
     * Kept as an int, so a response without "lead_pending" leaves it at 0 and the getter shows "0"
     * rather than null.
     */
    @SerializedName("lead_pending")
    private int thisMonthLeadsPending;
    @SerializedName("walk_in_done")
    private int thisMonthWalkInDone;
    @SerializedName("unique_lead_update_count")
    private String thisMonthLeadsUpdated;

    @Bindable
    public String getThisMonthLeadsUpdated() {
        return thisMonthLeadsUpdated;
    }

    public void setThisMonthLeadsUpdated(String thisMonthLeadsUpdated) {
        this.thisMonthLeadsUpdated = thisMonthLeadsUpdated;
    }

    @Bindable
    public String getThisMonthLeadsPending() {
        return String.valueOf(thisMonthLeadsPending);
    }

    /**
     * The setter takes an int while the getter returns its text form, so 12 comes back as "12".
     */
    public void setThisMonthLeadsPending(int thisMonthLeadsPending) {
        this.thisMonthLeadsPending = thisMonthLeadsPending;
    }

    public String getThisMonthWalkInDone() {
        return String.valueOf(thisMonthWalkInDone);
    }

    public void setThisMonthWalkInDone(int thisMonthWalkInDone) {
        this.thisMonthWalkInDone = thisMonthWalkInDone;
    }

    @Bindable
    public String getThisMonthConversions() {
        return thisMonthConversions;
    }

    public void setThisMonthConversions(String thisMonthConversions) {
        this.thisMonthConversions = thisMonthConversions;
    }
}
