package com.selralix.neon.model;

import com.selralix.neon.interfaces.ICameraParam;
import com.selralix.neon.interfaces.IGalleryParam;

/**
 * What a collection opens, camera or gallery, with its settings:
 * {@code PhotosMode.setCameraMode().setParams(cameraParam)} or
 * {@code PhotosMode.setGalleryMode().setParams(galleryParam)}.
 */
public class PhotosMode {
    private final ICameraParam cameraParam;
    private final IGalleryParam galleryParam;

    private PhotosMode(ICameraParam cameraParam, IGalleryParam galleryParam) {
        this.cameraParam = cameraParam;
        this.galleryParam = galleryParam;
    }

    public static CameraMode setCameraMode() {
        return new CameraMode();
    }

    public static GalleryMode setGalleryMode() {
        return new GalleryMode();
    }

    /** True for a camera collection, false for a gallery one. */
    public boolean isCameraMode() {
        return cameraParam != null;
    }

    public ICameraParam getCameraParam() {
        return cameraParam;
    }

    public IGalleryParam getGalleryParam() {
        return galleryParam;
    }

    /** The camera choice, waiting for its settings. */
    public static class CameraMode {
        public PhotosMode setParams(ICameraParam cameraParam) {
            return new PhotosMode(cameraParam, null);
        }
    }

    /** The gallery choice, waiting for its settings. */
    public static class GalleryMode {
        public PhotosMode setParams(IGalleryParam galleryParam) {
            return new PhotosMode(null, galleryParam);
        }
    }
}
