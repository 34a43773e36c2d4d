/*
 * Wraps a data binding so it can be stored as a view tag and read back through getBinding.
 */
package com.dorlevo.selralix.adapter;

import android.databinding.ViewDataBinding;

public class BaseCursorAdapterHolder {
    private ViewDataBinding binding;

    public BaseCursorAdapterHolder(ViewDataBinding binding) {
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
