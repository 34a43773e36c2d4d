package com.dorlevo.selralix.model;

/**
 * One page of the first-launch help tour: picture, title, description and the label of its
 * button.
 */
public class HelpModel {

    private int drawableImage;
    private String title;
    private String description;
    private String buttonText;

    public HelpModel(int drawableImage, String title, String description, String buttonText) {
        this.drawableImage = drawableImage;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
    }

    public int getDrawableImage() {
        return drawableImage;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }
}
