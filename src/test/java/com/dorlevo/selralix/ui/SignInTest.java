/*
 * Drives the sign-in screens under Robolectric and checks what each leaves behind: toasts,
 * dialogs, the next started activity and shared preferences. Each test calls Host.start first,
 * then builds SplashActivity, SendOTPActivity, SfaGcloudLoginActivity or the dashboard, types into
 * their views and clicks. logIn returns the intent the splash starts once the login succeeds.
 * openForgotPassword builds SendOTPActivity from the intent the forgot-password link starts, and
 * requestOtp presses Proceed and returns the alert that appears. A DEALER_ID of 0, the default
 * passed to every read, is how the tests tell that no session was stored.
 */
package com.dorlevo.selralix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.sfa.SfaGcloudLoginActivity;
import com.dorlevo.selralix.ui.activity.TeleCallerDashBoardActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.stubserver.DealerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in with the form or an SFA token, forgot password, and logout from the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Used in three places: as the user name that the forgot-password link hands on, as the key
     * for reading the issued code from server.sentOtp, and as the user name for signing in with
     * the new password.
     */
    private static final String EMAIL = "ravi@metrohonda.example";

    @Test
    public void signInStoresTheDealerAndOpensTheDashboard() throws Exception {
        Host.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = logIn(splash, "ravi", "ravi123");
        assertEquals(TeleCallerDashBoardActivity.class.getName(), next.getComponent().getClassName());
        // The read defaults to 0, so 501 shows that the login stored a dealer id; the failing
        // tests read 0 for the same key.
        assertEquals(501, CommonUtils.getIntSharedPreference("DEALER_ID", 0));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStoresNoSession() throws Exception {
        Host.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((EditText) splash.findViewById(R.id.et_user_name)).setText("ravi");
        ((EditText) splash.findViewById(R.id.et_password)).setText("wrong");
        splash.findViewById(R.id.btn_login).performClick();

        // The toast is awaited, not read at once, so that the login reply has arrived before the
        // text is compared.
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, CommonUtils.getIntSharedPreference("DEALER_ID", 0));
    }

    /** Forgot password from the login form: OTP by e-mail, the code from the SMS, a new password, then sign-in with it. */
    @Test
    public void forgotPasswordResetsThePasswordAndTheNewOneSignsIn() throws Exception {
        DealerServer server = Host.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SendOTPActivity otpScreen = openForgotPassword(splash);
        assertEquals(EMAIL, ((EditText) otpScreen.findViewById(R.id.EmailText)).getText().toString());

        AlertDialog dialog = requestOtp(otpScreen);
        ((EditText) dialog.findViewById(R.id.etOTP)).setText(server.sentOtp(EMAIL));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(View.VISIBLE, otpScreen.findViewById(R.id.enterNewPasswordLayout).getVisibility());

        ((EditText) otpScreen.findViewById(R.id.etNewPassword)).setText("newpass99");
        ((EditText) otpScreen.findViewById(R.id.tvReenterNewPassword)).setText("newpass99");
        otpScreen.findViewById(R.id.resetPasswordButton).performClick();
        // The reset screen finishes only after the new password is accepted, so its result code
        // and intent are read once this holds.
        Host.await(otpScreen::isFinishing);

        Intent result = shadowOf(otpScreen).getResultIntent();
        assertEquals(100, shadowOf(otpScreen).getResultCode());
        // Hands SendOTPActivity's result back to the splash through the very intent the splash
        // started for result; the splash's handling of code 100 produces the toast and the
        // pre-filled user name checked next.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, 100, result);
        assertEquals("Your password has been changed, please sign in", ShadowToast.getTextOfLatestToast());
        assertEquals(EMAIL, ((EditText) splash.findViewById(R.id.et_user_name)).getText().toString());

        Intent next = logIn(splash, EMAIL, "newpass99");
        assertEquals(TeleCallerDashBoardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongOtpIsRefusedAndNoNewPasswordIsAsked() throws Exception {
        DealerServer server = Host.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SendOTPActivity otpScreen = openForgotPassword(splash);
        AlertDialog dialog = requestOtp(otpScreen);
        // Picks a code that is sure to differ from the one issued: 111111, or 222222 when the
        // issued code happens to be 111111.
        String wrong = server.sentOtp(EMAIL).equals("111111") ? "222222" : "111111";
        ((EditText) dialog.findViewById(R.id.etOTP)).setText(wrong);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AlertDialog error = shownAlert();
        // shownAlert returns the last alert that is showing, so a different object here proves
        // that a second alert opened over the OTP dialog.
        assertTrue(error != dialog);
        assertEquals("Invalid OTP entered", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // The OTP dialog stays open so that another code can be entered.
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, otpScreen.findViewById(R.id.enterNewPasswordLayout).getVisibility());
    }

    @Test
    public void anUnknownEmailGetsTheServersErrorAndNoOtpDialog() throws Exception {
        Host.start();
        // Built with an empty intent, so no e-mail is pre-filled and the unknown address is typed
        // in by hand.
        SendOTPActivity otpScreen = Robolectric.buildActivity(SendOTPActivity.class, new Intent()).setup().get();
        ((EditText) otpScreen.findViewById(R.id.EmailText)).setText("nobody@metrohonda.example");
        otpScreen.findViewById(R.id.proceedButton).performClick();

        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No account with this e-mail", ShadowToast.getTextOfLatestToast());
        // Null means that no AlertDialog is showing, so the OTP dialog never opened.
        assertNull(shownAlert());
    }

    /** Logout from the dashboard drawer: contacts service, logoutUser broadcast, session and leads cleared, sign-in screen. */
    @Test
    public void logoutFromTheDrawerClearsTheSessionAndLeadsAndOpensSignIn() throws Exception {
        Host.start();
        Intent dashboardIntent = logIn(Robolectric.buildActivity(SplashActivity.class).setup().get(), "ravi", "ravi123");
        CommonUtils.requestLeadSync(false);
        // The test waits until leads exist; without them, the zero count asserted after logout
        // would pass without proving that leads are cleared.
        Host.await(() -> leadCount() > 0);

        TeleCallerDashBoardActivity dashboard = Robolectric.buildActivity(TeleCallerDashBoardActivity.class, dashboardIntent).setup().get();
        // Discards an intent the dashboard started during setup, so that the wait below examines
        // only intents started after the logout click.
        shadowOf(dashboard).getNextStartedActivity();
        dashboard.findViewById(R.id.log_out).performClick();

        final Intent[] next = new Intent[1];
        // Each check takes the next started intent and stores it in the one-element array, because
        // a lambda cannot assign a local variable. Intents for other activities are consumed and
        // skipped until SplashActivity appears.
        Host.await(() -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null
                && SplashActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertTrue(dashboard.isFinishing());
        assertEquals(0, leadCount());
        assertNull(CommonUtils.getStringSharedPreference(dashboard, "userData", null));
        assertEquals(0, CommonUtils.getIntSharedPreference("DEALER_ID", 0));
        // REST_HOST is expected to survive logout, unlike userData and DEALER_ID.
        assertFalse(CommonUtils.getStringSharedPreference(dashboard, "REST_HOST", "").isEmpty());
    }

    /** The SFA app hands over a login token: the user is signed in without the form. */
    @Test
    public void sfaTokenSignsInWithoutTheForm() throws Exception {
        Host.start();
        Intent intent = new Intent(Host.app(), SfaGcloudLoginActivity.class).putExtra("login_token", "sfa-token-11");
        SfaGcloudLoginActivity sfa = Robolectric.buildActivity(SfaGcloudLoginActivity.class, intent).setup().get();
        // The form is hidden straight after setup, while the token is being checked.
        assertEquals(View.GONE, sfa.findViewById(R.id.login_form).getVisibility());

        final Intent[] next = new Intent[1];
        Host.await(() -> (next[0] = shadowOf(sfa).getNextStartedActivity()) != null);
        assertEquals(TeleCallerDashBoardActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(11, CommonUtils.getIntSharedPreference("sfaUserId", 0));
        assertEquals(9001, CommonUtils.getIntSharedPreference("UC_DEALER_ID", 0));
    }

    @Test
    public void anExpiredSfaTokenShowsTheLoginForm() throws Exception {
        Host.start();
        Intent intent = new Intent(Host.app(), SfaGcloudLoginActivity.class).putExtra("login_token", "sfa-token-old");
        SfaGcloudLoginActivity sfa = Robolectric.buildActivity(SfaGcloudLoginActivity.class, intent).setup().get();

        // The form turns visible only after the token is refused, so the wait ends only on that
        // outcome.
        Host.await(() -> sfa.findViewById(R.id.login_form).getVisibility() == View.VISIBLE);
        assertEquals("Your sign-in link has expired", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sfa).getNextStartedActivity());
        assertEquals(0, CommonUtils.getIntSharedPreference("DEALER_ID", 0));
    }

    /**
     * Fills in the form, clicks login and returns the first activity intent the splash starts. The
     * one-element array carries the intent out of the lambda.
     */
    private static Intent logIn(Activity splash, String user, String password) throws Exception {
        ((EditText) splash.findViewById(R.id.et_user_name)).setText(user);
        ((EditText) splash.findViewById(R.id.et_password)).setText(password);
        splash.findViewById(R.id.btn_login).performClick();
        final Intent[] next = new Intent[1];
        Host.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** "Forgot password" with the e-mail typed as user name, as the login form hands it on. */
    private static SendOTPActivity openForgotPassword(SplashActivity splash) {
        ((EditText) splash.findViewById(R.id.et_user_name)).setText(EMAIL);
        splash.findViewById(R.id.tv_forgot_password).performClick();
        // Building the screen from the intent the splash started carries the typed e-mail across
        // to it, as the first forgot-password test checks.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(SendOTPActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SendOTPActivity.class, intent).setup().get();
    }

    private static AlertDialog requestOtp(SendOTPActivity otpScreen) throws Exception {
        otpScreen.findViewById(R.id.proceedButton).performClick();
        // shownAlert is called a second time to return the alert the wait found.
        Host.await(() -> shownAlert() != null);
        return shownAlert();
    }

    /** The last of the screen's own alerts that is showing (the wait spinner is another kind of dialog). */
    private static AlertDialog shownAlert() {
        AlertDialog alert = null;
        // Keeps the last showing AlertDialog in ShadowDialog's order; the result is null when none
        // is showing.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                alert = (AlertDialog) dialog;
            }
        }
        return alert;
    }

    /** Every stored lead, of any dealer. */
    private static long leadCount() {
        // Counts every row of the "leads" table with no selection, regardless of dealer.
        return DatabaseUtils.queryNumEntries(ApplicationController.getLeadsOfflineDB().getReadableDatabase(), "leads");
    }
}
