package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * A request key and its display text, for example a budget "500000" shown as "5 Lakh". Used in
 * the price and km filter lists and the stored budget list.
 */
public class KeyValueModel implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
