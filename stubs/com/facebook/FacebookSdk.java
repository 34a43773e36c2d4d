/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk, which no package registry serves.
 * The app does not call it; the sign-in stand-in sets the application context here and
 * GraphRequest reads its server address through it.
 */
package com.facebook;

import android.content.Context;

/**
 * Holds the application context the SDK stand-in works with.
 */
public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Throws FacebookException while no sign-in has initialized the SDK in this process.
     */
    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            throw new FacebookException("The Facebook SDK has not been initialized: sign in first");
        }
        return applicationContext;
    }
}
