package com.dorlevo.selralix;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Does the host's part of startService: on a phone the Intent is parcelled to the system at the
 * call, so a caller that changes its extras afterwards (e.g. clears and refills the ContentValues it
 * handed over) does not change the service start already made. Robolectric records the caller's own
 * Intent object; this records a parcelled copy instead. Named in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        return super.startService(parcelled(service));
    }

    @Implementation
    @Override
    protected ComponentName startForegroundService(Intent service) {
        return super.startForegroundService(parcelled(service));
    }

    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
