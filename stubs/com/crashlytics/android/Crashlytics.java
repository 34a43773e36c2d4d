/*
 * Stand-in for the Crashlytics SDK (Fabric crash reporting), which no package registry serves.
 * Only the members the app calls; reports go to the Android log instead of a crash server.
 */
package com.crashlytics.android;

import android.util.Log;

/**
 * Crash reporting: non-fatal exceptions and breadcrumb messages, written to the Android log.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /**
     * Records a caught (non-fatal) exception.
     */
    public static void logException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "logException called with a null Throwable");
            return;
        }
        Log.e(TAG, "Non-fatal exception", throwable);
    }

    /**
     * Adds a message to the crash log.
     */
    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Adds a message to the crash log and writes it to logcat with the given priority and tag.
     */
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }
}
