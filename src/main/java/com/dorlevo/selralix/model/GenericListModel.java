package com.dorlevo.selralix.model;

import java.util.List;

/**
 * Reply carrying one page of a list: the items, the total count, whether another page exists
 * and the filter options the server offers for the list.
 *
 * @param <T> type of the items
 */
public class GenericListModel<T> extends GeneralResponse {

    private List<T> data;
    private int totalCout;
    private boolean hasNext;
    private StocksModel.Filters filters;

    public List<T> getData() {
        return data;
    }

    public int getTotalCout() {
        return totalCout;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public StocksModel.Filters getFilters() {
        return filters;
    }
}
