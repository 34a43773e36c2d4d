/*
 * Shows the images of a rejected or flagged stock tip in a pager, together with the reasons text
 * and an "n of total" counter. The list and reasons come from the intent extras "reg_flag_images"
 * and "rej_flag_reasons" and go straight to StockTipsRejectedFlaggedImageAdapter. The counter is
 * set once for the first page and then again on each page selection.
 */
package com.dorlevo.selralix.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.StockTipsRejectedFlaggedImageAdapter;
import com.dorlevo.selralix.databinding.ActivityStockReviewPhotoBinding;
import com.dorlevo.selralix.model.ImagesArrayModel;

import java.util.ArrayList;

public class StockTipsRejectedFlaggedActivity extends AppCompatActivity {
    private ActivityStockReviewPhotoBinding binding;
    String reasons_Rejected_Flagged;
    private ArrayList<ImagesArrayModel> rejectedFlaggedImageList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_stock_review_photo);
        Intent intent =getIntent();
        reasons_Rejected_Flagged = (String) intent.getExtras().get("rej_flag_reasons");
        // Unchecked cast: the extra must hold an ArrayList of ImagesArrayModel, or the cast fails.
        rejectedFlaggedImageList = (ArrayList<ImagesArrayModel>) intent.getExtras().get("reg_flag_images");
        final StockTipsRejectedFlaggedImageAdapter imagesAdapter = new StockTipsRejectedFlaggedImageAdapter(getApplicationContext(),rejectedFlaggedImageList,reasons_Rejected_Flagged);
        binding.reviewViewPhoto.setAdapter(imagesAdapter);

        // Keeps two pages on each side of the current one loaded, so swiping between nearby images
        // does not reload them.
        binding.reviewViewPhoto.setOffscreenPageLimit(2);
        if(rejectedFlaggedImageList != null) {
            // Java evaluates left to right, so 0 + 1 is added as numbers before the text is
            // joined; with 3 images this shows "1 of 3".
            binding.tvPictureCount.setText(binding.reviewViewPhoto.getCurrentItem() + 1 + " of " + rejectedFlaggedImageList.size());
        }
        binding.reviewViewPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Pages are counted from zero, so selecting position 2 of 3 images shows "3 of 3".
                binding.tvPictureCount.setText(position + 1 + " of " + rejectedFlaggedImageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }
}
