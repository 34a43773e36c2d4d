package com.dorlevo.selralix.model;

/**
 * One choice shown by OptionsDialog: the text of its row.
 */
public class OptionsItem {

    private String text;

    public String getText() {
        return text;
    }
}
