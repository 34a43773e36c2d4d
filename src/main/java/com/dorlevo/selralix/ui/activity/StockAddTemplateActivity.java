/*
 * Shows a slide-up panel that asks the user to pick camera or gallery and reports the choice to
 * the launching activity through setResult. A tap on either option returns RESULT_OK with the
 * extra "actionCameraClick" set to "camera" or "gallery". The Up arrow returns result code 0,
 * which is RESULT_CANCELED, before going back.
 */
package com.dorlevo.selralix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.ActivityStockAddTemplateBinding;

public class StockAddTemplateActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStockAddTemplateBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_stock_add_template);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_translate);
        dataBinding.llContainer.startAnimation(animation);

        dataBinding.llCamera.setOnClickListener(this);
        dataBinding.llGallery.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent mIntent = new Intent();
                // The result is set before onBackPressed finishes the activity, so the caller
                // receives it; the method then still returns super's value.
                setResult(0, mIntent);
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        Intent returnIntent = new Intent();
        switch (v.getId()) {
            case R.id.ll_camera:
                returnIntent.putExtra("actionCameraClick", "camera");
                break;

            case R.id.ll_gallery:
                returnIntent.putExtra("actionCameraClick", "gallery");
                break;
        }
        // Both registered views set the extra before this point, so the caller can branch on its
        // value.
        setResult(Activity.RESULT_OK, returnIntent);
        finish();

    }
}
