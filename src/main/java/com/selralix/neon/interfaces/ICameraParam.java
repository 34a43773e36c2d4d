package com.selralix.neon.interfaces;

import com.selralix.neon.enumerations.CameraFacing;
import com.selralix.neon.enumerations.CameraOrientation;
import com.selralix.neon.enumerations.CameraType;
import com.selralix.neon.model.ImageTagModel;
import com.selralix.neon.util.CustomParameters;
import com.selralix.neon.util.FileInfo;

import java.util.List;

/**
 * The caller's settings for a camera collection. getNumberOfPhotos() 0 means no limit; the limit
 * counts the already added images too.
 */
public interface ICameraParam {
    CameraFacing getCameraFacing();

    CameraOrientation getCameraOrientation();

    boolean getFlashEnabled();

    boolean getCameraSwitchingEnabled();

    boolean getVideoCaptureEnabled();

    CameraType getCameraViewType();

    boolean cameraToGallerySwitchEnabled();

    int getNumberOfPhotos();

    boolean getTagEnabled();

    List<ImageTagModel> getImageTagsModel();

    List<FileInfo> getAlreadyAddedImages();

    boolean enableImageEditing();

    CustomParameters getCustomParameters();
}
