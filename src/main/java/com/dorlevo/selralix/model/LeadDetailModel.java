package com.dorlevo.selralix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One lead as the server sends it, and also one car of a lead (see BuyerLeadCarModel). Gson
 * fills it from the API responses and from the "jsonFormat" column of the leads table, and it
 * travels in Intent extras, so it is Serializable.
 */
public class LeadDetailModel implements Serializable {

    private String leadId;
    private String name;
    private String number;
    private String alternateMobileNumber;
    private String emailID;
    /**
     * Lead type, for example "Buyer". TrueCallerListener also sets it from the leads table.
     */
    private String type;
    private String source;
    private String leadStatus;
    /**
     * "Hot", "Warm" or "Cold".
     */
    private String rating;
    private int leadScore;
    private boolean verified;
    /**
     * Gson fills this from "otpVerified" and also accepts the "optVerified" spelling. Callers read it
     * through both isOtpVerified and getOptVerified.
     */
    @SerializedName(value = "otpVerified", alternate = {"optVerified"})
    private boolean otpVerified;
    /**
     * Numeric locality id kept as a string. Callers pass it to Integer.parseInt and to
     * LocalityHelper.getLocalityName(Context, String).
     */
    private String location;
    private String localityName;
    /**
     * Budget as a plain number string, for example "500000". "0" or empty means none.
     */
    private String budget;
    private BuyerLeadPreferenceModel preferences;
    private int interestCount;
    /**
     * Numeric dealer id kept as a string. Callers pass it to Integer.parseInt.
     */
    private String dealerID;
    private boolean assignedDealer;
    private String dealershipName;
    /**
     * This and the other date fields below are "yyyy-MM-dd HH:mm:ss" strings. Null or empty
     * means no date.
     */
    private String walkinDate;
    private String followDate;
    private String reminderDate;
    private String changeTime;
    private String createdDate;
    private String leadCreatedDate;
    private String originalDateTime;
    private String offerAmount;
    private String bookingAmount;
    private String saleAmount;
    private String leadPrice;
    /**
     * Latest comment text set by the LMS flow.
     */
    private String comments;
    private ArrayList<Comments> commentsArrayList;
    private List<LeadHistoryResponse.History> history;
    /**
     * The lead's favourite cars. The element type makes Gson build BuyerLeadCarModel
     * instances, which BuyerLeadDetailActivity and its car pages rely on.
     */
    private ArrayList<BuyerLeadCarModel> carsList;
    /**
     * Stock id (SELRALIX_ID) of this car.
     */
    private String carID;
    /**
     * Car id sent to the server as "car_id". On a lead it is the car chosen in the LMS flow.
     */
    private String car_id;
    /**
     * Make id used to look up the make logo; 0 means none.
     */
    private int makeId;
    private String makename;
    private String model;
    private String modelName;
    private String parentModel;
    private String version;
    private String price;
    /**
     * Kilometres as a numeric string. Callers pass it to Double.parseDouble.
     */
    private String km;
    private String year;
    private String fuelType;
    private String transmission;
    private String color;
    private String colorHexCode;
    private String regNo;
    private String registrationCity;
    private String owner;
    private String insuranceType;
    private String tax;
    private String imageIcon;
    private ArrayList<String> images;
    private String website;
    private boolean sold;
    private boolean offered;
    private boolean booked;
    private int offerCount;
    private int leadCount;

    public LeadDetailModel() {
    }

    public LeadDetailModel(String name, String leadId) {
        this.name = name;
        this.leadId = leadId;
    }

