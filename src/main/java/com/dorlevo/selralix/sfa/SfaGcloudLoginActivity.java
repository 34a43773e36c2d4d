/*
 * Locks the screen to portrait, calls the logout helper, then reads a login token and access
 * rights from the launching intent and saves the rights to shared preferences. Only after that
 * does it hand over to the inherited splash startup. A non-empty token replaces the login form
 * with a direct login.
 */
package com.dorlevo.selralix.sfa;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dorlevo.selralix.ui.SplashActivity;
import com.dorlevo.selralix.utils.CommonUtils;

public class SfaGcloudLoginActivity extends SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CommonUtils.logoutUser(this);
        token =  getIntent().getStringExtra("login_token");
        // A missing extra becomes an empty string, so showLoginForm can call isEmpty without a
        // null check.
        if(token==null)
            token = "";

        mUserRights =  getIntent().getStringExtra("extra_access_rights");
        CommonUtils.setStringSharedPreference(getApplicationContext(),"extra_access_rights",mUserRights);
        // The inherited startup runs last, so the token and the stored rights are already set when
        // it begins.
        super.onCreate(savedInstanceState);

    }

    // A login token handed over in the intent logs in directly, without the form.
    @Override
    public void showLoginForm() {
        if (!token.isEmpty()) {
            loginUser("", "", true);
        } else {
            super.showLoginForm();
        }
    }
}
