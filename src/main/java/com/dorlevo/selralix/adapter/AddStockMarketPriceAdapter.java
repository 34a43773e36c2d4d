/*
 * Fills RecyclerView rows with market price records through data binding. onCreateViewHolder
 * inflates an add_stock_vehicle_row binding and wraps it in a ViewHolder, and onBindViewHolder
 * writes the record at that position into the row's text views. The list is read by index on every
 * bind, so changes to it show after the adapter is notified.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.AddStockVehicleRowBinding;
import com.dorlevo.selralix.model.MarketPriceModel;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;

public class AddStockMarketPriceAdapter extends RecyclerView.Adapter<AddStockMarketPriceAdapter.ViewHolder>
{
    private ArrayList<MarketPriceModel> marketPriceModels;
    private Context context;
    public AddStockMarketPriceAdapter(Context context, ArrayList<MarketPriceModel> marketPriceModels)
    {
        this.marketPriceModels = marketPriceModels;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        AddStockVehicleRowBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.add_stock_vehicle_row,
                parent,
                false);
        return new ViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        MarketPriceModel details = marketPriceModels.get(position);
        holder.mBinding.tvCarModel.setText(details.getVersion());
        // Km driven and price go through two different CommonUtils helpers, both given the same
        // "##,##,###" pattern; version and make year are set as they are.
        holder.mBinding.tvKmDriven.setText(CommonUtils.convertCommaIntoNumber(details.getKmDriven(), "##,##,###"));
        holder.mBinding.tvMakeYear.setText(details.getMakeYear());
        holder.mBinding.tvCarPrice.setText(CommonUtils.insertCommaIntoNumber(details.getCarPrice(), "##,##,###"));

    }

    @Override
    public int getItemCount()
    {
        // The list must not be null, since its size is read without a check.
        return marketPriceModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Keeps the binding so onBindViewHolder reaches the row's views without findViewById.
         */
        private AddStockVehicleRowBinding mBinding;

        public ViewHolder(AddStockVehicleRowBinding binding)
        {
            super(binding.getRoot());
            mBinding = binding;

        }
    }
}
