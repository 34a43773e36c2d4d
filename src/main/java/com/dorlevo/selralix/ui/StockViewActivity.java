/*
 * Fills the stock detail screen in two passes, first from the intent extras and then from the
 * server reply, and both passes go through showHeader and updatePictureCount. The images list
 * passed to VwPagerAdapter is refilled and the adapter is notified, so the same adapter serves
 * both passes. updatePictureCount reads the pager's current position to set the counter and the
 * arrows, so it runs after every change of list or page. The detail tabs are attached only after a
 * successful reply, and each tab fragment is built from that same loaded model.
 */
package com.dorlevo.selralix.ui;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Fragments.StocksCarInfoFragment;
import com.dorlevo.selralix.Fragments.StocksCarLeadsFragment;
import com.dorlevo.selralix.Fragments.StocksTipsFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.VwPagerAdapter;
import com.dorlevo.selralix.databinding.ActivityViewStockRevampLayoutBinding;
import com.dorlevo.selralix.model.ImagesArrayModel;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.model.StockItemModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Stock detail screen opened from the stock list. It shows the row the list had ("model_data",
 * a StockItemModel, with "IMAGE_ICON") at once, then loads the full details for "car_id" from
 * the server and shows the photos with their review state and three tabs: car info, leads and
 * tips. Once the details are loaded it answers RESULT_OK, so the list syncs and reloads stock
 * (tips can change photos); "fromRemoved" and "stocksTabClicked" tell which list tab opened it.
 */
public class StockViewActivity extends AppCompatActivity {

