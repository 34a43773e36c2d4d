/*
 * Opens the running collection's photo screen from the shared handler singleton, which must
 * already hold a started collection. The camera button shows only when camera settings exist, and
 * the tag names are listed with an asterisk on mandatory ones. Either button opens its screen for
 * a result. Any OK result delivers the collected photos and finishes this screen with OK. Back
 * cancels the collection.
 */
package com.selralix.neon.activity.neutral;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;

import com.scanlibrary.BR;
import com.scanlibrary.R;
import com.scanlibrary.databinding.NeutralActivityLayoutBinding;
import com.selralix.neon.activity.camera.NormalCameraActivityNeon;
import com.selralix.neon.activity.gallery.GridFilesActivity;
import com.selralix.neon.model.ImageTagModel;
import com.selralix.neon.util.NeonImagesHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo screen's start for a running collection: the user adds photos from the camera or from
 * the gallery, with the collection's tags listed. When either screen is done the collected photos
 * go to the collection's listener; backing out ends the collection without an answer.
 */
public class NeonNeutralActivity extends AppCompatActivity {
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;
    private NeutralActivityLayoutBinding binding;
    private NeonImagesHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = NeonImagesHandler.getSingletonInstance();
        binding = DataBindingUtil.setContentView(this, R.layout.neutral_activity_layout);
        binding.setVariable(BR.handlers, this);
        binding.addPhotoCamera.setVisibility(handler.getCameraParam() != null ? View.VISIBLE : View.GONE);
        // Tags are read only when some settings exist, because getImageTags dereferences the
        // camera or gallery settings and would throw on a handler with no collection started.
        List<ImageTagModel> tags = handler.getCameraParam() != null || handler.getGalleryParam() != null
                ? handler.getImageTags() : null;
        List<String> names = new ArrayList<>();
        if (tags != null) {
            for (ImageTagModel tag : tags) {
                // A mandatory tag named "Front" is listed as "Front *", and an optional "Rear" as
                // "Rear".
                names.add(tag.getTagName() + (tag.isMandatory() ? " *" : ""));
            }
        }
        // The title is hidden when tags are off (null) or the tag list is empty.
        binding.txtTagTitle.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        binding.txtTagTitle.setText("Photos needed");
        binding.tabList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    public void onClick(View view) {
        if (view == binding.addPhotoCamera) {
            startActivityForResult(new Intent(this, NormalCameraActivityNeon.class), REQUEST_CAMERA);
        } else if (view == binding.addPhotoGallary) {
            startActivityForResult(new Intent(this, GridFilesActivity.class), REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so both screens finish the same way. A non-OK result,
        // such as the user cancelling there, leaves the collection running and this screen open.
        if (resultCode == RESULT_OK) {
            // Must run before finish. It copies the photos into the response and then clears the
            // handler's list and listener.
            handler.sendImageCollection();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Ends the collection before the activity closes, so the listener never gets a response.
        handler.cancelCollection();
        super.onBackPressed();
    }
}
