package com.dorlevo.selralix.events;

/**
 * Reports that the device's connectivity changed, and whether a network is now connected.
 */
public class NetworkChangeEvent {

    private final boolean networkAvailable;

    public NetworkChangeEvent(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }
}
