package com.dorlevo.selralix.model;

/**
 * Reply to "dealerforgotpass": the SHA-1 of the OTP that was sent (the app checks the typed OTP
 * against it) and the mobile number it went to.
 */
public class ForgotPasswordResponse extends GeneralResponse {

    private String otpToken;
    private String mobileNumber;

    public String getOtpToken() {
        return otpToken;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
