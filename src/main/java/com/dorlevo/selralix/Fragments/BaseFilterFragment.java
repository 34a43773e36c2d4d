/*
 * Abstract fragment for filter screens: subclasses return, replace and refresh a BaseFilterModel,
 * and the type is Serializable.
 */
package com.dorlevo.selralix.Fragments;

import android.support.v4.app.Fragment;

import com.dorlevo.selralix.model.BaseFilterModel;

import java.io.Serializable;

public abstract class BaseFilterFragment extends Fragment implements Serializable {
    public abstract BaseFilterModel getModel();
    public abstract void refreshData();
    public abstract void setModel(BaseFilterModel baseFilterModel);
}
