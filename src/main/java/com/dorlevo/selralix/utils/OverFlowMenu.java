/*
 * Adds a menu item whose action view is a styled TextView, white text on an orange background, so
 * the title always shows in the action bar as text.
 */
package com.dorlevo.selralix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

public class OverFlowMenu {

    /**
     * Shared static slot that each call overwrites with the newest TextView.
     */
    public static TextView tv ;

    public static MenuItem OverFlowMenuText(Context context,String title,int textSize,Menu menu){

        tv = new TextView(context);
        tv.setText(title);
        tv.setBackgroundColor(ContextCompat.getColor(context, R.color.orange));
        tv.setTextColor(ContextCompat.getColor(context, R.color.white));
        // Padding and margins are raw pixels. setTextSize(float) below interprets textSize in sp.
        tv.setPadding(0, 0, 20, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 10, 0);
        tv.setLayoutParams(params);
        tv.setTypeface(null, Typeface.NORMAL);
        tv.setTextSize(textSize);

        // Group 0, id 0, order 1 are fixed, so repeated calls add items sharing id 0.
        MenuItem  item =  menu.add(0, 0, 1, title);
        item.setActionView(tv).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);

        return item;
    }






}
