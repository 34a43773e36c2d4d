package com.dorlevo.selralix.model;

/**
 * Reply of "addEditStock": the id of the stock car that was added or edited.
 */
public class AddEditStockResponse extends GeneralResponse {

    private String stockId;

    public String getStockId() {
        return stockId;
    }
}
