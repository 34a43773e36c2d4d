package com.dorlevo.selralix.constants;

/**
 * What a {@link com.dorlevo.selralix.ui.customviews.MakeModelAutoCompleteTextView} lets the user
 * pick, and so how many typed characters it needs before it offers suggestions.
 */
public enum MakeModelType {

    /**
     * A pick from a short list, such as car makes. The whole list is offered as soon as the field
     * is touched, before anything is typed.
     */
    MAKE(0);

    private final int minChars;

    MakeModelType(int minChars) {
        this.minChars = minChars;
    }

    /**
     * Number of characters that must be typed before suggestions are offered.
     */
    public int getMinChars() {
        return minChars;
    }
}
