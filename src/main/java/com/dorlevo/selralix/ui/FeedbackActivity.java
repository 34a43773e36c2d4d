package com.dorlevo.selralix.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Lets the user write feedback about the app and sends it to the server with the dealer's
 * details; the screen closes once it is sent.
 */
public class FeedbackActivity extends FabBaseActivity {

    private static final String METHOD_FEEDBACK = "dealerFeedback";

    private EditText etFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.feedback);
    }

    @Override
    protected String getScreenName() {
        return "Feedback Screen";
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        View root = View.inflate(this, R.layout.activity_feedback, null);
        etFeedback = (EditText) root.findViewById(R.id.et_feedback);
        root.findViewById(R.id.btn_submit_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedback = etFeedback.getText().toString().trim();
                if (feedback.isEmpty()) {
                    etFeedback.setError(getString(R.string.feedback_empty));
                    return;
                }
                if (CommonUtils.isInternetAvailable(v)) {
                    sendFeedback(feedback);
                }
            }
        });
        return root;
    }

    private void sendFeedback(String feedback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", METHOD_FEEDBACK);
        params.put("username", CommonUtils.getStringSharedPreference(this, "UC_DEALER_USERNAME", ""));
        params.put("ucdid", String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
        params.put("feedback", feedback);
        RetrofitRequest.Async.sendFeedback(this, params, new RetrofitCallback<GeneralResponse>(this, R.string.please_wait, false) {
            @Override
            protected void onApiFailure(@Nullable Response<GeneralResponse> response) {
                CommonUtils.showToast(FeedbackActivity.this, Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_LONG);
            }

            @Override
            protected void onApiSuccess(@NonNull GeneralResponse response) {
                CommonUtils.showToast(FeedbackActivity.this, getString(R.string.feedback_sent), Toast.LENGTH_SHORT);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
