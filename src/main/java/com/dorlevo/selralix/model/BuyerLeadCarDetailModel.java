package com.dorlevo.selralix.model;

import java.util.List;

/**
 * Reply to "cardetails": for each car id asked for, the extra facts shown on a car page of a
 * buyer lead (best offer, on-road price, registration overview and features).
 */
public class BuyerLeadCarDetailModel extends GeneralResponse {

    private List<CarDetail> carDetail;

    public List<CarDetail> getCarDetail() {
        return carDetail;
    }

    /**
     * Details of one stock car, matched to a car page by its car id.
     */
    public static class CarDetail {

        private String carId;
        /**
         * Highest offer received for the car, as plain amount text; empty when none.
         */
        private String max_offer;
        /**
         * On-road price text.
         */
        private String orp;
        private Overview overview;
        private List<Feature> features;

        public String getCarId() {
            return carId;
        }

        public String getMax_offer() {
            return max_offer;
        }

        public String getOrp() {
            return orp;
        }

        public Overview getOverview() {
            return overview;
        }

        public List<Feature> getFeatures() {
            return features;
        }
    }

    /**
     * Registration facts of a car.
     */
    public static class Overview {

        private String regplace;
        /**
         * Owner code, a key of ApplicationController.numOwnersMap.
         */
        private String owner;
        private String insurance;
        private String expiryDate;

        public String getRegplace() {
            return regplace;
        }

        public String getOwner() {
            return owner;
        }

        public String getInsurance() {
            return insurance;
        }

        public String getExpiryDate() {
            return expiryDate;
        }
    }

    /**
     * One feature of a car: key is the feature number (it names the icon "features_<key>") and
     * value the text shown.
     */
    public static class Feature {

        private int key;
        private String value;

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
