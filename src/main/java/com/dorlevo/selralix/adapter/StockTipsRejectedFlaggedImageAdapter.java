/*
 * Supplies ViewPager pages from a list of images, each page a ReviewPhotoViewpagerBinding whose
 * ImageView Glide loads from the image's URL and whose list shows that image's reasons under the
 * caller's label. The same reasonLabel goes on every page, while the reasons come from each image.
 * Pages are keyed by their root views: instantiateItem adds and returns the root, destroyItem
 * removes it, and isViewFromObject compares by identity.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.ReviewPhotoViewpagerBinding;
import com.dorlevo.selralix.model.ImagesArrayModel;

import java.util.ArrayList;

/**
 * Pages through the rejected or flagged photos of a stock. Each page shows the photo (zoomable),
 * the reason label the caller chose ("Rejection reason" or "Flagged reason") and that photo's
 * reasons, one row each.
 */
public class StockTipsRejectedFlaggedImageAdapter extends PagerAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final ArrayList<ImagesArrayModel> images;
    private final String reasonLabel;

    public StockTipsRejectedFlaggedImageAdapter(Context context, ArrayList<ImagesArrayModel> images, String reasonLabel) {
        this.mContext = context;
        // Null becomes an empty list, which gives a count of 0, so the pager never asks for a
        // page.
        this.images = images == null ? new ArrayList<ImagesArrayModel>() : images;
        this.reasonLabel = reasonLabel;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ReviewPhotoViewpagerBinding binding = ReviewPhotoViewpagerBinding.inflate(mInflater, container, false);
        // position always stays below images.size(), because getCount returns that size.
        ImagesArrayModel image = images.get(position);

        Glide.with(mContext).load(image.getImageUrl())
                .placeholder(R.drawable.image_load_default_small)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .fitCenter()
                .into(binding.reviewImage);

        binding.tvReasonHeader.setText(reasonLabel);
        // An image with null reasons gets an empty list, so its list view shows no rows and the
        // ArrayAdapter never receives null.
        ArrayList<String> reasons = image.getReason() == null ? new ArrayList<String>() : image.getReason();
        // Each reason string is set on the tv_pagerReasons TextView of its own pager_reasons_list
        // row.
        binding.reviewReasonsList.setAdapter(new ArrayAdapter<>(mContext, R.layout.pager_reasons_list, R.id.tv_pagerReasons, reasons));

        View page = binding.getRoot();
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
