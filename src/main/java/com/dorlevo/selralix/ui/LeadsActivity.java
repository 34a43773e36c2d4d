/*
 * Lets the user pick stock cars to assign to a lead, from two tabs of car lists ("Similar" and
 * "All") built by LeadsPageAdapter, and can also share a car by SMS or WhatsApp. Car list
 * fragments register through onEvent and report each tick or untick through onCarSelection, which
 * keeps a running count that shows or hides a bottom "Assign Cars" button and the Reset menu item.
 * Filter options arrive once through onFiltersAvailable and are handed to SimilarFilterActivity;
 * its result returns through onActivityResult, where filterCarList turns it into an SQL selection
 * and broadcasts it locally as "filter". The button joins the selected car ids from every
 * registered fragment, posts them with the intent's lead id, and closes the screen on success.
 */
package com.dorlevo.selralix.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;

import com.crashlytics.android.Crashlytics;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Fragments.FilterFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.LeadsPageAdapter;
import com.dorlevo.selralix.constants.ContactType;
import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.events.ShareTypeEvent;
import com.dorlevo.selralix.interfaces.CallLogsItemClickInterface;
import com.dorlevo.selralix.interfaces.OnCarSelectionListener;
import com.dorlevo.selralix.interfaces.OnContactSelectedListener;
import com.dorlevo.selralix.interfaces.OnEventListener;
import com.dorlevo.selralix.interfaces.OnFiltersAvailableListener;
import com.dorlevo.selralix.interfaces.OnListInteractionListener;
import com.dorlevo.selralix.model.CallLogItem;
import com.dorlevo.selralix.model.ContactListItem;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.model.KeyValueModel;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.model.StocksModel;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.ui.viewpagerindicator.BaseActivityCollapsingToolbar;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GAHelper;
import com.dorlevo.selralix.utils.GCLog;
import com.dorlevo.selralix.utils.GShareToUtil;
import com.dorlevo.selralix.utils.OverFlowMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Acts as the single callback target for the contacts picker, call log and contact dialogs, the
 * car list fragments and the filter source, so all shared state below lives here.
 */
