package com.dorlevo.selralix.syncadapter;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

/**
 * Authenticator of the app's account type com.dorlevo.selralix.honda. The account carries no
 * password or token (the dealer login lives in the app's preferences); it only gives the lead
 * sync and the mirrored lead contacts an account to belong to.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    private static final String ACCOUNT_NAME = "HONDA";
    private static final String LEADS_AUTHORITY = "com.dorlevo.selralix.honda.syncadapter.leads";

    private final Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException("The account has no properties to edit");
    }

    /**
     * Adds the app's account (once) and makes the lead sync runnable on it.
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        Account account = new Account(ACCOUNT_NAME, accountType);
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager.getAccountsByType(accountType).length == 0) {
            accountManager.addAccountExplicitly(account, null, null);
            ContentResolver.setIsSyncable(account, LEADS_AUTHORITY, 1);
        }
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        return result;
    }

    /** No credentials are kept, so there is nothing to confirm. */
    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        throw new UnsupportedOperationException("The account issues no auth tokens");
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException("The account issues no auth tokens");
    }

    /** No credentials are kept, so there is nothing to update. */
    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }

    /** The account has no features. */
    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features == null || features.length == 0);
        return result;
    }
}
