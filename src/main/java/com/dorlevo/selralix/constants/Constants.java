package com.dorlevo.selralix.constants;

import android.content.Context;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.utils.CommonUtils;

/**
 * App-wide constants: the build flag, preference keys, intent and bundle keys, request keys and
 * values sent to the server, stock menu titles, and the daily alarm times.
 */
public final class Constants {

    private Constants() {
    }

    // The ordinary build: the Honda one ("the alternate build") hides items this one offers.
    public static final boolean isHondaBuild = false;

    // Preference keys

    /**
     * True until the onboarding tour has been shown once.
     */
    public static final String First_Time_Launch = "First_Time_Launch";
    /**
     * The push registration id, sent to the server as gcm_id.
     */
    public static final String SELRALIX_GCM_ID = "SELRALIX_GCM_ID";
    /**
     * True once the lead sync after login has finished; the dashboard waits on it.
     */
    public static final String LEADS_SYNC_COMPLETED = "LEADS_SYNC_COMPLETED";
    /**
     * True once the dashboard count sync has finished.
     */
    public static final String DCOUNT_SYNC_FINISHED = "DCOUNT_SYNC_FINISHED";
    /**
     * Header text put in front of shared SMS messages.
     */
    public static final String SMS_HEADER_MESSAGE = "SMS_HEADER_MESSAGE";
    /**
     * Locality name of the dealership.
     */
    public static final String LOCALITY_NAME = "LOCALITY_NAME";
    /**
     * How many times the lead detail screen has been opened.
     */
    public static final String Screen_Launh_Number = "Screen_Launh_Number";
    /**
     * Whether the stock sync has more pages to fetch.
     */
    public static final String HAS_NEXT_STOCKS = "HAS_NEXT_STOCKS";
    /**
     * Set while the available stock sync runs.
     */
    public static final String IS_ACTIVE_RUNNING_STOCK_SERVICE = "IS_ACTIVE_RUNNING_STOCK_SERVICE";
    /**
     * Set while the removed stock sync runs.
     */
    public static final String IS_INACTIVE_RUNNING_STOCK_SERVICE = "IS_INACTIVE_RUNNING_STOCK_SERVICE";
    /**
     * Set when the stock sync ended in an error.
     */
    public static final String IS_ERROR_STOCK_SERVICE = "IS_ERROR_STOCK_SERVICE";

    // Intent, bundle and broadcast extra keys

    /**
     * Result extra of the loading screen that names what the caller should do next.
     */
    public static final String ACTION_REQUESTED = "actionRequested";
    /**
     * Extra of the "hideProgress" broadcast sent when the dashboard counts are done.
     */
    public static final String D_COUNT = "dashBoardCountDone";
    /**
     * Boolean extra: the lead screen was opened from the after-call card.
     */
    public static final String FromTrueCaller = "FromTrueCaller";
    /**
     * Key of the filter models handed to and returned from a filter screen.
     */
    public static final String FilterModel = "FilterModel";

    // Server request keys and values

    /**
     * Key of the tracking text of an LMS update.
     */
    public static final String LMS_TRACKING = "lms_tracking";
    /**
     * Key set to "true" when an LMS update marks a scheduled walk-in as walked in.
     */
    public static final String Walked_in = "walked_in";
    /**
     * LMS task id of the "walked in" answer.
     */
    public static final int WalkedInTaskId = 3;
    /**
     * Keys of a date filter: which date the range applies to, and the range's ends.
     */
    public static final String DateId = "date_id";
    public static final String FromDate = "from_date";
    public static final String ToDate = "to_date";
    /**
     * Date filter ids: lead creation date and last update date.
     */
    public static final String LeadCreation = "1";
    public static final String LeadUpdate = "2";
    /**
     * forceLogout value of a response whose credentials were rejected.
     */
    public static final String ERROR_CODE_FOR_WRONG_CREDENTIALS = "401";
    /**
     * Request method that records a call to another dealer.
     */
    public static final String PUSH_CALL_HISTORY = "pushCallHistory";
    /**
     * Value of an availability flag when the feature is on.
     */
    public static final int FEATURE_AVAILABLE = 1;

    // Stock menu titles (also the "title" of the more-option broadcasts)

    public static final String AVAILABLE_STOCK_EDIT = "Edit Stock";
    public static final String REMOVED_STOCK_EDIT = "Edit Removed Stock";
    /**
     * Also the key of the boolean extra that says the stock being edited is a removed one.
     */
    public static final String REMOVE_STOCK = "Remove Stock";
    public static final String ADD_STOCK = "Add to Stock";
    public static final String ADD_TO_CLASSIFIED = "Add to Classified";
    /**
     * Shown in place of the registration number of an unregistered car.
     */
    public static final String UN_REGISTERED = "Unregistered";

    /**
     * Languages a share message can be written in; the index is the stored "language" choice.
     */
    public static final String[] LANGUAGES = {"English", "Hindi"};

    /**
     * The dealer guide page on the app's server (preference REST_HOST).
     */
    public static final String guideUrl = restHost() + "guide";

    private static String restHost() {
        Context context = ApplicationController.getInstance();
        return context == null ? "" : CommonUtils.getStringSharedPreference(context, "REST_HOST", "");
    }

    /**
     * Days that must pass after a stock was created before it can be renewed, as stored by the
     * stock sync; "0" until then.
     */
    public static String getDaysGapBetweenRenew() {
        return CommonUtils.getStringSharedPreference(ApplicationController.getInstance(), "DAYS_GAP_BET_RENEW", "0");
    }

    /**
     * How many times a stock may be renewed, as stored by the stock sync; "0" until then.
     */
    public static String getRenewLimit() {
        return CommonUtils.getStringSharedPreference(ApplicationController.getInstance(), "RENEW_LIMIT", "0");
    }

    /**
     * Times of the three daily lead-count alarms; the name is the alarm's intent action.
     */
    public enum AlarmTime {
        MOR(10, 0, 0),
        AFR(14, 0, 0),
        EVE(18, 0, 0);

        public final int hour;
        public final int minutes;
        public final int seconds;

        AlarmTime(int hour, int minutes, int seconds) {
            this.hour = hour;
            this.minutes = minutes;
            this.seconds = seconds;
        }
    }
}
