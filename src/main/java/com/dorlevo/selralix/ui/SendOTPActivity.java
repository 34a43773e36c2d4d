/*
 * Runs a forgotten-password reset in two steps on one screen. A tap on the proceed button
 * validates the email and posts it with METHOD_NAME_OTP_GEN. The reply's hashed token is kept in
 * otpToken, and a dialog asks for the code sent to the returned mobile number. An entered code is
 * accepted only when its SHA-1 hex digest equals that token, which swaps the OTP layout for the
 * new-password layout. The reset button then checks both password fields and posts the email, new
 * password and entered code; on success the activity returns result code 100 and finishes. One
 * Validator covers every annotated field, and the invalid* flags set in onValidationFailed are
 * cleared before each validate() and read right after it.
 */
package com.dorlevo.selralix.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.annotations.Email;
import com.dorlevo.selralix.annotations.Password;
import com.dorlevo.selralix.annotations.Required;
import com.dorlevo.selralix.annotations.rules.Rule;
import com.dorlevo.selralix.annotations.rules.Validator;
import com.dorlevo.selralix.model.ForgotPasswordResponse;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GCLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import retrofit2.Response;

public class SendOTPActivity extends FabBaseActivity implements View.OnClickListener, Validator.ValidationListener {
    private TextView tvMessage;
    private TextView tvResetPassword;
    /**
     * Set to true by onValidationFailed when the OTP or email field fails a rule; onClick clears
     * both before validating.
     */
    boolean invalidOTP = false;
    boolean invalidEmail = false;
    public static final String METHOD_NAME_OTP_GEN = "dealerforgotpass";
    public static final String METHOD_NAME_RESET_PASSWORD = "resetforgotpass";
    /**
     * Hex SHA-1 digest from the OTP reply; a later reply with no token keeps the earlier value.
     */
    private String otpToken = "";
    /**
     * Captured on each proceed tap and reused for the reset request and the "sent to" text on the
     * password layout.
     */
    private String emailID = "";
    LinearLayout otpLayout;
    Intent intentFromSplash;
    /**
     * The order values rank the rules for the Validator: the email must first be present (1), then
     * pass the Email rule with minLength 8 (2).
     */
    @Email(messageResId = R.string.invalid_email_id, minLength = 8, order = 2)
    @Required(messageResId = R.string.invalid_email_id, order = 1)
    EditText etEmail;
    /**
     * This field sits in the dialog's inflated view, not in the activity layout, so onCreate looks
     * it up on that view.
     */
    @Required(messageResId = R.string.enter_otp_received, order = 3)
    EditText etOTP;
    Button proceedButton;
    AlertDialog.Builder alertDialog;
    AlertDialog mAlertDialog;
    Button submitButton;
    Button cancelButton;
    LinearLayout enterNewPasswordLayout;
    /**
     * Assigned only in enterNewPassword, so it is null until the password layout has been shown.
     */
    @Password(messageResId = R.string.invalid_password, order = 4)
    EditText userNewPassword;
    /**
     * Carries no rule annotation; it is checked by hand in onValidationSucceeded.
     */
    EditText userReEnterPassword;
    Validator mValidator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        proceedButton = (Button) findViewById(R.id.proceedButton);
        enterNewPasswordLayout = (LinearLayout) findViewById(R.id.enterNewPasswordLayout);
        etEmail = (EditText) findViewById(R.id.EmailText);
        otpLayout = (LinearLayout) findViewById(R.id.otpLayout);
        proceedButton.setOnClickListener(this);
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
        intentFromSplash = getIntent();
        // A non-empty "email" extra prefills the field and locks it; onValidationFailed unlocks it
        // if the value fails a rule.
        if(intentFromSplash.getStringExtra("email")!=null && !intentFromSplash.getStringExtra("email").equals("")) {
            etEmail.setText(getIntent().getStringExtra("email"));
            etEmail.setFocusable(false);
            etEmail.setFocusableInTouchMode(false);
        }
        // Built once and reused for every OTP request; the null button listeners are replaced in
        // makeAlertDialog once the dialog is shown.
        alertDialog = new AlertDialog.Builder(this);
        LayoutInflater alertDialogView = LayoutInflater.from(this);
        View root = alertDialogView.inflate(R.layout.alert_dialog_layout,null);
        etOTP = (EditText) root.findViewById(R.id.etOTP);
        tvMessage = (TextView) root.findViewById(R.id.tvAlertDialog);
        alertDialog.setTitle("Enter OTP");
        alertDialog.setPositiveButton("Submit", null);
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.setView(root);
        // With cancelable off, back and outside taps leave the dialog open; only Cancel or a
        // matching code closes it.
        alertDialog.setCancelable(false);
        mAlertDialog = alertDialog.create();
    }

    @Override
    protected String getScreenName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Plain code the user typed; it is sent as the "token" value in the reset request.
     */
    String otpCode;
    HashMap<String, String> params;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.proceedButton:
                // Clearing the flags first means only failures from this validate() run stop the
                // request.
                invalidEmail = false;
                invalidOTP = false;
                mValidator.validate();
                if (!invalidEmail) {
                    emailID = etEmail.getText().toString();
                    retrofitOTPGeneration();
                }
                break;
            // This button gets its listener only in enterNewPassword, so this case is reachable
            // only after a code matched.
            case R.id.resetPasswordButton:
                invalidNewPassword = false;
                invalidReenterPassword = false;
                mValidator.validate();
                if (!invalidNewPassword && !invalidReenterPassword) {
                    retrofitSendNewPassword();
                }
                break;
            default:
                break;
        }
    }

    private boolean invalidNewPassword = false;
    private boolean invalidReenterPassword = false;

    @Override
    public void onViewValidationSucceeded(View validatedView) {

    }

    @Override
    public void onValidationSucceeded() {
        // The visibility test comes first so that && skips userReEnterPassword, which is still
        // null before the password layout is shown.
        if (enterNewPasswordLayout.getVisibility() == View.VISIBLE && userReEnterPassword.getText().toString().equals("")) {
            userReEnterPassword.setError(getString(R.string.reenter_same_password));
            invalidReenterPassword = true;
        }

        // Mismatch case: "secret1" and "secret2" show a toast, clear both fields and block the
        // request.
        if (enterNewPasswordLayout.getVisibility() == View.VISIBLE && !userReEnterPassword.getText().toString().equals("") && !userReEnterPassword.getText().toString().equals(userNewPassword.getText().toString())) {
            CommonUtils.showToast(this, getString(R.string.password_not_matching), Toast.LENGTH_LONG);
            userNewPassword.setText("");
            userReEnterPassword.setText("");
            invalidReenterPassword = true;
        }
        // Too-short case: "abc12" typed twice matches, but its length 5 is below 6, so both fields
        // are cleared and the request is blocked.
        if (enterNewPasswordLayout.getVisibility()==View.VISIBLE && !userReEnterPassword.getText().toString().equals("") && userReEnterPassword.getText().toString().equals(userNewPassword.getText().toString()) && userNewPassword.getText().toString().length() < 6) {
            CommonUtils.showToast(this, getString(R.string.password_validation_message), Toast.LENGTH_LONG);
            userNewPassword.setText("");
            userReEnterPassword.setText("");
            invalidReenterPassword = true;
        }
    }

    /**
     * Sends the entered plain code, not its hash, together with the email and new password.
     */
    private void retrofitSendNewPassword(){
        params = new HashMap<>();
        params.put("email", emailID);
        params.put("new_password", userNewPassword.getText().toString());
        params.put("token", otpCode);
        params.put("method", METHOD_NAME_RESET_PASSWORD);
        RetrofitRequest.Async.makeResetPasswordRequest(this, params,new RetrofitCallback<GeneralResponse>(this, R.string.please_wait,true) {
            @Override
            protected void onApiFailure(@Nullable Response<GeneralResponse> response) {
                AlertDialog.Builder alert = new AlertDialog.Builder(SendOTPActivity.this);
                alert.setTitle("Error");
                alert.setMessage(Retrofit2_Util.getInstance().codeError(response));
                alert.setPositiveButton("OK", null);
                alert.setCancelable(false);
                alert.show();
            }

            @Override
            protected void onApiSuccess(@NonNull GeneralResponse response) {
                // The email extra is passed back only when this screen was opened with a non-empty
                // one.
                Intent intent = new Intent(SendOTPActivity.this, SplashActivity.class);
                intent.putExtra("MESSAGE", response.getMessage());
                if(intentFromSplash.getStringExtra("email")!=null && !intentFromSplash.getStringExtra("email").equals("")){
                     intent.putExtra("email",intentFromSplash.getStringExtra("email"));
                }
                // Result code 100 tells the caller that the reset succeeded; the message extra
                // carries the server's text.
                setResult(100, intent);
                finish();
            }
        });
    }

    /**
     * Hides the OTP layout and shows the password layout; the view lookups and listener are redone
     * on each call, which only replaces the same references.
     */
    private void enterNewPassword() {
        otpLayout.setVisibility(View.GONE);
        enterNewPasswordLayout.setVisibility(View.VISIBLE);
        if (enterNewPasswordLayout.getVisibility() == View.VISIBLE) {
            tvResetPassword = (TextView) findViewById(R.id.tvResetPassword);
            Button newPasswordButton = (Button) findViewById(R.id.resetPasswordButton);
            userNewPassword = (EditText) findViewById(R.id.etNewPassword);
            userReEnterPassword = (EditText) findViewById(R.id.tvReenterNewPassword);
            newPasswordButton.setOnClickListener(this);
        }
        // The email is wrapped in <b> tags so that Html.fromHtml shows it bold.
        String text = getString(R.string.display_email) + " <b>" + emailID + "</b>";
        tvResetPassword.setText(Html.fromHtml(text));
    }

    /**
     * Hashes the code's bytes in the platform default charset with SHA-1 and builds a lowercase
     * hex string with two digits per byte, so 20 bytes give 40 characters.
     */
    private boolean compareSHAToken(String tokenSHA, String otpCode) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(otpCode.getBytes());
        byte byteData[] = md.digest();
        StringBuilder hexString = new StringBuilder();
        for (byte mdbyte : byteData) {
            // Pads single-digit bytes: 0x0A gives "a" and becomes "0a", while -1 masked with 0xFF
            // gives 255 and becomes "ff".
            if (Integer.toHexString(0xFF & mdbyte).length() == 1)
                hexString.append("0");
            hexString.append(Integer.toHexString(0xFF & mdbyte));
        }
        // The comparison is exact and case-sensitive, so the token must be lowercase hex to match.
        return tokenSHA.equals(hexString.toString());
    }

    private void retrofitOTPGeneration(){
        params = new HashMap<>();
        params.put("email", emailID);
        params.put("method", METHOD_NAME_OTP_GEN);
        // The shared params map is replaced, so no fields from an earlier reset request are sent.
        RetrofitRequest.Async.makeForgotPassRequest(this, params, new RetrofitCallback<ForgotPasswordResponse>(this, R.string.please_wait,true) {
            @Override
            protected void onApiFailure(@Nullable Response<ForgotPasswordResponse> response) {
                CommonUtils.showToast(SendOTPActivity.this, Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_LONG);

            }

            @Override
            protected void onApiSuccess(@NonNull ForgotPasswordResponse forgotPasswordResponse) {
                GCLog.i(forgotPasswordResponse.getMessage());
                if (forgotPasswordResponse != null) {
                    // The token is stored before the dialog opens, so the submit handler checks
                    // the code against the latest token.
                    if (forgotPasswordResponse.getOtpToken() != null) {
                        otpToken = forgotPasswordResponse.getOtpToken();
                    }
                    // The OTP dialog opens only when the reply names a mobile number; without one
                    // the user sees nothing further.
                    if (forgotPasswordResponse.getMobileNumber() != null) {

                        String message = getString(R.string.otp_dialog_message1) + " <b>" + forgotPasswordResponse.getMobileNumber() + "</b>" + getString(R.string.otp_dialog_message2);
                        makeAlertDialog(message);
                    }
                }
            }
        });
    }

    private void makeAlertDialog(String message) {
        // The message is HTML so the mobile number shows bold; clearing the field stops an old
        // code from being resubmitted.
        tvMessage.setText(Html.fromHtml(message));
        etOTP.setText("");
        // Each call replaces the earlier show listener, and the buttons can only be fetched once
        // the dialog is showing.
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                submitButton = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                cancelButton = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                // Replacing the positive button's listener stops a tap from closing the dialog by
                // itself, so a wrong code leaves it open for another try.
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mValidator.validate();
                        // validate() reports an empty OTP field through onValidationFailed, which
                        // sets invalidOTP.
                        if (!invalidOTP) {
                            otpCode = etOTP.getText().toString();
                            try {
                                if (compareSHAToken(otpToken, otpCode)) {
                                    mAlertDialog.dismiss();
                                    enterNewPassword();
                                } else {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(SendOTPActivity.this);
                                    alert.setTitle("Error");
                                    alert.setMessage("Invalid OTP entered");
                                    alert.setPositiveButton("OK", null);
                                    alert.setCancelable(false);
                                    alert.show();
                                }
                            } catch (NoSuchAlgorithmException e) {
                                // If SHA-1 is not available, the failure is only logged and the
                                // dialog stays open.
                                GCLog.i("Exception on SHA-1 Algorithm" + e.getMessage());
                            }
                        }
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        // The next proceed tap requests a fresh code for the same email.
                        proceedButton.setText("Resend OTP");
                    }
                });
            }
        });
        mAlertDialog.show();
    }


    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        if (failedView instanceof EditText) {
            ((EditText) failedView).setError(failedRule.getFailureMessage());
            if(failedView.getId() == R.id.EmailText){
                invalidEmail = true;
                // Unlocks an email field that was locked after prefilling, so the user can correct
                // it.
                etEmail.setFocusable(true);
                etEmail.setFocusableInTouchMode(true);
            }
            if(failedView.getId() == R.id.etOTP){
                invalidOTP = true;
            }
            if(failedView.getId() == R.id.etNewPassword){
                invalidNewPassword = true;
            }
            failedView.requestFocus();
        } else {
            // A failing view that is not a text field has no error slot, so its message is shown
            // as a short toast instead.
            CommonUtils.showToast(this, failedRule.getFailureMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so it also steps back from the password
                // layout to the OTP layout.
                onBackPressed();
                isConsumed = true;
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return isConsumed;
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        return View.inflate(this, R.layout.activity_send_otp, null);
    }

    @Override
    public void onBackPressed() {
        // While the password layout is showing, back returns to the OTP step and relabels the
        // button instead of closing the screen.
        if (enterNewPasswordLayout.getVisibility() == View.VISIBLE) {
            enterNewPasswordLayout.setVisibility(View.GONE);
            otpLayout.setVisibility(View.VISIBLE);
            proceedButton.setText("Resend OTP");
        } else {
            super.onBackPressed();
        }
    }


}
