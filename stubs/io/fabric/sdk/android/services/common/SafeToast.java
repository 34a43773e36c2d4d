/*
 * Stand-in for Fabric's io.fabric.sdk.android.services.common.SafeToast (part of the Fabric /
 * Crashlytics SDK), which no package registry serves. Only the members the app calls.
 */
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A Toast that may be shown from any thread: off the main thread, show() is posted to it.
 */
public class SafeToast extends Toast {

    public SafeToast(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SafeToast.super.show();
                }
            });
        }
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast original = Toast.makeText(context, text, duration);
        SafeToast safeToast = new SafeToast(context);
        safeToast.setView(original.getView());
        safeToast.setDuration(original.getDuration());
        safeToast.setText(text);
        return safeToast;
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
