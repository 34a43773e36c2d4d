package com.dorlevo.selralix.interfaces;

/**
 * Called when a dialog finishes its job; reqId says which dialog it was.
 */
public interface DialogDoneListener {

    void onDone(Object obj, int reqId);
}
