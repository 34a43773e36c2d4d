package com.dorlevo.selralix.interfaces;

import com.dorlevo.selralix.model.StocksModel;

/**
 * Receives the filter values that came with a list of stock.
 */
public interface OnFiltersAvailableListener {

    void onFiltersAvailable(StocksModel.Filters filters);
}
