package com.dorlevo.selralix.model;

/**
 * One finance company offered by the insurance service. The app only keeps the list, written
 * back to preferences as JSON by Gson, so it has no accessors of its own.
 */
public class FinanceCompany {

    private String id;
    private String name;
}
