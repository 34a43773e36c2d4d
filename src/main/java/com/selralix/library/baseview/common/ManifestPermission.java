package com.selralix.library.baseview.common;

/**
 * Thrown when a screen asks at run time for a permission that the app's manifest does not
 * declare, which the system would refuse without asking the user.
 */
public class ManifestPermission extends Exception {

    public ManifestPermission(String permission) {
        super(permission + " is not declared in AndroidManifest.xml");
    }
}
