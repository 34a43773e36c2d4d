package com.selralix.neon.util;

import com.selralix.neon.enumerations.LibraryMode;
import com.selralix.neon.interfaces.ICameraParam;
import com.selralix.neon.interfaces.IGalleryParam;
import com.selralix.neon.interfaces.OnImageCollectionListener;
import com.selralix.neon.model.ImageTagModel;
import com.selralix.neon.model.NeonResponse;
import com.selralix.neon.model.PhotosMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the running collection, shared by the camera and gallery screens: the caller's
 * settings and listener and the photos collected so far. A scheduled clearance drops the whole
 * singleton once the running (or next) collection ends.
 */
public class NeonImagesHandler {
    private static NeonImagesHandler singleton;

    private int requestCode;
    private LibraryMode libraryMode;
    private ICameraParam cameraParam;
    private IGalleryParam galleryParam;
    private boolean cameraMode;
    private OnImageCollectionListener listener;
    private final List<FileInfo> imagesCollection = new ArrayList<>();
    private boolean clearanceScheduled;

    private NeonImagesHandler() {
    }

    public static synchronized NeonImagesHandler getSingletonInstance() {
        if (singleton == null) {
            singleton = new NeonImagesHandler();
        }
        return singleton;
    }

    /** The singleton is dropped when the collection ends, delivered or cancelled. */
    public void scheduleSingletonClearance() {
        clearanceScheduled = true;
    }

    /** Starts a collection: keeps its settings and listener and empties the collected photos. */
    public void startCollection(int requestCode, LibraryMode libraryMode, PhotosMode photosMode,
                                OnImageCollectionListener listener) {
        this.requestCode = requestCode;
        this.libraryMode = libraryMode;
        this.listener = listener;
        this.cameraMode = photosMode.isCameraMode();
        if (cameraMode) {
            this.cameraParam = photosMode.getCameraParam();
        } else {
            this.galleryParam = photosMode.getGalleryParam();
        }
        imagesCollection.clear();
    }

    public ICameraParam getCameraParam() {
        return cameraParam;
    }

    public IGalleryParam getGalleryParam() {
        return galleryParam;
    }

    public LibraryMode getLibraryMode() {
        return libraryMode;
    }

    /** The photos collected in this collection, in the order they were added. */
    public List<FileInfo> getImagesCollection() {
        return imagesCollection;
    }

    /** True when the file is among the collected or the caller's already added images. */
    public boolean isCollected(String filePath) {
        for (FileInfo info : imagesCollection) {
            if (filePath.equals(info.getFilePath())) {
                return true;
            }
        }
        for (FileInfo info : alreadyAddedImages()) {
            if (filePath.equals(info.getFilePath())) {
                return true;
            }
        }
        return false;
    }

    /** The running collection's photo limit, 0 for none. */
    public int getNumberOfPhotos() {
        return cameraMode ? cameraParam.getNumberOfPhotos() : galleryParam.getNumberOfPhotos();
    }

    /** The running collection's tags, or null when it has tags off. */
    public List<ImageTagModel> getImageTags() {
        boolean enabled = cameraMode ? cameraParam.getTagEnabled() : galleryParam.getTagEnabled();
        if (!enabled) {
            return null;
        }
        return cameraMode ? cameraParam.getImageTagsModel() : galleryParam.getImageTagsModel();
    }

    /**
     * Whether one more photo fits the running collection's limit, which counts the already added
     * images too.
     */
    public boolean canAddMore() {
        int limit = getNumberOfPhotos();
        return limit <= 0 || alreadyAddedImages().size() + imagesCollection.size() < limit;
    }

    public void addImage(FileInfo info) {
        imagesCollection.add(info);
    }

    public void removeImage(String filePath) {
        for (int i = 0; i < imagesCollection.size(); i++) {
            if (filePath.equals(imagesCollection.get(i).getFilePath())) {
                imagesCollection.remove(i);
                return;
            }
        }
    }

    /** How many collected photos carry the tag with this id. */
    public int countForTag(ImageTagModel tag) {
        int count = 0;
        for (FileInfo info : imagesCollection) {
            if (info.getFileTag() != null && tag.getTagId().equals(info.getFileTag().getTagId())) {
                count++;
            }
        }
        return count;
    }

    /**
     * In Restrict mode, the first mandatory tag that has fewer photos than it asks for; null when
     * every one is met or the mode is Relax.
     */
    public ImageTagModel firstMissingMandatoryTag(List<ImageTagModel> tags) {
        if (libraryMode != LibraryMode.Restrict || tags == null) {
            return null;
        }
        for (ImageTagModel tag : tags) {
            if (tag.isMandatory() && countForTag(tag) < Math.max(1, tag.getNumberOfPhotos())) {
                return tag;
            }
        }
        return null;
    }

    /** Hands the collected photos to the caller's listener and ends the collection. */
    public void sendImageCollection() {
        OnImageCollectionListener target = listener;
        NeonResponse response = new NeonResponse(requestCode, imagesCollection);
        endCollection();
        if (target != null) {
            target.imageCollection(response);
        }
    }

    /** Ends the collection without an answer (the user backed out). */
    public void cancelCollection() {
        endCollection();
    }

    private void endCollection() {
        listener = null;
        imagesCollection.clear();
        if (clearanceScheduled) {
            synchronized (NeonImagesHandler.class) {
                if (singleton == this) {
                    singleton = null;
                }
            }
        }
    }

    private List<FileInfo> alreadyAddedImages() {
        List<FileInfo> added = cameraMode ? cameraParam.getAlreadyAddedImages() : galleryParam.getAlreadyAddedImages();
        return added == null ? new ArrayList<FileInfo>() : added;
    }
}
