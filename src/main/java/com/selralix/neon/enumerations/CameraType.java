package com.selralix.neon.enumerations;

/**
 * The camera screen's look: gallery_preview_camera shows the photos taken so far in a strip below
 * the preview.
 */
public enum CameraType {
    gallery_preview_camera
}
