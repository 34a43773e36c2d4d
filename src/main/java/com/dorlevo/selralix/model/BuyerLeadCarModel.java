/*
 * Car entry for a buyer lead that extends LeadDetailModel with an unassign flag and a combined
 * model-version name. The short constructor passes only a name and lead id to the parent. The long
 * one forwards the car details and keeps modelVersionName here, because the parent call does not
 * take it.
 */
package com.dorlevo.selralix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BuyerLeadCarModel extends LeadDetailModel {

    /**
     * Gson fills this field from the JSON key disable_unassign instead of the field name.
     */
    @SerializedName("disable_unassign")
    private boolean disableUnassign;
    private String parentModelVersion;

    public BuyerLeadCarModel(String name, String leadId) {
        super(name, leadId);
    }

    public BuyerLeadCarModel(String carId, String makename, String modelName, String versionName, String modelVersionName,
                             String color, String kms, String regYear, String fuelType, String regNo, String budget,
                             String transmission, int totalLeads, int offerCount, String website, String image,
                             boolean sold, boolean verified, ArrayList<String> images, String owner, String parentModel) {
        super(carId, makename, modelName, versionName, color, kms, regYear, fuelType, regNo, budget,
                transmission, totalLeads, offerCount, website, image, sold, verified, images, owner, parentModel);
        parentModelVersion=modelVersionName;
    }

    public boolean isDisableUnassign() {
        return disableUnassign;
    }

    public void setDisableUnassign(boolean disableUnassign) {
        this.disableUnassign = disableUnassign;
    }

    public String getParentModelVersion() {
        return parentModelVersion;
    }

    public void setParentModelVersion(String parentModelVersion) {
        this.parentModelVersion = parentModelVersion;
    }
}
