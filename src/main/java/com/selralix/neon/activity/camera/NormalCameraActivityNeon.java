package com.selralix.neon.activity.camera;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.scanlibrary.BR;
import com.scanlibrary.R;
import com.scanlibrary.databinding.NormalCameraActivityLayoutBinding;

/**
 * The camera screen: done returns what was taken, gallery switches to picking, and prev and skip
 * step through the photo tags shown in tvTag.
 */
public class NormalCameraActivityNeon extends AppCompatActivity {
    private NormalCameraActivityLayoutBinding binding;
    private String[] tags = new String[0];
    private int tagIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.normal_camera_activity_layout);
        binding.setVariable(BR.handlers, this);
        String[] given = getIntent().getStringArrayExtra("tags");
        if (given != null) {
            tags = given;
        }
        showTag();
    }

    private void showTag() {
        binding.tvTag.setText(tagIndex < tags.length ? tags[tagIndex] : "");
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == binding.buttonDone.getId()) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (id == binding.buttonGallery.getId()) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        } else if (id == binding.tvPrev.getId() && tagIndex > 0) {
            tagIndex--;
            showTag();
        } else if (id == binding.tvSkip.getId() && tagIndex + 1 < tags.length) {
            tagIndex++;
            showTag();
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
