package com.dorlevo.selralix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorlevo.selralix.Host;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.ui.activity.TeleCallerDashBoardActivity;
import com.dorlevo.selralix.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInStoresTheDealerAndOpensTheDashboard() throws Exception {
        Host.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((EditText) splash.findViewById(R.id.et_user_name)).setText("ravi");
        ((EditText) splash.findViewById(R.id.et_password)).setText("ravi123");
        splash.findViewById(R.id.btn_login).performClick();

        final Intent[] next = new Intent[1];
        Host.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(TeleCallerDashBoardActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(501, CommonUtils.getIntSharedPreference("DEALER_ID", 0));
    }
}
