/*
 * Binds a list of dealer stock cars to RecyclerView rows and reports row taps back to the hosting
 * Activity. The constructor takes the list and an Activity, and the Activity must also implement
 * OpenDealerDetailsCallback. onCreateViewHolder inflates a row, ViewHolder looks up its child
 * views once, and onBindViewHolder fills them from the model at that position. Each bind
 * overwrites the shared model field, and each row's click handler passes the tapped item and its
 * position to the callback.
 */
package com.dorlevo.selralix.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.interfaces.OpenDealerDetailsCallback;
import com.dorlevo.selralix.model.StockDealerCarPlusModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StockCarPlusAdapter extends RecyclerView.Adapter<StockCarPlusAdapter.ViewHolder> {

    private ArrayList<StockDealerCarPlusModel> stockDealerCarPlusModel;
    private Activity context;
    private StockDealerCarPlusModel model;
    private OpenDealerDetailsCallback callback;

    public StockCarPlusAdapter(ArrayList<StockDealerCarPlusModel> stockDealerCarPlusModel, Activity context) {
        this.stockDealerCarPlusModel = stockDealerCarPlusModel;
        this.context = context;
        // The cast throws ClassCastException at construction if the passed Activity does not
        // implement OpenDealerDetailsCallback.
        callback = (OpenDealerDetailsCallback) context;
    }

    @Override
    public StockCarPlusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_car_plus_plan_stock_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored in the shared field, so it always holds the most recently bound item, not any
        // particular row's item.
        model = stockDealerCarPlusModel.get(position);
        holder.makeModel.setText(String.format("%s %s %s", model.getMN(), model.getParentModelName(), model.getVN()));
        holder.regNo.setText(model.getRegno());
        // Builds the spec line from km, model year and fuel, skipping empty parts; with km
        // "45000", year "2015" and fuel "Petrol" the text is "45000 kms • 2015 • Petrol", while km
        // alone gives "45000 kms •".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(model.getKm())) {
            sb.append(model.getKm()).append(" kms ");
            sb.append("\u2022");
        }
        if (!TextUtils.isEmpty(model.getMY())) {
            sb.append(" ").append(model.getMY()).append(" ");
            sb.append("\u2022");
        }
        if (!TextUtils.isEmpty(model.getFuel())) {
            sb.append(" " + model.getFuel());
        }
        holder.fuelType.setText(sb);
        if (!TextUtils.isEmpty(model.getPrice())) {
            holder.stockPrice.setText(String.format("\u20b9 %s", model.getPrice()));
        } else {
            holder.stockPrice.setText("");
        }
        if (!TextUtils.isEmpty(model.getLocName())) {
            holder.address.setText(model.getLocName());
        } else {
            holder.address.setText("");
        }
        if (!TextUtils.isEmpty(model.getChangetime())) {
            holder.updatedOn.setText(String.format("Updated on - %s", dateFormatter(model.getChangetime())));
        } else {
            holder.updatedOn.setText("");
        }
        // Only the exact string "1" shows the trust badge; any other value, empty or null hides
        // it.
        if (!TextUtils.isEmpty(model.getTrustmark()) && model.getTrustmark().equals("1")) {
            holder.trustMark.setVisibility(View.VISIBLE);
        } else {
            holder.trustMark.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getIIcon())) {
            // The stock drawable shows while the URL loads and replaces it if the load fails;
            // without a URL the same drawable is loaded directly, so a recycled row never keeps
            // another car's photo.
            Glide.with(context).load(model.getIIcon()).dontAnimate().
                    centerCrop().error(R.drawable.stock).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.stock)
                    .into(holder.stockImage);
        } else {
            Glide.with(context).load(R.drawable.stock).into(holder.stockImage);
        }
        // The seen label and the dark overlay are always shown or hidden together.
        if (model.isOpen()) {
            holder.tv_seen.setVisibility(View.VISIBLE);
            holder.darkView.setVisibility(View.VISIBLE);
        } else {
            holder.tv_seen.setVisibility(View.GONE);
            holder.darkView.setVisibility(View.GONE);
        }

        holder.llDealerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound to fetch the item again from
                // the list.
                callback.onClick(stockDealerCarPlusModel.get(position), position);
            }
        });
    }

    /**
     * Turns a "yyyy-MM-dd hh:mm:ss" string into "dd MMM yyyy", that is day, short month name and
     * year, dropping the time. Any text that fails to parse yields "N/A" instead of throwing.
     */
    public String dateFormatter(String date) {
        SimpleDateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String convertedDate;
        try {
            Date datNew = newDateFormat.parse(date);
            SimpleDateFormat dt1 = new SimpleDateFormat("dd MMM yyyy");
            convertedDate = dt1.format(datNew);
        } catch (ParseException e) {
            convertedDate = "N/A";
            e.printStackTrace();
        }
        return convertedDate;
    }

    @Override
    public int getItemCount() {
        return stockDealerCarPlusModel.size();
    }

    /**
     * Holds a row's child views so that binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView updatedOn, stockPrice, address, makeModel, regNo, fuelType, tv_seen;
        private ImageView trustMark, stockImage;
        private LinearLayout llDealerDetail;
        private View darkView;


        public ViewHolder(View itemView) {
            super(itemView);

            makeModel = (TextView) itemView.findViewById(R.id.stockModelVersion);
            regNo = (TextView) itemView.findViewById(R.id.reg_no);
            stockPrice = (TextView) itemView.findViewById(R.id.stockPrice);
            fuelType = (TextView) itemView.findViewById(R.id.fuel_type);
            trustMark = (ImageView) itemView.findViewById(R.id.iv_trustmark);
            address = (TextView) itemView.findViewById(R.id.tv_address);
            updatedOn = (TextView) itemView.findViewById(R.id.tv_updated_on);
            llDealerDetail = (LinearLayout) itemView.findViewById(R.id.ll_dealer_detail);
            stockImage = (ImageView) itemView.findViewById(R.id.stockImage);
            tv_seen = (TextView) itemView.findViewById(R.id.tv_seen);
            darkView = itemView.findViewById(R.id.dark_view);

        }
    }
}
