/*
 * Lets the user search models by typed text and returns the chosen one to the caller. Each
 * non-blank edit runs a database query and binds the resulting Cursor to the list through a new
 * ModelAdapter. A tap reads make and model columns from the row, packs them into a
 * MakeModelVersionModel and finishes with RESULT_OK. The activity owns the current Cursor and
 * closes it when it is replaced, cleared or the screen is destroyed.
 */
package com.dorlevo.selralix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.ModelAdapter;
import com.dorlevo.selralix.databinding.ActivityMakeModelBinding;
import com.dorlevo.selralix.model.MakeModelVersionModel;

public class MakeModelActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ActivityMakeModelBinding binding;

    /**
     * The Cursor currently bound to the list, or null while the search is blank. This activity
     * closes it.
     */
    private Cursor modelCursor;

    /**
     * Passes the query text to the application-wide make/model/version database.
     */
    private Cursor getModelCursor(CharSequence charSequence) {
        return ApplicationController.getMakeModelVersionDB().getModelRecords(charSequence);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_make_model);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setSupportActionBar(binding.toolbarSearch);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Forces the keyboard open so the user can type at once.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        initialiseViews();
    }

    private void initialiseViews() {
        binding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text is used for the check and the query, so input made only of spaces
                // counts as empty.
                if (editable.toString().trim().length() > 0) {
                    binding.clearText.setVisibility(View.VISIBLE);
                    // The old Cursor is closed only after the new adapter is set, so the list is
                    // never bound to a closed Cursor.
                    Cursor previousCursor = modelCursor;
                    modelCursor = getModelCursor(editable.toString().trim());
                    binding.lvResults.setAdapter(new ModelAdapter(MakeModelActivity.this, modelCursor, true));
                    if (previousCursor != null) {
                        previousCursor.close();
                    }
                    binding.noData.setVisibility(View.GONE);
                } else {
                    binding.clearText.setVisibility(View.GONE);
                    // The adapter gets a null Cursor to empty the list before the old Cursor is
                    // closed and dropped.
                    binding.lvResults.setAdapter(new ModelAdapter(MakeModelActivity.this, null, true));
                    if (modelCursor != null) {
                        modelCursor.close();
                        modelCursor = null;
                    }
                    binding.noData.setVisibility(View.VISIBLE);
                }
            }
        });

        // Starts in the empty state until the user types.
        binding.lvResults.setAdapter(new ModelAdapter(this, null, true));
        binding.noData.setVisibility(View.VISIBLE);
        binding.lvResults.setOnItemClickListener(this);
        binding.clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which clears the results and closes
                // the Cursor.
                binding.searchText.setText("");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView.getAdapter() instanceof ModelAdapter) {
            // The adapter item is the Cursor moved to the tapped row, so the reads below come from
            // that row.
            Cursor cursor = (Cursor) adapterView.getAdapter().getItem(position);
            MakeModelVersionModel model = new MakeModelVersionModel();
            model.setMakeModelVersion(cursor.getString(cursor.getColumnIndex("mm")));
            model.setMakeId(cursor.getString(cursor.getColumnIndex("makeid")));
            model.setModelId(cursor.getString(cursor.getColumnIndex("modelid")));
            model.setMake(cursor.getString(cursor.getColumnIndex("makename")));

            //Hiding the soft keyboard
            View focusView = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }

            Intent intentResponse = new Intent();
            Bundle bundle = new Bundle();
            // Returned under "model_data" as a Serializable. The caller reads it from the result
            // extras.
            bundle.putSerializable("model_data", model);
            intentResponse.putExtras(bundle);
            setResult(RESULT_OK, intentResponse);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the last query's Cursor together with the activity.
        if (modelCursor != null) {
            modelCursor.close();
            modelCursor = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button and closes without a result.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
