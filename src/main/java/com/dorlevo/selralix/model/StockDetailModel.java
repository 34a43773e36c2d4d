/*
 * Holds one stock car as parsed from the server; there are no setters, so every value comes from
 * the reply. Most fields stay text as sent, even numbers and flags, so callers compare or parse
 * them themselves. Only makeid, regMonth and the tip counts are int, and they read 0 when the
 * reply leaves them out. The nested tip types are Serializable too, so Java serialization of the
 * whole object does not fail with NotSerializableException when it passes in an Intent extra.
 */
package com.dorlevo.selralix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply to "stockdetails": one stock car with its details, photos, the leads interested in it and
 * the tips for it. The stock filters also list makes and models in this shape (make, makeid and
 * model only).
 */
public class StockDetailModel extends GeneralResponse implements Serializable {

    private String stockId;
    private String selralixId;
    /**
     * "0" when the car may be edited.
     */
    private String editable;
    private String make;
    /**
     * As an int it reads 0 when the reply sends no make id, which no caller can tell apart from a
     * real id of 0.
     */
    private int makeid;
    private String model;
    private String parentModelName;
    private String version;
    /**
     * Manufacture month and year arrive as separate strings, so joining or comparing them is left
     * to the caller.
     */
    private String modelMonth;
    private String modelYear;
    /**
     * Kilometres are text, not a number, so they must be parsed before two cars are compared.
     */
    private String kms;
    private String fuelType;
    private String transmission;
    private String colorValue;
    private String hexCode;
    private String registrationPlace;
    private String registrationNumber;
    /**
     * 0 when the registration month is not known.
     */
    private int regMonth;
    /**
     * Unlike regMonth, the registration year is text, so the two cannot be combined without
     * parsing.
     */
    private String regYear;
    private String ownerNumber;
    private String insurance;
    private String insuranceMonth;
    /**
     * Insurance year.
     */
    private String year;
    private String tax;
    private String cngFitted;
    private String sellToDealer;
    private String editDealerPrice;
    private String editKm;
    private String editPrice;
    private String showroom;
    private String showroomId;
    private String isDemoCar;
    private String isCarPlan;
    private String carDescription;
    private String certificationStatus;
    private String qc_status;
    /**
     * "yyyy-MM-dd".
     */
    private String createdDate;
    /**
     * An ArrayList, so the photos keep the order in which the reply listed them.
     */
    private ArrayList<ImagesArrayModel> arrayImages;
    /**
     * Null rather than empty when the reply has no lead list, so check before iterating.
     */
    private List<LeadDetailModel> leadsModel;
    private StockTips stockTips;

    public String getStockId() {
        return stockId;
    }

    public String getSelralixId() {
        return selralixId;
    }

    public String getEditable() {
        return editable;
    }

    public String getMake() {
        return make;
    }

    public int getMakeid() {
        return makeid;
    }

    public String getModel() {
        return model;
    }

    public String getParentModelName() {
        return parentModelName;
    }

    public String getVersion() {
        return version;
    }

    public String getModelMonth() {
        return modelMonth;
    }

    public String getModelYear() {
        return modelYear;
    }

    public String getKms() {
        return kms;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getColorValue() {
        return colorValue;
    }

    public String getHexCode() {
        return hexCode;
    }

    public String getRegistrationPlace() {
        return registrationPlace;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public int getRegMonth() {
        return regMonth;
    }

    public String getRegYear() {
        return regYear;
    }

    public String getOwnerNumber() {
        return ownerNumber;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getInsuranceMonth() {
        return insuranceMonth;
    }

    public String getYear() {
        return year;
    }

    public String getTax() {
        return tax;
    }

    public String getCngFitted() {
        return cngFitted;
    }

    public String getSellToDealer() {
        return sellToDealer;
    }

    public String getEditDealerPrice() {
        return editDealerPrice;
    }

    public String getEditKm() {
        return editKm;
    }

    public String getEditPrice() {
        return editPrice;
    }

    public String getShowroom() {
        return showroom;
    }

    public String getShowroomId() {
        return showroomId;
    }

    /**
     * Returns the flag as text, not a boolean, so callers compare its value; isCarPlan below works
     * the same way.
     */
    public String isDemoCar() {
        return isDemoCar;
    }

    public String isCarPlan() {
        return isCarPlan;
    }

    public String getCarDescription() {
        return carDescription;
    }

    public String getCertificationStatus() {
        return certificationStatus;
    }

    public String getQc_status() {
        return qc_status;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public ArrayList<ImagesArrayModel> getArrayImages() {
        return arrayImages;
    }

    public List<LeadDetailModel> getLeadsModel() {
        return leadsModel;
    }

    public StockTips getStockTips() {
        return stockTips;
    }

    /**
     * The tips for the car: their keys (e.g. "pending_lead_tip", "profile_img_issue_tip") and the
     * counts they show.
     */
    public static class StockTips implements Serializable {

        /**
         * The tip keys and the counts they display arrive side by side; either may be null when
         * the reply omits it.
         */
        private List<String> tips;
        private TipsData data;

        public List<String> getTips() {
            return tips;
        }

        public TipsData getData() {
            return data;
        }
    }

    /**
     * Counts behind the tips: leads due for follow-up, flagged photos and rejected photos.
     */
    public static class TipsData implements Serializable {

        /**
         * All three counts read 0 when the reply leaves them out, which looks the same as a real
         * count of zero.
         */
        private int pendingLeadCount;
        private int flaggedImgCount;
        private int rejImgCount;

        public int getPendingLeadCount() {
            return pendingLeadCount;
        }

        public int getFlaggedImgCount() {
            return flaggedImgCount;
        }

        public int getRejImgCount() {
            return rejImgCount;
        }
    }
}
