/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginResult, which no package registry
 * serves.
 */
package com.facebook.login;

import com.facebook.AccessToken;

/**
 * The outcome of a successful sign-in: the token it gave.
 */
public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
