/*
 * Holds today's call and lead figures, which Gson fills from the annotated JSON keys on top of
 * GeneralResponse's fields, and serves them as text to data-binding layouts. The lead, walk-in and
 * conversion keys match those of the monthly model. The call counts and talk time appear only
 * here.
 */
package com.dorlevo.selralix.model;

import android.databinding.Bindable;

import com.google.gson.annotations.SerializedName;

public class TodaysModel extends GeneralResponse {

    /**
     * Pending and walk-in counts are ints, and their getters turn them into text. A missing key
     * therefore yields "0", while a missing String field yields null.
     */
    @SerializedName("lead_pending")
    private int todaysLeadPending;
    @SerializedName("unique_lead_update_count")
    private String todaysLeadUpdated;
    @SerializedName("walk_in_done")
    private int todaysWalkInDone;
    @SerializedName("converted_lead")
    private String todaysConversions;
    @SerializedName("total_calls")
    private String todaysLeadsCalled;
    /**
     * Kept as the exact string the server sends, with no parsing or unit conversion here.
     */
    @SerializedName("total_talk_time")
    private String todaysTotalTalkTime;
    @SerializedName("connected_calls")
    private String connectedCalls;

    @Bindable
    public String getTodaysLeadPending() {
        return String.valueOf(todaysLeadPending);
    }

    public void setTodaysLeadPending(int todaysLeadPending) {
        this.todaysLeadPending = todaysLeadPending;
    }

    @Bindable
    public String getTodaysLeadUpdated() {
        return todaysLeadUpdated;
    }

    public void setTodaysLeadUpdated(String todaysLeadUpdated) {
        this.todaysLeadUpdated = todaysLeadUpdated;
    }

    @Bindable
    public String getTodaysWalkInDone() {
        return String.valueOf(todaysWalkInDone);
    }

    public void setTodaysWalkInDone(int todaysWalkInDone) {
        this.todaysWalkInDone = todaysWalkInDone;
    }

    @Bindable
    public String getTodaysConversions() {
        return todaysConversions;
    }

    public void setTodaysConversions(String todaysConversions) {
        this.todaysConversions = todaysConversions;
    }

    @Bindable
    public String getTodaysLeadsCalled() {
        return todaysLeadsCalled;
    }

    public void setTodaysLeadsCalled(String todaysLeadsCalled) {
        this.todaysLeadsCalled = todaysLeadsCalled;
    }

    public String getTodaysTotalTalkTime() {
        return todaysTotalTalkTime;
    }

    public void setTodaysTotalTalkTime(String todaysTotalTalkTime) {
        this.todaysTotalTalkTime = todaysTotalTalkTime;
    }

    public String getConnectedCalls() {
        return connectedCalls;
    }

    public void setConnectedCalls(String connectedCalls) {
        this.connectedCalls = connectedCalls;
    }
}
