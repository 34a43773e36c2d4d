package com.selralix.library.baseview.fragments;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selralix.library.baseview.adapters.RecyclerviewAdapter;
import com.selralix.library.baseview.models.ViewDataModel;

/**
 * A single vertical list of the items in its "ListData" argument (a {@link ViewDataModel}), each
 * bound to the model's row layout.
 */
public class SingleViewBaseListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final ViewDataModel model = getArguments().getParcelable("ListData");
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new RecyclerviewAdapter(model.getItemLayoutId(), model.getItems().size()) {
            @Override
            protected void updateBinding(ViewDataBinding binding, int position) {
                binding.setVariable(model.getVariableId(), model.getItems().get(position));
            }
        });
        return recyclerView;
    }
}
