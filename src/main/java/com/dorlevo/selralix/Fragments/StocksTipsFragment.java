/*
 * Shows a stock's tips and, through the OpenNeonCameraGallery callbacks, lets the user add photos
 * and queue them for upload. A result on ADD_PHOTO_TEMPLATE opens the Neon camera or gallery.
 * savePhoto appends the picked files to imagesPathList and opens AddStockViewAllPhotoActivity with
 * request 110. That result replaces the list, sends a delete request for server images no longer
 * kept, and calls startImageUpload. startImageUpload rewrites this stock's rows in StockImagesDB,
 * fills the shared ApplicationController.orderImages list, stores the order and starts
 * ImageUploadService. imagesPathList is the state these steps share, and it is also handed to the
 * pickers as the already added images.
 */
package com.dorlevo.selralix.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.selralix.neon.PhotosLibrary;
import com.selralix.neon.enumerations.CameraFacing;
import com.selralix.neon.enumerations.CameraOrientation;
import com.selralix.neon.enumerations.CameraType;
import com.selralix.neon.enumerations.GalleryType;
import com.selralix.neon.enumerations.LibraryMode;
import com.selralix.neon.interfaces.ICameraParam;
import com.selralix.neon.interfaces.IGalleryParam;
import com.selralix.neon.interfaces.OnImageCollectionListener;
import com.selralix.neon.model.ImageTagModel;
import com.selralix.neon.model.NeonResponse;
import com.selralix.neon.model.PhotosMode;
import com.selralix.neon.util.CustomParameters;
import com.selralix.neon.util.FileInfo;
import com.selralix.neon.util.NeonImagesHandler;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.ImageOrdersThread;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.TipsViewAdapter;
import com.dorlevo.selralix.databinding.StocksTipsLayoutBinding;
import com.dorlevo.selralix.db.StockImagesDB;
import com.dorlevo.selralix.interfaces.OpenNeonCameraGallery;
import com.dorlevo.selralix.model.ImagesArrayModel;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.model.StockImageData;
import com.dorlevo.selralix.model.StockImageOrderData;
import com.dorlevo.selralix.service.ImageUploadService;
import com.dorlevo.selralix.ui.AddStockViewAllPhotoActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StocksTipsFragment extends Fragment implements OpenNeonCameraGallery {


    /**
     * Request code whose result chooses which picker opens, through the extra actionCameraClick
     * set to camera or gallery. The review screen's request code 110 has no constant.
     */
    public static final int ADD_PHOTO_TEMPLATE = 101;
    private StocksTipsLayoutBinding binding;
    private StockDetailModel stockDetailModel;
    /**
     * List the review screen returns under request 110; each such result replaces it wholesale.
     */
    private ArrayList<FileInfo> imageCollection = new ArrayList<>();
    /**
     * Server images the user removed, turned into FileInfo so their paths can be joined into one
     * delete request.
     */
    private List<FileInfo> deletedList = new ArrayList<>();
    /**
     * Working list of photos: it grows in savePhoto, is replaced by the review result, and is
     * filtered in startImageUpload. Both pickers receive it as the already added images.
     */
    private List<FileInfo> imagesPathList = new ArrayList<>();
    /**
     * Gallery settings, taken from the Neon handler singleton when it has some and otherwise built
     * in openPhoneGallery.
     */
    private IGalleryParam galleryParam;

    /**
     * The model is kept in the arguments and read in onCreate, so a fragment that the system
     * recreates has it too.
     */
    public static StocksTipsFragment newInstance(StockDetailModel stockDetailModel) {
        Bundle args = new Bundle();
        StocksTipsFragment fragment = new StocksTipsFragment();
        args.putSerializable("stockDetailModel", stockDetailModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the model is ready before onCreateView calls setData and before any
        // activity result arrives.
        stockDetailModel = (StockDetailModel) getArguments().getSerializable("stockDetailModel");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.stocks_tips_layout, container, false);
        setData();
        return binding.getRoot();
    }

    public void setData() {
        if (stockDetailModel != null) {
            // For a non-null model, getStockTips() and its tip list must both be non-null. An
            // empty list shows only the message and leaves the RecyclerView without an adapter.
            if (stockDetailModel.getStockTips().getTips().size() == 0) {
                binding.tvTipsMessage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the message's space in the layout, unlike GONE.
                binding.tvTipsMessage.setVisibility(View.INVISIBLE);
                TipsViewAdapter tipsViewAdapter = new TipsViewAdapter(getActivity(), stockDetailModel, this);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                binding.tipsRecyclerView.setAdapter(tipsViewAdapter);
                binding.tipsRecyclerView.setLayoutManager(mLayoutManager);
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_PHOTO_TEMPLATE: {
                if (resultCode == Activity.RESULT_OK) {
                    // Only the values camera and gallery open anything; any other action is
                    // ignored.
                    String action = data.getStringExtra("actionCameraClick");
                    if (action.equals("camera")) {
                        openNeonCamera();
                    } else if (action.equals("gallery")) {
                        openPhoneGallery();
                    }
                }
            }
            break;

            // result of AddStockViewAllPhotoActivity
            case 110: {
                if (resultCode == Activity.RESULT_OK) {
                    // The review screen returns the full list the user kept. It serves below both
                    // as the reference for deletions and as the upload list.
                    imageCollection = (ArrayList<FileInfo>) data.getExtras().getSerializable("imagesPathList");
                    ArrayList<String> embodyImages = CommonUtils.getImagesFromInfos(imageCollection);
                    ArrayList<ImagesArrayModel> tempEmbodyImages = new ArrayList<>();
                    // A server image whose URL is missing from the kept paths counts as deleted.
                    // Example: the server has a, b and c, and the user kept a plus a new file x,
                    // so b and c go into deletedList. If nothing was kept, all server images go
                    // into it. When the stock has no server images, deletedList is not reassigned
                    // here.
                    if (stockDetailModel.getArrayImages() != null && stockDetailModel.getArrayImages().size() > 0) {
                        if (embodyImages != null && embodyImages.size() > 0) {
                            for (int i = 0; i < stockDetailModel.getArrayImages().size(); i++) {
                                if (!embodyImages.contains(stockDetailModel.getArrayImages().get(i).getImageUrl()))
                                    tempEmbodyImages.add(stockDetailModel.getArrayImages().get(i));
                            }
                            deletedList = CommonUtils.getNeonImageModel(tempEmbodyImages);
                        } else {
                            deletedList = CommonUtils.getNeonImageModel(stockDetailModel.getArrayImages());
                        }
                    }
                    if (deletedList != null && deletedList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int x = 0; x < deletedList.size(); x++) {
                            sb.append(deletedList.get(x).getFilePath()).append(",");
                        }
                        // Drops the trailing comma, so paths a and b become "a,b". The size check
                        // above means at least one comma is present.
                        sb.deleteCharAt(sb.lastIndexOf(","));
                        CommonUtils.makeDeleteRequest(getActivity(), sb.toString(), stockDetailModel.getStockId());
                    }
                    if (imageCollection != null) {
                        imagesPathList = imageCollection;
                        // The label passed on is make, parent model name and version, joined by
                        // single spaces.
                        startImageUpload(stockDetailModel.getStockId(), stockDetailModel.getMake() + " " + stockDetailModel.getParentModelName() + " " + stockDetailModel.getVersion());
                    }
                }

            }
            break;
        }
    }

    /**
     * Clears the shared selection and order lists and this stock's stored image and order rows,
     * then rebuilds them from imagesPathList. For each photo, orderImages gets "AA" for a file to
     * upload, or the file name for an image already on the server, and mapOrder collects the
     * indexes of the uploads. Example: the kept list [server/p1.jpg, new.jpg] gives orderImages
     * "p1.jpg,AA" and mapOrder "1". The camera and gallery counts go to analytics, and
     * ImageUploadService is started with the car id.
     */
    private void startImageUpload(String carId, String modelMakeVersion) {
        int cameraImages = 0;
        int galleryImages = 0;
        try {
            try {
                if (ApplicationController.selectedFiles != null) {
                    ApplicationController.selectedFiles.clear();
                }
            } catch (Exception e) {
                Crashlytics.log(Log.ERROR, "AppLog","error clearing selected files "+e.getMessage());
            }
        } finally {
            // The finally block clears orderImages even if clearing selectedFiles throws. This way
            // the add(index, value) calls below fill positions starting from zero.
            ApplicationController.orderImages.clear();
        }
        StockImagesDB imagesDB = new StockImagesDB(getActivity().getApplicationContext());
        // Removes this stock's earlier image and order rows before new ones are inserted, so
        // running again does not duplicate them.
        imagesDB.deleteStockImageData(carId);
        imagesDB.deleteStockImageOrderData(carId);
        List<FileInfo> toBeUploadImages = null;
        try {
            FileInfo info;
            boolean sendImages = false;
            List<FileInfo> imageTokenList = imagesPathList;
            if (imageTokenList != null) {
                StringBuilder mapOrder = new StringBuilder();
                // With no server images, every photo is new. Each one gets an "AA" slot, a row
                // with the value "S" and the stored dealer id (or -1), and its index in mapOrder;
                // three photos give "0,1,2".
                if (stockDetailModel.getArrayImages() == null) {
                    toBeUploadImages = imageTokenList;
                    for (int imgCount = 0; imgCount < toBeUploadImages.size(); imgCount++) {
                        info = toBeUploadImages.get(imgCount);
                        if (info.getSource().equals(FileInfo.SOURCE.PHONE_CAMERA)) {
                            cameraImages++;
                        } else if (info.getSource().equals(FileInfo.SOURCE.PHONE_GALLERY)) {
                            galleryImages++;
                        }
                        ApplicationController.orderImages.add(imgCount, "AA");
                        imagesDB.insertStockImagesRecords(new StockImageData(carId, info.getFilePath(), "S",
                                modelMakeVersion, "", CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
                        sendImages = true;
                        if (imgCount == toBeUploadImages.size() - 1)
                            mapOrder.append(imgCount + "");
                        else
                            mapOrder.append(imgCount + ",");
                    }
                } else {
                    toBeUploadImages = imageTokenList;
                    // Photos matching a server image with status "2" or "3" are dropped first, and
                    // imagesPathList becomes the filtered list.
                    imagesPathList = removeImagesWithInvalidStatus(toBeUploadImages, stockDetailModel.getArrayImages());
                    toBeUploadImages = imagesPathList;
                    for (int imgCount = 0; imgCount < toBeUploadImages.size(); imgCount++) {
                        // Photos not already on the server are queued as in the branch above.
                        // mapOrder gets a comma only before later entries, because the indexes can
                        // skip server images.
                        if (!doesImageExist(toBeUploadImages.get(imgCount).getFilePath())) {
                            info = toBeUploadImages.get(imgCount);
                            imagesDB.insertStockImagesRecords(new StockImageData(carId, info.getFilePath(), "S", modelMakeVersion, "", CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1)));
                            ApplicationController.orderImages.add(imgCount, "AA");
                            if (mapOrder.length() > 0)
                                mapOrder.append(",");
                            mapOrder.append(imgCount + "");
                            sendImages = true;
                        } else {
                            String fileName = toBeUploadImages.get(imgCount).getFilePath();
                            // Server images keep only the last path segment, so a URL ending in
                            // /p1.jpg puts p1.jpg in the order list.
                            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                            ApplicationController.orderImages.add(imgCount, fileName);
                        }

                        // A photo whose source is null, or neither camera nor gallery, counts in
                        // neither total.
                        if (toBeUploadImages.get(imgCount).getSource() != null && toBeUploadImages.get(imgCount).getSource().equals(FileInfo.SOURCE.PHONE_CAMERA)) {
                            cameraImages++;
                        } else if (toBeUploadImages.get(imgCount).getSource() != null && toBeUploadImages.get(imgCount).getSource().equals(FileInfo.SOURCE.PHONE_GALLERY)) {
                            galleryImages++;
                        }
                    }
                }

                if (cameraImages > 0) {
                    ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "New Stock Added", "Camera", cameraImages);
                }

                if (galleryImages > 0) {
                    ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "New Stock Added", "Gallery", galleryImages);
                }

                // The order is saved even when nothing needs uploading. In that case
                // ImageOrdersThread also sends the order on its own, and the upload service starts
                // either way.
                saveImagesOrder(carId, mapOrder.toString());
                if (!sendImages)
                    sendOrderImages(getActivity().getApplicationContext(), carId);
                Intent service = new Intent(getActivity(), ImageUploadService.class);
                service.putExtra("car_id", carId);
                Utils.startService(getActivity(), service);
            }
        } catch (Exception e) {
            // failures while queuing the upload are logged and reported to the user
            Crashlytics.logException(e);
            if (getActivity() != null)
                Toast.makeText(getActivity(), "Photos could not be queued for upload", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts an ImageOrdersThread for the stock and returns at once. The method is static, so it
     * needs no fragment instance.
     */
    public static void sendOrderImages(Context ctx, String carId) {
        ImageOrdersThread thread = new ImageOrdersThread(ctx, carId);
        thread.start();
    }

    /**
     * Joins orderImages with commas, so [p1.jpg, AA] becomes "p1.jpg,AA", and stores that with the
     * mapOrder string as one order row. An empty list stores an empty string.
     */
    private void saveImagesOrder(String carId, String orderString) {
        String orderImages = "";
        int size = ApplicationController.orderImages.size();
        for (int k = 0; k < size; k++) {
            orderImages += ApplicationController.orderImages.get(k);
            if (k != size - 1)
                orderImages += ",";
        }
        StockImagesDB imagesDB = new StockImagesDB(getActivity().getApplicationContext());
        imagesDB.insertStockImagesOrder(new StockImageOrderData(carId, orderImages, orderString));
    }

    /**
     * Returns a copy of the list without the photos whose path matches, ignoring case, the URL of
     * a server image with status "2" or "3". Working on a copy lets remove run while the loop
     * walks the original list. remove(f) drops the first element equal to f.
     */
    private List<FileInfo> removeImagesWithInvalidStatus(List<FileInfo> toBeUploadImages, ArrayList<ImagesArrayModel> arrayImages) {
        ArrayList<FileInfo> newImagePathList = new ArrayList<>();
        newImagePathList.addAll(toBeUploadImages);
        for (FileInfo f : toBeUploadImages) {
            String fileName = f.getFilePath();
            for (ImagesArrayModel iam : arrayImages) {
                if (iam.getImageUrl().equalsIgnoreCase(fileName)) {
                    if (iam.getStatus().equals("2") || iam.getStatus().equals("3")) {
                        newImagePathList.remove(f);
                        break;
                    }
                }
            }
        }
        return newImagePathList;
    }

    /**
     * Checks for an exact, case-sensitive match between the path and each server image URL. This
     * differs from removeImagesWithInvalidStatus, which ignores case.
     */
    private boolean doesImageExist(String name) {
        for (ImagesArrayModel im : stockDetailModel.getArrayImages()) {
            if (name.equals(im.getImageUrl())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void openNeonCamera() {
        try {
            // Opens the Neon camera facing back, in landscape, with flash on. Switching to the
            // front camera, video, the gallery, tags and editing are all off, getNumberOfPhotos
            // returns 0, and imagesPathList is passed as already added. The picked photos go to
            // savePhoto.
            PhotosLibrary.collectPhotos(0, getActivity(), LibraryMode.Relax, PhotosMode.setCameraMode().setParams(new ICameraParam() {
                @Override
                public CameraFacing getCameraFacing() {
                    return CameraFacing.back;
                }

                @Override
                public CameraOrientation getCameraOrientation() {
                    return CameraOrientation.landscape;
                }

                @Override
                public boolean getFlashEnabled() {
                    return true;
                }

                @Override
                public boolean getCameraSwitchingEnabled() {
                    return false;
                }

                @Override
                public boolean getVideoCaptureEnabled() {
                    return false;
                }

                @Override
                public CameraType getCameraViewType() {
                    return CameraType.gallery_preview_camera;
                }

                @Override
                public boolean cameraToGallerySwitchEnabled() {
                    return false;
                }

                @Override
                public int getNumberOfPhotos() {
                    return 0;
                }

                @Override
                public boolean getTagEnabled() {
                    return false;
                }

                @Override
                public List<ImageTagModel> getImageTagsModel() {
                    return null;
                }

                @Override
                public List<FileInfo> getAlreadyAddedImages() {
                    return imagesPathList;
                }

                @Override
                public boolean enableImageEditing() {
                    return false;
                }

                @Override
                public CustomParameters getCustomParameters() {
                    CustomParameters.CustomParametersBuilder builder = new CustomParameters.CustomParametersBuilder();
                    builder.setLocationRestrictive(false);
                    return builder.build();
                }
            }), new OnImageCollectionListener() {
                @Override
                public void imageCollection(NeonResponse neonResponse) {
                    Log.d("StockPhotos", "imageCollection: ");
                    savePhoto(neonResponse);
                }
            });
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failure opens no picker and shows the
            // user nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void openPhoneGallery() {
        try {
            // Schedules clearance of the Neon handler singleton, then reuses its gallery settings
            // if it has any. Only when it has none is a grid gallery built, with folders, a
            // JPG/PNG restriction, no video and no switch to the camera.
            NeonImagesHandler.getSingletonInstance().scheduleSingletonClearance();
            this.galleryParam = NeonImagesHandler.getSingletonInstance().getGalleryParam();
            if (galleryParam == null) {
                galleryParam = new IGalleryParam() {
                    @Override
                    public boolean selectVideos() {
                        return false;
                    }

                    @Override
                    public CustomParameters getCustomParameters() {
                        CustomParameters.CustomParametersBuilder builder = new CustomParameters.CustomParametersBuilder();
                        builder.setLocationRestrictive(false);
                        return builder.build();
                    }

                    @Override
                    public GalleryType getGalleryViewType() {
                        return GalleryType.Grid_Structure;
                    }

                    @Override
                    public boolean enableFolderStructure() {
                        return true;
                    }

                    @Override
                    public boolean galleryToCameraSwitchEnabled() {
                        return false;
                    }

                    @Override
                    public boolean isRestrictedExtensionJpgPngEnabled() {
                        return true;
                    }

                    @Override
                    public int getNumberOfPhotos() {
                        return 0;
                    }

                    @Override
                    public boolean getTagEnabled() {
                        return false;
                    }

                    @Override
                    public List<ImageTagModel> getImageTagsModel() {
                        return null;
                    }

                    @Override
                    public List<FileInfo> getAlreadyAddedImages() {
                        return imagesPathList;
                    }

                    @Override
                    public boolean enableImageEditing() {
                        return false;
                    }


                };
            }
            // The selected images go to savePhoto, the same path the camera uses.
            PhotosLibrary.collectPhotos(0, getActivity(), LibraryMode.Relax, PhotosMode.setGalleryMode().setParams(galleryParam), new OnImageCollectionListener() {
                @Override
                public void imageCollection(NeonResponse neonResponse) {
                    savePhoto(neonResponse);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty collection does nothing. Otherwise the new files are appended to
     * imagesPathList, and the whole list goes to AddStockViewAllPhotoActivity, whose result comes
     * back as request 110. The local imageCollection shadows the field, which stays unchanged
     * here.
     */
    private void savePhoto(NeonResponse neonResponse) {
        List<FileInfo> imageCollection = neonResponse.getImageCollection();
        Log.d("StockPhotos", "imageCollection: ");
        if (imageCollection != null && imageCollection.size() != 0) {
            imagesPathList.addAll(imageCollection);

            Intent intent = new Intent(getActivity(), AddStockViewAllPhotoActivity.class);
            intent.putExtra("IMAGE_PATH_LIST", ((ArrayList<FileInfo>) imagesPathList));
            startActivityForResult(intent, 110);
        }
    }
}
