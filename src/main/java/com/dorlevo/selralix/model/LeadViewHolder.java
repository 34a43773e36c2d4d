/*
 * Plain holder of public view references (text, image and layout views) for one lead entry, with
 * no logic, so callers assign and read each field directly.
 */
package com.dorlevo.selralix.model;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LeadViewHolder {
    public TextView leadDetails;
    public TextView verified;
    public TextView stockModelVersion;
    public ImageView  makeLogo;
    public ImageView stockColor;
    public TextView datetime;
    public TextView budget;
    public ImageView callButton;
    public RelativeLayout exchangeTag;
}
