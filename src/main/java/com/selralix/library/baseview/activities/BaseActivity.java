package com.selralix.library.baseview.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.dorlevo.selralix.ApplicationController;
import com.selralix.library.baseview.common.ManifestPermission;
import com.selralix.library.baseview.common.PermissionType;
import com.selralix.library.baseview.listeners.SetOnPermissionResultListener;

/**
 * Base of the app's screens: reports the screen name to analytics when the screen is created and
 * asks for runtime permissions on behalf of the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request code of askForPermissionIfNeeded. Only results carrying it are handed to the
     * waiting listener.
     */
    private static final int PERMISSION_REQUEST_CODE = 7001;

    private SetOnPermissionResultListener permissionResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String screenName = getScreenName();
        // Screens that return null report their screen view themselves.
        if (screenName != null) {
            ApplicationController.getInstance().getGAHelper().sendScreenName(screenName);
        }
    }

    /**
     * Tells the listener at once when the permission is already held. Otherwise the system asks
     * the user and the listener gets the answer from onRequestPermissionsResult.
     *
     * @throws ManifestPermission when the manifest does not declare the permission, so the system
     *                            would refuse it without asking
     */
    protected void askForPermissionIfNeeded(PermissionType permissionType, SetOnPermissionResultListener listener)
            throws ManifestPermission {
        String permission = permissionType.getPermission();
        if (!isDeclaredInManifest(permission)) {
            throw new ManifestPermission(permission);
        }
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onResult(true);
        } else {
            permissionResultListener = listener;
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
    }

    private boolean isDeclaredInManifest(String permission) {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String requested : packageInfo.requestedPermissions) {
                    if (permission.equals(requested)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this is not reached.
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && permissionResultListener != null) {
            SetOnPermissionResultListener listener = permissionResultListener;
            permissionResultListener = null;
            // An interrupted request comes back with no results, which counts as refused.
            listener.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * @return the name under which the screen view is reported, or null when the screen reports
     * it itself
     */
    protected abstract String getScreenName();
}
