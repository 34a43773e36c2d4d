package com.dorlevo.selralix.utils;

import android.content.Context;

/**
 * Analytics helper returned by ApplicationController.getGAHelper(). No analytics SDK is part of
 * the app, so every screen view and event is recorded in the log through {@link GCLog}.
 */
public class GAHelper {

    /**
     * The trackers an event can be sent to.
     */
    public enum TrackerName {
        APP_TRACKER
    }

    /**
     * @param context the application; recording needs no SDK state from it.
     */
    public GAHelper(Context context) {
    }

    public void sendScreenName(String screenName) {
        sendScreenName(TrackerName.APP_TRACKER, screenName);
    }

    public void sendScreenName(TrackerName trackerName, String screenName) {
        GCLog.i("GA screen [" + trackerName + "] " + screenName);
    }

    public void sendEvent(String category, String action) {
        record(TrackerName.APP_TRACKER, null, category, action, null, null);
    }

    public void sendEvent(String category, String action, String label) {
        record(TrackerName.APP_TRACKER, null, category, action, label, null);
    }

    public void sendEvent(String category, String action, String label, long value) {
        record(TrackerName.APP_TRACKER, null, category, action, label, value);
    }

    public void sendEvent(TrackerName trackerName, String screenName, String category, String action, String label, long value) {
        record(trackerName, screenName, category, action, label, value);
    }

    private void record(TrackerName trackerName, String screenName, String category, String action, String label, Long value) {
        StringBuilder sb = new StringBuilder("GA event [").append(trackerName).append("]");
        if (screenName != null) {
            sb.append(" screen=").append(screenName);
        }
        sb.append(" category=").append(category).append(" action=").append(action);
        if (label != null) {
            sb.append(" label=").append(label);
        }
        if (value != null) {
            sb.append(" value=").append(value);
        }
        GCLog.i(sb.toString());
    }
}
