package com.selralix.neon.activity.neutral;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.scanlibrary.BR;
import com.scanlibrary.R;
import com.scanlibrary.databinding.NeutralActivityLayoutBinding;
import com.selralix.neon.activity.camera.NormalCameraActivityNeon;

/**
 * The photo screen's start: the user adds photos from the camera or from the gallery. Picked
 * photos come back to the caller as the result's data.
 */
public class NeonNeutralActivity extends AppCompatActivity {
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;
    private NeutralActivityLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.neutral_activity_layout);
        binding.setVariable(BR.handlers, this);
    }

    public void onClick(View view) {
        if (view == binding.addPhotoCamera) {
            startActivityForResult(new Intent(this, NormalCameraActivityNeon.class), REQUEST_CAMERA);
        } else if (view == binding.addPhotoGallary) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
