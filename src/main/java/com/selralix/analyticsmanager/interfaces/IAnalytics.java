/*
 * Declares a two-method sink taking event and screen-name strings, plus two integer tags.
 */
package com.selralix.analyticsmanager.interfaces;

public interface IAnalytics {
    int FIREBASE = 1;
    int FLURRY = 2;

    void sendEvent(String event);

    void sendScreenName(String screenName);
}
