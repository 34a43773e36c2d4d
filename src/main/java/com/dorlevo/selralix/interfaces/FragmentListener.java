package com.dorlevo.selralix.interfaces;

/**
 * Lets a pager page tell its activity that its data changed: requestCode names the change, model
 * is the changed object and value the page position.
 */
public interface FragmentListener {

    void onDataChange(int requestCode, Object model, int value);
}
