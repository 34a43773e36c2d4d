/*
 * Stand-in for the Facebook SDK's com.facebook.AccessToken, which no package registry serves.
 * Only the members the app calls, plus what the other stand-ins need: the token a sign-in gave.
 */
package com.facebook;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The token of the current sign-in and the permissions it was asked for. It is kept in memory for
 * the running process; a sign-out clears it.
 */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final Set<String> permissions;

    public AccessToken(String token, Collection<String> permissions) {
        this.token = token;
        this.permissions = permissions == null
                ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new HashSet<>(permissions));
    }

    /**
     * The token of the signed-in user, or null when nobody is signed in.
     */
    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Replaces the current token; null signs out.
     */
    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
