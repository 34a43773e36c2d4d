/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookRequestError, which no package registry
 * serves. Only the members the app calls.
 */
package com.facebook;

/**
 * Why a Graph request failed: the server's error message, or the failure met on the way.
 */
public final class FacebookRequestError {

    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
