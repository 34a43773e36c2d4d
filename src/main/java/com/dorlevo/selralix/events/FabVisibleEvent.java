package com.dorlevo.selralix.events;

/**
 * Asks the stock screen to show or hide its filter button.
 */
public class FabVisibleEvent {

    private final boolean fabVisible;

    public FabVisibleEvent(boolean fabVisible) {
        this.fabVisible = fabVisible;
    }

    public boolean getFabVisible() {
        return fabVisible;
    }
}
