package com.selralix.neon.model;

import com.selralix.neon.util.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a collection: the request code it was started with and the photos collected in
 * it (the already added images are not repeated).
 */
public class NeonResponse {
    private final int requestCode;
    private final List<FileInfo> imageCollection;

    public NeonResponse(int requestCode, List<FileInfo> imageCollection) {
        this.requestCode = requestCode;
        this.imageCollection = new ArrayList<>(imageCollection);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<FileInfo> getImageCollection() {
        return imageCollection;
    }
}
