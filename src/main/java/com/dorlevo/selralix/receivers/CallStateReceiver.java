package com.dorlevo.selralix.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dorlevo.selralix.utils.TrueCallerListener;

/**
 * Hands the number of a call that starts to TrueCallerListener, which follows the call from there:
 * a ringing call (PHONE_STATE; the phone sends it once more without the number, which is skipped)
 * and a call the user dials (NEW_OUTGOING_CALL).
 */
public class CallStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean outgoing = Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction());
        String number = intent.getStringExtra(outgoing ? Intent.EXTRA_PHONE_NUMBER : TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (number != null && (outgoing || TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE)))) {
            TrueCallerListener.startListening(context.getApplicationContext(), number,
                    outgoing ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_RINGING);
        }
    }
}
