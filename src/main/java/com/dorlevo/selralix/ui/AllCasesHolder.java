/*
 * Builds the holder once for each created row view and stores each child view in a public field
 * for the adapter to set. A lookup for an id the layout lacks leaves its field null. A view of
 * another type under an id that is cast to TextView or ImageView throws ClassCastException here,
 * when the row is created rather than when it is bound.
 */
package com.dorlevo.selralix.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevo.selralix.R;

/**
 * Row holder of the RSA cases list (rsa_cases_tuple): looks the row's views up once so that
 * RsaCasesAdapter can bind a case without repeating findViewById.
 */
public class AllCasesHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are typed as plain View, so only generic View methods such as visibility or
     * click listeners apply to them without a cast.
     */
    public View inspectedLayout;
    public View cancelledLayout;
    public View bottomDivider;
    public View downloadPolicy;
    public View btnRenew;
    /**
     * Text fields the adapter fills for each case.
     */
    public TextView requestNumber;
    public TextView makeModel;
    public TextView registrationNumber;
    public TextView requestDate;
    public TextView insurer;
    public TextView premium;
    public TextView status;
    public TextView inspected;
    public TextView bookingDate;
    public ImageView makeIcon;

    public AllCasesHolder(View itemView, Context context) {
        super(itemView);
        // Every lookup runs once per holder; recycled rows reuse these references on later binds.
        inspectedLayout = itemView.findViewById(R.id.inspectedLayout);
        cancelledLayout = itemView.findViewById(R.id.cancelledLayout);
        bottomDivider = itemView.findViewById(R.id.bottomDivider);
        downloadPolicy = itemView.findViewById(R.id.downloadPolicy);
        btnRenew = itemView.findViewById(R.id.btnRenew);
        requestNumber = (TextView) itemView.findViewById(R.id.requestNumber);
        makeModel = (TextView) itemView.findViewById(R.id.makeModel);
        registrationNumber = (TextView) itemView.findViewById(R.id.registrationNumber);
        requestDate = (TextView) itemView.findViewById(R.id.requestDate);
        insurer = (TextView) itemView.findViewById(R.id.insurer);
        premium = (TextView) itemView.findViewById(R.id.premium);
        status = (TextView) itemView.findViewById(R.id.status);
        inspected = (TextView) itemView.findViewById(R.id.inspected);
        bookingDate = (TextView) itemView.findViewById(R.id.bookingDate);
        // The make icon is the only image view in the row.
        makeIcon = (ImageView) itemView.findViewById(R.id.makeIcon);
    }
}
