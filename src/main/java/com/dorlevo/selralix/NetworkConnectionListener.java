package com.dorlevo.selralix;

import com.dorlevo.selralix.events.NetworkChangeEvent;

/**
 * Told by {@link NetworkChangeEventReciever} each time the device's connectivity changes.
 */
public interface NetworkConnectionListener {

    void onNetworkChange(NetworkChangeEvent event);
}
