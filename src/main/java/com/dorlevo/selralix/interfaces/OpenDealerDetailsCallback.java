package com.dorlevo.selralix.interfaces;

import com.dorlevo.selralix.model.StockDealerCarPlusModel;

/**
 * Called when a car in the other dealers' stock list is tapped, to open its dealer's details.
 */
public interface OpenDealerDetailsCallback {

    void onClick(StockDealerCarPlusModel model, int position);
}