    private ActivityViewStockRevampLayoutBinding binding;
    private String carId;
    /**
     * Final and never reassigned; it holds the list icon until showStockDetails swaps in the
     * server's photos.
     */
    private final ArrayList<ImagesArrayModel> images = new ArrayList<>();
    private VwPagerAdapter imagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_stock_revamp_layout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // With no extras there is no car id to request, so the screen closes, and the return stops
        // the rest of setup from running after finish.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        carId = extras.getString("car_id");
        StockItemModel itemModel = (StockItemModel) extras.getSerializable("model_data");
        String imageIcon = extras.getString("IMAGE_ICON");
        // The list row gives a header at once; if it is missing, the header stays blank until the
        // reply arrives.
        if (itemModel != null) {
            showHeader(itemModel.getMakeName() + " " + itemModel.getParentModelName() + " " + itemModel.getVersionName(),
                    itemModel.getStockPrice(), itemModel.getRegistrationNumber(), itemModel.getModelYear());
        }
        // The list thumbnail becomes a single placeholder page, so the pager is not empty while
        // the details load.
        if (!TextUtils.isEmpty(imageIcon)) {
            ImagesArrayModel icon = new ImagesArrayModel();
            icon.setImageUrl(imageIcon);
            images.add(icon);
        }
        imagesAdapter = new VwPagerAdapter(this, images);
        binding.imagesPager.setAdapter(imagesAdapter);
        binding.imagesPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePictureCount();
            }
        });
        binding.leftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = binding.imagesPager.getCurrentItem();
                if (current > 0) {
                    binding.imagesPager.setCurrentItem(current - 1);
                }
            }
        });
        binding.rightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = binding.imagesPager.getCurrentItem();
                // Bounds check on the last index: with 3 images the positions are 0 to 2, so a tap
                // at position 2 does nothing.
                if (current < imagesAdapter.getCount() - 1) {
                    binding.imagesPager.setCurrentItem(current + 1);
                }
            }
        });
        // Runs once before loading, so the icon shows "1/1", or the counter and arrows are hidden
        // when there is no icon.
        updatePictureCount();
        loadStockDetails();
    }

    private void showHeader(String makeModel, String price, String regNo, String year) {
        binding.makeModel.setText(makeModel);
        setTitle(makeModel);
        binding.stockPrice.setText(price);
        binding.regNo.setText(regNo);
        binding.year.setText(year);
    }

    private void updatePictureCount() {
        if (images.isEmpty()) {
            binding.tvPictureCount.setVisibility(View.GONE);
            binding.leftNav.setVisibility(View.GONE);
            binding.rightNav.setVisibility(View.GONE);
            return;
        }
        int current = binding.imagesPager.getCurrentItem();
        binding.tvPictureCount.setVisibility(View.VISIBLE);
        // The counter is 1-based: at position 0 of 4 images it shows "1/4", with the left arrow
        // hidden and the right arrow shown.
        binding.tvPictureCount.setText((current + 1) + "/" + images.size());
        binding.leftNav.setVisibility(current > 0 ? View.VISIBLE : View.GONE);
        binding.rightNav.setVisibility(current < images.size() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the server for the stock's details (method "stockdetails", as the editor does) and
     * shows them.
     */
    private void loadStockDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put("car_id", carId);
        // Falls back to an empty username when none is stored.
        params.put("username", CommonUtils.getStringSharedPreference(this, "UC_DEALER_USERNAME", ""));
        params.put("method", "stockdetails");
        RetrofitRequest.Async.stockViewRequest(params, new RetrofitCallback<StockDetailModel>(this, R.string.please_wait, true) {
            @Override
            protected void onApiSuccess(@NonNull StockDetailModel stockDetailModel) {
                showStockDetails(stockDetailModel);
            }

            @Override
            protected void onApiFailure(@Nullable Response<StockDetailModel> response) {
                // Any failure only toasts, so the screen keeps the data it had from the list row.
                CommonUtils.showToast(StockViewActivity.this, R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void showStockDetails(final StockDetailModel model) {
        ApplicationController.getInstance().getGAHelper().sendEvent("View Stock Details", "Opened", model.getStockId());
        // The result is set only on a successful load; after a failed load the list gets the
        // default cancelled result.
        setResult(RESULT_OK);
        showHeader(model.getMake() + " " + model.getModel() + " " + model.getVersion(),
                model.getEditPrice(), model.getRegistrationNumber(), model.getModelYear());

        // The QC status badge appears only when the status text is non-empty.
        if (!TextUtils.isEmpty(model.getQc_status())) {
            binding.qcStatus.setVisibility(View.VISIBLE);
            binding.qcStatus.setText(model.getQc_status());
        } else {
            binding.qcStatus.setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the badge; null or any other value hides it.
        binding.hondaCertified.setVisibility("1".equals(model.getCertificationStatus()) ? View.VISIBLE : View.GONE);

        // The server photos replace the placeholder only when there are some; otherwise the list
        // icon stays.
        if (model.getArrayImages() != null && !model.getArrayImages().isEmpty()) {
            images.clear();
            images.addAll(model.getArrayImages());
            imagesAdapter.notifyDataSetChanged();
            // Goes back to the first page because the page contents have just been replaced.
            binding.imagesPager.setCurrentItem(0);
        }
        updatePictureCount();

        binding.pager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager(), model));
        // With three tabs, a limit of 2 keeps every tab alive from any position, so switching tabs
        // does not rebuild them.
        binding.pager.setOffscreenPageLimit(2);
        // Attached after the adapter is set, so the tab titles come from getPageTitle.
        binding.carDetailTabLayout.setupWithViewPager(binding.pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The three detail tabs, each built from the loaded stock details.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {

        /**
         * The same loaded details are shared by all three tabs.
         */
        private final StockDetailModel model;

        DetailPagerAdapter(FragmentManager fm, StockDetailModel model) {
            super(fm);
            this.model = model;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return StocksCarInfoFragment.newInstance(model);
                case 1:
                    return StocksCarLeadsFragment.newInstance(model);
                // With a count of 3, only position 2 reaches this branch.
                default:
                    return StocksTipsFragment.newInstance(model);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.stock_view_tab_info);
                case 1:
                    return getString(R.string.stock_view_tab_leads);
                default:
                    return getString(R.string.stock_view_tab_tips);
            }
        }
    }
}
