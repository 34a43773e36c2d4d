/*
 * Shows a list of photo files in a grid whose cells can be removed, backed by the list the caller
 * passes in. getView reuses cell views through a PhotosHolder kept in each view's tag, loads every
 * file with Glide, and labels the first cell with tvProfile. A tap on a cell's remove icon goes to
 * removeAt, which edits that same list and refreshes the grid, but only while more than eight
 * photos remain.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selralix.neon.dynamicgrid.BaseDynamicGridAdapter;
import com.selralix.neon.util.FileInfo;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.List;

public class AddStackViewAllPhotoAdapter extends BaseDynamicGridAdapter
{

    private Context context;
    /**
     * The caller's list reference; removeAt removes from this same object, so the caller sees the
     * change.
     */
    List<FileInfo> imagesArrayModels;

    public AddStackViewAllPhotoAdapter(Context context, List<FileInfo> imagesList)
    {
        super(context, imagesList, 3);
        this.context = context;
        this.imagesArrayModels = imagesList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        if (imagesArrayModels != null) {
            return imagesArrayModels.size();
        }
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        PhotosHolder holder;

        // Inflates only when there is no recycled view; the holder stored in the tag saves
        // repeating findViewById for reused cells.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.add_stock_viewallphoto_row, null);
            holder = new PhotosHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotosHolder) convertView.getTag();
        }
        // Only position 0 shows tvProfile; every other position hides it, so a recycled view that
        // once held position 0 does not keep the label. Both branches load the image the same way.
        if (position == 0) {
            holder.tvProfile.setVisibility(View.VISIBLE);
            Glide.with(context).load(imagesArrayModels.get(position).getFilePath())
                    .crossFade()
                    .placeholder(R.drawable.default_placeholder)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);

        } else {
            holder.tvProfile.setVisibility(View.GONE);
            Glide.with(context).load(imagesArrayModels.get(position).getFilePath())
                    .crossFade()
                    .placeholder(R.drawable.default_placeholder)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);

        }
        // The listener is set again on every call so it captures this call's position rather than
        // the position the recycled view had before.
        holder.removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAt(position);
            }
        });
        return convertView;
    }
    /**
     * Refuses removal while the list holds eight or fewer items and shows a toast instead; for
     * example, with 9 photos one tap removes a photo and leaves 8, and the next tap only shows the
     * message.
     */
    private void removeAt(int position) {
    if(imagesArrayModels.size()<=8){
        CommonUtils.showToast(context,"Please add Atleast 8 photo",Toast.LENGTH_SHORT);
        }else{
        imagesArrayModels.remove(position);
        notifyDataSetChanged();
        }
}
    /**
     * Caches the three child views of one cell so getView can reach them from the view tag.
     */
    private class PhotosHolder {
        TextView tvProfile;
        ImageView image;
        ImageView removeImage;


        private PhotosHolder(View view) {

            image = (ImageView) view.findViewById(R.id.view_all_images);
            removeImage = (ImageView) view.findViewById(R.id.delete_image);
            tvProfile = (TextView) view.findViewById(R.id.coverPhoto);

        }

    }
}
