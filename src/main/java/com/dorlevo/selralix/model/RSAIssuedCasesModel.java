package com.dorlevo.selralix.model;

import java.util.List;

/**
 * Reply to the RSA cases request: one page of issued cases, the total count, whether a further
 * page exists (hasNext 1) and the filter options for the case list.
 */
public class RSAIssuedCasesModel extends GeneralResponse {

    private int totalRecords;
    private int hasNext;
    private List<RsaCaseModel> data;
    private StocksModel.Filters filters;

    public int getTotalRecords() {
        return totalRecords;
    }

    public int getHasNext() {
        return hasNext;
    }

    public List<RsaCaseModel> getData() {
        return data;
    }

    public StocksModel.Filters getFilters() {
        return filters;
    }
}
