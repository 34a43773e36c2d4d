/*
 * Lists the stock cars that match one page's SQL selection and tracks which ones the user ticks.
 * The page number doubles as the loader id. A CursorLoader queries ViewStockProvider, and the rows
 * pass through CarsAdapter, which reads the tick state from selectedCarsList on every bind. The
 * local-broadcast receiver is registered in onCreate and unregistered in onDestroy. A "filter"
 * broadcast stores extra clauses and restarts the loader, and a "reset" broadcast clears the
 * ticks. The host hears about loads, ticks and shares through whichever listener interfaces its
 * activity implements.
 */
package com.dorlevo.selralix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.db.DBFunction;
import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.events.ShareTypeEvent;
import com.dorlevo.selralix.interfaces.OnCarSelectionListener;
import com.dorlevo.selralix.interfaces.OnEventListener;
import com.dorlevo.selralix.interfaces.OnFiltersAvailableListener;
import com.dorlevo.selralix.interfaces.OnListInteractionListener;
import com.dorlevo.selralix.providers.ViewStockProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * One page ("Similar" or "All") of the assign-cars screen (LeadsActivity): the stock cars of
 * ViewStockProvider that match the page's SQL selection, each with a tick box and SMS / WhatsApp
 * share buttons. The ticked cars' selralix ids are read back through getSelectedCarsList().
 * <p>
 * The host is told through its interfaces: OnEventListener.onEvent(this, 2) on attach and
 * (this, 4) on detach, (ShareTypeEvent, 1) for a share; OnListInteractionListener.onLoadFinished
 * (page, count) after each load; OnCarSelectionListener.onCarSelection for each tick or untick;
 * OnFiltersAvailableListener with the stored stock filters after the first load. The local
 * broadcasts "reset" (untick all) and "filter" (category "Seller-Leads", extra "selection": SQL
 * clauses each starting with " AND ") change the list. A blank page selection means the lead
 * has nothing to match on, so the page lists no car.
 */
