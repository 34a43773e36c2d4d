package com.dorlevo.selralix.rsa;

import com.dorlevo.selralix.model.GeneralResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * RSA data of the dealer, the reply to the RSA dashboard request: the number of cases issued in
 * all and the RSA plans on offer. Its RSAPackage entries are handed between the RSA screens as
 * "RSA_PACKAGE".
 */
public class RSAModel extends GeneralResponse {

    private int totalCases;
    private ArrayList<RSAPackage> packages;

    public int getTotalCases() {
        return totalCases;
    }

    public ArrayList<RSAPackage> getPackages() {
        return packages;
    }

    /**
     * One RSA plan on offer: its id and name, its price as shown, and the number of cases the
     * dealer has issued on it.
     */
    public static class RSAPackage implements Serializable {

        private int packageId;
        private String packageName;
        private String price;
        private int count;

        public int getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPrice() {
            return price;
        }

        public int getCount() {
            return count;
        }
    }
}
