package com.dorlevo.selralix.events;

import java.io.Serializable;

/**
 * Tells the stock list to show or hide its "could not sync" header. The message picks the header
 * text: "1" for a connection error, anything else for a server error. Sent as the "data" extra of
 * the "actionStockHeaderShow" broadcast.
 */
public class StocksHeaderActiveEvent implements Serializable {

    private final boolean isProgressBarVisible;
    private final String message;

    public StocksHeaderActiveEvent(boolean isProgressBarVisible, String message) {
        this.isProgressBarVisible = isProgressBarVisible;
        this.message = message;
    }

    /**
     * Whether the header should be shown.
     */
    public boolean getIsProgressBarVisible() {
        return isProgressBarVisible;
    }

    public String getMessage() {
        return message;
    }
}
