/*
 * Shows a grid of the picked photos and hands the list back to the caller when the user taps Done.
 * The list is read from the saved state if there is one, else from the launching intent. The same
 * list object is shared with the adapter, which removes entries from it in place. A data-set
 * observer keeps the screen title in step with the list size, and onSaveInstanceState writes the
 * current list back under the same key so removals survive the activity being recreated.
 */
package com.dorlevo.selralix.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DataSetObserver;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.AddStackViewAllPhotoAdapter;
import com.dorlevo.selralix.databinding.ActivityAddStockViewallPhotoBinding;
import com.selralix.neon.util.FileInfo;

import java.util.ArrayList;

/**
 * Review of the photos picked for a stock before they are uploaded: a grid of all of them (the
 * first is the cover photo) where photos can be removed. "Done" returns the reviewed list as
 * "imagesPathList" with RESULT_OK; leaving otherwise returns RESULT_CANCELED.
 * Extra in: "IMAGE_PATH_LIST" (ArrayList of FileInfo).
 */
public class AddStockViewAllPhotoActivity extends AppCompatActivity {

    /**
     * One key serves both the intent extra and the saved state, so onCreate can read either bundle
     * the same way.
     */
    private static final String STATE_IMAGES = "IMAGE_PATH_LIST";
    /**
     * Never null after onCreate; this same instance is passed to the adapter and returned in the
     * result.
     */
    private ArrayList<FileInfo> imagesPathList;
    private AddStackViewAllPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait only, so rotating the device does not recreate the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityAddStockViewallPhotoBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_add_stock_viewall_photo);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Saved state wins over the intent, because the intent still carries the original list
        // from before any removals.
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (source != null) {
            // Unchecked cast, and null when the key is absent; the empty-list fallback below
            // covers that case.
            imagesPathList = (ArrayList<FileInfo>) source.getSerializable(STATE_IMAGES);
        }
        if (imagesPathList == null) {
            imagesPathList = new ArrayList<>();
        }

        LinearLayout root = (LinearLayout) binding.getRoot();
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        int spacing = getResources().getDimensionPixelSize(R.dimen.view_all_photo_spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setPadding(spacing, spacing, spacing, spacing);
        // Height 0 with weight 1 lets the grid take all the height the Done button below does not
        // use.
        root.addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Button done = new Button(this);
        done.setText(R.string.view_all_photo_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // The result key differs from the input key "IMAGE_PATH_LIST", so callers must
                // read "imagesPathList".
                result.putExtra("imagesPathList", imagesPathList);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The adapter removes photos from this same list, so the title follows its size.
        adapter = new AddStackViewAllPhotoAdapter(this, imagesPathList);
        // Removals made by the adapter reach this screen only through this observer, so it relies
        // on the adapter calling notifyDataSetChanged after it removes a photo.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateTitle();
            }
        });
        gridView.setAdapter(adapter);
        // Sets the first title by hand, because the observer fires only on later changes.
        updateTitle();
    }

    private void updateTitle() {
        // The list size fills the string's format argument, so 4 photos gives the title with 4 in
        // it.
        setTitle(getString(R.string.view_all_photo_title, imagesPathList.size()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow discards any removals and returns RESULT_CANCELED with no data.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the reduced list, so a recreated screen does not bring removed photos back.
        outState.putSerializable(STATE_IMAGES, imagesPathList);
    }
}
