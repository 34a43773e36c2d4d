package com.dorlevo.selralix.interfaces;

import com.dorlevo.selralix.constants.ShareType;

/**
 * A screen that shares the selected car: it is told the channel the user picked, and told again
 * when a step of the share that it waited on has completed, so it can go on with the share.
 */
public interface onShareTypeListener {

    void onShareTypeSelected(ShareType shareType);

    void onOperationCompleted();
}
