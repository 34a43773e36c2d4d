/*
 * Holds a warranty pack row's count and short-name TextViews, looked up once when the row view is
 * created so binding can set text without further searches.
 */
package com.dorlevo.selralix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class WarrantyDashboardPackHolder extends RecyclerView.ViewHolder {

    public TextView tvWarrantyCount;
    public TextView tvPackShortName;

    public WarrantyDashboardPackHolder(View itemView) {
        super(itemView);

        tvWarrantyCount = (TextView) itemView.findViewById(R.id.warranty_count);
        tvPackShortName = (TextView) itemView.findViewById(R.id.pack_short_name);
    }
}
