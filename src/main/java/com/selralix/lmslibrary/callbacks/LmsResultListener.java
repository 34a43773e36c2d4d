package com.selralix.lmslibrary.callbacks;

import com.selralix.lmslibrary.enumerations.LeadStatus;

public interface LmsResultListener {
    /**
     * Passes the finished task as JSON and the lead's new status.
     */
    void onLmsUpdate(String lmsTaskJson, LeadStatus newStatus);

    /**
     * called when we want to dismiss the lms view
     */
    void onLmsDismiss();
}
