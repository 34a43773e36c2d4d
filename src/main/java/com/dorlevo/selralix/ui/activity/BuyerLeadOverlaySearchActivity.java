/*
 * Overlay search over the local leads that matches the typed text against the start of a lead's
 * name or number. Each text change restarts a CursorLoader on the leads content provider, and its
 * cursor feeds a CursorAdapter list. When nothing matches, the keyboard search action or a tap on
 * the message passes the text to LeadFinderActivity and closes the overlay. Touches outside the
 * overlay are returned to the caller as the result. getListView creates the binding that the later
 * callbacks use.
 */
package com.dorlevo.selralix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.RecyclerViewBindingHolder;
import com.dorlevo.selralix.databinding.ActivityBuyerLeadSearchBinding;
import com.dorlevo.selralix.databinding.BuyerLeadSearchItemBinding;
import com.dorlevo.selralix.providers.LeadsContentProvider;

import java.util.ArrayList;
import java.util.List;

public class BuyerLeadOverlaySearchActivity extends BaseOverlaySearchActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private ActivityBuyerLeadSearchBinding binding;
    private String searchText;
    private BuyerLeadSearchResultAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setHint(R.string.search_by_name_number);
        setUpErrorMessage();
    }

    /**
     * Requires non-empty text as well as no loaded rows.
     */
    @Override
    protected void onImeSearchAction() {
        // open the lead finder only when there are no local results
        if ((adapter == null || adapter.getCursor() == null || adapter.getCursor().getCount() == 0)
                && !TextUtils.isEmpty(searchText)) {
            startActivity(new Intent(this, LeadFinderActivity.class).putExtra("searchString", searchText));
            finish();
        }
    }

    private void setUpErrorMessage() {
        String message = getString(R.string.find_in_lead_finder_message);
        SpannableString spannableString = new SpannableString(message);
        // The primary color runs from the first 'L' in the message to its end.
        int start = message.indexOf('L');
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)),
                start, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setErrorMessage(spannableString);
        tvErrorMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), LeadFinderActivity.class).putExtra("searchString", searchText));
                finish();
            }
        });
    }

    @Override
    protected void onOutsideTouched(List<MotionEvent> motionEventList) {
        // The touch events are handed back in the result so the caller can act on the touches that
        // fell outside the overlay.
        setResult(RESULT_OK, new Intent().putExtra("motionEvents", (ArrayList<MotionEvent>) motionEventList));
        finish();
    }

    @Override
    protected void onSearchTextChanged(CharSequence s) {
        // Empty text hides both the list and the message instead of querying.
        if (!TextUtils.isEmpty(s)) {
            Bundle bundle = new Bundle();
            // escape quotes so the text stays inside the SQL literal
            String escapedText = s.toString().replace("'", "''");
            String query = escapedText.toLowerCase();
            bundle.putString("selection", "(lower(name) LIKE '"+escapedText+"%' OR number LIKE '"+query+"%')");
            // restartLoader is needed once loader 1 exists, because initLoader would reuse the
            // existing loader and ignore the new selection.
            if (getSupportLoaderManager().getLoader(1) != null) {
                getSupportLoaderManager().restartLoader(1, bundle, this);
            } else getSupportLoaderManager().initLoader(1, bundle, this);
        } else {
            tvErrorMessage.setVisibility(View.GONE);
            binding.resultList.setVisibility(View.GONE);
        }
        // Stored for the lead finder hand-off, which reads it when the search action or the
        // message is used.
        searchText = s.toString();
    }

    @Override
    protected void onViewAttached(View listView) {
        adapter = new BuyerLeadSearchResultAdapter(this, null);
        binding.resultList.setAdapter(adapter);
        binding.resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
                // The adapter item is the cursor moved to the tapped row; the overlay stays open
                // behind the detail screen.
                startActivity(BuyerLeadDetailActivity.startActivity(parent.getContext(), cursor.getString(cursor.getColumnIndex("leadID"))));
            }
        });
    }

    @Override
    protected View getListView() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_buyer_lead_search, null, false);
        return binding.getRoot();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // _id is included because CursorAdapter requires that column. Matches are ordered by
        // follow-up date, newest first.
        return new CursorLoader(this, LeadsContentProvider.Leads.CONTENT_URI, new String[]{"_id",
                "leadID", "name", "model",
        "version", "makeID", "jsonFormat"}, args == null ? null : args.getString("selection"), null, "followDateAndroid desc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if ((data == null || data.getCount() == 0)) {
            adapter.changeCursor(data);
            showErrorMessage();
        }
        else {
            adapter.changeCursor(data);
            // The lead finder message stays visible below the results.
            tvErrorMessage.setVisibility(View.VISIBLE);
            if (binding.resultList.getVisibility() != View.VISIBLE)
                binding.resultList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the adapter's reference to the cursor the loader is resetting.
        adapter.changeCursor(null);
    }

    private class BuyerLeadSearchResultAdapter extends CursorAdapter {

        BuyerLeadSearchResultAdapter(Context context, Cursor c) {
            super(context, c, false);
        }

        @Override
        public View newView(Context context, Cursor model, ViewGroup parent) {
            LayoutInflater inflate = (LayoutInflater.from(context));
            BuyerLeadSearchItemBinding searchItemBinder = DataBindingUtil.inflate(inflate, R.layout.buyer_lead_search_item, parent, false);
            View view = searchItemBinder.getRoot();
            RecyclerViewBindingHolder viewBindingHolder = new RecyclerViewBindingHolder(searchItemBinder);
            // The holder is kept in the view's tag so bindView can reach the binding when the view
            // is reused.
            view.setTag(viewBindingHolder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor model) {

            RecyclerViewBindingHolder viewHolder = (RecyclerViewBindingHolder) view.getTag();
            BuyerLeadSearchItemBinding searchItemBinder = (BuyerLeadSearchItemBinding) viewHolder.getBinding();
            searchItemBinder.leadName.setText(model.getString(model.getColumnIndex("name")));
            String modelName = model.getString(model.getColumnIndex("model"));
            // The logo is hidden first and shown only for a positive make id, so a reused view
            // never keeps another lead's logo.
            searchItemBinder.makeLogo.setVisibility(View.GONE);
            if (TextUtils.isEmpty(modelName)) {
                searchItemBinder.leadCar.setText(getString(R.string.na));
            } else {
                String version = model.getString(model.getColumnIndex("version"));
                if (TextUtils.isEmpty(version)) {
                    // A missing version becomes an empty string so the model_version format gets
                    // text, not null.
                    version = "";
                }
                int makeId = model.getInt(model.getColumnIndex("makeID"));
                if (makeId > 0) {
                    searchItemBinder.makeLogo.setVisibility(View.VISIBLE);
                    searchItemBinder.makeLogo.setImageResource(ApplicationController.makeLogoMap.get(makeId));
                }
                searchItemBinder.leadCar.setText(getString(R.string.model_version, modelName, version));
            }
        }
    }


}
