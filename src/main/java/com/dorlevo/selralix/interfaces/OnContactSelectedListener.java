package com.dorlevo.selralix.interfaces;

import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.model.ContactListItem;

/**
 * Called when the user picks a phone contact as the recipient of a share.
 */
public interface OnContactSelectedListener {

    void onContactSelected(ContactListItem contactListItem, String shareText, ShareType shareType, String carId, String imageUrl);
}
