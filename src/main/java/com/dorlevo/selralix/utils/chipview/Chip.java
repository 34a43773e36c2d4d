package com.dorlevo.selralix.utils.chipview;

/**
 * One entry shown by a {@link ChipView}. The text is what the chip displays.
 */
public interface Chip {

    /**
     * Returns the text shown on the chip.
     */
    String getText();
}
