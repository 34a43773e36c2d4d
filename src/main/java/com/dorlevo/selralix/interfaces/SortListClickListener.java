package com.dorlevo.selralix.interfaces;

/**
 * Called with the position of the sort option the user picked.
 */
public interface SortListClickListener {

    void onItemClick(int position);
}
