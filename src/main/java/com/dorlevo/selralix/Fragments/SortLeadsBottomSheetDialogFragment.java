/*
 * Bottom sheet that lists sort options for leads in a RecyclerView and reports the tapped row's
 * index to the host. The options come from the Serializable argument under SORT_LIST, and the
 * current choice comes from the one-based int argument "position", whose row label is drawn in the
 * primary color. Tapping a row calls the SortListClickListener and dismisses the sheet, but only
 * when the attached context implements that interface. Otherwise rows do nothing and only the
 * cross closes the sheet.
 */
package com.dorlevo.selralix.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.interfaces.SortListClickListener;
import com.dorlevo.selralix.model.LeadSortModel;

import java.util.ArrayList;
import java.util.List;

public class SortLeadsBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Argument key for the serialized List of LeadSortModel; callers must put it in the arguments
     * before the sheet is shown.
     */
    public static final String SORT_LIST = "sortList";
    private SortListClickListener sortListClickListener;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        List<LeadSortModel> sortList = (List<LeadSortModel>) getArguments().getSerializable(SORT_LIST);
        View mainListView = View.inflate(getActivity(), R.layout.fragment_sort_leads, null);
        View crossBtn = mainListView.findViewById(R.id.crossView);
        crossBtn.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) mainListView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // A missing "position" int reads as 0, which after the minus one in the adapter highlights
        // no row.
        recyclerView.setAdapter(new SortDialogRecyclerViewAdapter(getActivity(), sortList, getArguments().getInt("position")));
        dialog.setContentView(mainListView);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener stays null when the host is not a SortListClickListener, which turns row
        // taps into no-ops.
        if (context instanceof SortListClickListener)
            sortListClickListener = (SortListClickListener) context;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crossView:
                dismiss();
                break;
        }
    }

    public class SortViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView textView;

        public SortViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.sort_icon);
            textView = (TextView) itemView.findViewById(R.id.sort_text);
            // getAdapterPosition gives the zero-based row, unlike the one-based "position"
            // argument, so tapping the second row reports 1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sortListClickListener != null) {
                        sortListClickListener.onItemClick(getAdapterPosition());
                        dismiss();
                    }
                }
            });
        }
    }

    private class SortDialogRecyclerViewAdapter extends RecyclerView.Adapter<SortViewHolder> {
        List<LeadSortModel> list = new ArrayList<>();
        Context context;
        private final int selectedPosition;

        SortDialogRecyclerViewAdapter(Context context, List<LeadSortModel> list, int selectedPosition) {
            this.list = list;
            this.context = context;
            // Converts the one-based argument to a row index: position 3 highlights row 2, and 0
            // gives -1, so no row matches.
            this.selectedPosition = selectedPosition - 1;
        }

        @Override
        public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View sortListItemView = View.inflate(context, R.layout.sort_list_item, null);
            return new SortViewHolder(sortListItemView);
        }

        @Override
        public void onBindViewHolder(SortViewHolder holder, int position) {
            LeadSortModel sortModel = list.get(position);
            holder.textView.setText(sortModel.getName());
            holder.textView.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.colorPrimary : R.color.black_54));
            holder.iconView.setImageResource(sortModel.getIcon());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
