/*
 * Supplies the pages of a ViewPager from a list of photo URLs, each page an inflated
 * image_preview_layout whose ImageView Glide fills asynchronously. getCount and instantiateItem
 * share the list and its empty case: getCount then reports one page, and instantiateItem shows the
 * bundled default drawable instead of indexing the list. Each page view is added to the container
 * and returned as its key, which destroyItem removes and isViewFromObject matches by identity.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.ImagesArrayModel;

import java.util.ArrayList;

/**
 * Pages through the photos of a car by URL. Each page is described by the car's title
 * (make, model and version). With no photos it shows a single default-image page.
 */
public class StockImagesAdapter extends PagerAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final ArrayList<ImagesArrayModel> images;
    private final String title;

    public StockImagesAdapter(Context context, ArrayList<ImagesArrayModel> images, String title) {
        this.mContext = context;
        // A null list becomes empty, so getCount and instantiateItem never dereference null.
        this.images = images == null ? new ArrayList<ImagesArrayModel>() : images;
        this.title = title;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mInflater.inflate(R.layout.image_preview_layout, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image_preview);
        imageView.setContentDescription(title);

        // Must agree with getCount: with an empty list the only position is 0, and images.get(0)
        // would throw IndexOutOfBoundsException.
        if (images.size() == 0) {
            Glide.with(mContext).load(R.drawable.no_image_default_big).crossFade().into(imageView);
        } else {
            // The placeholder shows until the URL loads; DiskCacheStrategy.ALL keeps both the
            // source and the resized image on disk.
            Glide.with(mContext).load(images.get(position).getImageUrl())
                    .placeholder(R.drawable.image_load_default_big)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(imageView);
        }
        container.addView(itemView);
        return itemView;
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
        // For example, 3 photos give 3 pages and 0 photos give 1.
        return images.size() == 0 ? 1 : images.size();
    }
}
