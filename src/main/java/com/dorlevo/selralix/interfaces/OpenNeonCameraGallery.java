package com.dorlevo.selralix.interfaces;

/**
 * Starts adding stock photos from the camera or from the phone's gallery.
 */
public interface OpenNeonCameraGallery {

    void openNeonCamera();

    void openPhoneGallery();
}
