package com.dorlevo.selralix.model;

/**
 * One insurance document category; its id is numeric text that InsuranceUtils maps to the
 * category name.
 */
public class DocumentCategory {

    private String id;

    public String getId() {
        return id;
    }
}
