/*
 * Filter model with no state of its own: its key and fragment class name come back null and reset
 * does nothing.
 */
package com.dorlevo.selralix.model;

import java.io.Serializable;

public class SingleSelectFilterModel extends BaseFilterModel implements  Serializable {

    @Override
    public String getLeftSideKey(){
        return null;
    }

    @Override
    public String getFragmentClassName() {
        return null;
    }

    @Override
    public void reset() {

    }
}
