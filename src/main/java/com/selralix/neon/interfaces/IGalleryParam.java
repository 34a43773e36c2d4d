package com.selralix.neon.interfaces;

import com.selralix.neon.enumerations.GalleryType;
import com.selralix.neon.model.ImageTagModel;
import com.selralix.neon.util.CustomParameters;
import com.selralix.neon.util.FileInfo;

import java.util.List;

/**
 * The caller's settings for a gallery collection. getNumberOfPhotos() 0 means no limit; the limit
 * counts the already added images too.
 */
public interface IGalleryParam {
    boolean selectVideos();

    CustomParameters getCustomParameters();

    GalleryType getGalleryViewType();

    boolean enableFolderStructure();

    boolean galleryToCameraSwitchEnabled();

    boolean isRestrictedExtensionJpgPngEnabled();

    int getNumberOfPhotos();

    boolean getTagEnabled();

    List<ImageTagModel> getImageTagsModel();

    List<FileInfo> getAlreadyAddedImages();

    boolean enableImageEditing();
}
