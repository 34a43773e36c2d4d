package com.dorlevo.selralix.interfaces;

/**
 * Generic channel from a fragment or sheet to its host: the request code says what the object is
 * and what to do with it.
 */
public interface OnEventListener {

    void onEvent(Object object, int requestCode);
}
