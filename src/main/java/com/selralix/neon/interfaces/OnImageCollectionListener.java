package com.selralix.neon.interfaces;

import com.selralix.neon.model.NeonResponse;

/**
 * Receives the photos of a collection started with PhotosLibrary.collectPhotos.
 */
public interface OnImageCollectionListener {
    void imageCollection(NeonResponse neonResponse);
}
