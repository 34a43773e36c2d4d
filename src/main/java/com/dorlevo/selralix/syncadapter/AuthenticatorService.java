package com.dorlevo.selralix.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound by Android (action android.accounts.AccountAuthenticator) to reach the authenticator of
 * the app's account type com.dorlevo.selralix.honda.
 */
public class AuthenticatorService extends Service {

    private AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
