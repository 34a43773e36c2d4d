/*
 * Placeholder filter fragment: getModel always returns null, and refreshData and setModel ignore
 * their input and do nothing.
 */
package com.dorlevo.selralix.Fragments;

import com.dorlevo.selralix.model.BaseFilterModel;

public class SingleSelectFilterFragment extends BaseFilterFragment
{
    @Override
    public BaseFilterModel getModel()
    {
        return null;
    }

    @Override
    public void refreshData()
    {

    }


    @Override
    public void setModel(BaseFilterModel filterModel)
    {

    }
}
