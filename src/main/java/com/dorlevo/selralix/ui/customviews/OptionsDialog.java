/*
 * Lists OptionsItem entries as borderless radio buttons, hands the tapped item to an
 * OptionsListener, then closes itself. The items and listener come from the constructor. onCreate
 * inflates the layout and builds one button per item, tagging each with its list index so that
 * onClick can map the tapped view back to mItems.
 */
package com.dorlevo.selralix.ui.customviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.OptionsItem;

import java.util.List;

public class OptionsDialog extends Dialog implements  View.OnClickListener {

    private List<OptionsItem> mItems;
    private Context mContext;
    private TextView tvTitle, tvSubtitle;
    private OptionsListener mListener;

    @Override
    public void onClick(View v) {
        // The tag is the item's position set in onCreate, so the lookup relies on mItems keeping
        // the same order and size between building the buttons and the tap.
        int position = (int) v.getTag();
        mListener.onOptionSelected(mItems.get(position));
        dismiss();
    }


    public interface OptionsListener {
        void onOptionSelected(OptionsItem item);
    }

    public OptionsDialog(@NonNull Context context, List<OptionsItem> items, OptionsListener listener) {
        super(context);

        mItems = items;
        mListener = listener;
        mContext = context;
    }


    /**
     * tvTitle is only assigned in onCreate, so this must run after the dialog has been created,
     * which show() triggers. A null or empty title keeps the text from the layout.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            tvSubtitle.setText(subTitle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.options_dialog_layout);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubtitle = (TextView) findViewById(R.id.tvSubtitle);

        RadioGroup rgroup = new RadioGroup(mContext);
        rgroup.setOrientation(RadioGroup.HORIZONTAL);

        int i = 0;


        for (OptionsItem item : mItems) {

            RadioButton rb = new RadioButton(mContext);
            rb.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
            );

            // A transparent button drawable hides the radio circle, so only the text shows.
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setPadding(31, 31, 0, 0);

            rb.setText(item.getText());
            rb.setTag(i);
            // Only the second item (index 1) is drawn in colorPrimary at size 15; every other item
            // is grey at the default size.
            if (i == 1) {
                rb.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                rb.setTextSize(15);

            } else {
                rb.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
            }
            i++;
            rb.setOnClickListener(this);

            rgroup.addView(rb);
        }

        RadioGroup parent = (RadioGroup) findViewById(R.id.rgOptions);
        parent.addView(rgroup);

    }
}
