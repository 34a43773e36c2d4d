package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * One entry of the phone's call log picked by the user: the cached contact name (may be null or
 * "null"), the number, the call type and where the pick came from. It is returned in an Intent
 * extra, so it is Serializable.
 */
public class CallLogItem implements Serializable {

    private String name;
    private String number;
    private String type;
    private String callSource;

    public CallLogItem(String name, String number, String type, String callSource) {
        this.name = name;
        this.number = number;
        this.type = type;
        this.callSource = callSource;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
