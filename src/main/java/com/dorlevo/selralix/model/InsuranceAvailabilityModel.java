package com.dorlevo.selralix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply to "getDealerInsuranceAvailability": which features the dealer has (insurance, finance,
 * seller leads, warranty, RSA, market search, Facebook posting, featured and classified stock),
 * the dealership's name, address and branch managers, the lists the insurance forms need, and the
 * server's clock. The dashboard keeps it in the "insuranceAvailabilityModel" preference as JSON,
 * from which other screens read it back.
 */
public class InsuranceAvailabilityModel extends GeneralResponse {

    /**
     * "0" when insurance is not available.
     */
    private String insuranceAvailability;
    /**
     * "1" when finance is available.
     */
    private String financeAvailability;
    private int isSeller;
    private int isCash;
    private boolean isWarranty;
    private boolean isRsa;
    private boolean isFinanceOnlyDealer;
    private boolean isSellerPilot;
    private boolean isShowEvenOdd;
    private boolean isFeaturedEligible;
    private boolean isClassifiedEligible;
    private int featuredLimit;
    private int classifiedLimit;
    private int featuredCount;
    private int classifiedCount;
    private int pendingActionCount;
    /**
     * "1" when the dealer may post stock to Facebook.
     */
    private String canPostOnFb;
    /**
     * "1" when the dealer may use the dealer-to-dealer market search.
     */
    private String is_d2d;
    private String dealershipName;
    private String sms_header;
    private Address address;
    private List<Bm> bm;
    private ArrayList<String> cities;
    private List<FinanceCompany> financeCompany;
    private ArrayList<String> prevPolicyInsurer;
    private ArrayList<String> bankList;
    private ArrayList<KnowlarityNumberModel> knowlarityNumbers;
    /**
     * Server time, "yyyy-MM-dd HH:mm:ss".
     */
    private String serverTime;

    public String getInsuranceAvailability() {
        return insuranceAvailability;
    }

    public String getFinanceAvailability() {
        return financeAvailability;
    }

    public int getIsSeller() {
        return isSeller;
    }

    public int getIsCash() {
        return isCash;
    }

    public boolean isWarranty() {
        return isWarranty;
    }

    public boolean isRsa() {
        return isRsa;
    }

    public boolean isFinanceOnlyDealer() {
        return isFinanceOnlyDealer;
    }

    public boolean isSellerPilot() {
        return isSellerPilot;
    }

    public boolean isShowEvenOdd() {
        return isShowEvenOdd;
    }

    public boolean isFeaturedEligible() {
        return isFeaturedEligible;
    }

    public boolean isClassifiedEligible() {
        return isClassifiedEligible;
    }

    public int getFeaturedLimit() {
        return featuredLimit;
    }

    public int getClassifiedLimit() {
        return classifiedLimit;
    }

    public int getFeaturedCount() {
        return featuredCount;
    }

    public int getClassifiedCount() {
        return classifiedCount;
    }

    public int getPendingActionCount() {
        return pendingActionCount;
    }

    public String getCanPostOnFb() {
        return canPostOnFb;
    }

    public String getIs_d2d() {
        return is_d2d;
    }

    public String getDealershipName() {
        return dealershipName;
    }

    public String getSms_header() {
        return sms_header;
    }

    public Address getAddress() {
        return address;
    }

    public List<Bm> getBm() {
        return bm;
    }

    public ArrayList<String> getCities() {
        return cities;
    }

    public List<FinanceCompany> getFinanceCompany() {
        return financeCompany;
    }

    public ArrayList<String> getPrevPolicyInsurer() {
        return prevPolicyInsurer;
    }

    public ArrayList<String> getBankList() {
        return bankList;
    }

    public ArrayList<KnowlarityNumberModel> getKnowlarityNumbers() {
        return knowlarityNumbers;
    }

    public String getServerTime() {
        return serverTime;
    }

    /**
     * The dealership's address: the text, its locality and its map position as
     * [latitude, longitude].
     */
    public static class Address {

        private String text;
        private String localityName;
        private List<String> location;

        public String getText() {
            return text;
        }

        public String getLocalityName() {
            return localityName;
        }

        public List<String> getLocation() {
            return location;
        }
    }

    /**
     * A branch manager of the dealer.
     */
    public static class Bm {

        private String name;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * A cloud-telephony number that calls from leads come through, saved as a phone contact so
     * such calls are recognised. The list goes to the contact service in an Intent extra, so it is
     * Serializable.
     */
    public static class KnowlarityNumberModel implements Serializable {

        private String name;
        private String number;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }
    }
}
