/*
 * Shows one row per warranty pack with its count and short name, creating rows through
 * WarrantyDashboardPackHolder and binding them from the list given at construction.
 */
package com.dorlevo.selralix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.WarrantyPackModel;

import java.util.List;

public class WarrantyDashboardPackAdapter extends RecyclerView.Adapter<WarrantyDashboardPackHolder> {

    private List<WarrantyPackModel> warrantyPacks;

    public WarrantyDashboardPackAdapter(List<WarrantyPackModel> warrantyPacks) {
        this.warrantyPacks = warrantyPacks;
    }

    @Override
    public WarrantyDashboardPackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.warranty_dashboard_pack_item, parent, false);
        return new WarrantyDashboardPackHolder(view);
    }

    @Override
    public void onBindViewHolder(WarrantyDashboardPackHolder holder, int position) {
        // The list is held by reference and read at bind time, so changes to it show only after
        // the adapter is notified.
        WarrantyPackModel pack = warrantyPacks.get(position);

        // String.valueOf makes sure setText receives text.
        holder.tvWarrantyCount.setText(String.valueOf(pack.getCount()));
        holder.tvPackShortName.setText(pack.getPackShortName());
    }

    @Override
    public int getItemCount() {
        return warrantyPacks.size();
    }
}
