package com.dorlevo.selralix.model;

/**
 * Reply to the stock PDF share request: the address of the PDF listing the dealer's active stock.
 */
public class StocksPdfShareModel extends GeneralResponse {

    private String pdfUrl;

    public String getPdfUrl() {
        return pdfUrl;
    }
}
