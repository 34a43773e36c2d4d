package com.dorlevo.selralix.events;

import java.io.Serializable;

/**
 * Tells the stock screen to show or hide its toolbar progress indicator while the stock sync
 * runs. Sent as the "data" extra of the "showProgress" broadcast.
 */
public class ProgressBarActiveEvent implements Serializable {

    private final boolean isProgressBarVisible;

    public ProgressBarActiveEvent(boolean isProgressBarVisible) {
        this.isProgressBarVisible = isProgressBarVisible;
    }

    public boolean getIsProgressBarVisible() {
        return isProgressBarVisible;
    }
}
