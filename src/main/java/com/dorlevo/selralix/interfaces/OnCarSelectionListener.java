package com.dorlevo.selralix.interfaces;

/**
 * Called each time a car in a selectable list is ticked (true) or unticked (false).
 */
public interface OnCarSelectionListener {

    void onCarSelection(boolean isSelected);
}
