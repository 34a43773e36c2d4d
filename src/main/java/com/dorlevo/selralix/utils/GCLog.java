package com.dorlevo.selralix.utils;

import android.util.Log;

/**
 * The app's logging wrapper: writes to the Android log under the tag "GCLog" unless a tag is
 * given.
 */
public final class GCLog {

    private static final String TAG = "GCLog";

    private GCLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
