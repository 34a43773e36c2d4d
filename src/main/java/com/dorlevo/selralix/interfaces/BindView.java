package com.dorlevo.selralix.interfaces;

/**
 * Binds one row of a generic list: the host fills the given holder for the item at position.
 */
public interface BindView {

    void onBindViewHolder(Object viewHolder, int position);
}