public class LeadsActivity extends BaseActivityCollapsingToolbar implements
        ContactsPickerFragment.OnContactsOptionSelectedListener, CallLogsItemClickInterface,
        OnContactSelectedListener, OnFiltersAvailableListener, OnListInteractionListener, OnCarSelectionListener, OnEventListener {

    private final String SCREEN_SIMILAR_CARS = "Assign To Lead";
    LeadsPageAdapter leadsPageAdapter;
    /**
     * Last option index reported by the contacts picker, passed back into the next
     * ContactsPickerFragment so it opens on the same choice.
     */
    int selectedIndex = 0;
    private GShareToUtil mGShareToUtil;
    /**
     * Share event kept for the contact-picker result; onActivityResult reads its text and car id
     * when a contact comes back. Only the WhatsApp branch of onShareTypeSelected assigns it.
     */
    private ShareTypeEvent shareTypeEvent;
    private CoordinatorLayout rootView;
    /**
     * Running count of ticked cars across both tabs: onCarSelection adds or subtracts one, and
     * Reset sets it back to zero. It drives the button, the toolbar title and the Reset item's
     * visibility.
     */
    private int totalSelectedCars;
    /**
     * Created lazily by addButton on the first selection, so it stays null until then;
     * removeButton checks for that.
     */
    private Button btnAssignedCars;

    /**
     * Car list fragments in the order they registered through onEvent code 2. The assign click
     * reads each one's selected ids from this list.
     */
    private List<AllCarsFragment> fragmentList;
    /**
     * Set in onCreateOptionsMenu; onPrepareOptionsMenu dereferences it, so it depends on the menu
     * having been created first.
     */
    private MenuItem menuItem;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Filter name to option fragment ("filters", "reg no", "make", "model", "fuel type", "year",
     * "price", "km"), filled once in onFiltersAvailable. The fab checks for the "filters" key
     * before opening the filter screen.
     */
    private HashMap<String, FilterFragment> filterOptionMap;
    /**
     * Passed to the filter screen and replaced by whatever that screen returns when a filter is
     * applied.
     */
    private HashMap<Integer, Integer> filterOptionCount;
    /**
     * Filter name to chosen values; filterCarList reads it to count active filters and build the
     * selection.
     */
    private HashMap<String, ArrayList<String>> filterParams;
    /**
     * Stays null until the first applied filter result, and is sent to the filter screen as is.
     */
    private HashMap<String, ArrayList<Integer>> filterSelectedPositions = null;
    /**
     * Make name to make id in insertion order, so the make list keeps the server's order.
     */
    private LinkedHashMap<String, String> makeHashMap;
    private static final int FILTER_REQUEST_CODE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2001:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    // Only the contact's _ID is read here, then used to look up all of that
                    // contact's phone rows.
                    Cursor c = getContentResolver().query(contactData, new String[]{ContactsContract.Contacts._ID}, null, null, null);
                    if (c != null) {
                        c.moveToFirst();
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        // Selects every phone number stored for that contact id, so a contact with
                        // three numbers gets three texts.
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        if (phones != null) {
                            if (phones.moveToFirst()) {
                                // Walks every phone row. A send failure on one number shows a
                                // toast and the loop still moves on to the next number.
                                while (!phones.isAfterLast()) {
                                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    try {
                                        // Message = the stored share text plus the user's mobile
                                        // details, then passed through getSharingTextFormat; the
                                        // same recipe is used in the SMS confirm dialog and for
                                        // call logs.
                                        String messageText = mGShareToUtil.getSharingTextFormat(shareTypeEvent.getShareText().concat(mGShareToUtil.getUserMobileFurtherDetails()));
                                        mGShareToUtil.sendSMSHelp(phoneNumber, messageText, shareTypeEvent.getCarId());
                                    } catch (Exception ex) {
                                        CommonUtils.showToast(LeadsActivity.this, R.string.error_could_not_send_sms_invalid_number, 0);
                                    }

                                    int phoneType = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                    switch (phoneType) {
                                        case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                            break;
                                    }
                                    phones.moveToNext();
                                }
                            } else {
                                // A contact with no phone rows gets the same invalid-number toast
                                // as a failed send.
                                CommonUtils.showToast(LeadsActivity.this, R.string.error_could_not_send_sms_invalid_number, 0);
                            }
                            phones.close();
                        }
                        c.close();
                    }
                }
                break;
            case FILTER_REQUEST_CODE:
                // When applyFilter is false the maps are left untouched, but filterCarList still
                // runs, so the fab counter is recomputed from the old filterParams and no
                // broadcast is sent.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        boolean applyFilter = bundle.getBoolean("applyFilter");
                        if (applyFilter) {
                            // All three maps are replaced together with the filter screen's
                            // versions, so the next fab tap reopens that screen with these
                            // selections.
                            filterOptionCount = (HashMap<Integer, Integer>) bundle.getSerializable("filterOptionCount");
                            filterParams = (HashMap<String, ArrayList<String>>) bundle.getSerializable("filterParams");
                            filterSelectedPositions = (HashMap<String, ArrayList<Integer>>) bundle.getSerializable("filterSelectedPositions");
                        }
                        filterCarList(applyFilter);


                    }
                }
                break;
        }

    }

    // Builds an SQL selection from the chosen filters and broadcasts it to the car lists.
    private void filterCarList(boolean applyFilter) {


        // Hides the keyboard; the filter screen may have left it open after reg no entry.
        CommonUtils.hideKeyboard(tabLayout);
        HashMap<String, String> selectedFilters = null;
        try {
            // Counts filter keys that hold at least one value; this count becomes the fab badge.
            int totalFitler = 0;
            selectedFilters = new HashMap<>();
            for (Map.Entry<String, ArrayList<String>> stringEntry : filterParams.entrySet()) {
                if (stringEntry.getValue().size() > 0) {
                    totalFitler++;
                    // Joins one filter's values with commas, e.g. ["Petrol","Diesel"] becomes
                    // "Petrol,Diesel", which is later split again by the CommonUtils helpers.
                    StringBuilder commaSeparated = new StringBuilder();
                    for (String item : stringEntry.getValue()) {
                        if (commaSeparated.length() > 0)
                            commaSeparated.append(",");
                        commaSeparated.append(item);
                    }
                    selectedFilters.put(stringEntry.getKey(), commaSeparated.toString());
                    // Sends one analytics event per active filter, labelled like "|fuel
                    // type|Petrol,Diesel".
                    fireGAEvent("Apply Filter", "|" + stringEntry.getKey() + "|" + commaSeparated.toString());
                }
            }
            // An empty reg no search box is still a one-item list holding "", which the loop
            // counted as a filter; this takes it back out. For example, make plus an empty reg no
            // gives 2, corrected to 1. The totalFitler > 0 check keeps the count from going
            // negative.
            if (filterParams.get("reg no") != null)
                if (filterParams.get("reg no").get(0).isEmpty() && totalFitler > 0) {
                    totalFitler--;
                }
            setFabCounter(totalFitler);
            // Counting-only calls stop here, after the badge update and before any query is built.
            if (!applyFilter)
                return;
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
            return;
        }


        try {
            String regNoOO = "", modelO, yearO, brand_name, fuelTypeO, priceFilterO, kmFilterO, TrustMarkFilterO;
            // When no reg no was entered, the get returns null and the caught exception leaves
            // regNoOO as "".
            try {
                regNoOO = selectedFilters.get("reg no").replace(" ", "");
            } catch (NullPointerException e) {

            }
            modelO = selectedFilters.get("model");
            brand_name = selectedFilters.get("make");
            fuelTypeO = selectedFilters.get("fuel type");
            kmFilterO = selectedFilters.get("km");
            priceFilterO = selectedFilters.get("price");
            TrustMarkFilterO = selectedFilters.get("trustmark_certified");
            yearO = selectedFilters.get("year");

            // Each filter below becomes either "" or a clause starting with " AND ", so the final
            // string is empty when nothing is chosen.
            if (TextUtils.isEmpty(regNoOO)) {
                regNoOO = "";
            } else {

                // Spaces are stripped from both the stored reg no and the input, and single quotes
                // are doubled, so "MH 12" matches "MH12AB1234" as a substring: " AND replace(col,'
                // ', '') LIKE '%MH12%' ".
                regNoOO = " AND replace(" + ViewStockModel.REG_NO + ",' ', '') LIKE '%" + regNoOO.trim().replace("'", "''") + "%' ";
            }
            if (TextUtils.isEmpty(modelO)) {
                modelO = "";
            } else {
                // The comma list returned by addSingleQuotesInString is placed inside IN ( ... ),
                // so any one of the chosen models matches.
                modelO = CommonUtils.addSingleQuotesInString(modelO);
                modelO = " AND " + ViewStockModel.MODEL_NAME + " IN  ( " + modelO + " ) ";
            }
            if (TextUtils.isEmpty(brand_name)) {
                brand_name = "";
            } else {
                brand_name = CommonUtils.addSingleQuotesInString(brand_name);
                brand_name = " AND " + ViewStockModel.MAKE_NAME + " IN  ( " + brand_name + " ) ";
            }
            if (TextUtils.isEmpty(fuelTypeO)) {
                fuelTypeO = "";
            } else {
                fuelTypeO = CommonUtils.addSingleQuotesInString(fuelTypeO);
                fuelTypeO = " AND " + ViewStockModel.FUEL_TYPE + " IN ( " + fuelTypeO + " )";
            }


            if (TextUtils.isEmpty(kmFilterO)) {
                kmFilterO = "";
            } else {
                // The first and last entries of the list from optimisefilterInString become the
                // lower and upper bounds on KM_SORT, with 10000 passed as the step. The lower
                // bound is written quoted and the upper bound unquoted.
                ArrayList<Integer> km = CommonUtils.optimisefilterInString(kmFilterO, 10000);
                kmFilterO = " AND " + ViewStockModel.KM_SORT + " >=  '"
                        + (String.valueOf(km.get(0)) + "' AND ") + ViewStockModel.KM_SORT + " <= " + String.valueOf(km.get(km.size() - 1));
            }
            if (TextUtils.isEmpty(TrustMarkFilterO)) {
                TrustMarkFilterO = "";
            } else {

                // The trust-mark value is compared by exact equality rather than by IN, so a
                // single value is expected here.
                TrustMarkFilterO = " AND " + ViewStockModel.TRUST_MARK_CERTIFY + " = '" + TrustMarkFilterO
                        + "' ";
            }

            if (TextUtils.isEmpty(priceFilterO)) {
                priceFilterO = "";
            } else {
                // Same range scheme as km, using PRICE_SORT with 100000 passed as the step.
                ArrayList<Integer> price = CommonUtils.optimisefilterInString(priceFilterO, 100000);
                priceFilterO = " AND " + ViewStockModel.PRICE_SORT + " >=  '"
                        + (String.valueOf(price.get(0)) + "' AND ") + ViewStockModel.PRICE_SORT + " <= " + String.valueOf(price.get(price.size() - 1));
            }
            if (TextUtils.isEmpty(yearO)) {
                yearO = "";
            } else {
                yearO = CommonUtils.addSingleQuotesInString(yearO);
                yearO = " AND " + ViewStockModel.MODEL_YEAR + " IN ( " + yearO + " )";
            }


            // Joins the clauses in a fixed order: reg no, fuel, price, km, trust mark, make,
            // model, year. With make=Honda and year=2015 the result is " AND make IN ( ... )  AND
            // year IN ( ... )".
            String select = regNoOO + "" + fuelTypeO + "" + priceFilterO + "" + kmFilterO + "" + TrustMarkFilterO + ""
                    + brand_name + "" + modelO + "" + yearO;

            // Sent through LocalBroadcastManager, so it stays inside this app process; it carries
            // the category "Seller-Leads" and the built selection.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent("filter").putExtra("category", "Seller-Leads").putExtra("selection", select));
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
        }
    }


    /**
     * Builds the assign button on the first call and only shows it again on later calls, so the
     * click listener is attached once.
     */
    private void addButton() {

        if (btnAssignedCars == null) {
            btnAssignedCars = new Button(this);
            // Full width and anchored to the bottom of the view pager inside the
            // CoordinatorLayout, so it sits below the lists.
            final CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.setAnchorId(R.id.viewpager);
            layoutParams.anchorGravity = Gravity.BOTTOM;
            btnAssignedCars.setLayoutParams(layoutParams);
            btnAssignedCars.setText("Assign Cars");
            btnAssignedCars.setTextColor(ContextCompat.getColor(LeadsActivity.this, R.color.white));
            btnAssignedCars.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
            rootView.addView(btnAssignedCars);
            btnAssignedCars.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One count slot per registered fragment, filled in fragmentList order; the
                    // analytics calls below treat slot 0 as Similar and slot 1 as All.
                    int carCount[] = new int[2];
                    List<String> carids = new ArrayList<>();
                    int i = 0;
                    for (AllCarsFragment allCarsFragment : fragmentList) {
                        carCount[i++] = allCarsFragment.getSelectedCarsList().size();
                        carids.addAll(allCarsFragment.getSelectedCarsList());
                    }
                    // Joins every selected id from both tabs, e.g. "12", "15", "40" becomes
                    // "12,15,40". The builder stays null when nothing is selected, and then no
                    // request is sent.
                    StringBuilder stringBuilder = null;

                    for (String id : carids) {
                        if (stringBuilder == null) {
                            stringBuilder = new StringBuilder();
                            stringBuilder.append(id);
                        } else {
                            stringBuilder.append(",").append(id);
                        }
                    }

                    if (stringBuilder != null) {
                        requestToAddCustomerLead(stringBuilder.toString());
                    }

                    fireGAEvent("Assign Cars - Similar tab", "|" + carCount[0]);
                    fireGAEvent("Assign Cars - All tab", "|" + carCount[1]);


                }
            });

            btnAssignedCars.setVisibility(View.VISIBLE);
            // Measuring against the screen size gives the button a height before layout has run;
            // that height becomes the pager's bottom padding so the last rows are not hidden under
            // the button.
            btnAssignedCars.measure(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            viewPager.setPadding(0, 0, 0, btnAssignedCars.getMeasuredHeight());


        } else if (btnAssignedCars.getVisibility() == View.GONE) {
            btnAssignedCars.setVisibility(View.VISIBLE);
            // Reuses the height measured when the button was created.
            viewPager.setPadding(0, 0, 0, btnAssignedCars.getMeasuredHeight());
        }
    }

    private void requestToAddCustomerLead(String carids) {
        // Sends the dealer credentials stored in shared preferences, the joined car ids, and the
        // lead id taken from this activity's "id" extra.
        HashMap<String, String> params = new HashMap<>();
        params.put("username", CommonUtils.getStringSharedPreference(this, "UC_DEALER_USERNAME", ""));
        params.put("normal_password", CommonUtils.getStringSharedPreference(this, "UC_DEALER_PASSWORD", ""));
        params.put("apikey", "YOUR_API_KEY");
        params.put("output", "json");
        params.put("carid", carids);
        params.put("lead_id", getIntent().getStringExtra("id"));
        params.put("method", "addCustomerlead");

        RetrofitRequest.Async.addCustomerLead(params, new RetrofitCallback<GeneralResponse>(this, R.string.please_wait, true) {
            @Override
            protected void onApiFailure(@Nullable Response<GeneralResponse> errorResponse) {
                // The error text comes from Retrofit2_Util.codeError for the failed response,
                // which may be null.
                CommonUtils.showToast(LeadsActivity.this, Retrofit2_Util.getInstance().codeError(errorResponse), 0);
            }

            @Override
            protected void onApiSuccess(@NonNull GeneralResponse generalResponse) {
                // On success it shows the server message, asks for a lead sync and closes the
                // screen, so the user returns to the screen that opened it.
                CommonUtils.showToast(LeadsActivity.this, generalResponse.getMessage(), 1);
                CommonUtils.requestLeadSync();
                finish();
            }
        });
    }

    /**
     * Hides the button rather than removing it, so addButton can show it again; the pager padding
     * goes back to zero. It does nothing before the button exists.
     */
    private void removeButton() {

        if (btnAssignedCars != null) {
            btnAssignedCars.setVisibility(View.GONE);
            viewPager.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so the activity is not recreated on rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Created before any fragment can register through onEvent.
        fragmentList = new ArrayList<>();
        mGShareToUtil = new GShareToUtil(this);
        rootView = (CoordinatorLayout) findViewById(R.id.rootView);
        ApplicationController.getInstance().getGAHelper().sendScreenName(GAHelper.TrackerName.APP_TRACKER, "Assign To Lead");

        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The fab's bottom margin is 90 raw pixels, which keeps it above the assign button's area.
        lp1.bottomMargin = 90;
        fab.setLayoutParams(lp1);


        filterOptionMap = new HashMap<>();
        filterParams = new HashMap<>();
        makeHashMap = new LinkedHashMap<>();
        filterOptionCount = new HashMap<>();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context ctx = LeadsActivity.this;
                // The filter screen opens only once onFiltersAvailable has filled the options;
                // before that a tap shows a please-wait toast.
                if (filterOptionMap.containsKey("filters")) {
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("filterParams", filterParams);
                    bundle.putSerializable("filterOptionCount", filterOptionCount);
                    bundle.putSerializable("filterOptionMap", filterOptionMap);
                    bundle.putSerializable("makeHashMap", makeHashMap);
                    bundle.putSerializable("filterSelectedPositions", filterSelectedPositions);
                    // REORDER_TO_FRONT brings an existing SimilarFilterActivity forward instead of
                    // stacking a second one.
                    Intent intent = new Intent(LeadsActivity.this, SimilarFilterActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            .putExtras(bundle);

                    startActivityForResult(intent, FILTER_REQUEST_CODE);
                } else {
                    CommonUtils.showToast(ctx, R.string.please_wait, 0);
                }
            }
        });
        // Tab contents come from the "hashMapKey" extra of the launching intent.
        setTabLayout((HashMap<String, String>) getIntent().getSerializableExtra("hashMapKey"));
    }

    public void setTabLayout(HashMap<String, String> hashMap) {

        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The adapter also receives the launching intent's "selection" and "carSelection" extras.
        leadsPageAdapter = new LeadsPageAdapter(getSupportFragmentManager(), hashMap, getIntent().getStringExtra("selection"), getIntent().getStringExtra("carSelection"));

        viewPager.setAdapter(leadsPageAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The fab stays hidden until onFiltersAvailable makes it visible.
        fab.setVisibility(View.GONE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reset is a text view in the menu; its click listener is set on OverFlowMenu.tv, the view
        // that OverFlowMenuText exposes.
        menuItem = OverFlowMenu.OverFlowMenuText(LeadsActivity.this, "Reset", 16, menu);
        OverFlowMenu.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only this activity's state (title, count, button, menu item) and
                // broadcasts "reset" for the lists to act on.
                toolbar.setTitle(R.string.assign_to_lead);
                fireGAEvent("Reset Button", "");
                totalSelectedCars = 0;
                removeButton();
                menuItem.setVisible(false);
                LocalBroadcastManager.getInstance(LeadsActivity.this).sendBroadcast(new Intent("reset"));
            }
        });
        return true;
    }

    /**
     * Every event goes under the "Assign to Lead" category, so callers pass only the action and
     * label.
     */
    public void fireGAEvent(String action, String label) {
        ApplicationController.getInstance().getGAHelper().sendEvent("Assign to Lead", action, label);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows Reset only while at least one car is ticked; onCarSelection calls
        // invalidateOptionsMenu so this runs again after each change.
        menuItem.setVisible(totalSelectedCars > 0 ? true : false);
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onShareTypeSelected(final ShareTypeEvent event) {
        // Only WHATSAPP and SMS are handled; any other share type does nothing.
        switch (event.getShareType()) {
            case WHATSAPP:
                // The analytics label is the current tab's title plus the channel, e.g. "Similar
                // (12)-WhatsApp".
                ApplicationController.getInstance().getGAHelper().sendEvent(GAHelper.TrackerName.APP_TRACKER, "Similar cars",
                        "Similar cars", "Tap", viewPager.getAdapter().getPageTitle(viewPager.getCurrentItem()) + "-WhatsApp", (long) 0);
                GCLog.e("Share type whatsapp");
                // Kept so onActivityResult can build the message if a contact comes back for this
                // share.
                shareTypeEvent = event;
                mGShareToUtil.showContactsDialog(shareTypeEvent.getShareText(), shareTypeEvent.getShareType(), shareTypeEvent.getCarId(), shareTypeEvent.getImageURL());
                break;
            case SMS:
                ApplicationController.getInstance().getGAHelper().sendEvent(GAHelper.TrackerName.APP_TRACKER, "Similar cars",
                        "Similar cars", "Tap", viewPager.getAdapter().getPageTitle(viewPager.getCurrentItem()) + "-SMS", (long) 0);
                GCLog.e("Share type sms");
                // Without a known mobile number, the user first chooses a source (contacts or call
                // logs) in the picker; with a number, a yes/no dialog sends straight to it.
                if (event.getMobileNumber() == null || event.getMobileNumber().isEmpty()) {
                    ContactsPickerFragment contactsPickerFragment = ContactsPickerFragment.newInstance(
                            getString(R.string.select_contact_from),
                            selectedIndex, event.getShareText(), event.getShareType(), event.getCarId(), event.getImageURL()
                    );
                    contactsPickerFragment.show(getSupportFragmentManager(), "contacts-picker-fragment");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The title reads "name-number", e.g. "Ravi-9876543210", so the user sees who
                    // will receive the text.
                    builder.setTitle(event.getLeadName() + "-" + event.getMobileNumber());
                    builder.setMessage(R.string.send_sms);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                String messageText = mGShareToUtil.getSharingTextFormat(event.getShareText().concat(mGShareToUtil.getUserMobileFurtherDetails()));
                                mGShareToUtil.sendSMSHelp(event.getMobileNumber(), messageText, event.getCarId());
                            } catch (Exception ex) {
                                CommonUtils.showToast(LeadsActivity.this, getString(R.string.error_could_not_send_sms_invalid_number), 0);
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    final AlertDialog alertDialog = builder.create();
                    // The dialog is shown only while the activity is not finishing.
                    if (!alertDialog.isShowing() && !LeadsActivity.this.isFinishing())
                        alertDialog.show();
                }
                break;
        }
    }

    @Override
    public void onContactsOptionSelected(ContactsPickerFragment fragment, ContactType contactType, int selectedIndex, String shareText, ShareType shareType, String carId, String imagURl) {
        // Kept for the next ContactsPickerFragment.newInstance call.
        this.selectedIndex = selectedIndex;
        switch (contactType) {
            case CONTACTS:
                ApplicationController.getInstance().getGAHelper().sendEvent(GAHelper.TrackerName.APP_TRACKER, "Similar cars",
                        "Similar cars", "Tap", "Contacts", (long) 0);
                // Contacts and call logs each open their own GShareToUtil dialog; the choice made
                // there comes back through onContactSelected or onCallLogSelected.
                mGShareToUtil.showContactsDialog(shareText, shareType, carId, imagURl);
                break;
            case CALL_LOGS:
                ApplicationController.getInstance().getGAHelper().sendEvent(GAHelper.TrackerName.APP_TRACKER, "Similar cars",
                        "Similar cars", "Tap", "Call-Logs", (long) 0);
                mGShareToUtil.showCallLogsDialog(shareText, shareType, carId, imagURl);
                break;
        }
    }

    @Override
    public void onCallLogSelected(CallLogItem callLogItem, ShareType shareType, String shareText, String carId, String imagURl) {
        // The message is built once here and used for both WhatsApp and SMS.
        String messageText = mGShareToUtil.getSharingTextFormat(shareText.concat(mGShareToUtil.getUserMobileFurtherDetails()));
        if (shareType == ShareType.WHATSAPP) {
            // A call log entry whose name is null or the literal text "null" sends nothing for
            // WhatsApp; the number is not passed to sendMessageInWhatsApp.
            if (!"null".equalsIgnoreCase(callLogItem.getName()) && callLogItem.getName() != null) {
                mGShareToUtil.sendMessageInWhatsApp(messageText, carId);
            }
        } else if (shareType == ShareType.SMS) {
            try {
                // For SMS the call log number is used and the name is not checked.
                mGShareToUtil.sendSMSHelp(callLogItem.getNumber(), messageText, carId);
            } catch (Exception ex) {
                CommonUtils.showToast(this, R.string.error_could_not_send_sms_invalid_number, 0);
            }
        }
    }

    @Override
    public void onContactSelected(ContactListItem contactListItem, String shareText, ShareType shareType, String carId, String imagURl) {
        // Only WhatsApp is handled, and it sends the raw shareText without the formatting used for
        // call logs; an SMS choice does nothing here.
        if (shareType == ShareType.WHATSAPP) {
            if (!"null".equalsIgnoreCase(contactListItem.getContactName()) && contactListItem.getContactName() != null) {
                mGShareToUtil.sendMessageInWhatsApp(shareText, carId);
            }
        }
    }

    @Override
    public void onFiltersAvailable(StocksModel.Filters filters) {
        // Runs its setup only once: later calls return as soon as "filters" is already present,
        // and nothing is built without makes.
        if (filters == null || filterOptionMap == null)
            return;
        if (filterOptionMap.containsKey("filters") && filterOptionMap.get("filters") != null)
            return;
        if (filters.getMake() == null)
            return;
        // The "filters" entry holds the top-level option list from SimilarFilterActivity.list; its
        // presence is what unlocks the fab.
        filterOptionMap.put("filters", FilterFragment.getInstance(true, SimilarFilterActivity.list));
        filterOptionMap.put("reg no", FilterFragment.getInstance(true, "Search car by Reg no"));
        for (StockDetailModel stockModel : filters.getMake()) {
            makeHashMap.put(stockModel.getMake(), String.valueOf(stockModel.getMakeid()));
        }
        filterOptionMap.put("make", FilterFragment.getInstance(false, makeHashMap, false));

        LinkedHashMap<String, String> model = new LinkedHashMap<>();
        for (StockDetailModel stockModel : filters.getModel()) {
            // The model names are mapped to their make id, which ties each model to its make.
            model.put(stockModel.getModel(), String.valueOf(stockModel.getMakeid()));
        }
        filterOptionMap.put("model", FilterFragment.getInstance(false, model, false));
        filterOptionMap.put("fuel type", FilterFragment.getInstance(false, filters.getFuelType(), false));
        filterOptionMap.put("year", FilterFragment.getInstance(false, filters.getYear(), false));
        LinkedHashMap<String, String> price = new LinkedHashMap<>();
        for (KeyValueModel keyValueModel : filters.getPrice()) {
            // Map keys are the model's values and map values are its keys, in server order; price
            // and km are built the same way and passed with the range flag set to true.
            price.put(keyValueModel.getValue(), keyValueModel.getKey());
        }
        filterOptionMap.put("price", FilterFragment.getInstance(false, price, true, false));

        LinkedHashMap<String, String> km = new LinkedHashMap<>();
        for (KeyValueModel keyValueModel : filters.getKm()) {
            km.put(keyValueModel.getValue(), keyValueModel.getKey());
        }
        filterOptionMap.put("km", FilterFragment.getInstance(false, km, true, false));

        // The fab becomes visible only after every option list is in place.
        fab.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCallInitiated(BaseAdapter adapter) {

    }

    @Override
    public void onLoadFinished(int position, int count) {

        // position 0 is the Similar tab and any other position is labelled All, e.g. "Similar (5)"
        // or "All (120)".
        TabLayout.Tab tab = tabLayout.getTabAt(position);


        if (tab != null) {
            tab.setText((position == 0 ? "Similar" : "All") + " (" + count + ")");
        }

        // When the Similar list loads empty, the view switches to the All tab so the user does not
        // land on an empty page.
        if (position == 0 && count == 0) {
            tabLayout.getTabAt(1).select();
        }
    }

    @Override
    public void onCarSelection(boolean isSelected) {
        // Selecting two cars and clearing one leaves 1, so the title reads "1 Selected" and the
        // button stays. At 0 the button hides and the title reverts.
        if (isSelected) {
            totalSelectedCars++;
        } else {
            totalSelectedCars--;
        }

        if (totalSelectedCars > 0) {
            addButton();
            toolbar.setTitle(totalSelectedCars + " Selected");
        } else {
            removeButton();
            toolbar.setTitle(R.string.assign_to_lead);
        }
        invalidateOptionsMenu();
    }

    // 1: share event, 2: car list fragment registered, 4: car list fragment unregistered
    @Override
    public void onEvent(Object object, int requestType) {
        // Any code other than 1, 2 and 4 is ignored. The remove uses equals, so only the same
        // registered fragment instance is dropped.
        switch (requestType) {
            case 1:
                onShareTypeSelected((ShareTypeEvent) object);
                break;
            case 2:
                fragmentList.add((AllCarsFragment) object);
                break;
            case 4:
                fragmentList.remove(object);
                break;
        }
    }
}
