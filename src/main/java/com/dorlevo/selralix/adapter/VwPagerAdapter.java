/*
 * Pages through a stock's images in a ViewPager, showing each image zoomable. For rejected or
 * flagged images, the page also shows a header, a reason label and a list of the reasons. An empty
 * image list still yields one page with a default picture. instantiateItem inflates and adds each
 * page view and returns that view as the page key; destroyItem removes it, and isViewFromObject
 * matches it by identity.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.ImagesArrayModel;
import com.dorlevo.selralix.ui.customviews.ZoomableImageView;

import java.util.ArrayList;

public class VwPagerAdapter extends PagerAdapter {

    /**
     * Binds one reason string per row of the reasons list, reusing convertView whenever the
     * ListView offers one.
     */
    public class ReasonsAdapter extends ArrayAdapter<String> {
        private ArrayList<String> reasonsList;


        public ReasonsAdapter(@NonNull Context context, int resource, ArrayList<String> reasonsList) {
            super(context, resource, reasonsList);
            this.reasonsList = reasonsList;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String reasonString = reasonsList.get(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.pager_reasons_list, parent, false);
            }
            TextView reason = (TextView) convertView.findViewById(R.id.tv_pagerReasons);
            reason.setText(reasonString);

            return convertView;
        }
    }

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<ImagesArrayModel> urls;
    /**
     * Holds only the adapter of the most recently built rejected or flagged page; each page's
     * ListView keeps its own.
     */
    private ReasonsAdapter reasonsAdapter;


    public VwPagerAdapter(Context context, ArrayList<ImagesArrayModel> urls) {
        this.mContext = context;
        this.urls = urls;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.viewpager_reason_list, container, false);
        TextView pagerHeader = (TextView) view.findViewById(R.id.tv_pager_header);
        TextView pagerReason = (TextView) view.findViewById(R.id.tv_pager_reasons);
        ZoomableImageView imageView = (ZoomableImageView) view.findViewById(R.id.imageView);
        ListView listView = (ListView) view.findViewById(R.id.reasonsList);

        // This branch works together with getCount's one-page minimum: with no images, position 0
        // is the only page and the list is never indexed.
        if (urls.size() == 0) {
            Glide.with(mContext).load(R.drawable.no_image_default_big).crossFade().centerCrop().into(imageView);
        } else {
            // DiskCacheStrategy.ALL caches both the downloaded source and the resized result, and
            // the small placeholder shows until the load finishes.
            Glide.with(mContext).load(urls.get(position).getImageUrl())
                    .placeholder(R.drawable.image_load_default_small)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().fitCenter().into(imageView);
            // A null status leaves the header, label and list as the layout inflates them, and so
            // does any status other than "1", "2" or "3".
            if (urls.get(position).getStatus() != null) {
                switch (urls.get(position).getStatus()) {
                    case "1":
                        // INVISIBLE hides the reason views but keeps their space in the layout.
                        pagerHeader.setVisibility(View.INVISIBLE);
                        pagerReason.setVisibility(View.INVISIBLE);
                        listView.setVisibility(View.INVISIBLE);
                        break;

                    case "2":
                        pagerHeader.setVisibility(View.VISIBLE);
                        pagerHeader.setText("Rejected");
                        pagerReason.setVisibility(View.VISIBLE);
                        pagerReason.setText("Rejection reason");
                        listView.setVisibility(View.VISIBLE);
                        // The image's reason list becomes the ArrayAdapter's backing list, one row
                        // per reason.
                        reasonsAdapter = new ReasonsAdapter(mContext, R.layout.pager_reasons_list,
                                urls.get(position).getReason());
                        listView.setAdapter(reasonsAdapter);
                        break;

                    case "3":
                        pagerHeader.setVisibility(View.VISIBLE);
                        pagerHeader.setText("Flagged");
                        pagerReason.setVisibility(View.VISIBLE);
                        pagerReason.setText("Flagged reasons");
                        listView.setVisibility(View.VISIBLE);
                        reasonsAdapter = new ReasonsAdapter(mContext, R.layout.pager_reasons_list,
                                urls.get(position).getReason());
                        listView.setAdapter(reasonsAdapter);
                        break;
                }
            }
        }
        // The page view must be added to the container here, because the pager only tracks the
        // returned object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // Returns at least 1: zero images give one placeholder page, and three images give three
        // pages.
        return urls.size() == 0 ? 1 : urls.size();
    }
}
