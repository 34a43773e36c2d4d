package com.dorlevo.selralix.model;

import java.util.ArrayList;

/**
 * Reply to "getD2dInventory": one page of other dealers' stock matching a market search, the
 * total count and whether a further page exists.
 */
public class CarPlusDealerModel extends GeneralResponse {

    private ArrayList<StockDealerCarPlusModel> stockData;
    /**
     * Total number of matching cars, as numeric text.
     */
    private String totalRecords;
    private boolean hasNext;

    public ArrayList<StockDealerCarPlusModel> getStockData() {
        return stockData;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public boolean getHasNext() {
        return hasNext;
    }
}
