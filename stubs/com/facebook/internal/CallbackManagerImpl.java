/*
 * Stand-in for the Facebook SDK's com.facebook.internal.CallbackManagerImpl, which no package
 * registry serves. The app gets it through CallbackManager.Factory.create().
 */
package com.facebook.internal;

import android.content.Intent;
import android.util.SparseArray;

import com.facebook.CallbackManager;

/**
 * Keeps one callback per request code; registering again for a code replaces the earlier one.
 */
public final class CallbackManagerImpl implements CallbackManager {

    /**
     * Handles the result of one kind of request.
     */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final SparseArray<Callback> callbacks = new SparseArray<>();

    public synchronized void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback;
        synchronized (this) {
            callback = callbacks.get(requestCode);
        }
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
