/*
 * Lists each page as a checkbox and keeps the checked pages in selectedFacebookPages. After every
 * toggle, that same list object is passed to the selection interface's setValues. Check state is
 * rebuilt from the list on each bind, so selections survive view recycling.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.interfaces.FacebookPageSelectionInterface;
import com.dorlevo.selralix.model.StockFacebookShare.FacebookData;

import java.util.ArrayList;
import java.util.List;

public class FacebookPageAdapter extends RecyclerView.Adapter<FacebookPageAdapter.CustomViewHolder> {

    private FacebookPageSelectionInterface facebookPageSelectionInterface;
    private LayoutInflater inflater;
    private List<FacebookData> allFacebookPages;
    private Context context;
    /**
     * Starts empty; the listener receives this live list rather than a copy made here.
     */
    private List<FacebookData> selectedFacebookPages = new ArrayList<>();

    public FacebookPageAdapter(List<FacebookData> allFacebookPages, Context context, FacebookPageSelectionInterface facebookPageSelectionInterface) {
        inflater = LayoutInflater.from(context);
        this.facebookPageSelectionInterface = facebookPageSelectionInterface;
        this.allFacebookPages = allFacebookPages;
        this.context = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.facebook_pages_checkbox, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        holder.checkBox.setText(allFacebookPages.get(position).getName());
        // The old listener is removed before setChecked so restoring a recycled checkbox's state
        // does not fire it and add or remove the wrong page.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Membership uses FacebookData.equals, so equal page objects count as selected.
        holder.checkBox.setChecked(selectedFacebookPages.contains(allFacebookPages.get(position)));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The listener fires only when the state actually changes, so a page is added
                    // once per check.
                    selectedFacebookPages.add(allFacebookPages.get(position));
                    facebookPageSelectionInterface.setValues(selectedFacebookPages);
                } else {
                    // Removes the first element equal to this page.
                    selectedFacebookPages.remove(allFacebookPages.get(position));
                    facebookPageSelectionInterface.setValues(selectedFacebookPages);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return allFacebookPages.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per holder and reused for every row it shows.
         */
        protected CheckBox checkBox;

        public CustomViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_facebook_pages);
        }
    }
}
