package com.dorlevo.selralix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorlevo.selralix.events.NetworkChangeEvent;

/**
 * Receiver for ConnectivityManager.CONNECTIVITY_ACTION, registered by a screen for as long as it
 * wants to hear of connectivity changes. Each broadcast is passed on to the listener as a
 * {@link NetworkChangeEvent} saying whether a network is connected now.
 */
public class NetworkChangeEventReciever extends BroadcastReceiver {

    private final NetworkConnectionListener listener;

    public NetworkChangeEventReciever(NetworkConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        listener.onNetworkChange(new NetworkChangeEvent(activeNetwork != null && activeNetwork.isConnected()));
    }
}
