/*
 * Stand-in for the Answers SDK (Fabric/Crashlytics event reporting), which no package registry
 * serves. Only the members the app calls.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named event with custom attributes, handed to {@link Answers#logCustom(CustomEvent)}.
 */
public class CustomEvent {

    private final String eventName;
    private final Map<String, Object> customAttributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Sets a text attribute; a null key or value is not recorded.
     */
    public CustomEvent putCustomAttribute(String key, String value) {
        if (key != null && value != null) {
            customAttributes.put(key, value);
        }
        return this;
    }

    /**
     * Sets a numeric attribute; a null key or value is not recorded.
     */
    public CustomEvent putCustomAttribute(String key, Number value) {
        if (key != null && value != null) {
            customAttributes.put(key, value);
        }
        return this;
    }

    @Override
    public String toString() {
        return "CustomEvent{name=" + eventName + ", attributes=" + customAttributes + "}";
    }
}
