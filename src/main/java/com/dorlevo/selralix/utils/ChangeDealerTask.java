/*
 * Switches the app's active dealer on a background thread. onPreExecute casts the context to the
 * dealer-selected listener and shows a progress dialog. doInBackground stores the chosen dealer's
 * ids and details in shared preferences, removes the previous dealer's flags, counts, sync times
 * and cached data, and empties several local database tables. onPostExecute closes the progress
 * dialog, tells the listener, then closes the caller's dialog if one was given. The context must
 * implement DealerPickerFragment.OnDealerSelectedListener, or the cast throws ClassCastException
 * before any work starts.
 */
package com.dorlevo.selralix.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.db.DBFunction;
import com.dorlevo.selralix.model.DealerData;
import com.dorlevo.selralix.ui.DealerPickerFragment;

public class ChangeDealerTask extends AsyncTask<Void, Void, Void> {

    private final DealerData dealerData;
    /**
     * Stored under SELECTED_DEALER_INDEX, next to the dealer's own fields.
     */
    private final int selectedIndex;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Set only by the second constructor; with the first it stays null and onPostExecute skips it.
     */
    private Dialog dialog;
    private DealerPickerFragment.OnDealerSelectedListener listener;

    public ChangeDealerTask(Context context, DealerData dealerData, int selectedIndex) {
        this.context = context;
        this.dealerData = dealerData;
        this.selectedIndex = selectedIndex;
    }

    public ChangeDealerTask(Dialog dialog, Context context, DealerData dealerData, int selectedIndex) {
        this(context, dealerData, selectedIndex);
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener = (DealerPickerFragment.OnDealerSelectedListener) context;
        // Shown with an empty title, indeterminate (the true argument), before the background work
        // begins.
        progressDialog = ProgressDialog.show(context, "", context.getString(R.string.please_wait), true);
    }

    @Override
    protected Void doInBackground(Void... params) {
        CommonUtils.setIntSharedPreference(context, "SELECTED_DEALER_INDEX", selectedIndex);
        // Both dealer ids are held as strings and parsed here; an id that is not a decimal integer
        // makes parseInt throw NumberFormatException, which ends doInBackground before any later
        // key or table is cleared.
        CommonUtils.setIntSharedPreference(context, "DEALER_ID", Integer.parseInt(dealerData.getDealerId()));
        CommonUtils.setIntSharedPreference(context, "UC_DEALER_ID", Integer.parseInt(dealerData.getUCdid()));
        CommonUtils.setStringSharedPreference(context, "UC_DEALER_NAME", dealerData.getName());
        CommonUtils.setStringSharedPreference(context, "UC_DEALER_PASSWORD", dealerData
                .getDealerPassword());
        CommonUtils.setStringSharedPreference(context, "UC_DEALER_EMAIL", dealerData.getmEmail());
        CommonUtils.setStringSharedPreference(context, "UC_DEALER_MOBILE", dealerData.getMobileSms());
        CommonUtils.setStringSharedPreference(context, "UC_DEALER_USERNAME", dealerData
                .getmUsername());
        CommonUtils.setStringSharedPreference(context, "dealershipName", dealerData
                .getOrganization());
        CommonUtils.setStringSharedPreference(context, "UC_DEALER_CITY", dealerData
                .getDealerCity());

        // These two flags are reset to 0 rather than removed, so reads of them see 0 until they
        // are set again.
        CommonUtils.setIntSharedPreference(context, "isSeller", 0);
        CommonUtils.setIntSharedPreference(context, "isLMS", 0);
        // Removing these keys drops per-dealer flags, featured and classified counts and limits,
        // sync times and cached dashboard and form data kept for the previous dealer.
        CommonUtils.removeSharedPreference(context, "SELRALIX_GCM_ID");
        CommonUtils.removeSharedPreference(context, "lmsLastSyncedTime");
        CommonUtils.removeSharedPreference(context, "leadsLastSyncedTime");
        CommonUtils.removeSharedPreference(context, "insuranceDashboardOfflineData");
        CommonUtils.removeSharedPreference(context, "rsaDashboardOfflineData");
        CommonUtils.removeSharedPreference(context, Constants.IS_ACTIVE_RUNNING_STOCK_SERVICE);
        CommonUtils.removeSharedPreference(context, Constants.IS_INACTIVE_RUNNING_STOCK_SERVICE);
        CommonUtils.removeSharedPreference(context, Constants.IS_ERROR_STOCK_SERVICE);
        CommonUtils.removeSharedPreference(context, "isWarranty");
        CommonUtils.removeSharedPreference(context, "isEvenOdd");
        CommonUtils.removeSharedPreference(context, "isFeaturedEligible");
        CommonUtils.removeSharedPreference(context, "isClassifiedEligible");
        CommonUtils.removeSharedPreference(context, "featuredCount");
        CommonUtils.removeSharedPreference(context, "featuredLimit");
        CommonUtils.removeSharedPreference(context, "classifiedCount");
        CommonUtils.removeSharedPreference(context, "classifiedLimit");
        CommonUtils.removeSharedPreference(context, "insuranceAvailabilityModel");
        CommonUtils.removeSharedPreference(context, "car_data");
        CommonUtils.removeSharedPreference(context, "formData");
        CommonUtils.removeSharedPreference(context, "warrantyDashboardData");
        CommonUtils.removeSharedPreference(context, "leadsSynced");

        /*Deleting manageLead database content*/
        ApplicationController.getManageLeadDB().getWritableDatabase().delete("leadManage", null, null);
        // The notification, insurance image and stock tables are emptied as well, so no rows from
        // the previous dealer remain.
        ApplicationController.getMakeModelVersionDB().getWritableDatabase().delete("tableNotification", null, null);
        ApplicationController.getInsuranceDB().getWritableDatabase().delete("imagesTable",null,null);
        DBFunction.clearStocksTable();
        ApplicationController.getStocksDB().deletePreviousData();


        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The progress dialog is closed before the listener runs; an IllegalStateException from
        // any step is swallowed, and the steps after it are then skipped.
        try {
            progressDialog.dismiss();

            if (listener != null) {
                listener.onDealerSelected(dealerData);
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (IllegalStateException ignored) {
        }
    }
}
