package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * One entry of the left-hand list of a filter screen: its key, the fragment that edits it and
 * the number of values chosen, shown as a badge. The whole list travels in a Bundle, so it is
 * Serializable.
 */
public abstract class BaseFilterModel implements Serializable {

    private int leftSideKeyCount;

    /**
     * Label of this filter in the left-hand list; also the key of its fragment.
     */
    public abstract String getLeftSideKey();

    /**
     * Fully qualified name of the BaseFilterFragment subclass that edits this filter; the screen
     * creates it by reflection.
     */
    public abstract String getFragmentClassName();

    /**
     * Clears every chosen value.
     */
    public abstract void reset();

    public int getLeftSideCount() {
        return leftSideKeyCount;
    }

    public void setLeftSideKeyCount(int leftSideKeyCount) {
        this.leftSideKeyCount = leftSideKeyCount;
    }
}
