/*
 * Shows photo slots in a RecyclerView, where a null entry in the list stands for an empty slot. A
 * non-null entry shows its file through Glide, with the cover label only on position 0. A null
 * entry shows the no-photo view, and a tap on it calls onNoImageClick on the listener given to the
 * constructor.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selralix.neon.util.FileInfo;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.AddPhotosRowBinding;

import java.util.List;

public class AddStockPhotosAdapter extends RecyclerView.Adapter<AddStockPhotosAdapter.VH> {

    //region Public Sub-Classes
    public interface NoImageItemClickListener {
        void onNoImageClick();
    }
    //endregion

    //region Private Fields
    private AddPhotosRowBinding binding;
    /**
     * Created once in the constructor and reused for every row that onCreateViewHolder inflates.
     */
    private LayoutInflater layoutInflater = null;
    private Context context;
    private List<FileInfo> imagesArrayModels;
    private NoImageItemClickListener listener;
    //endregion

    //region Public Constructors
    public AddStockPhotosAdapter(Context context, List<FileInfo> imagesList, NoImageItemClickListener listener) {
        this.context = context;
        this.imagesArrayModels = imagesList;
        this.listener = listener;
        layoutInflater = LayoutInflater.from(context);
    }
    //endregion

    //region RecyclerView.Adapter<VH> Override Methods
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The binding field is overwritten by each new row; each VH keeps its own reference, and
        // binding uses only that one.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.add_photos_row, parent, false);
        return new VH(binding);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Null marks an empty slot; anything else is a photo to load.
        if (imagesArrayModels.get(position) != null) {
            holder.mBinding.addPhotoRows.setVisibility(View.VISIBLE);
            holder.mBinding.noPhotoRows.setVisibility(View.GONE);
            // For example, the photo at position 0 shows the cover label and the one at position 1
            // hides it.
            holder.mBinding.coverPhoto.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            Glide.with(context).load(imagesArrayModels.get(position).getFilePath())
                    .placeholder(R.drawable.gcloud_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade().fitCenter()
                    .into(holder.mBinding.addPhotoRows);
        } else {
            // Hides the image and the cover label, since a recycled row may still show them from
            // an earlier photo.
            holder.mBinding.addPhotoRows.setVisibility(View.GONE);
            holder.mBinding.coverPhoto.setVisibility(View.GONE);
            holder.mBinding.noPhotoRows.setVisibility(View.VISIBLE);
            // The click listener is attached only when the row becomes an empty slot.
            holder.mBinding.noPhotoRows.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNoImageClick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry, empty slots included.
        return imagesArrayModels.size();
    }
    //endregion

    //region ViewHolder Class

    public class VH extends RecyclerView.ViewHolder {
        AddPhotosRowBinding mBinding;

        public VH(AddPhotosRowBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }
    //endregion
}
