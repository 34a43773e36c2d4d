package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * One option of a MultiselectFilterModel: its label, whether it is ticked, and the id sent to the
 * server when it is. Without an explicit id the label itself is sent.
 */
public class MultiSelectFilterOption implements Serializable {

    private String label;
    private boolean selected;
    private String optionId;

    public MultiSelectFilterOption(String label, boolean selected) {
        this(label, selected, label);
    }

    public MultiSelectFilterOption(String label, boolean selected, String optionId) {
        this.label = label;
        this.selected = selected;
        this.optionId = optionId;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOptionId() {
        return optionId;
    }
}
