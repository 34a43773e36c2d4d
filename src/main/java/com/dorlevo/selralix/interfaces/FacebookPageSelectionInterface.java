package com.dorlevo.selralix.interfaces;

import com.dorlevo.selralix.model.StockFacebookShare.FacebookData;

import java.util.List;

/**
 * Receives the Facebook pages currently ticked in the page list, after every change.
 */
public interface FacebookPageSelectionInterface {

    void setValues(List<FacebookData> selectedFacebookPages);
}
