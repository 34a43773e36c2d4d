package com.dorlevo.selralix.events;

import java.util.Map;

/**
 * The filters chosen on a filter screen, as filter name to comma-joined values, together with the
 * page of the list they were chosen on.
 */
public class FilterEvent {

    private final Map<String, String> params;
    private final int position;

    public FilterEvent(Map<String, String> params, int position) {
        this.params = params;
        this.position = position;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
