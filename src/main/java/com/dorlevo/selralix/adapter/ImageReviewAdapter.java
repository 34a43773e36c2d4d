/*
 * Pages through a list of files with a ViewPager, loading each file's path into an image view with
 * Glide. An empty or null list shows a single page with the default no-image drawable instead. The
 * page view itself is returned as the page key, which isViewFromObject and destroyItem depend on.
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
import com.selralix.neon.util.FileInfo;
import com.dorlevo.selralix.R;

import java.util.ArrayList;

public class ImageReviewAdapter extends PagerAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<FileInfo> urls;

    public ImageReviewAdapter(Context context, ArrayList<FileInfo> imageUrls) {
        mContext = context;
        // A null list becomes empty, so later size checks need no null test and the pager shows
        // the default page.
        urls = imageUrls == null ? new ArrayList<FileInfo>() : imageUrls;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mInflater.inflate(R.layout.image_preview_layout, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.image_preview);

        // Only reached for position 0, since the count is 1 when the list is empty.
        if (urls.size() == 0) {
            Glide
                    .with(mContext)
                    .load(R.drawable.no_image_default_big)
                    .crossFade()
                    .into(imageView);
        } else {
            // A placeholder is shown while the file loads, and the loaded image is cached on disk.
            Glide
                    .with(mContext)
                    .load(urls.get(position).getFilePath())
                    .placeholder(R.drawable.image_load_default_big)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(imageView);
        }

        // Add the page view to the ViewPager
        (container).addView(itemView);

        // The view doubles as the page key for isViewFromObject and destroyItem.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        (container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the view it added.
        return view == o;
    }

    @Override
    public int getCount() {
        // An empty list still yields one page, for the default image.
        return urls.size() == 0 ? 1 : urls.size();
    }

}
