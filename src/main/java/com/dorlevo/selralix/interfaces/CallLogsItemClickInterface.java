package com.dorlevo.selralix.interfaces;

import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.model.CallLogItem;

/**
 * Called when the user picks a call-log entry as the recipient of a share.
 */
public interface CallLogsItemClickInterface {

    void onCallLogSelected(CallLogItem callLogItem, ShareType shareType, String shareText, String carId, String imageUrl);
}
