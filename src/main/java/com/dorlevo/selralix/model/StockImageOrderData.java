package com.dorlevo.selralix.model;

/**
 * The photo order of a stock car kept in the stock images database until it is sent: the car,
 * the comma-separated order of its photos ("AA" stands for a new photo until its upload names
 * it) and the comma-separated positions of the new photos in that order.
 */
public class StockImageOrderData {

    private String stockId;
    private String order;
    private String mapOrder;

    public StockImageOrderData(String stockId, String order, String mapOrder) {
        this.stockId = stockId;
        this.order = order;
        this.mapOrder = mapOrder;
    }

    public String getStockId() {
        return stockId;
    }

    public String getOrder() {
        return order;
    }

    public String getMapOrder() {
        return mapOrder;
    }
}
