package com.dorlevo.selralix.model;

/**
 * Result of the LMS lead-update sheets, read by Gson from the JSON of the finished task: which
 * task was performed, the path of task ids taken (tracking), and what the user entered (date and
 * time, reminder, comment, amount, rating or close reason). The public fields tell the lead
 * screen whether to reopen the flow at a given task and which share, if any, to start.
 */
public class LmsModel {

    /**
     * Comma-separated ids of the tasks passed through, ending with "LeafNode".
     */
    private String tracking;
    /**
     * Name of a lmslibrary Tasks constant.
     */
    private String taskPerform;
    private String date;
    private String time;
    private String comment;
    private boolean setReminder;
    private String reminderdate;
    private String remindertime;
    private String closeReason;
    private String closeReasonId;
    private String amount;
    /**
     * "1" hot, "2" warm, "3" cold; empty when not asked.
     */
    private String leadRating;

    public String shareType;
    public boolean returnStatus;
    public String returnStatusName;
    public int returnTaskId;

    public String getTracking() {
        return tracking;
    }

    public String getTaskPerform() {
        return taskPerform;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getComment() {
        return comment;
    }

    public boolean getSetReminder() {
        return setReminder;
    }

    public String getReminderdate() {
        return reminderdate;
    }

    public String getRemindertime() {
        return remindertime;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public String getCloseReasonId() {
        return closeReasonId;
    }

    public String getAmount() {
        return amount;
    }

    public String getLeadRating() {
        return leadRating;
    }
}
