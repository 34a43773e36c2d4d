package com.selralix.lmslibrary.models;

import java.io.Serializable;
import java.util.List;

/**
 * The lead-update task tree read by Gson from the stored LMS JSON: lead states, each with the
 * tasks it can lead to, and each task with the options a user can pick. A finished (leaf) task is
 * sent back to the app as Gson JSON.
 */
public class LmsModel {

    public List<LeadsState> leadsStates;

    /**
     * One lead status (statusName matches a LeadStatus text) and the ids of the task to start
     * with, chosen by walk-in date or by call duration.
     */
    public static class LeadsState {
        public String statusName;
        public int onWalkInTask;
        public int beforeWalkInTask;
        public int afterWalkInTask;
        public int actionTaskId;
        public int durationZero;
        public int durationGreaterThan;
        public int durationLessThan;
        /**
         * Call length in seconds that separates durationLessThan (up to it) from
         * durationGreaterThan (above it).
         */
        public int callDuration;
        public List<Task> tasks;
    }

    /**
     * One sheet or result in the tree. taskTypeName is a Tasks name; the sheets fill in the user's
     * entries before the task is handed back as a leaf.
     */
    public static class Task implements Serializable {
        public int taskId;
        public String taskTypeName;
        /**
         * The Tasks name of what a leaf does, e.g. Follow_up, WalkIn or Close.
         */
        public String taskPerform;
        /**
         * The LeadStatus text the lead moves to when this leaf is done.
         */
        public String newLeadState;
        public String heading;
        public String title;
        /**
         * Name of a drawable resource in the app, not a web address.
         */
        public String iconURL;
        /**
         * A FollowUps name.
         */
        public String followUpType;
        /**
         * "yyyy-MM-dd". When empty on a leaf, time holds an hour offset from now, e.g. "26".
         */
        public String date;
        /**
         * "HH:mm:ss", or an hour offset from now while date is empty.
         */
        public String time;
        public String comment;
        public String amount;
        /**
         * "1" hot, "2" warm, "3" cold.
         */
        public String leadRating;
        public String closeReason;
        public String closeReasonId;
        public boolean setReminder;
        public String reminderdate;
        public String remindertime;
        public int durationZero;
        public int durationGreaterThan;
        public int durationLessThan;
        /**
         * Call length in seconds that separates durationLessThan from durationGreaterThan.
         */
        public int callDuration;
        public List<Option> options;
        /**
         * Ids of the tasks passed through, then "LeafNode", e.g. "12,15,LeafNode".
         */
        private String tracking;
        /**
         * Carried from the JSON to the result, where the lead screen reads whether to start a
         * share and whether to reopen the flow at another state and task.
         */
        public String shareType;
        public boolean returnStatus;
        public String returnStatusName;
        public int returnTaskId;

        public void setTracking(String tracking) {
            this.tracking = tracking;
        }
    }

    /**
     * One row of a question or close sheet. actionTaskId is the task a question option leads to;
     * editText asks a close reason for a comment.
     */
    public static class Option implements Serializable {
        public String value;
        public String optionId;
        public String iconURL;
        public boolean editText;
        public int actionTaskId;
    }
}
