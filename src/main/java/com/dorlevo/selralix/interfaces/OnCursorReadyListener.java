package com.dorlevo.selralix.interfaces;

import android.database.Cursor;

/**
 * Receives a cursor loaded in the background, on the main thread. The cursor may be null, and the
 * listener owns it.
 */
public interface OnCursorReadyListener {

    void onListReady(Cursor cursor);
}