    /**
     * Builds a car from a stock row. The stock id fills both carID and car_id, so either getter
     * gives it. The price is the budget argument and the lead count is totalLeads.
     */
    public LeadDetailModel(String carId, String makename, String modelName, String versionName, String color,
                           String kms, String regYear, String fuelType, String regNo, String budget,
                           String transmission, int totalLeads, int offerCount, String website, String image,
                           boolean sold, boolean verified, ArrayList<String> images, String owner, String parentModel) {
        this.carID = carId;
        this.car_id = carId;
        this.makename = makename;
        this.model = modelName;
        this.version = versionName;
        this.color = color;
        this.km = kms;
        this.year = regYear;
        this.fuelType = fuelType;
        this.regNo = regNo;
        this.price = budget;
        this.transmission = transmission;
        this.leadCount = totalLeads;
        this.offerCount = offerCount;
        this.website = website;
        this.imageIcon = image;
        this.sold = sold;
        this.verified = verified;
        this.images = images;
        this.owner = owner;
        this.parentModel = parentModel;
    }

    public String getLeadId() {
        return leadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getAlternateMobileNumber() {
        return alternateMobileNumber;
    }

    public void setAlternateMobileNumber(String alternateMobileNumber) {
        this.alternateMobileNumber = alternateMobileNumber;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getLeadScore() {
        return leadScore;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isOtpVerified() {
        return otpVerified;
    }

    public boolean getOptVerified() {
        return otpVerified;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocalityName() {
        return localityName;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public String getBudget() {
        return budget;
    }

    public BuyerLeadPreferenceModel getPreferences() {
        return preferences;
    }

    public void setPreferences(BuyerLeadPreferenceModel preferences) {
        this.preferences = preferences;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public String getDealerID() {
        return dealerID;
    }

    public boolean isAssignedDealer() {
        return assignedDealer;
    }

    public void setAssignedDealer(boolean assignedDealer) {
        this.assignedDealer = assignedDealer;
    }

    public String getDealershipName() {
        return dealershipName;
    }

    public String getWalkinDate() {
        return walkinDate;
    }

    public void setWalkinDate(String walkinDate) {
        this.walkinDate = walkinDate;
    }

    public String getFollowDate() {
        return followDate;
    }

    public void setFollowDate(String followDate) {
        this.followDate = followDate;
    }

    public String getReminderDate() {
        return reminderDate;
    }

    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getLeadCreatedDate() {
        return leadCreatedDate;
    }

    public String getOriginalDateTime() {
        return originalDateTime;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public void setOfferAmount(String offerAmount) {
        this.offerAmount = offerAmount;
    }

    public String getBookingAmount() {
        return bookingAmount;
    }

    public void setBookingAmount(String bookingAmount) {
        this.bookingAmount = bookingAmount;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getLeadPrice() {
        return leadPrice;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public ArrayList<Comments> getCommentsArrayList() {
        return commentsArrayList;
    }

    public List<LeadHistoryResponse.History> getHistory() {
        return history;
    }

    public ArrayList<BuyerLeadCarModel> getCarsList() {
        return carsList;
    }

    public void setCarsList(ArrayList<BuyerLeadCarModel> carsList) {
        this.carsList = carsList;
    }

    public String getCarID() {
        return carID;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public int getMakeId() {
        return makeId;
    }

    public String getMakename() {
        return makename;
    }

    public void setMakename(String makename) {
        this.makename = makename;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelName() {
        return modelName;
    }

    public String getParentModel() {
        return parentModel;
    }

    public String getVersion() {
        return version;
    }

    public String getPrice() {
        return price;
    }

    public String getKm() {
        return km;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getColor() {
        return color;
    }

    public String getColorHexCode() {
        return colorHexCode;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getRegistrationCity() {
        return registrationCity;
    }

    public String getOwner() {
        return owner;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public String getTax() {
        return tax;
    }

    public String getImageIcon() {
        return imageIcon;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isSold() {
        return sold;
    }

    public void setSold(boolean sold) {
        this.sold = sold;
    }

    public boolean isOffered() {
        return offered;
    }

    public void setOffered(boolean offered) {
        this.offered = offered;
    }

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public int getLeadCount() {
        return leadCount;
    }
}
