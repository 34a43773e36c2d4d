/*
 * Launches the Intent stored in the broadcast's "intent" extra, adding FLAG_ACTIVITY_NEW_TASK
 * because a receiver's context is not an Activity.
 */
package com.dorlevo.selralix.lms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LMSReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras().get("intent") != null) {
            context.startActivity(((Intent) intent.getExtras().get("intent")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
