package com.selralix.neon.util;

import com.selralix.neon.model.ImageTagModel;

import java.io.Serializable;

/**
 * One collected photo: its file path (or, for a server image, its URL), where it came from and
 * the tag it was taken for, if any.
 */
public class FileInfo implements Serializable {

    /** Where a photo came from. */
    public enum SOURCE {
        PHONE_CAMERA, PHONE_GALLERY
    }

    private String filePath;
    private SOURCE source;
    private ImageTagModel fileTag;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public SOURCE getSource() {
        return source;
    }

    public void setSource(SOURCE source) {
        this.source = source;
    }

    public ImageTagModel getFileTag() {
        return fileTag;
    }

    public void setFileTag(ImageTagModel fileTag) {
        this.fileTag = fileTag;
    }
}
