package com.dorlevo.selralix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One photo of a stock car: its URL, its review status ("1" accepted, "2" rejected, "3" flagged)
 * and the reviewer's reasons. Lists of them travel in Bundles, so it is Serializable.
 */
public class ImagesArrayModel implements Serializable {

    private String imageUrl;
    private String status;
    private ArrayList<String> reason;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<String> getReason() {
        return reason;
    }
}
