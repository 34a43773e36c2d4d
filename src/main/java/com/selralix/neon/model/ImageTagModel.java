package com.selralix.neon.model;

import java.io.Serializable;

/**
 * A photo tag the camera asks for in turn (e.g. "Front", "Rear"): its name, id, whether it is
 * mandatory and how many photos it takes.
 */
public class ImageTagModel implements Serializable {
    private String tagName;
    private String tagId;
    private boolean mandatory;
    private int numberOfPhotos;

    public ImageTagModel(String tagName, String tagId, boolean mandatory, int numberOfPhotos) {
        this.tagName = tagName;
        this.tagId = tagId;
        this.mandatory = mandatory;
        this.numberOfPhotos = numberOfPhotos;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagId() {
        return tagId;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public int getNumberOfPhotos() {
        return numberOfPhotos;
    }
}
