package com.dorlevo.selralix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to "getCertifiedCars" and "getIssuedWarranties": one page of cars, the total count,
 * whether another page exists, and (issued warranties only) the filter options.
 */
public class WarrantyListModel extends GeneralResponse {

    private List<WarrantyCarModel> data;
    private int totalRecords;
    private boolean hasNext;
    private Filters filters;

    public List<WarrantyCarModel> getData() {
        return data;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public Filters getFilters() {
        return filters;
    }

    /**
     * Filter options of the issued warranty list.
     */
    public static class Filters {
        private List<StockDetailModel> make;
        private List<StockDetailModel> model;
        private ArrayList<String> warrantyStatus;
        private ArrayList<String> warrantyType;

        public List<StockDetailModel> getMake() {
            return make;
        }

        public List<StockDetailModel> getModel() {
            return model;
        }

        public ArrayList<String> getWarrantyStatus() {
            return warrantyStatus;
        }

        public ArrayList<String> getWarrantyType() {
            return warrantyType;
        }
    }
}
