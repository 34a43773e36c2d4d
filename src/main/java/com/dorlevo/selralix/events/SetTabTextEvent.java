package com.dorlevo.selralix.events;

/**
 * New label for one tab of the stock screen, such as "Available (12)".
 */
public class SetTabTextEvent {

    private final String text;
    private final int currentItem;

    public SetTabTextEvent(String text, int currentItem) {
        this.text = text;
        this.currentItem = currentItem;
    }

    public String getText() {
        return text;
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
