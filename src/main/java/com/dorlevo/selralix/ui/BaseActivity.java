/*
 * Screens that extend this class must call super.onCreate before they touch frameLayout, which is
 * null until then. Subclasses also must not call setContentView again, or they would replace the
 * toolbar layout.
 */
package com.dorlevo.selralix.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.dorlevo.selralix.R;

/**
 * Plain base screen: a toolbar with an up arrow above frameLayout, into which the screen
 * inflates its own content after super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {

    protected FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_base_activity);
        // The toolbar must be installed before getSupportActionBar, which returns null otherwise.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        frameLayout = (FrameLayout) findViewById(R.id.baseFrameLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like the back key, so it returns to the previous screen rather than a
            // declared parent activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
