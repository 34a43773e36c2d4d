/*
 * Shows pending-action cards in a RecyclerView. One is a built-in card inviting the dealer to add
 * an employee; the others are built from server data and open a web page or call a number.
 * Dismissing the add-employee card hides it, lowers the stored pending-action count and sets
 * cardRemoved, so getItemCount reports one fewer item. When the stored count reaches zero or
 * below, the host is told. The host context must implement both listener interfaces, which receive
 * web page requests and the zero-count signal.
 */
package com.dorlevo.selralix.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.PendingActionItemsBinding;
import com.dorlevo.selralix.model.FinalDatum;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.List;

public class PendingActionAdapter extends RecyclerView.Adapter<PendingActionAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds only the binding inflated last; each row uses the binding kept in its ViewHolder.
     */
    private PendingActionItemsBinding pendingActionItemsBinding;
    private final OpenWebviewListener openWebviewListener;
    private final OnZeroPendingActionListener onZeroPendingActionListener;
    private List<FinalDatum> finalData;
    /**
     * Once set, getItemCount stays one below the list size, since the list itself is never
     * changed.
     */
    private boolean cardRemoved = false;
    private int pendingCount;

    public PendingActionAdapter(Context context, List<FinalDatum> finalData) {
        this.context = context;
        this.finalData = finalData;
        // Both casts throw ClassCastException unless the context implements OpenWebviewListener
        // and OnZeroPendingActionListener.
        openWebviewListener = (OpenWebviewListener) context;
        onZeroPendingActionListener = (OnZeroPendingActionListener) context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        pendingActionItemsBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.pending_action_items, parent, false);
        return new ViewHolder(pendingActionItemsBinding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The add-user card changes the image background, the padding and the "No thanks"
        // visibility. The other branch restores them from the defaults saved in ViewHolder, since
        // a recycled holder may still carry this card's look.
        if (finalData.get(position).isAddUserObject()) {
            holder.pendingActionItemsBinding.imageView.setBackgroundResource(R.drawable.circle);
            // The circle drawable must be a shape, because the background is cast to
            // GradientDrawable to tint it.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.pendingActionItemsBinding.imageView.getBackground();
            gradientDrawable.setColor(context.getResources().getColor(R.color.buyer_lead_verified_background));
            holder.pendingActionItemsBinding.imageView.setImageResource(R.drawable.ic_icon_add_employee);
            holder.pendingActionItemsBinding.imageView.setPadding(6, 6, 6, 6);
            holder.pendingActionItemsBinding.tvHeader.setText(context.getString(R.string.add_employee));
            holder.pendingActionItemsBinding.textMessage.setText(context.getString(R.string.add_employee_text));
            holder.pendingActionItemsBinding.textClick.setText(context.getString(R.string.add_employee_proceed));
            holder.pendingActionItemsBinding.textNoThanx.setText(context.getString(R.string.add_employee_no_thanks));
            holder.pendingActionItemsBinding.textNoThanx.setVisibility(View.VISIBLE);

            holder.pendingActionItemsBinding.textNoThanx.setOnClickListener(new View.OnClickListener() {
                //Removes the add user card from the list
                @Override
                public void onClick(View v) {

                    // The row is hidden and reported removed, but the backing list keeps the item;
                    // cardRemoved makes getItemCount drop it.
                    holder.pendingActionItemsBinding.getRoot().setVisibility(View.GONE);
                    notifyItemRemoved(holder.getAdapterPosition());
                    CommonUtils.setIntSharedPreference(context, "pendingActionShowAddUser", 0);
                    // Decrements the stored count; a missing count reads as -1 and is stored as
                    // -2. With a stored count of 1 the new value is 0, so the host's
                    // OnZeroPendingAction runs.
                    int count = CommonUtils.getIntSharedPreference("pendingActionCount", -1);
                    CommonUtils.setIntSharedPreference(context, "pendingActionCount", count - 1);
                    ApplicationController.getInstance().getGAHelper().sendEvent("Pending Actions", "Add Employee", "No Thanks");
                    cardRemoved = true;
                    if (CommonUtils.getIntSharedPreference("pendingActionCount", -1) <= 0) {
                        onZeroPendingActionListener.OnZeroPendingAction();
                    }
                }
            });


            holder.pendingActionItemsBinding.textClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the analytics event depends on the button text; the web page opens
                    // whatever the text says.
                    if (holder.pendingActionItemsBinding.textClick.getText().equals(context.getString(R.string.add_employee_proceed)))

                        ApplicationController.getInstance().getGAHelper().sendEvent("Pending Actions", "Add Employee", "Proceed");

                    String website = "https://www.dealerportal.example/";
                    // Removing every slash turns the website into "scheme:host", so splitting at
                    // the colon gives the scheme at index 0 and the host at index 1. The website
                    // must keep that shape, or index 1 will be missing.
                    String url = website.replace("/", "");
                    String[] domain = url.split(":");
                    String port = domain[0];
                    String domainName = domain[1];
                    Uri.Builder builder = new Uri.Builder();
                    // The page URL carries the stored access code and dealer id as query
                    // parameters; an unset dealer id is sent as -1.
                    builder.scheme(port)
                            .authority(domainName)
                            .appendPath("admin")
                            .appendPath("webviewuser")
                            .appendQueryParameter("access_key", CommonUtils.getStringSharedPreference(context, "access_code", ""))
                            .appendQueryParameter("dealer_id", CommonUtils.getIntSharedPreference("DEALER_ID", -1) + "");
                    String fullUrl = builder.build().toString();
                    if (fullUrl.equals("")) {
                        CommonUtils.showToast(context, context.getString(R.string.no_url_error), Toast.LENGTH_SHORT);
                    } else {
                        // The web page opens only when isInternetAvailable returns true for the
                        // tapped view.
                        if (CommonUtils.isInternetAvailable(v)) {
                            openWebviewListener.onClick(fullUrl, context.getString(R.string.add_employee));
                        }
                    }
                }
            });
        } else {//Pending actions supplied in the data list
            holder.pendingActionItemsBinding.getRoot().setVisibility(View.VISIBLE);
            // Undoes what a recycled add-user card may have set: visibility, click handler,
            // background and padding.
            holder.pendingActionItemsBinding.textNoThanx.setVisibility(holder.defaultNoThanxVisibility);
            holder.pendingActionItemsBinding.textNoThanx.setOnClickListener(null);
            ViewCompat.setBackground(holder.pendingActionItemsBinding.imageView, holder.defaultImageBackground);
            holder.pendingActionItemsBinding.imageView.setPadding(holder.defaultImagePadding[0], holder.defaultImagePadding[1], holder.defaultImagePadding[2], holder.defaultImagePadding[3]);
            holder.pendingActionItemsBinding.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Icons load from the item's icon source with a cross-fade, and Glide caches both the
            // original and the resized images on disk.
            Glide.with(context).load(finalData.get(position).getIcon())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.pendingActionItemsBinding.imageView);
            holder.pendingActionItemsBinding.tvHeader.setText(finalData.get(position).getHeading());
            holder.pendingActionItemsBinding.textMessage.setText(finalData.get(position).getText());
            holder.pendingActionItemsBinding.textClick.setText(finalData.get(position).getCTA());
            // Copied into finals so the click listener sees this row's values.
            final String url = finalData.get(position).getWebUrl();
            final String phone = finalData.get(position).getContact();
            final String heading = finalData.get(position).getHeading();

            holder.pendingActionItemsBinding.textClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Analytics events are sent only for the two known button texts; other actions
                    // go untracked.
                    if (holder.pendingActionItemsBinding.textClick.getText().equals(context.getString(R.string.verify_address)))
                        ApplicationController.getInstance().getGAHelper().sendEvent("Pending Actions", "Verify dealership location");
                    else if (holder.pendingActionItemsBinding.textClick.getText().equals(context.getString(R.string.call_bm)))
                        ApplicationController.getInstance().getGAHelper().sendEvent("Pending Actions", "Call BM");


                    // Sets the "hitInsuranceAvailAPI" preference to 1 on every tap of a data card.
                    CommonUtils.setIntSharedPreference(context, "hitInsuranceAvailAPI", 1);
                    // A non-null URL wins: empty shows an error toast, and anything else opens the
                    // web page if online. Only a null URL falls back to the contact number. There
                    // a null number does nothing and an empty one shows a toast. Otherwise the
                    // number is dialed with "+91" if CALL_PHONE is already granted, and nothing is
                    // asked for if it is not.
                    if (url != null) {//if Url is not null
                        if (url.equals("")) {
                            CommonUtils.showToast(context, context.getString(R.string.no_url_error), Toast.LENGTH_SHORT);
                        } else {
                            if (CommonUtils.isInternetAvailable(v))
                                openWebviewListener.onClick(url, heading);
                        }
                    } else {//No url: fall back to the contact number

                        if (phone != null) {
                            if (phone.equals("")) {
                                CommonUtils.showToast(context, context.getString(R.string.no_phone_error), Toast.LENGTH_SHORT);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:+91" + phone));
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                                    context.startActivity(intent);
                            }

                        }
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {


        // For example, a list of 4 items with the add-user card dismissed reports 3.
        if (cardRemoved) {
            return finalData.size() - 1;
        } else {
            return finalData.size();
        }

    }

    /**
     * Records the image background, padding and "No thanks" visibility as inflated, so a holder
     * reused for a data row can be reset after showing the add-user card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private PendingActionItemsBinding pendingActionItemsBinding;
        private final Drawable defaultImageBackground;
        private final int[] defaultImagePadding;
        private final int defaultNoThanxVisibility;

        public ViewHolder(PendingActionItemsBinding pendingActionItemsBinding) {
            super(pendingActionItemsBinding.getRoot());
            this.pendingActionItemsBinding = pendingActionItemsBinding;
            ImageView imageView = pendingActionItemsBinding.imageView;
            defaultImageBackground = imageView.getBackground();
            defaultImagePadding = new int[]{imageView.getPaddingLeft(), imageView.getPaddingTop(), imageView.getPaddingRight(), imageView.getPaddingBottom()};
            defaultNoThanxVisibility = pendingActionItemsBinding.textNoThanx.getVisibility();
        }

    }

    public interface OpenWebviewListener {
        void onClick(String url, String title);
    }

    public interface OnZeroPendingActionListener {
        void OnZeroPendingAction();
    }
}
