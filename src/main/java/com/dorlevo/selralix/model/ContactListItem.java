package com.dorlevo.selralix.model;

/**
 * One phone contact picked for sharing: its display name (may be null or "null") and number.
 */
public class ContactListItem {

    private String contactName;
    private String contactNumber;

    public ContactListItem(String contactName, String contactNumber) {
        this.contactName = contactName;
        this.contactNumber = contactNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }
}
