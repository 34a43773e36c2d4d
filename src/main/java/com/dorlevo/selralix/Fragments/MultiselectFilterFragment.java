/*
 * Shows a check-box list built from the MultiselectFilterModel in the fragment arguments. A tap
 * writes the new ticked state into the matching option. It then recounts the ticked options,
 * stores that count as the model's left-side count, and asks the BaseFilterActivity2 host to
 * redraw its left side.
 */
package com.dorlevo.selralix.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.model.BaseFilterModel;
import com.dorlevo.selralix.model.MultiSelectFilterOption;
import com.dorlevo.selralix.model.MultiselectFilterModel;
import com.dorlevo.selralix.ui.BaseFilterActivity2;

import java.util.ArrayList;

/**
 * Filter page listing the options of the MultiselectFilterModel passed in its arguments, each
 * with a check box. A tap ticks or unticks the option in the model, and the left-side count is
 * the number of options ticked.
 */
public class MultiselectFilterFragment extends BaseFilterFragment
{
    private MultiselectFilterModel multiselectFilterModel;
    private ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The model is read from the arguments on every view creation, so it replaces any model
        // given earlier through setModel.
        multiselectFilterModel = (MultiselectFilterModel) getArguments().getSerializable(Constants.FilterModel);
        listView = new ListView(inflater.getContext());
        // Multiple-choice mode makes the ListView track the check marks itself, and the click
        // handler reads them back from it.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayList<String> labels = new ArrayList<>();
        // Labels follow the order of filterParams, so a list position is also the index of its
        // option.
        for (MultiSelectFilterOption option : multiselectFilterModel.filterParams)
        {
            labels.add(option.getLabel());
        }
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_multiple_choice, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The ListView flips the row's checked state before calling this listener, so
                // isItemChecked already returns the new state.
                multiselectFilterModel.filterParams.get(position).setSelected(listView.isItemChecked(position));
                // The count is rebuilt from every option instead of being adjusted; for example,
                // five options with two ticked give 2.
                int selected = 0;
                for (MultiSelectFilterOption option : multiselectFilterModel.filterParams)
                {
                    selected += option.isSelected() ? 1 : 0;
                }
                // The host must be a BaseFilterActivity2, or the cast fails.
                multiselectFilterModel.setLeftSideKeyCount(selected);
                ((BaseFilterActivity2) getActivity()).refreshLeftSideData();
            }
        });
        // The list starts with nothing checked, so the model's saved ticks are applied here.
        refreshData();
        return listView;
    }

    @Override
    public BaseFilterModel getModel()
    {
        return multiselectFilterModel;
    }

    @Override
    public void refreshData()
    {
        // shows the model's ticks again, e.g. all cleared after reset
        if (listView != null)
        {
            for (int i = 0; i < multiselectFilterModel.filterParams.size(); i++)
            {
                listView.setItemChecked(i, multiselectFilterModel.filterParams.get(i).isSelected());
            }
        }
    }

    @Override
    public void setModel(BaseFilterModel filterModel)
    {
        // Only the model is swapped here, and the list shows it after the next refreshData call.
        multiselectFilterModel = (MultiselectFilterModel) filterModel;
    }
}
