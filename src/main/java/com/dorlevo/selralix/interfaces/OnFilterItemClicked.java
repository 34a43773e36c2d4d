package com.dorlevo.selralix.interfaces;

/**
 * Clicks on a filter screen: a filter option (by key) on the left, or one of its values (by key)
 * on the right.
 */
public interface OnFilterItemClicked {

    void onFilterOptionClicked(String key);

    void onFilterValueClicked(String dataKey);
}
