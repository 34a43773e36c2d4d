package com.dorlevo.selralix.interfaces;

import android.widget.BaseAdapter;

/**
 * Events from a lead list: a call started from a row of the given adapter, and a load finished
 * with count rows for the list at position.
 */
public interface OnListInteractionListener {

    void onCallInitiated(BaseAdapter adapter);

    void onLoadFinished(int position, int count);
}
