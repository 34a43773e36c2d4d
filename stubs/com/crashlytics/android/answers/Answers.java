/*
 * Stand-in for the Answers SDK (Fabric/Crashlytics event reporting), which no package registry
 * serves. Only the members the app calls; events go to the Android log.
 */
package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Event reporting: custom events are written to the Android log.
 */
public class Answers {

    private static final String TAG = "Answers";

    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * Records a custom event with its attributes.
     */
    public void logCustom(CustomEvent event) {
        if (event == null) {
            Log.w(TAG, "logCustom called with a null event");
            return;
        }
        Log.i(TAG, event.toString());
    }
}
