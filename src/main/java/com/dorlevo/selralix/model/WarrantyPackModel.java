package com.dorlevo.selralix.model;

/**
 * One warranty pack on the warranty dashboard: its short name and how many cases used it.
 */
public class WarrantyPackModel {

    private int count;
    private String packShortName;

    public int getCount() {
        return count;
    }

    public String getPackShortName() {
        return packShortName;
    }
}
