/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginManager, which no package registry
 * serves. Only the members the app calls. Sign-in is plain and local: no Facebook screen and no
 * network; every login is granted a new token for the permissions it asks for.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

/**
 * Signs in and out. A login answers on the main thread, after the calling code has returned, as a
 * result for request code 64206 handed to the CallbackManager registered through
 * registerCallback; that manager passes it to the FacebookCallback, with the new token, which is
 * also made the current one.
 */
public class LoginManager {

    /**
     * The request code the SDK uses for sign-in results.
     */
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final String EXTRA_TOKEN = "com.facebook.login.token";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";

    private static LoginManager instance;

    private CallbackManager callbackManager;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    /**
     * Signs out: there is no current token afterwards.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * Login results reach callback through callbackManager; a later registration replaces it.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return LoginManager.this.onActivityResult(resultCode, data, callback);
            }
        });
        synchronized (this) {
            this.callbackManager = callbackManager;
        }
    }

    private void logIn(Activity activity, Collection<String> permissions) {
        FacebookSdk.sdkInitialize(activity);
        final Intent data = new Intent();
        data.putExtra(EXTRA_TOKEN, UUID.randomUUID().toString());
        data.putStringArrayListExtra(EXTRA_PERMISSIONS,
                permissions != null ? new ArrayList<>(permissions) : new ArrayList<String>());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CallbackManager manager;
                synchronized (LoginManager.this) {
                    manager = callbackManager;
                }
                if (manager != null) {
                    manager.onActivityResult(LOGIN_REQUEST_CODE, Activity.RESULT_OK, data);
                } else {
                    onActivityResult(Activity.RESULT_OK, data, null);
                }
            }
        });
    }

    /**
     * A cancelled result calls onCancel; an OK result with a token makes it current and calls
     * onSuccess; anything else calls onError.
     */
    private boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        String token = data != null ? data.getStringExtra(EXTRA_TOKEN) : null;
        if (resultCode != Activity.RESULT_OK || token == null) {
            if (callback != null) {
                callback.onError(new FacebookException("Login failed: no token in the result"));
            }
            return true;
        }
        AccessToken accessToken = new AccessToken(token, data.getStringArrayListExtra(EXTRA_PERMISSIONS));
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) {
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }
}
