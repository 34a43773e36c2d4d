package com.dorlevo.selralix.utils.chipview;

/**
 * A chip that is nothing more than its text, such as a body type. Two models are equal when their
 * texts are equal.
 */
public class StringChipModel implements Chip {

    private final String text;

    public StringChipModel(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StringChipModel that = (StringChipModel) o;
        return text == null ? that.text == null : text.equals(that.text);
    }

    @Override
    public int hashCode() {
        return text == null ? 0 : text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