public class AllCarsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Argument keys; ARG_PARAMS is stored by newInstance but not read in this class.
     */
    private static final String ARG_PAGE = "page";
    private static final String ARG_PARAMS = "params";
    private static final String ARG_SELECTION = "selection";

    private int page;
    private String selection;
    /**
     * Starts empty, so the first load uses only the page selection.
     */
    private String filterSelection = "";
    /**
     * Final and only ever cleared, so the reference handed out by getSelectedCarsList stays
     * current as ticks change.
     */
    private final ArrayList<String> selectedCarsList = new ArrayList<>();
    /**
     * Set once per fragment instance, so filters are reported after the first load only, not on
     * every reload.
     */
    private boolean filtersReported = false;

    private CarsAdapter adapter;
    private OnEventListener onEventListener;
    private OnListInteractionListener onListInteractionListener;
    private OnCarSelectionListener onCarSelectionListener;
    private OnFiltersAvailableListener onFiltersAvailableListener;

    public static AllCarsFragment newInstance(int page, HashMap<String, String> params, String selection) {
        AllCarsFragment fragment = new AllCarsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putSerializable(ARG_PARAMS, params);
        args.putString(ARG_SELECTION, selection);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The selralix ids of the ticked cars, in the order they were ticked.
     */
    public List<String> getSelectedCarsList() {
        return selectedCarsList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEventListener) {
            onEventListener = (OnEventListener) context;
            // Event 2 goes out as soon as the host is attached, before onCreate has read the
            // arguments.
            onEventListener.onEvent(this, 2);
        }
        if (context instanceof OnListInteractionListener) {
            onListInteractionListener = (OnListInteractionListener) context;
        }
        if (context instanceof OnCarSelectionListener) {
            onCarSelectionListener = (OnCarSelectionListener) context;
        }
        if (context instanceof OnFiltersAvailableListener) {
            onFiltersAvailableListener = (OnFiltersAvailableListener) context;
        }
    }

    @Override
    public void onDetach() {
        // Event 4 is sent before the listeners are cleared, so the host hears of the detach while
        // it is still linked.
        if (onEventListener != null) {
            onEventListener.onEvent(this, 4);
        }
        onEventListener = null;
        onListInteractionListener = null;
        onCarSelectionListener = null;
        onFiltersAvailableListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt(ARG_PAGE);
        selection = getArguments().getString(ARG_SELECTION);
        IntentFilter intentFilter = new IntentFilter("reset");
        intentFilter.addAction("filter");
        // Registration lasts from onCreate to onDestroy, so broadcasts can arrive while no view
        // exists; the receiver checks for that.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_all_cars, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CarsAdapter();
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader with the page id reuses an existing loader after recreation instead of
        // querying again.
        getLoaderManager().initLoader(page, null, this);
    }

    @Override
    public void onDestroyView() {
        // Drops the adapter's cursor reference along with the view; the loader, not the adapter,
        // owns and closes the cursor.
        adapter.swapCursor(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // A blank selection gets a clause that matches no row, so the page stays empty.
        String where = (selection == null || selection.trim().isEmpty()) ? "0" : selection + filterSelection;
        // The filter clauses are appended straight onto the selection; for example "make = 'X'"
        // plus " AND kms < 50000" gives "make = 'X' AND kms < 50000". Rows come back sorted by
        // selralix id.
        return new CursorLoader(getContext(), ViewStockProvider.CONTENT_URI, null, where, null, ViewStockModel.SELRALIX_ID);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        if (onListInteractionListener != null) {
            // A null cursor is reported as a count of 0.
            onListInteractionListener.onLoadFinished(page, data == null ? 0 : data.getCount());
        }
        // The filter options are the stored stock filters; they are handed over once.
        if (!filtersReported && onFiltersAvailableListener != null) {
            filtersReported = true;
            onFiltersAvailableListener.onFiltersAvailable(DBFunction.getFilterData());
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Clears the cursor before the loader closes it, so the adapter never reads a closed
        // cursor.
        adapter.swapCursor(null);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arrive on the main thread, so changing the list and the adapter here does
            // not race with binding.
            if ("reset".equals(intent.getAction())) {
                // The host has already zeroed its own count, so no selection callback is sent.
                selectedCarsList.clear();
                // adapter stays null until onCreateView has run.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("filter".equals(intent.getAction()) && "Seller-Leads".equals(intent.getStringExtra("category"))) {
                String newSelection = intent.getStringExtra("selection");
                // A missing extra clears the filter, so the next load uses only the page
                // selection.
                filterSelection = newSelection == null ? "" : newSelection;
                // getLoaderManager needs an attached fragment; when detached, the new filter is
                // only stored and takes effect in the next onCreateLoader.
                if (isAdded()) {
                    getLoaderManager().restartLoader(page, null, AllCarsFragment.this);
                }
            }
        }
    };

    /**
     * The car id sent here is the stock id, while ticks are keyed by selralix id.
     */
    private void shareCar(ShareType shareType, String carId, String shareText) {
        if (onEventListener != null) {
            onEventListener.onEvent(new ShareTypeEvent(shareType, shareText, carId, page), 1);
        }
    }

    /**
     * Turns null into "" and trims whitespace, so callers can format and compare values without
     * null checks.
     */
    private static String column(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value.trim();
    }

    /**
     * Rows of the car list, read from the loader's cursor.
     */
    private class CarsAdapter extends RecyclerView.Adapter<CarHolder> {

        /**
         * Null before the first load and after a reset, which getItemCount treats as an empty
         * list.
         */
        private Cursor cursor;

        void swapCursor(Cursor newCursor) {
            cursor = newCursor;
            notifyDataSetChanged();
        }

        @Override
        public CarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_cars_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final CarHolder holder, int position) {
            // Binding assumes the cursor is non-null here; that holds because getItemCount returns
            // 0 whenever it is null.
            cursor.moveToPosition(position);
            final String selralixId = column(cursor, ViewStockModel.SELRALIX_ID);
            final String stockId = column(cursor, ViewStockModel.STOCK_ID);
            String title = getString(R.string.make_model_version, column(cursor, ViewStockModel.MAKE_NAME),
                    column(cursor, ViewStockModel.MODEL_NAME), column(cursor, ViewStockModel.VERSION_NAME)).trim();
            String kms = column(cursor, ViewStockModel.KMS);
            String year = column(cursor, ViewStockModel.MODEL_YEAR);
            String fuelType = column(cursor, ViewStockModel.FUEL_TYPE);
            String price = column(cursor, ViewStockModel.STOCK_PRICE);
            final String shareText = getString(R.string.all_cars_share_text, title, year, kms, fuelType, price,
                    column(cursor, ViewStockModel.STOCK_URL)).trim();

            holder.select.setText(title);
            // Locale.ENGLISH keeps the upper-casing independent of the device language.
            holder.regNo.setText(getString(R.string.reg_no_placeholder, column(cursor, ViewStockModel.REG_NO).toUpperCase(Locale.ENGLISH)));
            holder.price.setText(getString(R.string.inr, price));
            holder.details.setText(getString(R.string.stock_km_year_type, getString(R.string.kms, kms), year, fuelType));

            // The old listener goes first, so setChecked on a recycled row does not change the
            // selection of the car it showed before.
            holder.select.setOnCheckedChangeListener(null);
            // The tick comes from selectedCarsList, not the view, so it follows the car across
            // recycling and reloads.
            holder.select.setChecked(selectedCarsList.contains(selralixId));
            // A new listener each bind captures this row's selralix id. Because the old listener
            // is removed first, add runs only on a real user tick, which keeps duplicates out of
            // the list.
            holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedCarsList.add(selralixId);
                    } else {
                        selectedCarsList.remove(selralixId);
                    }
                    if (onCarSelectionListener != null) {
                        onCarSelectionListener.onCarSelection(isChecked);
                    }
                }
            });
            // Both share buttons pass the same text, built from this row when it is bound.
            holder.shareSms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareCar(ShareType.SMS, stockId, shareText);
                }
            });
            holder.shareWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareCar(ShareType.WHATSAPP, stockId, shareText);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Checking isClosed covers a cursor the loader has closed before swapCursor replaced
            // it.
            return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
        }
    }

    /**
     * Static, so a holder does not keep the fragment alive; the adapter reads these fields
     * directly.
     */
    private static class CarHolder extends RecyclerView.ViewHolder {

        final CheckBox select;
        final TextView regNo;
        final TextView price;
        final TextView details;
        final View shareSms;
        final View shareWhatsapp;

        CarHolder(View itemView) {
            super(itemView);
            select = (CheckBox) itemView.findViewById(R.id.allCarsSelect);
            regNo = (TextView) itemView.findViewById(R.id.allCarsRegNo);
            price = (TextView) itemView.findViewById(R.id.allCarsPrice);
            details = (TextView) itemView.findViewById(R.id.allCarsDetails);
            shareSms = itemView.findViewById(R.id.allCarsShareSms);
            shareWhatsapp = itemView.findViewById(R.id.allCarsShareWhatsapp);
        }
    }
}
