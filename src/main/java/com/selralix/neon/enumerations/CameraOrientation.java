package com.selralix.neon.enumerations;

/**
 * The screen orientation the camera screen is locked to.
 */
public enum CameraOrientation {
    landscape, portrait
}
