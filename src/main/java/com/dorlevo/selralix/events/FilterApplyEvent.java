package com.dorlevo.selralix.events;

/**
 * Carries the SQL condition built from the chosen stock filters to a stock list, which appends it
 * to its own selection.
 */
public class FilterApplyEvent {

    private final String message;

    public FilterApplyEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
