/*
 * Shows the guide web page in a WebView on a portrait screen with a title and an up arrow, covered
 * by a progress dialog while pages load. getView builds the view, shows the dialog right away and
 * starts loading Constants.guideUrl. The WebViewClient shows the dialog again on each page start
 * and dismisses it on finish or on a main-frame error. onDestroy stops loading and dismisses the
 * dialog.
 */
package com.dorlevo.selralix.ui.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.databinding.ActivityGuideBinding;
import com.dorlevo.selralix.utils.CommonUtils;

public class GuideActivity extends FabBaseActivity {


    private ActivityGuideBinding binder;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Guide");
    }

    @Override
    protected String getScreenName() {
        return "Guide Screen";
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        binder = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_guide,null,false);

        // ProgressDialog.show creates and displays the dialog at once, before the first page
        // starts.
        progressDialog = ProgressDialog.show(this, "",
                "Please wait...", true);


        binder.guideWebView.getSettings().setJavaScriptEnabled(true);
        // Overview mode and wide viewport together fit the page to the screen width.
        binder.guideWebView.getSettings().setLoadWithOverviewMode(true);
        binder.guideWebView.getSettings().setUseWideViewPort(true);
        binder.guideWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for images, scripts and other subresources are ignored; only a failing
                // main page dismisses the dialog and shows the toast.
                if (!request.isForMainFrame()) {
                    return;
                }
                progressDialog.dismiss();
                CommonUtils.showToast(GuideActivity.this,"Failed to load. Please try again later", Toast.LENGTH_SHORT);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every navigation, including links followed inside the page, so the
                // dialog reappears each time.
                progressDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
            }
        });

        binder.guideWebView.loadUrl(Constants.guideUrl);

        return binder.getRoot();
    }

    @Override
    protected void onDestroy() {
        if (binder != null) {
            binder.guideWebView.stopLoading();
            // A plain client detaches the callbacks above, so late events cannot reach the dialog
            // once the screen is gone.
            binder.guideWebView.setWebViewClient(new WebViewClient());
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
