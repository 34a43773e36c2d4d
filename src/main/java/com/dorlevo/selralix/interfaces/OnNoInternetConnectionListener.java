package com.dorlevo.selralix.interfaces;

import com.dorlevo.selralix.events.NetworkEvent;

/**
 * Called when a request could not be made for lack of a network.
 */
public interface OnNoInternetConnectionListener {

    void onNoInternetConnection(NetworkEvent networkEvent);
}
