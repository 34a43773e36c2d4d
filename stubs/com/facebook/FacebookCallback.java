/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookCallback, which no package registry serves.
 */
package com.facebook;

/**
 * Receives the outcome of a sign-in: a result, a cancel, or an error.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
