package com.dorlevo.selralix.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selralix.library.baseview.activities.BaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.DealerData;
import com.dorlevo.selralix.model.UserDetail;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.service.LocalityLoadingService;
import com.dorlevo.selralix.ui.activity.TeleCallerDashBoardActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

/**
 * The launcher: a signed-in user goes straight on to the dashboard, anyone else gets the login
 * form (user name and password, with "forgot password" leading to SendOTPActivity). A successful
 * login stores the user, the dealers the user can work for and the first dealer's details, then
 * opens the dashboard as a first login, which runs the first sync through LoadingActivity.
 * SfaGcloudLoginActivity extends it to log in with a token handed over by the SFA app.
 */
public class SplashActivity extends BaseActivity {

    private static final String METHOD_LOGIN = "dealerLogin";
    private static final int FORGOT_PASSWORD_REQUEST = 100;
    /**
     * SendOTPActivity closes with this result code after the password was reset.
     */
    private static final int PASSWORD_RESET_RESULT = 100;

    /**
     * Login token handed over by the SFA app; empty for a login through the form.
     */
    protected String token = "";
    /**
     * Access rights handed over by the SFA app, sent along with a token login.
     */
    protected String mUserRights;

    private View loginForm;
    private EditText etUserName;
    private EditText etPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        loginForm = findViewById(R.id.login_form);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etPassword = (EditText) findViewById(R.id.et_password);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = etUserName.getText().toString().trim();
                String password = etPassword.getText().toString();
                if (userName.isEmpty()) {
                    etUserName.setError(getString(R.string.enter_user_name));
                    etUserName.requestFocus();
                    return;
                }
                if (password.isEmpty()) {
                    etPassword.setError(getString(R.string.enter_password));
                    etPassword.requestFocus();
                    return;
                }
                CommonUtils.hideKeyboard(v);
                loginUser(userName, password, false);
            }
        });

        findViewById(R.id.tv_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, SendOTPActivity.class);
                String userName = etUserName.getText().toString().trim();
                // A user name that is an e-mail address is handed on, so the reset screen asks
                // for nothing more.
                if (CommonUtils.isEmailValid(userName)) {
                    intent.putExtra("email", userName);
                }
                startActivityForResult(intent, FORGOT_PASSWORD_REQUEST);
            }
        });

        if (isLoggedIn()) {
            openDashboard(false);
        } else {
            showLoginForm();
        }
    }

    @Override
    protected String getScreenName() {
        return "Login Screen";
    }

    private boolean isLoggedIn() {
        return CommonUtils.getStringSharedPreference(this, "userData", null) != null
                && CommonUtils.getIntSharedPreference("DEALER_ID", 0) != 0;
    }

    /**
     * Shows the user name and password form.
     */
    public void showLoginForm() {
        loginForm.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the login to the server: user name and password, or, with viaToken, the SFA token and
     * access rights. On success the session is stored and the dashboard opens.
     */
    protected void loginUser(String userName, String password, final boolean viaToken) {
        if (!ApplicationController.checkInternetConnectivity()) {
            CommonUtils.showToast(this, R.string.no_internet_connection, Toast.LENGTH_SHORT);
            showFormAfterFailure(viaToken);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("method", METHOD_LOGIN);
        if (viaToken) {
            params.put("login_token", token);
            if (mUserRights != null) {
                params.put("extra_access_rights", mUserRights);
            }
        } else {
            params.put("username", userName);
            params.put("password", password);
        }
        params.put("device_id", getAndroidId());
        params.put("app_version", getApkVersion());

        RetrofitRequest.Async.makeLoginRequest(this, params, new RetrofitCallback<LoginResponse>(this, R.string.please_wait, false) {
            @Override
            protected void onApiFailure(@Nullable Response<LoginResponse> response) {
                String message = Retrofit2_Util.getInstance().codeError(response);
                CommonUtils.showToast(SplashActivity.this, TextUtils.isEmpty(message) ? getString(R.string.login_failed) : message, Toast.LENGTH_LONG);
                showFormAfterFailure(viaToken);
            }

            @Override
            protected void onApiSuccess(@NonNull LoginResponse response) {
                if (response.user == null || response.dealers == null || response.dealers.isEmpty()) {
                    CommonUtils.showToast(SplashActivity.this, TextUtils.isEmpty(response.message) ? getString(R.string.login_failed) : response.message, Toast.LENGTH_LONG);
                    showFormAfterFailure(viaToken);
                    return;
                }
                storeSession(response);
                Utils.startService(SplashActivity.this, new Intent(SplashActivity.this, LocalityLoadingService.class));
                openDashboard(true);
            }
        });
    }

    /**
     * A failed token login leaves the user on the normal form.
     */
    private void showFormAfterFailure(boolean viaToken) {
        if (viaToken) {
            token = "";
            loginForm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores what the rest of the app reads: the user (userData, userType), the access code, the
     * device id and app version sent with every request, the dealers the user can switch between
     * (table dealers), the first dealer as the active one, and the budget steps (budgetList).
     */
    private void storeSession(LoginResponse response) {
        Gson gson = ApplicationController.getGsonWorker();
        CommonUtils.setStringSharedPreference(this, "userData", gson.toJson(response.user));
        CommonUtils.setIntSharedPreference(this, "userType", response.user.getUserType());
        CommonUtils.setStringSharedPreference(this, "access_code", response.access_code);
        CommonUtils.setStringSharedPreference(this, "ANDROID_ID", getAndroidId());
        CommonUtils.setStringSharedPreference(this, "apkVersion", getApkVersion());
        CommonUtils.setBooleanSharedPreference(this, "SERVICE_EXECUTIVE_LOGIN", response.serviceExecutiveLogin);
        CommonUtils.setIntSharedPreference(this, "sfaUserId", response.sfaUserId);
        // The budget steps of the lead requirement screens (read as "budgetList").
        if (response.budgetList != null) {
            CommonUtils.setStringSharedPreference(this, "budgetList", gson.toJson(response.budgetList));
        }
        CommonUtils.setBooleanSharedPreference(this, "USER_LOGGEDIN", true);

        SQLiteDatabase db = ApplicationController.getMakeModelVersionDB().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("dealers", null, null);
            for (DealerData dealer : response.dealers) {
                ContentValues values = new ContentValues();
                values.put("dealerId", dealer.getDealerId());
                values.put("dealerData", gson.toJson(dealer));
                db.insertWithOnConflict("dealers", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        DealerData dealer = response.dealers.get(0);
        CommonUtils.setIntSharedPreference(this, "SELECTED_DEALER_INDEX", 0);
        CommonUtils.setIntSharedPreference(this, "DEALER_ID", Integer.parseInt(dealer.getDealerId()));
        CommonUtils.setIntSharedPreference(this, "UC_DEALER_ID", Integer.parseInt(dealer.getUCdid()));
        CommonUtils.setStringSharedPreference(this, "UC_DEALER_NAME", dealer.getName());
        CommonUtils.setStringSharedPreference(this, "UC_DEALER_PASSWORD", dealer.getDealerPassword());
        CommonUtils.setStringSharedPreference(this, "UC_DEALER_EMAIL", dealer.getmEmail());
        CommonUtils.setStringSharedPreference(this, "UC_DEALER_MOBILE", dealer.getMobileSms());
        CommonUtils.setStringSharedPreference(this, "UC_DEALER_USERNAME", dealer.getmUsername());
        CommonUtils.setStringSharedPreference(this, "dealershipName", dealer.getOrganization());
        CommonUtils.setStringSharedPreference(this, "UC_DEALER_CITY", dealer.getDealerCity());
    }

    /**
     * With firstLogin the dashboard starts the first sync through LoadingActivity.
     */
    private void openDashboard(boolean firstLogin) {
        Intent intent = new Intent(this, TeleCallerDashBoardActivity.class);
        intent.putExtra("firstLogin", firstLogin);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private String getAndroidId() {
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    private String getApkVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * After a password reset SendOTPActivity returns its message and the e-mail it was reset for.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FORGOT_PASSWORD_REQUEST && resultCode == PASSWORD_RESET_RESULT && data != null) {
            String message = data.getStringExtra("MESSAGE");
            if (!TextUtils.isEmpty(message)) {
                CommonUtils.showToast(this, message, Toast.LENGTH_LONG);
            }
            String email = data.getStringExtra("email");
            if (!TextUtils.isEmpty(email)) {
                etUserName.setText(email);
            }
            etPassword.setText("");
            etPassword.requestFocus();
        }
    }

    /**
     * Reply of the login call: the signed-in user, the dealers the user can work for (the first
     * is the active one), the access code for web pages, whether this is a service executive who
     * may switch dealers, and the SFA user id (0 for a normal login).
     */
    public static class LoginResponse {
        String message;
        String access_code;
        UserDetail user;
        ArrayList<DealerData> dealers;
        boolean serviceExecutiveLogin;
        int sfaUserId;
        ArrayList<com.dorlevo.selralix.model.KeyValueModel> budgetList;
    }
}
