package com.dorlevo.selralix.events;

import com.dorlevo.selralix.constants.ShareType;

/**
 * A share the user asked for: the channel, the text to send, the car it is about and the screen
 * that asked (fragmentType, the request code of the share sheet). The lead's name and number and
 * the car's image go along when known.
 */
public class ShareTypeEvent {

    private ShareType shareType;
    private String shareText;
    private String carId;
    private int fragmentType;
    private String imageURL;
    private String mobileNumber;
    private String leadName;

    public ShareTypeEvent() {
    }

    public ShareTypeEvent(ShareType shareType, String shareText, String carId, int fragmentType) {
        this.shareType = shareType;
        this.shareText = shareText;
        this.carId = carId;
        this.fragmentType = fragmentType;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public String getShareText() {
        return shareText;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getLeadName() {
        return leadName;
    }
}
