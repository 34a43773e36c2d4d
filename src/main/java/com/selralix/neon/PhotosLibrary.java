package com.selralix.neon;

import android.app.Activity;
import android.content.Intent;

import com.selralix.neon.activity.camera.NormalCameraActivityNeon;
import com.selralix.neon.activity.gallery.GridFilesActivity;
import com.selralix.neon.enumerations.LibraryMode;
import com.selralix.neon.interfaces.OnImageCollectionListener;
import com.selralix.neon.model.PhotosMode;
import com.selralix.neon.util.NeonImagesHandler;

/**
 * The entry point for collecting photos: opens the camera or the gallery screen, and the photos
 * come back through the listener once the user is done.
 */
public class PhotosLibrary {

    private PhotosLibrary() {
    }

    public static void collectPhotos(int requestCode, Activity activity, LibraryMode libraryMode,
                                     PhotosMode photosMode, OnImageCollectionListener listener) {
        NeonImagesHandler.getSingletonInstance().startCollection(requestCode, libraryMode, photosMode, listener);
        Class<?> screen = photosMode.isCameraMode() ? NormalCameraActivityNeon.class : GridFilesActivity.class;
        activity.startActivity(new Intent(activity, screen));
    }
}
