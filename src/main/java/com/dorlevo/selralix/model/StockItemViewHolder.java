package com.dorlevo.selralix.model;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one stock list row, found once by StocksAdapter when the row is inflated and kept
 * as the row's tag.
 */
public class StockItemViewHolder {

    public ViewGroup header;
    public TextView okGoIt;
    public TextView stockHeaderText;
    public ImageView headerIcon;
    public LinearLayout parentLayout;
    public RelativeLayout viewStockListItem;
    public RelativeLayout imageLayout;
    public ImageView stockImage;
    public ImageView trustMark;
    public ImageView hondaCertified;
    public ImageView moreOption;
    public TextView featured;
    public TextView classified;
    public TextView inspected;
    public TextView qcStatus;
    public TextView fuelType;
    public TextView stockPrice;
    public TextView regNo;
    public TextView modelVersion;
    public TextView stockLeads;
}
