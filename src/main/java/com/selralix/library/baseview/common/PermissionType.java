package com.selralix.library.baseview.common;

import android.Manifest;

/**
 * The runtime permissions a screen can ask for through askForPermissionIfNeeded, each with the
 * manifest permission it stands for.
 */
public enum PermissionType {
    call_phone(Manifest.permission.CALL_PHONE),
    write_external_storage(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private final String permission;

    PermissionType(String permission) {
        this.permission = permission;
    }

    /**
     * @return the android.permission name, as declared in the manifest
     */
    public String getPermission() {
        return permission;
    }
}
