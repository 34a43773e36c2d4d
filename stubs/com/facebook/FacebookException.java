/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookException, which no package registry
 * serves.
 */
package com.facebook;

/**
 * A failure reported by the Facebook SDK stand-in.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
