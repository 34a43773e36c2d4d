/*
 * Shows the leads of one stock as a vertical list. newInstance stores the model in the fragment's
 * arguments, and onCreateView reads it back, inflates the data-bound layout, wires a
 * StocksLeadsAdapter and a divider to the RecyclerView, then picks between the list and the error
 * layout. onCreateView expects the arguments Bundle that newInstance sets, so the fragment should
 * be created through newInstance.
 */
package com.dorlevo.selralix.Fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.StocksLeadsAdapter;
import com.dorlevo.selralix.databinding.StockLeadsDetailLayoutBinding;
import com.dorlevo.selralix.model.StockDetailModel;

public class StocksCarLeadsFragment extends Fragment {

    private StockDetailModel stockDetailModel;

    public static StocksCarLeadsFragment newInstance(StockDetailModel stockDetailModel) {
        StocksCarLeadsFragment stocksCarLeadsFragment = new StocksCarLeadsFragment();
        // The model is kept in the arguments Bundle, so a fragment that the system recreates has it.
        Bundle args = new Bundle();
        args.putSerializable("stockDetailModel", stockDetailModel);
        stocksCarLeadsFragment.setArguments(args);
        return stocksCarLeadsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        StockLeadsDetailLayoutBinding binding = DataBindingUtil.inflate(inflater,R.layout.stock_leads_detail_layout,container,false);
        // Read here rather than in onCreate, so the model is read again each time the view is
        // rebuilt.
        stockDetailModel = (StockDetailModel) getArguments().getSerializable("stockDetailModel");
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(binding.recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // Replaces the divider's default drawable with right_line.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.right_line));
        StocksLeadsAdapter leadsAdapter = new StocksLeadsAdapter(stockDetailModel,getActivity());
        binding.recyclerView.setAdapter(leadsAdapter);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        // Only a non-null, empty leads list shows the error layout. A null leads list takes the
        // else branch and shows the list. A null model leaves both views as the layout inflates
        // them.
        if(stockDetailModel!= null){
            if(stockDetailModel.getLeadsModel()!= null && stockDetailModel.getLeadsModel().size() == 0){
                binding.recyclerView.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.errorLayout.setVisibility(View.GONE);
            }
        }
        return binding.getRoot();
    }
}
