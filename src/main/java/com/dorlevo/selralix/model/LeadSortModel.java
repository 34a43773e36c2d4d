package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * One row of the lead sort sheet: an id, an icon and a label. The list goes to the sheet in a
 * Bundle, so it is Serializable.
 */
public class LeadSortModel implements Serializable {

    private int id;
    private int icon;
    private String name;

    public LeadSortModel(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
