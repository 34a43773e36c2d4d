package com.selralix.library.baseview.listeners;

/**
 * Receives the outcome of askForPermissionIfNeeded: true when the permission is held, whether it
 * already was or the user has just granted it.
 */
public interface SetOnPermissionResultListener {

    void onResult(boolean granted);
}
