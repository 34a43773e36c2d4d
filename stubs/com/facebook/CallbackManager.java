/*
 * Stand-in for the Facebook SDK's com.facebook.CallbackManager, which no package registry serves.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

/**
 * Routes an activity result to the callback registered for its request code.
 */
public interface CallbackManager {

    /**
     * Returns true when a callback registered for requestCode handled the result.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
