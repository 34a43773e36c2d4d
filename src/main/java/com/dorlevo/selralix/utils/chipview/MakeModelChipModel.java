package com.dorlevo.selralix.utils.chipview;

/**
 * A chip for a car make or a car model. It shows the name and keeps the make id or model id
 * (which one is told by {@link #isMake()}) that is sent to the server. Two models are equal when
 * they point to the same make or the same model.
 */
public class MakeModelChipModel implements Chip {

    private final String text;
    private final boolean make;
    private final int dataId;

    /**
     * @param text   the make or model name shown on the chip
     * @param isMake true for a make, false for a model
     * @param dataId the make id or model id
     */
    public MakeModelChipModel(String text, boolean isMake, int dataId) {
        this.text = text;
        this.make = isMake;
        this.dataId = dataId;
    }

    @Override
    public String getText() {
        return text;
    }

    /**
     * Returns true when the chip is a make, false when it is a model.
     */
    public boolean isMake() {
        return make;
    }

    /**
     * Returns the make id for a make chip, or the model id for a model chip.
     */
    public int getDataId() {
        return dataId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MakeModelChipModel that = (MakeModelChipModel) o;
        return make == that.make && dataId == that.dataId;
    }

    @Override
    public int hashCode() {
        return 31 * (make ? 1 : 0) + dataId;
    }

    @Override
    public String toString() {
        return text;
    }
}
