/*
 * Renders one card per stock tip key, turning each key in the stock's tip list into an icon
 * colour, image, header, message and action link. The stock model passed in at construction drives
 * everything. Its tip list sets the row count and order, its tip data supplies the counts, and its
 * image list feeds the flagged, rejected and add-photo actions. An action either opens an activity
 * straight from the context, or starts one through the fragment so the result returns there. The
 * pricing tip instead fetches fresh stock details through openEdit before it opens the stock
 * editor.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selralix.neon.util.FileInfo;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Fragments.StocksTipsFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.TipsItemsBinding;
import com.dorlevo.selralix.model.ImagesArrayModel;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.ui.AddStockViewAllPhotoActivity;
import com.dorlevo.selralix.ui.StockAddActivityRevamp;
import com.dorlevo.selralix.ui.StockTipsRejectedFlaggedActivity;
import com.dorlevo.selralix.ui.TipsFollowLeadsActivity;
import com.dorlevo.selralix.ui.activity.StockAddTemplateActivity;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class TipsViewAdapter extends RecyclerView.Adapter<TipsViewAdapter.ViewHolder> {
    private Context context;
    private TipsItemsBinding binding;
    private List<FileInfo> imagesPathList = new ArrayList<>();
    /**
     * Images already on the stock, converted once in the constructor; this list decides which
     * photo screen the add-photo action opens, and it is the list handed to that screen.
     */
    private List<FileInfo> alreadyAddedImages = new ArrayList<>();
    private List<FileInfo> deletedList = new ArrayList<>();
    private StockDetailModel stockDetailModel;
    private StocksTipsFragment fragment;
    private ArrayList<ImagesArrayModel> imagesList = new ArrayList<>();

    public TipsViewAdapter(Context context, StockDetailModel stockDetailModel, StocksTipsFragment fragment) {
        this.context = context;
        this.stockDetailModel = stockDetailModel;
        this.alreadyAddedImages = CommonUtils.getNeonImageModel(stockDetailModel.getArrayImages());
        this.fragment = fragment;
        this.imagesList = stockDetailModel.getArrayImages();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.tips_items, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The key at this position picks the card, and positions map one-to-one onto the same tip
        // list that getItemCount sizes. A key that matches no case binds nothing, so a recycled
        // holder keeps the card it showed before.
        switch (stockDetailModel.getStockTips().getTips().get(position)) {
            // Each branch recolours the icon background by casting it to GradientDrawable, so the
            // tips_items layout must give the image a shape-drawable background or the cast
            // throws. This tip only logs an analytics event on click and opens no screen.
            case "profile_img_issue_tip":
                ((GradientDrawable) holder.mBinding.imageView.getBackground()).setColor(context.getResources().getColor(R.color.purple));

                holder.mBinding.imageView.setImageResource(R.drawable.ic_profile_car);
                holder.mBinding.tvHeader.setText(R.string.add_perfect_profile_picture);
                holder.mBinding.textMessage.setText(R.string.car_with_perfect_pic);
                holder.mBinding.textClick.setText(R.string.upload_photo);
                holder.mBinding.textClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("View Stock Details", "profile img issue tip", "");
                    }
                });
                break;

            case "review_pricing_tip":
                ((GradientDrawable) holder.mBinding.imageView.getBackground()).setColor(context.getResources().getColor(R.color.dark_orange));

                holder.mBinding.imageView.setImageResource(R.drawable.ic_review_price);
                holder.mBinding.tvHeader.setText(R.string.review_your_car_price);
                holder.mBinding.textMessage.setText(R.string.price_of_other_dealers_your_city);
                holder.mBinding.textClick.setText(R.string.edit_price);

                holder.mBinding.textClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("View Stock Details", "Review Price", "");
                        // Fetches current stock details before the editor opens, so the editor
                        // gets server values rather than this adapter's copy of the model;
                        // fromRemoved is passed as false.
                        openEdit(false, 0);
                    }
                });
                break;

            case "pending_lead_tip":
                ((GradientDrawable) holder.mBinding.imageView.getBackground()).setColor(context.getResources().getColor(R.color.insurance_pending_yellow));
                holder.mBinding.imageView.setImageResource(R.drawable.ic_leads_follow_up);
                holder.mBinding.tvHeader.setText(R.string.pending_follow_ups);
                // The pending lead count comes from the tip data and fills the format string's
                // placeholder; it is not counted locally.
                holder.mBinding.textMessage.setText(context.getString(R.string.leads_due_for_followup, stockDetailModel.getStockTips().getData().getPendingLeadCount()));
                holder.mBinding.textClick.setText(R.string.view_pending_leads);
                holder.mBinding.textClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("View Stock Details", "View Pending leads", "");
                        Intent intent = new Intent(TipsViewAdapter.this.context, TipsFollowLeadsActivity.class);
                        // Only the stock's id travels in this intent.
                        intent.putExtra("selralix_id", stockDetailModel.getSelralixId());
                        context.startActivity(intent);
                    }
                });
                break;

            case "flagged_photo_tip":
                ((GradientDrawable) holder.mBinding.imageView.getBackground()).setColor(context.getResources().getColor(R.color.yellow_flagged));
                holder.mBinding.imageView.setImageResource(R.drawable.ic_icon_flag_photo);
                holder.mBinding.tvHeader.setText(R.string.review_flagged_photos);
                holder.mBinding.textMessage.setText(R.string.upload_better_quality_pics);
                holder.mBinding.textClick.setText(R.string.view_flagged_photos);
                holder.mBinding.textClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("View Stock Details", "View flagged photos", "");
                        // The toast decision uses the server's flagged count, while the list below
                        // is filtered from the image list. If the two disagree, a nonzero count
                        // with no status "3" images opens the screen with an empty list.
                        if (stockDetailModel.getStockTips().getData().getFlaggedImgCount() == 0) {
                            Toast.makeText(context, "No Flagged Image", Toast.LENGTH_SHORT).show();
                        } else {
                            // Status "3" marks a flagged photo
                            ArrayList<ImagesArrayModel> reasonsList = new ArrayList<ImagesArrayModel>();
                            // Every image's status must be non-null, because equals is called on
                            // it; matching images are added once each, in image-list order.
                            for (int i = 0; i < stockDetailModel.getArrayImages().size(); i++) {
                                ImagesArrayModel imgModel = stockDetailModel.getArrayImages().get(i);
                                if (imgModel.getStatus().equals("3")) {
                                    reasonsList.add(imgModel);
                                }
                            }
                            Intent intent = new Intent(TipsViewAdapter.this.context, StockTipsRejectedFlaggedActivity.class);
                            Bundle bundle = new Bundle();
                            // Both photo tips send the same two keys, reg_flag_images and
                            // rej_flag_reasons, so one screen serves both; only the filtered list
                            // and the reason label differ.
                            bundle.putSerializable("reg_flag_images", reasonsList);
                            bundle.putString("rej_flag_reasons", "Flagged" + " reason");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
                break;

            case "rej_photo_tip":
                GradientDrawable rejected_drawable = (GradientDrawable) holder.mBinding.imageView.getBackground();
                rejected_drawable.setColor(context.getResources().getColor(R.color.rejected_case));
                holder.mBinding.imageView.setImageResource(R.drawable.ic_icon_reject_photo);
                holder.mBinding.tvHeader.setText(R.string.review_rejected_photos);
                // The rejected-count message is set only when the stock has at least one image.
                // With an empty image list, the message view keeps its layout text or whatever a
                // recycled holder last showed.
                if (stockDetailModel.getArrayImages().size() != 0) {
                    holder.mBinding.textMessage.setText(context.getString(R.string.photos_not_meeting_guideline,
                            Integer.toString(stockDetailModel.getStockTips().getData().getRejImgCount())));
                }
                holder.mBinding.textClick.setText(R.string.view_rejected_photos);
                holder.mBinding.textClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("View Stock Details", "View Rejected photos", "");
                        // As with flagged photos, the toast depends on the server count, not on
                        // how many status "2" images the list holds.
                        if (stockDetailModel.getStockTips().getData().getRejImgCount() == 0) {
                            Toast.makeText(context, "No Rejected Image", Toast.LENGTH_SHORT).show();
                        } else {
                            // Status "2" marks a rejected photo
                            ArrayList<ImagesArrayModel> reasonsList = new ArrayList<ImagesArrayModel>();
                            for (int i = 0; i < stockDetailModel.getArrayImages().size(); i++) {
                                ImagesArrayModel imgModel = stockDetailModel.getArrayImages().get(i);
                                if (imgModel.getStatus().equals("2")) {
                                    reasonsList.add(imgModel);
                                }
                            }
                            Intent intent = new Intent(TipsViewAdapter.this.context, StockTipsRejectedFlaggedActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("reg_flag_images", reasonsList);
                            bundle.putString("rej_flag_reasons", "Rejection reason");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
                break;

            case "add_more_photo_tip":
                ((GradientDrawable) holder.mBinding.imageView.getBackground()).setColor(context.getResources().getColor(R.color.dark_green));

                holder.mBinding.imageView.setImageResource(R.drawable.ic_icon_addphoto);
                holder.mBinding.tvHeader.setText(R.string.add_8photos_your_stock);
                holder.mBinding.textMessage.setText(R.string.cars_with_photos_get_4xleads);
                holder.mBinding.textClick.setText(R.string.upload_photo);
                holder.mBinding.textClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("View Stock Details", "Add photo", "");

                        // The converted image list is treated as possibly null; replacing it with
                        // an empty list sends a stock with no images down the template path.
                        if (null == alreadyAddedImages) {
                            alreadyAddedImages = new ArrayList<>();
                        }
                        // With no images yet, the template screen opens; otherwise the view-all
                        // screen receives the existing images. Both screens start through the
                        // fragment, so the result reaches the fragment's onActivityResult with
                        // request code ADD_PHOTO_TEMPLATE or 110 respectively.
                        if (alreadyAddedImages.size() == 0) {
                            Intent intent = new Intent(context, StockAddTemplateActivity.class);
                            fragment.startActivityForResult(intent, StocksTipsFragment.ADD_PHOTO_TEMPLATE);
                        } else {
                            Intent intent = new Intent(context, AddStockViewAllPhotoActivity.class);
                            // The cast selects the Serializable putExtra overload and throws
                            // ClassCastException if the stored list is any List type other than
                            // ArrayList.
                            intent.putExtra("IMAGE_PATH_LIST", (ArrayList<FileInfo>) alreadyAddedImages);
                            fragment.startActivityForResult(intent, 110);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the number of tip keys, so an empty tip list shows no cards.
        return stockDetailModel.getStockTips().getTips().size();
    }

    /**
     * Keeps the row's data binding, so onBindViewHolder reaches each view through generated fields
     * instead of lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TipsItemsBinding mBinding;

        public ViewHolder(TipsItemsBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }

    /**
     * Requests the stock's full details using car_id and the dealer username saved in shared
     * preferences, which falls back to an empty string when none is saved. It then opens
     * StockAddActivityRevamp in edit mode with the fields the editor takes.
     */
    private void openEdit(final boolean fromRemoved, int pos) {
        HashMap<String, String> jsonObj = new HashMap<>();
        jsonObj.put("car_id", stockDetailModel.getStockId());
        jsonObj.put("username", CommonUtils.getStringSharedPreference(context, "UC_DEALER_USERNAME", ""));
        jsonObj.put("method", "stockdetails");
        // The callback is built with the context and a please-wait string; the editor starts only
        // inside onApiSuccess, after the response arrives.
        RetrofitRequest.Async.stockViewRequest(jsonObj, new RetrofitCallback<StockDetailModel>(context, R.string.please_wait, true) {
            @Override
            protected void onApiSuccess(@NonNull StockDetailModel stockDetailModel) {
                Intent intent = new Intent(context, StockAddActivityRevamp.class);
                Bundle bundle = new Bundle();
                bundle.putString("COMING_FROM", "SV");
                bundle.putBoolean("CAN_EDIT", true);
                bundle.putString("STOCK_ID", stockDetailModel.getStockId());
                bundle.putString("CITY_NAME", stockDetailModel.getRegistrationPlace());
                bundle.putString("REGISTRATION_NUMBER", stockDetailModel.getRegistrationNumber());
                bundle.putString("NUM_OWNERS", stockDetailModel.getOwnerNumber());
                bundle.putString("INSURANCE_TYPE", stockDetailModel.getInsurance());
                bundle.putString("TAX_TYPE", stockDetailModel.getTax());
                bundle.putString("SELL_TO_DEALER", stockDetailModel.getSellToDealer());
                bundle.putString("DEALER_PRICE", stockDetailModel.getEditDealerPrice());
                bundle.putString("STOCK_MONTH", stockDetailModel.getModelMonth());
                bundle.putString("STOCK_YEAR", stockDetailModel.getModelYear());
                bundle.putString("MAKE", stockDetailModel.getMake());
                bundle.putString("MODEL", stockDetailModel.getModel());
                bundle.putString("PARENTMODELNAME", stockDetailModel.getParentModelName());
                bundle.putString("VERSION", stockDetailModel.getVersion());
                bundle.putString("KMS_DRIVEN", stockDetailModel.getEditKm());
                bundle.putString("STOCK_PRICE", stockDetailModel.getEditPrice());
                bundle.putString("STOCK_COLOR", stockDetailModel.getColorValue());
                bundle.putString("INSURANCE_MONTH", stockDetailModel.getInsuranceMonth());
                bundle.putString("INSURANCE_YEAR", stockDetailModel.getYear());
                bundle.putString("CNG_FITTED", stockDetailModel.getCngFitted());
                bundle.putString("SHOWROOM_NAME", stockDetailModel.getShowroom());
                bundle.putString("hexCode", stockDetailModel.getHexCode());
                bundle.putString("SHOWROOM_ID", stockDetailModel.getShowroomId());
                bundle.putString("REG_YEAR", stockDetailModel.getRegYear());
                // Appending an empty string turns the month into a String, whatever type the
                // getter returns.
                bundle.putString("REG_MONTH", stockDetailModel.getRegMonth() + "");
                bundle.putString("is_demo", stockDetailModel.isDemoCar());
                bundle.putString("qc_status", stockDetailModel.getQc_status());
                bundle.putBoolean("fromRemoved", fromRemoved);
                // The images go as a Serializable extra, so the editor receives the server's image
                // list rather than the adapter's.
                bundle.putSerializable("STOCK_IMAGES", stockDetailModel.getArrayImages());
                // open_market_price is fixed to true; in this adapter, openEdit is called only
                // from the review-pricing tip.
                bundle.putBoolean("open_market_price", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            protected void onApiFailure(@Nullable Response<StockDetailModel> response) {

            }
        });

    }
}
