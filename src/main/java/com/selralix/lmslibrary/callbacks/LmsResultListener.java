package com.selralix.lmslibrary.callbacks;

import com.selralix.lmslibrary.enumerations.LeadStatus;

public interface LmsResultListener {
    /**
     * Passes the new lead status both as display text and as a LeadStatus value.
     */
    void onLmsUpdate(String status, LeadStatus statusId);

    /**
     * called when we want to dismiss the lms view
     */
    void onLmsDismiss();
}
