package com.dorlevo.selralix.model;

/**
 * One pending-action card: icon URL, heading, text, button label (CTA) and either a web page to
 * open or a number to call. The app also adds a local "add user" card of its own, built with
 * FinalDatum(true), whose content comes from resources instead of these fields.
 */
public class FinalDatum {

    private String icon;
    private String heading;
    private String text;
    private String CTA;
    private String webUrl;
    private String contact;
    private boolean addUserObject;

    public FinalDatum(boolean addUserObject) {
        this.addUserObject = addUserObject;
    }

    public boolean isAddUserObject() {
        return addUserObject;
    }

    public String getIcon() {
        return icon;
    }

    public String getHeading() {
        return heading;
    }

    public String getText() {
        return text;
    }

    public String getCTA() {
        return CTA;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getContact() {
        return contact;
    }
}
