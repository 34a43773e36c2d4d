package com.dorlevo.selralix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What a buyer lead is looking for: budget, fuel type, transmission, make and model ids and body
 * types. It is part of LeadDetailModel and travels in Intent extras, so it is Serializable.
 */
public class BuyerLeadPreferenceModel implements Serializable {

    /**
     * Budget in rupees; 0 or less means none.
     */
    private long budget;
    /**
     * Empty or null means no fuel type.
     */
    private String fuelType;
    private String transmission;
    /**
     * Make ids ("makeid" of the make table).
     */
    private ArrayList<Integer> make;
    /**
     * Model ids ("modelid" of the model table).
     */
    private ArrayList<Integer> model;
    private ArrayList<String> bodyType;

    public long getBudget() {
        return budget;
    }

    public void setBudget(long budget) {
        this.budget = budget;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public ArrayList<Integer> getMake() {
        return make;
    }

    public void setMake(ArrayList<Integer> make) {
        this.make = make;
    }

    public ArrayList<Integer> getModel() {
        return model;
    }

    public void setModel(ArrayList<Integer> model) {
        this.model = model;
    }

    public ArrayList<String> getBodyType() {
        return bodyType;
    }

    public void setBodyType(ArrayList<String> bodyType) {
        this.bodyType = bodyType;
    }
}
