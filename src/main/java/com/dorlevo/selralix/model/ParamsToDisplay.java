package com.dorlevo.selralix.model;

import com.selralix.neon.util.FileInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What StockImageReviewActivity shows: the photos to review and the one to open first. Passed
 * in its extras and saved state.
 */
public class ParamsToDisplay implements Serializable {

    private ArrayList<FileInfo> imageReviewList;
    private int imgSelectedPosition;

    public ArrayList<FileInfo> getImageReviewList() {
        return imageReviewList;
    }

    public int getImgSelectedPosition() {
        return imgSelectedPosition;
    }
}
