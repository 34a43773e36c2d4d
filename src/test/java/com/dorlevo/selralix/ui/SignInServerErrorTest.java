package com.dorlevo.selralix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.EditText;

import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.stubserver.DealerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in against a server address that answers with an HTTP error. The app builds its REST client
 * from REST_HOST once per process, so this class runs in a JVM of its own, apart from SignInTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInServerErrorTest {

    @Test
    public void signInAnswered404ShowsTheServersMessageAndLeavesTheFormUsable() throws Exception {
        DealerServer server = Host.start();
        // The app appends its API path to REST_HOST; after a '#' that path is dropped, so the
        // login is posted to the stand-in's /getup, which it answers 404 with a message.
        PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putString("REST_HOST", server.baseUrl() + "#").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((EditText) splash.findViewById(R.id.et_user_name)).setText("ravi");
        ((EditText) splash.findViewById(R.id.et_password)).setText("ravi123");
        splash.findViewById(R.id.btn_login).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No such address: /getup", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(splash.findViewById(R.id.btn_login).isEnabled());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, CommonUtils.getIntSharedPreference("DEALER_ID", 0));
    }
}
