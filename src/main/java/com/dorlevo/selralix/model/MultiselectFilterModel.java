/*
 * Filter model holding a list of selectable options under a key; reset clears each option's
 * selection, and the key and a fragment class name string are reported through base class
 * overrides.
 */
package com.dorlevo.selralix.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MultiselectFilterModel extends BaseFilterModel implements Serializable {

    public MultiselectFilterModel(ArrayList<MultiSelectFilterOption> filterParams, String key) {
        this.filterParams      = filterParams;
        this.key               = key;
    }

    public ArrayList<MultiSelectFilterOption> filterParams;

    @Override
    public String getFragmentClassName() {
        return "com.dorlevo.selralix.Fragments.MultiselectFilterFragment";
    }

    private String key;

    @Override
    public String getLeftSideKey(){
        return key;
    }

    @Override
    public void reset() {
        // Deselects the options in place; a null option list throws here.
        for (MultiSelectFilterOption filterModel : filterParams) {
            filterModel.setSelected(false);
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean equalObject = false;
        // A list argument is read as the key at index 0 and a value at index 1, so it needs at
        // least two elements; any other argument falls back to the base comparison.
        if(o instanceof ArrayList){
            ArrayList<String> filterType = (ArrayList<String>) o ;
            if(key.equals(filterType.get(0)) && !filterParams.contains(filterType.get(1))){
                equalObject = true;
            }
        }else{
            equalObject = super.equals(o);
        }
        return equalObject;
    }
}
