package com.dorlevo.selralix.rsa;

import java.io.Serializable;

/**
 * RSA data of the dealer. Its RSAPackage entries are the RSA plans on offer, handed between the
 * RSA screens as "RSA_PACKAGE".
 */
public class RSAModel {

    /**
     * One RSA plan on offer.
     */
    public static class RSAPackage implements Serializable {
    }
}
