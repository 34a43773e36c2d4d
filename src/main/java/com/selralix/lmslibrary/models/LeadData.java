package com.selralix.lmslibrary.models;

import com.selralix.lmslibrary.enumerations.LeadStatus;

/**
 * What the app tells Parser about a lead: its status, the walk-in date ("dd/MM/yyyy"), the length
 * of the call just made in seconds, and optionally the state and task to resume the flow at.
 */
public class LeadData {

    public LeadStatus leadStatus;
    public String returnStatusName;
    public int returnTaskId;
    public String walkInDate;
    public int callDurationSeconds;

    public LeadData() {
    }
}
