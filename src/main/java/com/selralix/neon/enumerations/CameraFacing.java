package com.selralix.neon.enumerations;

/**
 * Which lens the camera screen opens with.
 */
public enum CameraFacing {
    back, front
}
