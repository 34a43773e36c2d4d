package com.selralix.neon.activity.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.scanlibrary.BR;
import com.scanlibrary.R;
import com.scanlibrary.databinding.NormalCameraActivityLayoutBinding;
import com.selralix.neon.activity.gallery.GridFilesActivity;
import com.selralix.neon.enumerations.CameraOrientation;
import com.selralix.neon.enumerations.CameraType;
import com.selralix.neon.fragment.CameraFragment1;
import com.selralix.neon.interfaces.ICameraParam;
import com.selralix.neon.model.ImageTagModel;
import com.selralix.neon.util.FileInfo;
import com.selralix.neon.util.NeonImagesHandler;

import java.io.File;
import java.util.List;

/**
 * The camera screen of a collection: the camera fragment takes the photos, the strip below shows
 * them (tap one to drop it), prev and skip step through the photo tags shown in tvTag, gallery
 * switches to picking, and done hands the photos over. Started by PhotosLibrary it answers the
 * collection's listener; started for a result it only returns, and its caller answers.
 */
public class NormalCameraActivityNeon extends AppCompatActivity implements CameraFragment1.PictureTakenListener {
    private static final int REQUEST_GALLERY = 1;
    private NormalCameraActivityLayoutBinding binding;
    private NeonImagesHandler handler;
    private ICameraParam param;
    private List<ImageTagModel> tags;
    private int tagIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = NeonImagesHandler.getSingletonInstance();
        param = handler.getCameraParam();
        if (param == null) {
            finish();
            return;
        }
        setRequestedOrientation(param.getCameraOrientation() == CameraOrientation.portrait
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        binding = DataBindingUtil.setContentView(this, R.layout.normal_camera_activity_layout);
        binding.setVariable(BR.handlers, this);
        binding.buttonGallery.setVisibility(param.cameraToGallerySwitchEnabled() ? View.VISIBLE : View.GONE);
        binding.hsvPreview.setVisibility(param.getCameraViewType() == CameraType.gallery_preview_camera ? View.VISIBLE : View.GONE);
        binding.imageHolderView.setOrientation(LinearLayout.HORIZONTAL);
        tags = handler.getImageTags();
        int tagViews = tags != null && !tags.isEmpty() ? View.VISIBLE : View.GONE;
        binding.rlTags.setVisibility(tagViews);
        binding.tvTag.setVisibility(tagViews);
        binding.tvPrev.setVisibility(tagViews);
        binding.tvSkip.setVisibility(tagViews);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.contentFrame.getId(), new CameraFragment1()).commit();
        }
        showTag();
        showPreviews();
    }

    private ImageTagModel currentTag() {
        return tags != null && tagIndex < tags.size() ? tags.get(tagIndex) : null;
    }

    private void showTag() {
        ImageTagModel tag = currentTag();
        if (tag == null) {
            binding.tvTag.setText("");
            return;
        }
        binding.tvTag.setText(tag.getTagName() + (tag.isMandatory() ? " *" : "")
                + " (" + handler.countForTag(tag) + "/" + Math.max(1, tag.getNumberOfPhotos()) + ")");
    }

    /** Rebuilds the strip from the photos collected so far. */
    private void showPreviews() {
        binding.imageHolderView.removeAllViews();
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (final FileInfo info : handler.getImagesCollection()) {
            ImageView image = new ImageView(this);
            image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(new File(info.getFilePath())).centerCrop().into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeImage(info.getFilePath());
                    if (info.getSource() == FileInfo.SOURCE.PHONE_CAMERA) {
                        new File(info.getFilePath()).delete();
                    }
                    showPreviews();
                    showTag();
                }
            });
            binding.imageHolderView.addView(image);
        }
    }

    @Override
    public boolean canTakePicture() {
        if (!handler.canAddMore()) {
            Toast.makeText(this, "You can add up to " + handler.getNumberOfPhotos() + " photos", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onPictureTaken(String filePath) {
        FileInfo info = new FileInfo();
        info.setFilePath(filePath);
        info.setSource(FileInfo.SOURCE.PHONE_CAMERA);
        ImageTagModel tag = currentTag();
        info.setFileTag(tag);
        handler.addImage(info);
        // A tag that has all its photos moves on to the next one.
        if (tag != null && handler.countForTag(tag) >= Math.max(1, tag.getNumberOfPhotos())
                && tagIndex + 1 < tags.size()) {
            tagIndex++;
        }
        showTag();
        showPreviews();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == binding.buttonDone.getId()) {
            done();
        } else if (id == binding.buttonGallery.getId()) {
            startActivityForResult(new Intent(this, GridFilesActivity.class), REQUEST_GALLERY);
        } else if (id == binding.tvPrev.getId() && tagIndex > 0) {
            tagIndex--;
            showTag();
        } else if (id == binding.tvSkip.getId() && tags != null && tagIndex + 1 < tags.size()) {
            tagIndex++;
            showTag();
        }
    }

    private void done() {
        ImageTagModel missing = handler.firstMissingMandatoryTag(tags);
        if (missing != null) {
            tagIndex = tags.indexOf(missing);
            showTag();
            Toast.makeText(this, "Please take a photo for " + missing.getTagName(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
        } else {
            handler.sendImageCollection();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (getCallingActivity() != null) {
            setResult(RESULT_CANCELED);
        } else {
            handler.cancelCollection();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALLERY) {
            showPreviews();
            showTag();
        }
    }
}
