/*
 * Shows a DateFilterModel, taken from the fragment arguments under Constants.FilterModel, as a
 * vertical list through a DateFilterAdapter, and exposes that model through the
 * CustomFilterFragment hooks getModel, setModel and refreshData. The model is read in onCreateView
 * and the adapter is built from it in onViewCreated. So setModel called after the view exists
 * changes what getModel returns, while the adapter keeps the model it was built with.
 */
package com.dorlevo.selralix.Fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.DateFilterAdapter;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.databinding.DateFilterFragmentLayoutBinding;
import com.dorlevo.selralix.model.BaseFilterModel;
import com.dorlevo.selralix.model.DateFilterModel;

public class DateFilterFragment extends CustomFilterFragment {


    DateFilterFragmentLayoutBinding binder;
    private DateFilterModel dateFilterModel;
    private DateFilterAdapter dateFilterAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binder= DataBindingUtil.inflate(inflater, R.layout.date_filter_fragment_layout,container,false);
        // getArguments() must be non-null here, and the stored value must be a DateFilterModel or
        // the cast throws ClassCastException.
        dateFilterModel= (DateFilterModel) getArguments().getSerializable(Constants.FilterModel);
        return binder.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //setting layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        binder.recyclerView.setLayoutManager(mLayoutManager);
        // The cast needs the hosting activity to be an AppCompatActivity.
        dateFilterAdapter=new DateFilterAdapter((AppCompatActivity)getActivity(),dateFilterModel);
        binder.recyclerView.setAdapter(dateFilterAdapter);
    }


    @Override
    public BaseFilterModel getModel() {
        return dateFilterModel;
    }

    @Override
    public void refreshData() {
        // Needs onViewCreated to have run, since dateFilterAdapter is only assigned there. It
        // clears the adapter's lastPosition to -1 and the model's left-side key count to 0, then
        // redraws every row.
        if(dateFilterModel!=null
                ){
            dateFilterAdapter.lastPosition=-1;
            dateFilterModel.setLeftSideKeyCount(0);
            dateFilterAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setModel(BaseFilterModel baseFilterModel) {
        dateFilterModel= (DateFilterModel) baseFilterModel;
    }
}
