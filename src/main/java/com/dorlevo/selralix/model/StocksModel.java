package com.dorlevo.selralix.model;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to "getCommonStockList": one page of the dealer's stock, the renewal limits, the dealer's
 * stock website and the filter options for the stock lists. Each stock is kept as its JSON
 * object, because it is stored as it came, key by key, in the columns of the local stock table.
 */
public class StocksModel extends GeneralResponse {

    private List<JsonObject> stocks;
    private RenewData renewData;
    private String website;
    private Filters inspectedFilters;

    public List<JsonObject> getStocks() {
        return stocks;
    }

    public RenewData getRenewData() {
        return renewData;
    }

    public String getWebsite() {
        return website;
    }

    public Filters getInspectedFilters() {
        return inspectedFilters;
    }

    /**
     * How often stock may be renewed: the renewal limit and the days that must pass between two
     * renewals.
     */
    public static class RenewData {

        private String renewLimit;
        private String daysGapBetweenRenew;

        public String getRenewLimit() {
            return renewLimit;
        }

        public String getDaysGapBetweenRenew() {
            return daysGapBetweenRenew;
        }
    }

    /**
     * Filter options of a list: makes and models (make, makeid and model of each entry), price and
     * km ranges (key sent to the server, value shown), and plain option lists. The stock, seller
     * lead and RSA case lists each read the options they offer.
     */
    public static class Filters {

        private List<StockDetailModel> make;
        private List<StockDetailModel> model;
        private List<KeyValueModel> price;
        private List<KeyValueModel> km;
        private ArrayList<String> city;
        private ArrayList<String> year;
        private ArrayList<String> owner;
        private ArrayList<String> fuelType;
        private ArrayList<String> status;
        private ArrayList<String> packages;

        public List<StockDetailModel> getMake() {
            return make;
        }

        public List<StockDetailModel> getModel() {
            return model;
        }

        public List<KeyValueModel> getPrice() {
            return price;
        }

        public List<KeyValueModel> getKm() {
            return km;
        }

        public ArrayList<String> getCity() {
            return city;
        }

        public ArrayList<String> getYear() {
            return year;
        }

        public ArrayList<String> getOwner() {
            return owner;
        }

        public ArrayList<String> getFuelType() {
            return fuelType;
        }

        public ArrayList<String> getStatus() {
            return status;
        }

        public ArrayList<String> getPackages() {
            return packages;
        }
    }
}
