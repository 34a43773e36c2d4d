package com.dorlevo.selralix.interfaces;

/**
 * Called when a row of the filter option list is tapped.
 */
public interface OnFilterOptionClicked {

    void onOptionClicked(int position);
}
