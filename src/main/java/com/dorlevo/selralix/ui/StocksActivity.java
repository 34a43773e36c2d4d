/*
 * Hosts the stock listing screen: a two-tab pager of StocksFragment lists with an options menu
 * that changes depending on whether a stock is selected and what state it is in. Fragments and
 * bottom sheets talk to it mainly through local broadcasts, which the receiver turns into server
 * requests (remove, add back, price update, featured or classified toggles, edit) or into share
 * flows by SMS, WhatsApp, email, Facebook pages and a downloaded stock-sheet PDF. The shared state
 * that ties these paths together is selectedStock, the menuPermission bit mask, the pending
 * shareTypeEvent, bmNumber and the flags that decide which share to retry once storage permission
 * arrives. Filters chosen in another screen come back through onActivityResult, are joined into
 * comma lists, turned into SQL AND clauses and pushed into every registered fragment. The receiver
 * is registered in onResume and unregistered in onPause, so broadcasts are acted on only while the
 * screen is in the foreground.
 */
package com.dorlevo.selralix.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.selralix.library.baseview.activities.tabview.BaseTabViewActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Fragments.CallLogBottomSheetFragment;
import com.dorlevo.selralix.Fragments.FilterFragment;
import com.dorlevo.selralix.Fragments.ShareBottomSheetDialogFragment;
import com.dorlevo.selralix.Fragments.stocks.StockFacebookShareDialog;
import com.dorlevo.selralix.Fragments.stocks.StockMoreOptionsBottomSheet;
import com.dorlevo.selralix.Fragments.stocks.StockPriceEditBottomSheet;
import com.dorlevo.selralix.Fragments.stocks.StockRemoveBottomSheet;
import com.dorlevo.selralix.Fragments.stocks.StockRemovePriceSheetDialog;
import com.dorlevo.selralix.Fragments.stocks.StockRenewDialog;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.StocksPagerAdapter;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.constants.ContactType;
import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.databinding.CarShareDetailsTemplateLayoutBinding;
import com.dorlevo.selralix.db.DBFunction;
import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.events.FabVisibleEvent;
import com.dorlevo.selralix.events.FilterApplyEvent;
import com.dorlevo.selralix.events.FilterEvent;
import com.dorlevo.selralix.events.NetworkEvent;
import com.dorlevo.selralix.events.ProgressBarActiveEvent;
import com.dorlevo.selralix.events.SetTabTextEvent;
import com.dorlevo.selralix.events.ShareTypeEvent;
import com.dorlevo.selralix.interfaces.OnEventListener;
import com.dorlevo.selralix.interfaces.OnNoInternetConnectionListener;
import com.dorlevo.selralix.interfaces.ShareUsingWhatsApp;
import com.dorlevo.selralix.interfaces.onShareTypeListener;
import com.dorlevo.selralix.model.CallLogItem;
import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.model.InsuranceAvailabilityModel;
import com.dorlevo.selralix.model.KeyValueModel;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.model.StockFacebookShare.FacebookData;
import com.dorlevo.selralix.model.StockFacebookShare.FacebookPageListModel;
import com.dorlevo.selralix.model.StockItemModel;
import com.dorlevo.selralix.model.StocksModel;
import com.dorlevo.selralix.model.StocksPdfShareModel;
import com.dorlevo.selralix.providers.ViewStockProvider;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.service.FacebookStockPostService;
import com.dorlevo.selralix.service.SyncStocksService;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GAHelper;
import com.dorlevo.selralix.utils.GCLog;
import com.dorlevo.selralix.utils.GShareToUtil;
import com.dorlevo.selralix.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the listener interfaces through which fragments, pickers and dialogs call back into
 * the activity. It extends a tab-view base class that supplies genericViewPager, genericTabLayout
 * and fab, which the methods below use directly.
 */
public class StocksActivity extends BaseTabViewActivity implements OnNoInternetConnectionListener, View.OnClickListener,
        onShareTypeListener, ContactsPickerFragment.OnContactsOptionSelectedListener, ShareUsingWhatsApp, OnEventListener, StockFacebookShareDialog.SelectedFacebookPagesInterface, StocksFragment.ActiveStocksPdfDownload, StocksFragment.OnCallNowClickListener {

    private static final String TAG = StocksActivity.class.getName();
    /**
     * Analytics category used for the "Apply Filter" events sent from filterStockList, one event
     * per active filter key.
     */
    private final String GA_CATEGORY = "View Stock List";
    public Fragment currentFragment;
    /**
     * Bundle key under which the floating button's visibility is saved in onSaveInstanceState and
     * read back in onRestoreInstanceState, defaulting to GONE.
     */
    private static final String FAB_VISIBILITY = "fabVisibility";
    /**
     * Request codes matched in onActivityResult. Permission requests reuse some of the same
     * numbers (101, 102, 103), but those results arrive in onRequestPermissionsResult, a separate
     * callback, so the two sets do not collide.
     */
    private static final int FILTER_REQUEST_CODE = 99;
    private static final int CALL_LOGS_REQUEST_CODE = 101;
    private static final int LIST_CALL_LOGS_REQUEST_CODE = 102;
    private static final int BUYER_LEADS_CALL_REQUEST_CODE = 103;
    private static final int LIST_BUYER_LEADS_CALL_REQUEST_CODE = 104;
    /**
     * Static, so the values are shared by every instance of the activity; onDestroy and
     * onBackPressed put them back to their defaults so a new screen does not inherit them.
     */
    protected static int check_id_item = 0;
    protected static int previousCheckedId = -1;
    protected static boolean checkChangeListenerCalled = false;
    /**
     * Each flag is a distinct power of two, so any set of menu items can be packed into one int
     * with | and tested with &. For example, SORT | PROGRESS is 128 + 1 = 129, the value
     * menuPermission starts with.
     */
    private final int MENU_SHOW_PROGRESS = 1, MENU_SHOW_FEATURE = 2, MENU_SHOW_AVAILABLE_EDIT = 4,
            MENU_SHOW_SHARE = 8, MENU_SHOW_ADD_CLASSIFIED = 16, MENU_SHOW_ADD_STOCK = 32, MENU_SHOW_REMOVE_STOCK = 64,
            MENU_SHOW_SORT = 128, MENU_SHOW_UNFEATURE = 256, MENU_SHOW_REMOVE_CLASSIFIED = 512, MENU_SHOW_REMOVED_EDIT = 1024;
    private final String SCREEN_STOCK_LISTING = "Stocks Listing";
    /**
     * Bit mask read by onCreateOptionsMenu to decide which items are visible; resetMenu and
     * statusChangeRequest rewrite it and then invalidate the menu so it is rebuilt.
     */
    public int menuPermission = MENU_SHOW_SORT | MENU_SHOW_PROGRESS;
    /**
     * Set only once the menu is inflated, so it is null before onCreateOptionsMenu runs; the show
     * and hide helpers check for null and do nothing in that case.
     */
    MenuItem miActionProgressItem = null;
    /**
     * Number of filter keys with at least one value, worked out in filterStockList and reused by
     * setFabVisibility to restore the badge on the floating button.
     */
    private int count;
    /**
     * Filter key mapped to its comma-joined values; cleared and rebuilt on every filterStockList
     * call before being wrapped in a FilterEvent.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Filter name mapped to the FilterFragment that edits it. Filled once by makeFilterRequest,
     * which returns early if a "filters" entry already exists, and cleared on back.
     */
    private HashMap<String, FilterFragment> filterOptionMap;
    private HashMap<String, ArrayList<String>> filterParams;
    /**
     * Make name mapped to make id, kept in insertion order. It is saved as a JSON string rather
     * than as a Serializable and parsed back on restore.
     */
    private LinkedHashMap<String, String> makeHashMap;
    private HashMap<Integer, Integer> filterOptionCount;
    private StocksPagerAdapter stocksPagerAdapter;
    private HashMap<String, ArrayList<Integer>> filterSelectedPositions = null;
    /**
     * The "source" extra from the launching intent. Any nonzero value hides the add button and is
     * handed to the pager adapter; onOptionSelected(int) maps 0 to 4 onto analytics labels.
     */
    private int filterFromDashboard;
    /**
     * Set when state is restored so the saved filters are applied again once, in onPostResume.
     */
    private boolean reQueryRequired = false;
    /**
     * Analytics label attached to remove, SMS and email events; filled in by onOptionSelected(int)
     * from filterFromDashboard and empty until then.
     */
    private String label = "";
    /**
     * True while a single stock is selected and the menu shows that stock's actions; home and back
     * then clear the selection instead of leaving the screen.
     */
    private boolean resetMenu = false;
    private String mobileNumForShare = null;
    /**
     * Created lazily by the Facebook login paths and shared by them; Facebook login results reach
     * it through onActivityResult.
     */
    private CallbackManager callbackManager;
    private LoginManager loginManager;
    private boolean fetchingFbPages;
    /**
     * The stock that the menu, remove, price, share and Facebook actions act on. Most of those
     * methods call it without a null check, so they expect a stock to have been selected first
     * through resetMenu, the "actionMoreOptionSelected" broadcast or restored state.
     */
    private StockItemModel selectedStock;
    private Bitmap bitmap;
    private ProgressDialog progressDialog;
    /**
     * The share request stored before a call log or buyer lead picker is launched, so its type,
     * text and ids can be read again when the picker's result comes back.
     */
    private ShareTypeEvent shareTypeEvent;
    private CallLogBottomSheetFragment callLogBottomSheetFragment;
    /**
     * Number to dial, kept in a field so it is still known when the CALL_PHONE permission result
     * arrives in onRequestPermissionsResult.
     */
    private String bmNumber = "";
    private GShareToUtil mGShareToUtil;
    private CallLogItem callLogItem;
    /**
     * Tells the storage-permission retry which share to redo: shareAllPicDirectly sets it to null
     * (photo share), while shareCarDetailsWithProfileImage sets it to the stock's image icon
     * (details-with-image share).
     */
    private String urlProfileImage;
    /**
     * The last downloaded stock-sheet PDF, set in DownloadFileShareTask.onPostExecute and used by
     * the WhatsApp PDF share options.
     */
    private File shareStocksPdfFile;
    /**
     * Set while the PDF download waits for storage permission, so the permission result knows to
     * start the PDF request rather than an image share.
     */
    private boolean isPdfDownload;
    /**
     * Facebook button clicks in this activity instance; added to the persisted count in
     * optionFacebookPerform, and the total is stored back in onPostFacebook.
     */
    private int fbClicked;
    private int totalFbClicks;
    /**
     * Single receiver for all local broadcasts listed in onResume; it switches on the action
     * string and hands each one to the matching handler on the main thread.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            assert intent.getAction() != null;
            switch (intent.getAction()) {
                // Progress broadcasts are acted on only when the "data" extra really is a
                // ProgressBarActiveEvent; any other payload is ignored.
                case "showProgress":
                    Serializable receivedData = intent.getSerializableExtra("data");
                    if (receivedData instanceof ProgressBarActiveEvent)
                        isProgressBarVisible((ProgressBarActiveEvent) intent.getSerializableExtra("data"));
                    break;
                case "actionFilterInitiate":
                    filterOptionClicked();
                    break;
                // A fragment announces which stock its more-options sheet is for; later option
                // broadcasts act on this stored stock.
                case "actionMoreOptionSelected":
                    selectedStock = (StockItemModel) intent.getSerializableExtra("stockitemdata");
                    break;
                // The chosen option arrives as its display title and is matched against resource
                // strings and constants in onOptionSelected(String).
                case "actionMoreOptionEventFired":
                    String option = intent.getStringExtra("title");
                    onOptionSelected(option);
                    break;
                // Price edits from the inspected-car sheet; the REMOVE_STOCK extra, default false,
                // is forwarded as fromRemoved so the price request knows whether to scroll the
                // lists afterwards.
                case "actionUpdateStockPrice":
                    ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Inspected car price updated");
                    makeUpdatePriceRequest(intent.getStringExtra("STOCK_PRICE"), intent.getBooleanExtra(Constants.REMOVE_STOCK, false));
                    break;
                case "removeStockclicked":
                    onRemoveStockOptionSelect(intent.getStringExtra("title"));
                    break;
                // A sale confirmed with its price is removed with reason id 1 and the price sent
                // as sold_price.
                case "carbooked":
                    String Sprice = intent.getStringExtra("STOCK_PRICE");
                    removeStocks(1, Sprice);
                    break;
                // When the "share" extra equals "shareStock" the title is a WhatsApp content
                // choice and the target-picking sheet follows; any other value is treated as an
                // SMS target title.
                case "shareStock":
                    String type = intent.getStringExtra("share");
                    if (type.equalsIgnoreCase("shareStock")) {
                        shareWhatsAppOption(intent.getStringExtra("title"));
                    } else {
                        shareOptionSelected(intent.getStringExtra("title"));
                    }
                    break;
                // Carries both the target title and the earlier content choice (details or
                // photos); whatsAppOptionSelected needs the pair to pick a share type.
                case "whatsappEnquiry":
                    whatsAppOptionSelected(intent.getStringExtra("title"), intent.getStringExtra("selectedTitle"));
                    break;
            }
        }
    };
    /**
     * Progress dialog for the stock-sheet PDF, shared by the API callback and
     * DownloadFileShareTask; the failure paths set it to null after dismissing it.
     */
    private ProgressDialog dialog;
    /**
     * Kept so that backing out of the progress dialog can cancel a running download.
     */
    private DownloadFileShareTask downloadFileShareTask;
    /**
     * Cleared when the user backs out of the PDF dialog, so an API success that arrives afterwards
     * does not start the download.
     */
    private boolean isDownLoadFileAsyncStart = true;
    private int stockRenewAvailable ;
    private int stockRenewDone;
    private long diffInDays;
    private boolean isRenewOptionAvailable;

    /**
     * Orientation and theme are set before super.onCreate so the first layout is built with them.
     * The "source" extra is read first as well, because getPagerAdapter passes it to the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTheme(R.style.AppTheme_NoActionBar);

        filterFromDashboard = getIntent().getIntExtra("source", 0);
        super.onCreate(savedInstanceState);
        initLayout();
        // Starts the stock sync service each time the activity is created.
        Utils.startService(StocksActivity.this, new Intent(StocksActivity.this, SyncStocksService.class));
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    /**
     * Keeps the adapter in a field because other methods fetch the registered fragments from it by
     * position.
     */
    @Override
    protected PagerAdapter getPagerAdapter() {
        stocksPagerAdapter = new StocksPagerAdapter(getSupportFragmentManager());
        stocksPagerAdapter.setDashBoardFilter(filterFromDashboard);
        return stocksPagerAdapter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tab strip stays hidden and swiping is turned off on every resume, so tabs change
        // only in code.
        genericTabLayout.setVisibility(View.GONE);
        makeViewPagerSwipable(false);
        // Registered here and unregistered in onPause, so broadcasts sent while the screen is
        // paused are dropped rather than handled.
        IntentFilter filter = new IntentFilter("showProgress");
        filter.addAction("actionFilterInitiate");
        filter.addAction("actionMoreOptionSelected");
        filter.addAction("actionMoreOptionEventFired");
        filter.addAction("actionUpdateStockPrice");
        filter.addAction("removeStockclicked");
        filter.addAction("carbooked");
        filter.addAction("shareStock");
        filter.addAction("whatsappEnquiry");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);


    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The flag is cleared before the query runs, so the saved filters are applied once per
        // restore and not on every later resume.
        if (reQueryRequired) {
            reQueryRequired = false;
            filterStockList(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stock_sorting_menu, menu);
        // Requests a stock sync every time the menu is rebuilt, which includes every
        // invalidateOptionsMenu call below.
        syncStockService();
        miActionProgressItem = menu.findItem(R.id.miActionProgress);
        // Replaces the item's view with a progress bar and tints its spinner with the primary text
        // color.
        miActionProgressItem.setActionView(R.layout.action_progress);
        ProgressBar progressBar = (ProgressBar) miActionProgressItem.getActionView();
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.my_primary_text), PorterDuff.Mode.SRC_IN);

        // The progress item needs both its permission bit and its current visibility, so a bar
        // already hidden by hideProgressActionBar stays hidden.
        menu.findItem(R.id.miActionProgress)
                .setVisible((menuPermission & MENU_SHOW_PROGRESS) != 0
                        && miActionProgressItem.isVisible());
        menu.findItem(R.id.action_available_edit)
                .setVisible((menuPermission & MENU_SHOW_AVAILABLE_EDIT) != 0);
        menu.findItem(R.id.action_removed_edit)
                .setVisible((menuPermission & MENU_SHOW_REMOVED_EDIT) != 0);
        menu.findItem(R.id.action_share)
                .setVisible((menuPermission & MENU_SHOW_SHARE) != 0);
        menu.findItem(R.id.action_menu)
                .setVisible((menuPermission & MENU_SHOW_SORT) != 0);
        menu.findItem(R.id.action_feature)
                .setVisible((menuPermission & MENU_SHOW_FEATURE) != 0);
        menu.findItem(R.id.action_unfeature)
                .setVisible((menuPermission & MENU_SHOW_UNFEATURE) != 0);
        menu.findItem(R.id.action_add_classified)
                .setVisible((menuPermission & MENU_SHOW_ADD_CLASSIFIED) != 0);
        menu.findItem(R.id.action_remove_classified)
                .setVisible((menuPermission & MENU_SHOW_REMOVE_CLASSIFIED) != 0);
        menu.findItem(R.id.action_add_stock)
                .setVisible((menuPermission & MENU_SHOW_ADD_STOCK) != 0);
        menu.findItem(R.id.action_remove_stock)
                .setVisible((menuPermission & MENU_SHOW_REMOVE_STOCK) != 0);

        return true;
    }

    /**
     * Switches the menu between list mode and single-stock mode. A null stock restores list mode:
     * sort item only, default title, no selection. With a stock, showMenu true shows the
     * live-stock actions; false shows the removed-stock actions, REMOVED_EDIT | ADD_STOCK = 1024 +
     * 32 = 1056. restoreToDefault true clears resetMenu, so back and home behave normally again.
     */
    public void resetMenu(boolean restoreToDefault, boolean showMenu, StockItemModel stockItemModel) {
        resetMenu = !restoreToDefault;
        if (stockItemModel == null) {
            menuPermission = MENU_SHOW_SORT;
            setTitle("View Stock");
            selectedStock = null;
        } else {
            if (showMenu) {
                menuPermission = MENU_SHOW_SHARE;
                // The feature and classified items toggle: a featured stock offers unfeature, and
                // a non-featured one offers feature.
                menuPermission = menuPermission | (stockItemModel.isFeatured() ? MENU_SHOW_UNFEATURE : MENU_SHOW_FEATURE);
                menuPermission = menuPermission | (stockItemModel.isClassified() ? MENU_SHOW_REMOVE_CLASSIFIED : MENU_SHOW_ADD_CLASSIFIED);
                menuPermission = menuPermission | MENU_SHOW_REMOVE_STOCK;
                menuPermission = menuPermission | MENU_SHOW_AVAILABLE_EDIT;
            } else {
                menuPermission = MENU_SHOW_REMOVED_EDIT | MENU_SHOW_ADD_STOCK;
            }
            selectedStock = stockItemModel;
            genericTabLayout.setVisibility(View.GONE);
            setTitle("");
        }
        // Makes the system call onCreateOptionsMenu again, which applies the new mask.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // With a stock selected, home clears the selection and passes the event to the
                // current tab's fragment so it can clear its own selection; it returns without
                // calling super.
                if (resetMenu) {
                    resetMenu(true, false, null);
                    stocksPagerAdapter.getRegisteredFragment(genericViewPager.getCurrentItem()).onOptionsItemSelected(item);
                    return handled;
                } else {
                    onBackPressed();
                }
                break;

            case R.id.action_share:
                ShareBottomSheetDialogFragment.newInstance(this)
                        .show(getSupportFragmentManager(), "ShareBottomSheetDialogFragment");
                break;
            // Featuring depends on an eligibility flag stored in shared preferences; without it
            // only a toast is shown.
            case R.id.action_feature:
                boolean isFeaturedEligible = CommonUtils.getBooleanSharedPreference(this, "isFeaturedEligible", false);
                if (isFeaturedEligible) {
                    statusChangeRequest("featured", true, item.getItemId());
                } else {
                    CommonUtils.showToast(this, R.string.error_feature_not_allowed, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.action_unfeature:
                boolean isFeaturedEligible1 = CommonUtils.getBooleanSharedPreference(this, "isFeaturedEligible", false);
                if (isFeaturedEligible1) {
                    statusChangeRequest("featured", false, item.getItemId());
                } else {
                    CommonUtils.showToast(this, R.string.error_feature_not_allowed, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.action_removed_edit:
            // Both edit items share this code; fromRemoved tells whether the stock came from the
            // removed list.
            case R.id.action_available_edit:
                boolean fromRemoved = item.getItemId() == R.id.action_removed_edit;
                // A stock with a price-edit message only has its price changed, through a dialog;
                // otherwise the full edit screen is opened through openEdit.
                if (!TextUtils.isEmpty(selectedStock.getPriceditMessage())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View view = View.inflate(this, R.layout.layout_update_price_dialog, null);
                    TextView textView = view.findViewById(R.id.text);
                    final EditText editText = view.findViewById(R.id.editText);
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setHint(R.string.enter_new_price);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            // Reformats the number with comma grouping as the user types, using
                            // the pattern passed to CommonUtils.
                            CommonUtils.insertCommaIntoNumber(editText, String.valueOf(charSequence), "#,##,##,###", null);
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                    textView.setText(getString(R.string.update_price_placeholder, selectedStock.getPriceditMessage(), selectedStock.getStockPrice()));
                    builder.setView(view);
                    builder.setPositiveButton(fromRemoved ? R.string.add_to_stock : R.string.update, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Context context = StocksActivity.this;
                            // Commas added by the formatter are removed before parsing; a value
                            // below 20000 or an empty field is rejected with a toast. For example
                            // "2,50,000" becomes "250000", which is accepted.
                            String updatedPrice = editText.getText().toString().trim().replace(",", "");
                            if (!updatedPrice.isEmpty() && Integer.parseInt(updatedPrice) >= 20000) {
                                makeUpdatePriceRequest(updatedPrice, fromRemoved);
                            } else {
                                CommonUtils.showToast(context, R.string.error_please_enter_valid_price, Toast.LENGTH_SHORT);
                            }
                        }
                    });

                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });

                    AlertDialog dialog = builder.create();
                    // The dialog is shown only while the activity is not finishing.
                    if (!isFinishing() && !dialog.isShowing())
                        dialog.show();
                } else {
                    openEdit(fromRemoved);
                }
                break;
            case R.id.action_add_classified:
                boolean isClassifiedEligible = CommonUtils.getBooleanSharedPreference(this, "isClassifiedEligible", false);
                if (isClassifiedEligible) {
                    statusChangeRequest("classified", true, item.getItemId());
                } else {
                    CommonUtils.showToast(this, R.string.error_classified_not_allowed, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.action_remove_classified:
                boolean isClassifiedEligible1 = CommonUtils.getBooleanSharedPreference(this, "isClassifiedEligible", false);
                if (isClassifiedEligible1) {
                    statusChangeRequest("classified", false, item.getItemId());
                } else {
                    CommonUtils.showToast(this, R.string.error_classified_not_allowed, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.action_add_stock:
                makeAddToStockRequest(selectedStock.getStockId());
                break;

            default:
                break;
        }
        // The base class still sees every item, including those already handled above, and its
        // return value decides the result.
        handled = super.onOptionsItemSelected(item);
        return handled;
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    /**
     * Removes selectedStock on the server with the given reason id; sPrice is sent as sold_price
     * only when it is non-empty. On success the local row is marked inactive, the featured and
     * classified counters are lowered by one if they were above zero and the stock had that flag,
     * and a sync is requested. The menu then goes back to list mode and the other tab is scrolled
     * to its top.
     */
    private void removeStocks(int val, String sPrice) {
        ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Removed Stock", label);
        String method = "removeStock";
        HashMap<String, String> params = new HashMap<>();
        params.put("car_id", selectedStock.getStockId());
        params.put("method", method);

        if (sPrice.length() > 0) {
            params.put("sold_price", sPrice);
        }
        params.put("reason_id", String.valueOf(val));
        params.put("creator_source", "dealer");
        // Dealer id and username come from shared preferences, defaulting to 0 and an empty string
        // when absent.
        params.put("creator_id", String.valueOf(CommonUtils.getIntSharedPreference("DEALER_ID", 0)));
        params.put("username", CommonUtils.getStringSharedPreference(getApplicationContext(), "UC_DEALER_USERNAME", ""));

        RetrofitRequest.Async.makeStockRemoveRequestV2(getApplicationContext(), params,
                new RetrofitCallback<GeneralResponse>(this, R.string.please_wait, true) {

                    @Override
                    protected void onApiFailure(@Nullable Response<GeneralResponse> response) {
                        CommonUtils.showToast(context, Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onApiSuccess(@NonNull GeneralResponse response) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(ViewStockModel.ACTIVE, "0");
                        // Updates the local content provider right away so the list shows the
                        // change before the requested sync finishes.
                        getContentResolver().update(ViewStockProvider.CONTENT_URI, contentValues, ViewStockModel.STOCK_ID + " = ?", new String[]{selectedStock.getStockId()});
                        // The counters are lowered only when above zero, so they cannot go
                        // negative.
                        int featuredCount = CommonUtils.getIntSharedPreference("featuredCount", 0);
                        if (featuredCount > 0 && selectedStock.isFeatured()) {
                            CommonUtils.setIntSharedPreference(context, "featuredCount", featuredCount - 1);
                        }
                        int classifiedCount = CommonUtils.getIntSharedPreference("classifiedCount", 0);
                        if (classifiedCount > 0 && selectedStock.isClassified()) {
                            CommonUtils.setIntSharedPreference(context, "classifiedCount", classifiedCount - 1);
                        }
                        syncStockService();
                        resetMenu(true, false, null);
                        scrollLists();
                        CommonUtils.showToast(context, R.string.stock_removed_successfully, Toast.LENGTH_SHORT);
                    }
                });

    }

    /**
     * Puts a removed stock back into stock on the server; on success its local row is marked
     * active, a sync is requested, the menu returns to list mode, the server's message is shown
     * and the other tab scrolls to its top.
     */
    private void makeAddToStockRequest(String stock_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("car_id", stock_id);
        params.put("method", "addToStock");

        RetrofitRequest.Async.addToStock(params, new RetrofitCallback<GeneralResponse>(this, R.string.please_wait, true) {
            final Context context = StocksActivity.this;

            @Override
            protected void onApiSuccess(@NonNull GeneralResponse response) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(ViewStockModel.ACTIVE, "1");
                getContentResolver().update(ViewStockProvider.CONTENT_URI, contentValues, ViewStockModel.STOCK_ID + " = ?", new String[]{selectedStock.getStockId()});
                syncStockService();
                resetMenu(true, false, null);
                CommonUtils.showToast(context, response.getMessage(), Toast.LENGTH_SHORT);
                scrollLists();
            }

            @Override
            protected void onApiFailure(@Nullable Response<GeneralResponse> response) {
                CommonUtils.showToast(context, Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Scrolls the tab that is not showing: from tab 0 it picks 1, from any other tab it picks 0.
     * If that fragment is not registered yet, the NullPointerException is caught and sent to
     * Crashlytics.
     */
    private void scrollLists() {
        try {
            Fragment fragment = stocksPagerAdapter.getRegisteredFragment(genericViewPager.getCurrentItem() == 0 ? 1 : 0);
            ((StocksFragment) fragment).scrollToTop();
        } catch (NullPointerException nullPointer) {
            Crashlytics.logException(nullPointer);
        }

    }

    /**
     * Fetches the stock's full details and opens the add/edit screen filled with them, but only
     * when the "editable" field equals "0"; any other value, or a failed request, does nothing.
     */
    private void openEdit(boolean editSelect) {
        HashMap<String, String> params = new HashMap<>();
        params.put("car_id", selectedStock.getStockId());
        params.put("username", CommonUtils.getStringSharedPreference(this, "UC_DEALER_USERNAME", ""));
        params.put("method", "stockdetails");
        RetrofitRequest.Async.stockViewRequest(params, new RetrofitCallback<StockDetailModel>(this, R.string.please_wait, true) {
            @Override
            protected void onApiSuccess(@NonNull StockDetailModel stockDetailModel) {
                boolean canEdit = "0".equals(stockDetailModel.getEditable());

                if (canEdit) {
                    resetMenu(true, false, null);
                    Intent intent = new Intent(context, StockAddActivityRevamp.class);
                    Bundle b = new Bundle();
                    b.putString("COMING_FROM", "SV");
                    b.putBoolean("CAN_EDIT", true);
                    b.putString("STOCK_ID", stockDetailModel.getStockId());
                    b.putString("CITY_NAME", stockDetailModel.getRegistrationPlace());
                    b.putString("REGISTRATION_NUMBER", stockDetailModel.getRegistrationNumber());
                    b.putString("NUM_OWNERS", stockDetailModel.getOwnerNumber());
                    b.putString("INSURANCE_TYPE", stockDetailModel.getInsurance());
                    b.putString("TAX_TYPE", stockDetailModel.getTax());
                    b.putString("SELL_TO_DEALER", stockDetailModel.getSellToDealer());
                    b.putString("DEALER_PRICE", stockDetailModel.getEditDealerPrice());
                    b.putString("STOCK_MONTH", stockDetailModel.getModelMonth());
                    b.putString("STOCK_YEAR", stockDetailModel.getModelYear());
                    b.putString("MAKE", stockDetailModel.getMake());
                    b.putString("MODEL", stockDetailModel.getModel());
                    b.putString("PARENTMODELNAME", stockDetailModel.getParentModelName());
                    b.putString("VERSION", stockDetailModel.getVersion());
                    b.putString("KMS_DRIVEN", stockDetailModel.getEditKm());
                    b.putString("STOCK_PRICE", stockDetailModel.getEditPrice());
                    b.putString("STOCK_COLOR", stockDetailModel.getColorValue());
                    b.putString("INSURANCE_MONTH", stockDetailModel.getInsuranceMonth());
                    b.putString("INSURANCE_YEAR", stockDetailModel.getYear());
                    b.putString("CNG_FITTED", stockDetailModel.getCngFitted());
                    b.putString("SHOWROOM_NAME", stockDetailModel.getShowroom());
                    b.putString("hexCode", stockDetailModel.getHexCode());
                    b.putString("SHOWROOM_ID", stockDetailModel.getShowroomId());
                    b.putString("REG_YEAR", stockDetailModel.getRegYear());
                    // getRegMonth is turned into a String by appending an empty string, because
                    // the bundle entry is a String.
                    b.putString("REG_MONTH", stockDetailModel.getRegMonth() + "");
                    b.putString("is_demo", stockDetailModel.isDemoCar());
                    b.putString("is_carplan", stockDetailModel.isCarPlan());
                    b.putString("car_description", stockDetailModel.getCarDescription());
                    b.putString("certification_status", stockDetailModel.getCertificationStatus());
                    // Tells the edit screen whether the stock came from the removed list.
                    b.putBoolean("fromRemoved", editSelect);
                    b.putSerializable("STOCK_IMAGES", stockDetailModel.getArrayImages());
                    b.putSerializable("qc_status", stockDetailModel.getQc_status());
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }

            @Override
            protected void onApiFailure(@Nullable Response<StockDetailModel> response) {

            }
        });
    }


    /**
     * Sends the new price for selectedStock; on success the menu is reset and a sync requested,
     * and the lists are scrolled only for a stock coming from the removed list.
     */
    private void makeUpdatePriceRequest(String price, final boolean fromRemoved) {
        HashMap<String, String> params = new HashMap<>();
        params.put("car_id", selectedStock.getStockId());
        params.put("price", price);
        params.put("method", "updatepriceofcar");

        RetrofitRequest.Async.EditPriceRequest(params, new RetrofitCallback<GeneralResponse>(this, R.string.please_wait, true) {
            @Override
            protected void onApiSuccess(@NonNull GeneralResponse response) {
                resetMenu(true, false, null);
                syncStockService();
                if (fromRemoved)
                    scrollLists();
                CommonUtils.showToast(context, response.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            protected void onApiFailure(@Nullable Response<GeneralResponse> response) {
                CommonUtils.showToast(context, Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_SHORT);

            }
        });
    }

    /**
     * Sends "add" or "remove" with the subFeature key set to "true" or "false". On success the
     * branch for action_id updates the stored counter, the local row and the menu bits. For
     * example, with a mask of 8 | 2 | 16 | 64 | 4 = 94, featuring gives (94 & ~2) | 256 = 348,
     * which swaps Feature for Unfeature.
     */
    private void statusChangeRequest(String subFeature, boolean enable, final int action_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("car_id", selectedStock.getStockId());
        params.put("method", "makeCarPremium");
        params.put("type", enable ? "add" : "remove");
        params.put(subFeature, String.valueOf(enable));

        RetrofitRequest.Async.MakePremiumRequest(params, new RetrofitCallback<GeneralResponse>(this, getString(R.string.please_wait), true) {
            Context context = StocksActivity.this;

            @Override
            protected void onApiSuccess(@NonNull GeneralResponse generalResponse) {

                ContentValues contentValues = new ContentValues();
                int count;
                switch (action_id) {
                    case R.id.action_feature:
                        count = CommonUtils.getIntSharedPreference("featuredCount", 0);
                        CommonUtils.setIntSharedPreference(context, "featuredCount", count + 1);
                        contentValues.put("isFeatured", 1);
                        menuPermission = (menuPermission & ~(MENU_SHOW_FEATURE)) | MENU_SHOW_UNFEATURE;
                        break;
                    case R.id.action_unfeature:
                        count = CommonUtils.getIntSharedPreference("featuredCount", 0);
                        // Counters are lowered only when positive, so they stay at zero or above.
                        if (count > 0)
                            CommonUtils.setIntSharedPreference(context, "featuredCount", count - 1);
                        contentValues.put("isFeatured", 0);
                        menuPermission = (menuPermission & ~(MENU_SHOW_UNFEATURE)) | MENU_SHOW_FEATURE;
                        break;
                    case R.id.action_add_classified:
                        count = CommonUtils.getIntSharedPreference("classifiedCount", 0);
                        CommonUtils.setIntSharedPreference(context, "classifiedCount", count + 1);
                        contentValues.put(ViewStockModel.IS_CLASSIFIED, 1);
                        menuPermission = (menuPermission & ~(MENU_SHOW_ADD_CLASSIFIED)) | MENU_SHOW_REMOVE_CLASSIFIED;
                        break;
                    case R.id.action_remove_classified:
                        count = CommonUtils.getIntSharedPreference("classifiedCount", 0);
                        if (count > 0)
                            CommonUtils.setIntSharedPreference(context, "classifiedCount", count - 1);
                        contentValues.put(ViewStockModel.IS_CLASSIFIED, 0);
                        contentValues.put("isFeatured", 0);
                        // Removing from classified also clears featured, locally and in the menu,
                        // which then offers Add Classified and Feature again.
                        menuPermission = (menuPermission & ~(MENU_SHOW_REMOVE_CLASSIFIED | MENU_SHOW_UNFEATURE)) | MENU_SHOW_ADD_CLASSIFIED | MENU_SHOW_FEATURE;
                        break;
                }
                // One provider update writes all values collected by the switch, for the selected
                // stock only.
                getContentResolver().update(ViewStockProvider.CONTENT_URI, contentValues, ViewStockModel.STOCK_ID + " = ?", new String[]{selectedStock.getStockId()});
                syncStockService();
                invalidateOptionsMenu();
                progressDialog.dismiss();

            }

            @Override
            protected void onApiFailure(@Nullable Response<GeneralResponse> response) {
                CommonUtils.showToast(StocksActivity.this, Retrofit2_Util.getInstance().codeError(response), Toast.LENGTH_SHORT);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                super.onFailure(call, t);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Syncing is a single call to CommonUtils.requestLeadSync(true); every "syncStockService" call
     * in this class goes through here.
     */
    public void syncStockService() {
        CommonUtils.requestLeadSync(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            currentFragment = stocksPagerAdapter.getRegisteredFragment(genericViewPager.getCurrentItem());
            outState.putInt("source", filterFromDashboard);
            getSupportFragmentManager().putFragment(outState, "currentFragment", currentFragment);
        } catch (NullPointerException exp) {
            Crashlytics.logException(exp);
        }
        outState.putInt(FAB_VISIBILITY, fab.getVisibility());
        outState.putSerializable("filterOptionMap", filterOptionMap);
        outState.putSerializable("filterOptionCount", filterOptionCount);
        outState.putSerializable("filterSelectedPositions", filterSelectedPositions);
        outState.putString("makeHashMap", ApplicationController.getGsonWorker().toJson(makeHashMap));
        outState.putSerializable("filterParams", filterParams);
        outState.putSerializable("selectedStock", selectedStock);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "currentFragment");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        filterFromDashboard = savedInstanceState.getInt("source");
        fab.setVisibility(savedInstanceState.getInt(FAB_VISIBILITY, View.GONE));
        filterOptionMap = (HashMap<String, FilterFragment>) savedInstanceState.getSerializable("filterOptionMap");
        filterOptionCount = (HashMap<Integer, Integer>) savedInstanceState.getSerializable("filterOptionCount");
        filterSelectedPositions = (HashMap<String, ArrayList<Integer>>) savedInstanceState.getSerializable("filterSelectedPositions");
        String makeMap = savedInstanceState.getString("makeHashMap");
        makeHashMap = ApplicationController.getGsonWorker().fromJson(makeMap, LinkedHashMap.class);
        filterParams = (HashMap<String, ArrayList<String>>) savedInstanceState.getSerializable("filterParams");
        selectedStock = (StockItemModel) savedInstanceState.getSerializable("selectedStock");
        reQueryRequired = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        check_id_item = 0;
        checkChangeListenerCalled = false;
        previousCheckedId = -1;
    }

    /**
     * Creates the filter maps before anything reads them, wires the add button and tabs, and
     * builds the filter fragments if cached filter data has makes. The add button is hidden when
     * the screen was opened with a nonzero source.
     */
    private void initLayout() {
        filterOptionMap = new HashMap<>();
        filterParams = new HashMap<>();
        makeHashMap = new LinkedHashMap<>();
        filterOptionCount = new HashMap<>();

        setTabMode(TabLayout.MODE_FIXED);
        setFloatingButtonImage(R.drawable.ic_white_plus);
        fab.setOnClickListener(this);
        if (filterFromDashboard != 0) {
            fab.setVisibility(View.GONE);
        } else
            fab.setVisibility(View.VISIBLE);

        ApplicationController.getInstance().getGAHelper().sendScreenName(GAHelper.TrackerName.APP_TRACKER, SCREEN_STOCK_LISTING);
        genericTabLayout.setupWithViewPager(genericViewPager);
        genericTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                genericViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the current tab again broadcasts "actionScrollToTop" with that tab's
            // position, for the fragments to scroll their list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LocalBroadcastManager.getInstance(StocksActivity.this).
                        sendBroadcast(new Intent("actionScrollToTop").putExtra("position", tab.getPosition()));
            }
        });

        mGShareToUtil = new GShareToUtil(StocksActivity.this);
        RelativeLayout relativeLayout = findViewById(R.id.toolbar_relativeLayout);
        if (relativeLayout != null)
            relativeLayout.setVisibility(View.GONE);

        // Cached filter data from the database; makeFilterRequest runs only when it contains
        // makes.
        StocksModel.Filters filtersResponse = DBFunction.getFilterData();
        if (filtersResponse != null && filtersResponse.getMake() != null) {
            makeFilterRequest(filtersResponse);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("DIP", "onBackPreee");
        if (resetMenu) {
            resetMenu(true, false, null);
        } else {
            check_id_item = 0;
            finish();
            try {
                filterOptionCount.clear();
                filterParams.clear();
                filterOptionMap.clear();
                makeHashMap.clear();
            } catch (NullPointerException exp) {
                Crashlytics.logException(exp);
            }
        }
    }

    /**
     * Triggered by the "actionFilterInitiate" broadcast; reuses the cached filter data and does
     * nothing if none is stored.
     */
    public void filterOptionClicked() {
        StocksModel.Filters filtersResponse = DBFunction.getFilterData();
        if (filtersResponse != null)
            makeFilterRequest(filtersResponse);
    }

    /**
     * Builds one FilterFragment for each filter type from the server's filter data. It returns
     * early if the data, the map or the makes are missing, or if a "filters" entry already exists,
     * so the fragments are built once and later calls reuse them.
     */
    private void makeFilterRequest(StocksModel.Filters filtersModel) {

        if (filtersModel == null)
            return;

        if (filterOptionMap == null)
            return;

        if (filterOptionMap.containsKey("filters") && filterOptionMap.get("filters") != null)
            return;

        if (filtersModel.getMake() == null)
            return;

        filterOptionMap.put("filters", FilterFragment.getInstance(true, FilterActivity.list));
        filterOptionMap.put("reg no", FilterFragment.getInstance(true, "Search car by Reg no"));

        filterOptionMap.put("certified", FilterFragment.getInstance(false, new ArrayList<String>(Arrays.asList("TrustMark")), false));

        // Make names are the keys, so a name that appears twice keeps one entry holding the last
        // id seen, in the position of its first appearance.
        for (StockDetailModel item : filtersModel.getMake()) {
            makeHashMap.put(item.getMake(), String.valueOf(item.getMakeid()));
        }
        filterOptionMap.put("make", FilterFragment.getInstance(false, makeHashMap, false));

        LinkedHashMap<String, String> modelHashMap = new LinkedHashMap<>();
        for (StockDetailModel item : filtersModel.getModel()) {
            // Each model is mapped to its make id, which links the model choices to the make
            // choices.
            modelHashMap.put(item.getModel(), String.valueOf(item.getMakeid()));
        }
        filterOptionMap.put("model", FilterFragment.getInstance(false, modelHashMap, false));
        filterOptionMap.put("fuel type", FilterFragment.getInstance(false, filtersModel.getFuelType(), false));
        filterOptionMap.put("year", FilterFragment.getInstance(false, filtersModel.getYear(), false));
        LinkedHashMap<String, String> priceHashMap = new LinkedHashMap<>();
        // Price and km bands are keyed by their display value and hold the server key as the
        // value, which is the reverse of the KeyValueModel order.
        for (KeyValueModel item : filtersModel.getPrice()) {
            priceHashMap.put(item.getValue(), item.getKey());
        }
        filterOptionMap.put("price", FilterFragment.getInstance(false, priceHashMap, true, false));
        LinkedHashMap<String, String> kmHashMap = new LinkedHashMap<>();
        for (KeyValueModel item : filtersModel.getKm()) {
            kmHashMap.put(item.getValue(), item.getKey());
        }
        filterOptionMap.put("km", FilterFragment.getInstance(false, kmHashMap, true, false));

    }

    @Override
    public void onNoInternetConnection(NetworkEvent networkEvent) {
        NetworkEvent.NetworkError error = networkEvent.getNetworkError();
        if (error == NetworkEvent.NetworkError.NO_INTERNET_CONNECTION) {
            showNetworkErrorLayout(networkEvent.isShowFullPageError());
        }
    }

    /**
     * For a full-page error, inflates the error layout, sets its message and routes the retry
     * button's clicks to onClick; otherwise shows a short toast.
     */
    private void showNetworkErrorLayout(boolean isFullPage) {
        if (isFullPage) {
            View view = View.inflate(this, R.layout.layout_error, null);
            TextView errorMessage = view.findViewById(R.id.errorMessage);
            errorMessage.setText(R.string.network_error);
            Button retry = view.findViewById(R.id.retry);
            retry.setOnClickListener(this);
        } else
            CommonUtils.showToast(this, getString(R.string.network_error), Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Add Stock");
                Intent addStockIntent = new Intent(this, StockAddActivityRevamp.class);
                startActivity(addStockIntent);
                break;
        }
    }

    /**
     * Called from the "showProgress" broadcast; shows or hides the toolbar spinner to match the
     * event.
     */
    public void isProgressBarVisible(ProgressBarActiveEvent event) {
        if (event.getIsProgressBarVisible()) {
            showProgressActionBar();
        } else
            hideProgressActionBar();
    }

    public void showProgressActionBar() {
        if (miActionProgressItem != null)
            miActionProgressItem.setVisible(true);
    }

    public void hideProgressActionBar() {
        if (miActionProgressItem != null)
            miActionProgressItem.setVisible(false);
    }

    /**
     * Hides the soft keyboard from whichever view has focus; with no focused view it does nothing.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 1000, any result other than 0 requests a sync and sets the adapter on the
        // pager again. The refresh of each registered fragment is posted 500 ms later, and any
        // position whose fragment is still null is skipped.
        if (requestCode == 1000) {
            if (resultCode != 0) {
                syncStockService();
                if (stocksPagerAdapter == null)
                    stocksPagerAdapter = new StocksPagerAdapter(getSupportFragmentManager());
                genericViewPager.setAdapter(stocksPagerAdapter);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < stocksPagerAdapter.getCount(); i++) {
                            StocksFragment fragment = (StocksFragment) stocksPagerAdapter.getRegisteredFragment(i);
                            if (fragment != null) {
                                fragment.refreshStockList();
                            }
                        }
                    }
                }, 500);
            }
        } else if (requestCode == 2001) {
            // For request 2001, the snackbar is shown and the result dropped while fetchingFbPages
            // is true; otherwise the picked contact is read.
            Snackbar sb = Snackbar.make(genericViewPager,
                    "Fetching facebook pages, Please wait!", Snackbar.LENGTH_INDEFINITE);
            if (fetchingFbPages) {
                sb.show();
                return;
            }

            if (resultCode == RESULT_OK) {
                if (sb.isShown()) {
                    sb.dismiss();
                }
                String phoneNo = null;
                Uri uri = data.getData();
                // The picked contact URI is queried for its _ID, which is then used to fetch every
                // phone number stored for that contact.
                Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor pCur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);

                    if (pCur != null) {
                        if (pCur.getCount() >= 1) {
                            // The share SMS is sent to every number the contact has; if formatting
                            // or sending throws, a toast is shown and the loop goes on with the
                            // next number.
                            while (pCur.moveToNext()) {
                                phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                try {
                                    String shareText = mGShareToUtil.getSharingTextFormat(selectedStock.getShareText().concat(mGShareToUtil.getUserMobileFurtherDetails()));
                                    mGShareToUtil.sendSMSHelp(phoneNo, shareText, selectedStock.getStockId());
                                } catch (Exception ex) {
                                    CommonUtils.showToast(this, R.string.error_could_not_send_sms_invalid_number, Toast.LENGTH_SHORT);
                                }

                                int type = pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                switch (type) {
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                        break;
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                        break;
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                        break;
                                }
                            }
                        } else
                            CommonUtils.showToast(this, R.string.error_could_not_send_sms_invalid_number, Toast.LENGTH_SHORT);
                        pCur.close();
                    }
                    cursor.close();
                }
            }
        } else if (requestCode == FILTER_REQUEST_CODE) {
            // On RESULT_OK the filter state is replaced only when "applyFilter" is true, but
            // filterStockList runs either way and pushes to the fragments only when apply is true.
            if (RESULT_OK == resultCode) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    boolean apply = bundle.getBoolean("applyFilter");
                    if (apply) {
                        filterOptionCount = (HashMap<Integer, Integer>) bundle.getSerializable("filterOptionCount");
                        filterParams = (HashMap<String, ArrayList<String>>) bundle.getSerializable("filterParams");
                        filterSelectedPositions = (HashMap<String, ArrayList<Integer>>) bundle.getSerializable("filterSelectedPositions");
                    }
                    filterStockList(apply);
                }
            }
        } else if (requestCode == 64206) {
            // Hands the result to the Facebook CallbackManager, which delivers it to the callback
            // registered in facebookLogin or onPostFacebook.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == CALL_LOGS_REQUEST_CODE) {
            // A number picked from the call logs receives the downloaded stock-sheet PDF on
            // WhatsApp.
            if (resultCode == RESULT_OK) {
                callLogItem = (CallLogItem) data.getSerializableExtra("GET_CONTACT_NUMBER");
                stocksCallLogsWhatsapp(shareStocksPdfFile, callLogItem.getNumber());
                ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Stock sheet share", "Call logs");
            }
        } else if (requestCode == BUYER_LEADS_CALL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String mobileNumberBuyerLead = data.getStringExtra("GET_CONTACT_NUMBER");
                stocksCallLogsWhatsapp(shareStocksPdfFile, mobileNumberBuyerLead);
                ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Stock sheet share", "Buyer Lead");
            }
        } else if (requestCode == LIST_CALL_LOGS_REQUEST_CODE) {
            // There is no resultCode check here; the branch runs whenever the picker returned a
            // CallLogItem, and it reuses the shareTypeEvent stored before launch.
            if (data != null && data.getSerializableExtra("GET_CONTACT_NUMBER") != null) {
                callLogItem = (CallLogItem) data.getSerializableExtra("GET_CONTACT_NUMBER");
                callLogItem.getNumber();
                stocksMenuCallLogShare(callLogItem, shareTypeEvent.getShareType(), shareTypeEvent.getShareText(), shareTypeEvent.getCarId(), shareTypeEvent.getImageURL(), "");
            }
        } else if (requestCode == LIST_BUYER_LEADS_CALL_REQUEST_CODE) {
            // The buyer lead's number is passed as the last argument, which the buyer-lead share
            // types use as the target.
            if (resultCode == RESULT_OK) {
                String mobileNumberBuyerLead = data.getStringExtra("GET_CONTACT_NUMBER");
                stocksMenuCallLogShare(callLogItem, shareTypeEvent.getShareType(), shareTypeEvent.getShareText(), shareTypeEvent.getCarId(), shareTypeEvent.getImageURL(), mobileNumberBuyerLead);
            }
        } else if (requestCode == 121) {
            // Request 121 dials the number returned in the "bmNumber" extra.
            makeCall(data.getStringExtra("bmNumber"));
        }
    }

    /**
     * Ignores an empty number or the literal text "null". On Android M and later without
     * CALL_PHONE, the permission is requested with code 102 and the call is placed from
     * onRequestPermissionsResult. Otherwise the number is stored with the +91 prefix and dialed at
     * once, e.g. "1234567890" becomes "tel:+911234567890".
     */
    private void makeCall(String number) {
        if (!TextUtils.isEmpty(number) && !"null".equalsIgnoreCase(number)) {
            ArrayList<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.CALL_PHONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !CommonUtils.checkForPermission(this, permission.toArray(new String[permission.size()]), 102, "Phone")) {
                // remembered for the call placed once the permission result arrives
                bmNumber = number;
            } else {
                CommonUtils.setStringSharedPreference(this, "numberCalledFromApp", "+91" + number);
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:+91" + number));
                startActivity(intent);

            }
        }
    }

    /**
     * Rebuilds params by joining each filter's values with commas and counts how many keys have
     * values. For example, {make: [A, B], reg no: [""]} gives make "A,B" and reg no "", with a
     * count of 2 that drops to 1 because the registration search is empty. Only when applyFilter
     * is true are the fragments filtered and the badge updated.
     */
    private void filterStockList(boolean applyFilter) {
        hideKeyboard();
        params.clear();
        count = 0;
        try {
            for (Map.Entry<String, ArrayList<String>> item : filterParams.entrySet()) {
                if (item.getValue().size() > 0) {
                    count++;
                    StringBuilder joined = new StringBuilder();
                    for (String str : item.getValue()) {
                        if (joined.length() > 0) {
                            joined.append(",");
                        }
                        joined.append(str);
                    }
                    params.put(item.getKey(), joined.toString());
                    ApplicationController.getInstance().getGAHelper().sendEvent(GA_CATEGORY, "Apply Filter", "|" + item.getKey() + "|" + joined.toString());
                }
            }
            // An empty registration search still has one entry, so it is taken back out of the
            // count; the count > 0 test keeps it from going below zero.
            if (filterParams.get("reg no") != null && filterParams.get("reg no").get(0).isEmpty() && count > 0)
                count--;
            if (applyFilter) {
                onFilterEvent(new FilterEvent(params, genericViewPager.getCurrentItem()));
                setFabCounter(count);
            }
        } catch (NullPointerException exp) {
            // A NullPointerException anywhere in the loop, such as filterParams being null, is
            // sent to Crashlytics and the filter is skipped.
            Crashlytics.logException(exp);
        }
    }

    /**
     * Turns the filter map into an SQL fragment of " AND ..." clauses, using "" for each empty
     * filter, and hands the same fragment to every registered fragment. The clauses are joined in
     * a fixed order: reg no, fuel, price, km, certified, make, model, year.
     */
    public void onFilterEvent(FilterEvent event) {
        Map<String, String> parameters = event.getParams();
        String regNo = "";
        try {
            // A missing "reg no" key throws on replace; the catch leaves regNo as "", so no
            // registration clause is added.
            regNo = parameters.get("reg no").replace(" ", "");
        } catch (NullPointerException exp) {
        }
        String model = parameters.get("model");
        String make = parameters.get("make");
        String fuelType = parameters.get("fuel type");
        String km = parameters.get("km");
        String price = parameters.get("price");
        String certified = parameters.get("trustmark_certified");
        String year = parameters.get("year");

        if (TextUtils.isEmpty(regNo))
            regNo = "";
        else
            regNo = " AND replace(" + ViewStockModel.REG_NO + ",' ', '') LIKE '%" + regNo.trim().replace("'", "''") + "%' ";

        if (TextUtils.isEmpty(model))
            model = "";
        else {
            // Comma lists are quoted by CommonUtils.addSingleQuotesInString before being placed
            // inside IN ( ... ).
            model = CommonUtils.addSingleQuotesInString(model);
            model = " AND " + ViewStockModel.MODEL_NAME + " IN  ( " + model + " ) ";
        }

        if (TextUtils.isEmpty(make))
            make = "";
        else {
            make = CommonUtils.addSingleQuotesInString(make);
            make = " AND " + ViewStockModel.MAKE_NAME + " IN  ( " + make + " ) ";
        }

        if (TextUtils.isEmpty(fuelType))
            fuelType = "";
        else {
            fuelType = CommonUtils.addSingleQuotesInString(fuelType);
            fuelType = " AND " + ViewStockModel.FUEL_TYPE + " IN ( " + fuelType + " )";
        }

        if (TextUtils.isEmpty(km))
            km = "";
        else {
            // The km bands are expanded by CommonUtils with a step of 10000; the first and last
            // entries of the list it returns are used as the lower and upper bounds.
            ArrayList<Integer> kmList = CommonUtils.optimisefilterInString(km, 10000);
            km = " AND " + ViewStockModel.KM_SORT + " >=  '" + String.valueOf(kmList.get(0)) + "'" + " AND "
                    + ViewStockModel.KM_SORT + " <= " + String.valueOf(kmList.get(kmList.size() - 1));
        }

        if (TextUtils.isEmpty(certified)) {
            certified = "";
        } else {
            certified = " AND " + ViewStockModel.TRUST_MARK_CERTIFY + " = '" + certified + "' ";
        }

        if (TextUtils.isEmpty(price))
            price = "";
        else {
            // Price works the same way as km, with a step of 100000, against the PRICE_SORT
            // column.
            ArrayList<Integer> priceList = CommonUtils.optimisefilterInString(price, 100000);
            price = " AND " + ViewStockModel.PRICE_SORT + " >=  '" + String.valueOf(priceList.get(0)) + "'" + " AND "
                    + ViewStockModel.PRICE_SORT + " <= " + String.valueOf(priceList.get(priceList.size() - 1));
        }

        if (TextUtils.isEmpty(year))
            year = "";
        else {
            year = CommonUtils.addSingleQuotesInString(year);
            year = " AND " + ViewStockModel.MODEL_YEAR + " IN ( " + year + " )";
        }

        String select = regNo + fuelType + price + km + certified + make + model + year;

        // Every registered fragment gets the same clause, so both tabs are filtered alike.
        for (int i = 0; i < stocksPagerAdapter.getCount(); i++) {
            StocksFragment fragment = (StocksFragment) stocksPagerAdapter.getRegisteredFragment(i);
            fragment.onFilterEvent(new FilterApplyEvent(select));
        }
    }

    /**
     * A "refresh" message switches the pager to the first tab; any other message is ignored.
     */
    public void addToStockCalled(String message) {
        if ("refresh".equals(message))
            genericViewPager.setCurrentItem(0);
    }

    /**
     * Only the first two tabs can be renamed; any other index is ignored.
     */
    public void setTabText(SetTabTextEvent event) {
        if (event.getCurrentItem() == 0)
            genericTabLayout.getTabAt(0).setText(event.getText());
        else if (event.getCurrentItem() == 1)
            genericTabLayout.getTabAt(1).setText(event.getText());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final Fragment fragment = stocksPagerAdapter.getRegisteredFragment(0);
        if (fragment != null && fragment instanceof StocksFragment) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (requestCode == 106 && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (isPdfDownload)
                stocksPdfDownloadApi();
            else if (urlProfileImage == null) {
                shareAllPicDirectly(" ");
            } else
                shareCarDetailsWithProfileImage(mobileNumForShare);
        } else if (requestCode == 102) {
            Intent intent;
            // For code 102, a granted permission places the call directly and records the number;
            // a refusal falls back to opening the dialer with the same number, so the user can
            // still call.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(Intent.ACTION_CALL);
                CommonUtils.setStringSharedPreference(this, "numberCalledFromApp", "+91" + bmNumber);
            } else {
                intent = new Intent(Intent.ACTION_DIAL);
            }
            intent.setData(Uri.parse("tel:+91" + bmNumber));
            startActivity(intent);
        }
    }

    /**
     * The badge shows the current filter count while the button is visible and 0 while it is
     * hidden.
     */
    public void setFabVisibility(FabVisibleEvent event) {
        if (event.getFabVisible()) {
            setFabCounter(count);
            fab.setVisibility(View.VISIBLE);
        } else {
            setFabCounter(0);
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShareTypeSelected(ShareType shareType) {
        shareTypeEvent = new ShareTypeEvent(shareType, selectedStock.getShareText(), selectedStock.getStockId(), 0);

        switch (shareTypeEvent.getShareType()) {
            case SMS:
                mGShareToUtil.sendSMS(getString(R.string.select_contact_from), 0, shareTypeEvent);
                ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Share by SMS", label);
                break;
            case SMS_CALLLOG:
                showCallLogsActivity(getString(R.string.select_call_log_from), shareTypeEvent);
                break;
            case SMS_CONTACT:
                mGShareToUtil.sendSmsCallLog(getString(R.string.select_contact_from), ContactType.CONTACTS, 0, shareTypeEvent);
                break;
            case SMS_SENDNUMBER:
                mGShareToUtil.sendSmsCallLog(getString(R.string.select_contact_from), ContactType.SEND_TO_NUMBER, 0, shareTypeEvent);
                break;
            case WHATSAPP:
                // With images, a stock with an image icon is shared as details plus image and one
                // without as text only; without images it is shared as text only.
                if (selectedStock.getImageLists().size() > 0) {
                    if (selectedStock.getImageIcon().isEmpty()) {
                        mGShareToUtil.sendWhatsapp(this, selectedStock.getShareText());
                    } else {
                        shareCarDetailsWithProfileImage(null);
                    }
                    ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Whatsapp", "Car Details");
                } else {
                    mGShareToUtil.sendWhatsapp(this, selectedStock.getShareText());
                    ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Whatsapp", "Car Photo");
                }
                break;
            case WHATSAPPCALLLOGS:
                showCallLogsActivity(getString(R.string.select_call_log_from), shareTypeEvent);
                break;
            case WHATSAPPCALLLOGWITHPIC:
                showCallLogsActivity(getString(R.string.select_call_log_from), shareTypeEvent);
                break;
            case EMAIL:
                mGShareToUtil.showSendEmailDialog(shareTypeEvent);
                ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Share by Email", label);
                break;
            case WHATSAPPSBUYERCONTACT:
                showBuyerCallDetails(getString(R.string.share_to_buyer_lead), shareTypeEvent);
                break;
            case WHATSAPPSBUYERCONTACTWITHPIC:
                showBuyerCallDetails(getString(R.string.share_to_buyer_lead), shareTypeEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the request and opens the buyer-lead picker; the chosen number comes back under
     * LIST_BUYER_LEADS_CALL_REQUEST_CODE.
     */
    private void showBuyerCallDetails(String menu_option_selected, ShareTypeEvent shareTypeEvent) {
        this.shareTypeEvent = shareTypeEvent;
        Intent callLogIntent = new Intent(this, BuyerLeadsCallActivity.class);
        startActivityForResult(callLogIntent, LIST_BUYER_LEADS_CALL_REQUEST_CODE);
    }

    @Override
    public void onContactsOptionSelected(ContactsPickerFragment friendsPickerFragment, ContactType contactType, int contactIndex, String sharingText, ShareType shareType, String stockId, String imageUrl) {
        switch (contactType) {
            case CALL_LOGS:
                ArrayList<String> permission = new ArrayList<>();
                permission.add(Manifest.permission.READ_CALL_LOG);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !CommonUtils.checkForPermission(this, permission.toArray(new String[permission.size()]), 103, "Phone")) {
                    break;
                } else {
                    mGShareToUtil.showCallLogsDialog(sharingText, shareType, stockId);
                }
                break;
            case CONTACTS:
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.READ_CONTACTS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !CommonUtils.checkForPermission(this, permissions.toArray(new String[permissions.size()]), 101, "Contacts")) {
                    break;
                } else
                    if (shareType == ShareType.WHATSAPP) {
                        startWhatsAppShare();
                    } else if (shareType == ShareType.SMS) {
                        mGShareToUtil.showContactsDialog(sharingText, shareType, stockId, imageUrl);
                    }
                break;
            case NEW_CONTACT:
                ArrayList<String> writePermissions = new ArrayList<>();
                writePermissions.add(Manifest.permission.WRITE_CONTACTS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !CommonUtils.checkForPermission(this, writePermissions.toArray(new String[writePermissions.size()]), 101, "Contacts")) {
                    break;
                } else {
                    mGShareToUtil.showAddNameToContactDialog(sharingText, stockId, this);
                }
                break;
            case SEND_TO_NUMBER:
                mGShareToUtil.showAddNewNumToSendSMSDialog(sharingText, stockId);
                break;
        }
    }

    @Override
    public void onOperationCompleted() {
        startWhatsAppShare();
    }

    /**
     * Does nothing without a selected stock. A stock without a valid image list is sent to
     * WhatsApp as formatted text, with a toast if WhatsApp is not installed; one with images opens
     * WhatsAppSelectionActivity to pick photos.
     */
    private void startWhatsAppShare() {
        StockItemModel item = selectedStock;
        if (item == null) {
            return;
        } else if (!CommonUtils.isValidField(item.getImageLists())) {
            Intent intent;
            try {
                String stockSharingText = mGShareToUtil.getSharingTextFormat(item.getShareText().concat(mGShareToUtil.getUserMobileFurtherDetails()));
                intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_TEXT, stockSharingText);
                intent.setType("text/plain");
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                CommonUtils.showToast(this, R.string.error_whatsapp_not_installed, Toast.LENGTH_LONG);
            }
        } else {
            Intent detailIntent = new Intent(this, WhatsAppSelectionActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .putExtra("STOCK_ID", item.getStockId())
                    .putExtra("SHARE_TEXT", item.getShareText())
                    .putExtra("STOCK_IMAGES", item.getImageLists());
            startActivity(detailIntent);
        }

    }

    @Override
    public void onEvent(Object object, int status) {
        if (object instanceof FabVisibleEvent) {
            setFabVisibility((FabVisibleEvent) object);
        } else if (object instanceof SetTabTextEvent) {
            setTabText((SetTabTextEvent) object);
        } else if (object instanceof String) {
            if (status == 1) {
                stocksPagerAdapter.getRegisteredFragment(1).refreshStocksList((String) object);
            } else {
                stocksPagerAdapter.getRegisteredFragment(0).refreshStocksList((String) object);
            }
        }
    }

    /**
     * Renders a view that may not be attached to the screen. Measuring with UNSPECIFIED and laying
     * it out at the origin gives it a size, so a bitmap of that size can be created and drawn
     * into.
     */
    public Bitmap getBitmapFromView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Stores the request and opens the call-log picker; the result comes back under
     * LIST_CALL_LOGS_REQUEST_CODE.
     */
    private void showCallLogsActivity(String menu_option_selected, ShareTypeEvent shareTypeEvent) {
        this.shareTypeEvent = shareTypeEvent;
        Intent callLogIntent = new Intent(this, CallLogsActivity.class);
        startActivityForResult(callLogIntent, LIST_CALL_LOGS_REQUEST_CODE);
    }

    /**
     * Sends to one number: as formatted text when the stock has no image icon, and otherwise as
     * details with image.
     */
    private void directWhatsAppChat(String sharingText, String number) {

        if (selectedStock.getImageIcon().isEmpty()) {
            mGShareToUtil.sendWhatsapp(this, mGShareToUtil.getSharingTextFormat(sharingText.concat(mGShareToUtil.getUserMobileFurtherDetails())), number);
        } else
            shareCarDetailsWithProfileImage(number);
    }

    /**
     * Finishes a share once a target has been picked, by share type. SMS types format the text and
     * send it to the call-log number, while WhatsApp types send details or photos to the call-log
     * number or to the buyer-lead number passed in.
     */
    public void stocksMenuCallLogShare(CallLogItem callLogItem, ShareType shareType, String sharingText, String stockId, String imageUrl, String number) {
        if (shareType == ShareType.WHATSAPP) {
            // A call-log entry without a usable name first goes to the add-name-to-contact dialog;
            // with a name, the WhatsApp share starts at once.
            if (!"null".equalsIgnoreCase(callLogItem.getName()) && callLogItem.getName() != null) {
                startWhatsAppShare();
            } else {
                mGShareToUtil.showAddNameToContactDialog(callLogItem.getNumber(), sharingText, stockId, imageUrl, null);
            }
        } else if (shareType == ShareType.SMS_CALLLOG) {
            try {
                String stockSharingText = mGShareToUtil.getSharingTextFormat(sharingText.concat(mGShareToUtil.getUserMobileFurtherDetails()));
                mGShareToUtil.sendSMSHelp(callLogItem.getNumber(), stockSharingText, stockId);
            } catch (Exception ex) {
                CommonUtils.showToast(this, R.string.error_could_not_send_sms_invalid_number, Toast.LENGTH_SHORT);
            }
        } else if (shareType == ShareType.SMS) {
            try {
                String stockSharingText = mGShareToUtil.getSharingTextFormat(sharingText.concat(mGShareToUtil.getUserMobileFurtherDetails()));
                mGShareToUtil.sendSMSHelp(callLogItem.getNumber(), stockSharingText, stockId);
            } catch (Exception ex) {
                CommonUtils.showToast(this, R.string.error_could_not_send_sms_invalid_number, Toast.LENGTH_SHORT);
            }
        } else if (shareType == ShareType.WHATSAPPCALLLOGS) {
            directWhatsAppChat(sharingText, callLogItem.getNumber());
            ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Whatsapp", "Car Details | Call logs");
        } else if (shareType == ShareType.WHATSAPPCALLLOGWITHPIC) {
            shareAllPicDirectly(callLogItem.getNumber());
            ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Whatsapp", "Car Photo | Call logs");
        } else if (shareType == ShareType.WHATSAPPSBUYERCONTACT) {
            directWhatsAppChat(sharingText, number);
            ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Whatsapp", "Car Details | Buyer leads");
        } else if (shareType == ShareType.WHATSAPPSBUYERCONTACTWITHPIC) {
            shareAllPicDirectly(number);
            ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Whatsapp", "Car Photo | Buyer leads");
        }
    }

    @Override
    public void onPostFacebook(Dialog dialog, final List<FacebookData> selectedFacebookPages) {
        CommonUtils.setIntSharedPreference(getApplicationContext(), "facebook_toggle_clicks", totalFbClicks);
        dialog.dismiss();
        if (!ApplicationController.checkInternetConnectivity()) {
            CommonUtils.showToast(StocksActivity.this, R.string.no_internet_connection, Toast.LENGTH_SHORT);
        } else {
            if (loginManager == null)
                loginManager = LoginManager.getInstance();
            if (callbackManager == null) {
                callbackManager = CallbackManager.Factory.create();
            }
            List<String> publishPermissionNeeds = Arrays.asList("manage_pages", "publish_pages");
            loginManager.logInWithPublishPermissions(StocksActivity.this, publishPermissionNeeds);
            loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.d("TAG", "OnSuccess");
                    onSuccessProceed(selectedFacebookPages);
                }

                @Override
                public void onCancel() {
                    // Cancelling or failing logs out, so the next attempt starts a fresh login.
                    loginManager.logOut();
                    Log.d("TAG", "OnCancel");
                    CommonUtils.showToast(getApplicationContext(), "Stock Posting Cancelled", Toast.LENGTH_SHORT);
                }

                @Override
                public void onError(FacebookException exception) {
                    loginManager.logOut();
                    Log.d("TAG", "OnError : " + exception.toString());
                    CommonUtils.showToast(getApplicationContext(), exception.toString(), Toast.LENGTH_SHORT);
                }
            });
        }
    }

    private void onSuccessProceed(List<FacebookData> selectedFacebookPages) {
        // Builds the Facebook post text from selectedStock and dealer preferences, then starts
        // FacebookStockPostService with the chosen pages, image URLs and text. Nothing is posted
        // when the stock has no images.
        String newLine = "\n";
        String makeModel = selectedStock.getMakeName().concat(" ".concat((selectedStock.getParentModelName())).concat(" ".concat((selectedStock.getVersionName()).concat(newLine))));
        String price = String.format(getString(R.string.inr), selectedStock.getStockPrice()).concat(newLine.concat(newLine));
        String year = selectedStock.getModelYear().concat(" model".concat(newLine));
        String km = selectedStock.getKms().concat(" KM driven".concat(newLine));
        // The owner value is looked up in ApplicationController.numOwnersMap to get the text for
        // that line.
        String dealership = ApplicationController.numOwnersMap.get(selectedStock.getOwner()).concat(newLine);
        String fuelType = selectedStock.getFuelType().concat(newLine);
        String condition = "Excellent Condition".concat(newLine.concat(newLine));

        String knowlarityNumber = CommonUtils.getStringSharedPreference(getApplicationContext(), "UC_DEALER_KNOWLARITY_NUMBER", "");
        String mobileNumber = CommonUtils.getStringSharedPreference(getApplicationContext(), "UC_DEALER_MOBILE", "");
        String dealerContact;
        // The contact line uses the first stored number when it is set and falls back to the
        // dealer mobile; with neither, the line is left out.
        if (TextUtils.isEmpty(knowlarityNumber) && TextUtils.isEmpty(mobileNumber)) {
            dealerContact = "";
        } else {
            dealerContact = getString(R.string.fb_dealer_contact_prefix).concat(" ");
            if (TextUtils.isEmpty(knowlarityNumber)) {
                dealerContact = dealerContact.concat(mobileNumber.concat(newLine));
            } else {
                dealerContact = dealerContact.concat(knowlarityNumber.concat(newLine));
            }
        }
        String locality = CommonUtils.getStringSharedPreference(getApplicationContext(), Constants.LOCALITY_NAME, "");
        String city = CommonUtils.getStringSharedPreference(getApplicationContext(), "UC_DEALER_CITY", "");
        String location;
        // The location line uses "locality, city" when both are set, whichever one is set
        // otherwise, and is left out when both are empty.
        if (TextUtils.isEmpty(locality)
                && TextUtils.isEmpty(city)) {
            location = "";
        } else {
            location = "Location: ";

            if (TextUtils.isEmpty(locality)) {
                location = location.concat(city.concat(newLine.concat(newLine)));
            } else if (TextUtils.isEmpty(city)) {
                location = location.concat(locality.concat(newLine.concat(newLine)));
            } else {
                location = location.concat(locality.concat(", ").concat(city.concat(newLine.concat(newLine))));
            }
        }

        // Digits are removed from the stored web link before it is used; an empty result leaves
        // the link line out.
        String weblink = CommonUtils.getStringSharedPreference(this, "weblink", "").replaceAll("\\d", "");
        String weblinkLine = "";
        if (!TextUtils.isEmpty(weblink)) {
            weblinkLine = getString(R.string.fb_weblink_prefix).concat(" ".concat(weblink.replaceAll("\\d", "").concat(newLine)));
        }

        // Final post order: make/model/version, price, year, km, owner, fuel, condition, contact,
        // location, link, then the closing resource string after two blank lines.
        String messages = makeModel.concat(price.concat(year.concat(km.concat(dealership.concat(fuelType.concat(condition.concat(dealerContact.concat(location.concat(weblinkLine.concat(newLine.concat(newLine.concat(getString(R.string.powered_by_cardekho)))))))))))));
        Log.d("TAG", "message:" + messages);
        List<String> imgUrl = new ArrayList<>();
        if (selectedStock.getImageLists().size() >= 1) {
            imgUrl.addAll(selectedStock.getImageLists());
            ApplicationController.getInstance().getGAHelper().sendEvent("View Stock Details", "Facebook Inventory Posted Successfully");
            Intent fbIntent = new Intent(this, FacebookStockPostService.class);
            fbIntent.putExtra("facebook_pages", (Serializable) selectedFacebookPages);
            fbIntent.putExtra("file_info_list", (Serializable) imgUrl);
            fbIntent.putExtra("facebook_description", messages);
            fbIntent.putExtra("car_id", selectedStock.getStockId());
            fbIntent.putExtra("facebook_makeModel", selectedStock.getMakeName().concat(" ".concat(selectedStock.getParentModelName())));
            if (selectedStock != null)
                fbIntent.putExtra("facebook_makeModelVersion", selectedStock.getMakeName() + " " + selectedStock.getParentModelName() + " " + selectedStock.getVersionName());
            else
                fbIntent.putExtra("facebook_makeModelVersion", "");
            Utils.startService(StocksActivity.this, fbIntent);
            Toast.makeText(getApplicationContext(), R.string.fb_post_in_progress, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the SMS target titles shown by onOptionSelected(String) to share types; any other title
     * is ignored.
     */
    private void shareOptionSelected(String shareType) {
        if (shareType.equalsIgnoreCase("CALL LOGS")) {
            onShareTypeSelected(ShareType.SMS_CALLLOG);
        } else if (shareType.equalsIgnoreCase("CONTACTS")) {
            onShareTypeSelected(ShareType.SMS_CONTACT);
        } else if (shareType.equalsIgnoreCase("SEND TO NUMBER")) {
            onShareTypeSelected(ShareType.SMS_SENDNUMBER);
        }
    }

    /**
     * Shows the WhatsApp target sheet (call logs, buyer lead, direct) titled with the stock's
     * name; option_text passes on the earlier content choice, and whatsAppOptionSelected reads
     * back the pair.
     */
    private void shareWhatsAppOption(String option_text) {
        ArrayList<String> whatsAppOptionSelected = new ArrayList<>();
        whatsAppOptionSelected.add(getString(R.string.share_by_whatsapp_calllogs));
        whatsAppOptionSelected.add(getString(R.string.share_to_buyer_lead));
        whatsAppOptionSelected.add(getString(R.string.share_by_direct_whatsapp));

        StockRemoveBottomSheet stockRemoveBottomSheet = StockRemoveBottomSheet.newInstances(
                selectedStock.getMakeName() + " " + selectedStock.getParentModelName() + " " + selectedStock.getVersionName(), option_text, whatsAppOptionSelected, "whatsapp");
        stockRemoveBottomSheet.show(getSupportFragmentManager(), null);
    }

    /**
     * Matches an option title, ignoring case, against resource strings and Constants and runs the
     * matching action; a null or empty title does nothing. Share menus open further sheets, status
     * and edit titles go to onOptionSelected(int), and the stock-sheet titles use the downloaded
     * PDF.
     */
    private void onOptionSelected(String option_text) {
        if (option_text != null && option_text.length() > 0) {
            if (option_text.equalsIgnoreCase(getString(R.string.share_by_sms))) {
                ArrayList<String> shareSmsOptionSelected = new ArrayList<>();
                shareSmsOptionSelected.add("CALL LOGS");
                shareSmsOptionSelected.add("CONTACTS");
                shareSmsOptionSelected.add("SEND TO NUMBER");

                StockRemoveBottomSheet stockRemoveBottomSheet = StockRemoveBottomSheet.newInstances(getString(R.string.select_contact_from), shareSmsOptionSelected, "sharesms");
                stockRemoveBottomSheet.show(getSupportFragmentManager(), null);
            } else if (option_text.equalsIgnoreCase(getString(R.string.share_by_email))) {
                onShareTypeSelected(ShareType.EMAIL);
            } else if (option_text.equalsIgnoreCase(getString(R.string.share_by_whatsapp))) {
                ArrayList<String> whatsAppOptionSelected = new ArrayList<>();
                whatsAppOptionSelected.add(getString(R.string.send_car_details));
                whatsAppOptionSelected.add(getString(R.string.send_car_photos));

                StockRemoveBottomSheet stockRemoveBottomSheet = StockRemoveBottomSheet.newInstances(
                        selectedStock.getMakeName() + " " + selectedStock.getParentModelName() + " " + selectedStock.getVersionName(), whatsAppOptionSelected, "shareStock");
                stockRemoveBottomSheet.show(getSupportFragmentManager(), null);
            } else if (option_text.equalsIgnoreCase(getString(R.string.share_by_whatsapp_calllogs))) {
                onShareTypeSelected(ShareType.WHATSAPPCALLLOGS);
            } else if (option_text.equalsIgnoreCase(getString(R.string.share_to_buyer_lead))) {
                onShareTypeSelected(ShareType.WHATSAPPSBUYERCONTACT);
            } else if (option_text.equalsIgnoreCase(getString(R.string.add_to_classified))) {
                onOptionSelected(R.id.action_add_classified);
            } else if (option_text.equalsIgnoreCase(getString(R.string.remove_from_classified))) {
                onOptionSelected(R.id.action_remove_classified);
            } else if (option_text.equalsIgnoreCase(getString(R.string.add_to_feature))) {
                onOptionSelected(R.id.action_feature);
            } else if (option_text.equalsIgnoreCase(getString(R.string.remove_feature))) {
                onOptionSelected(R.id.action_unfeature);
            } else if (option_text.equalsIgnoreCase(Constants.AVAILABLE_STOCK_EDIT)) {
                onOptionSelected(R.id.action_available_edit);
            } else if (option_text.equalsIgnoreCase(Constants.REMOVED_STOCK_EDIT)) {
                onOptionSelected(R.id.action_removed_edit);
            } else if (option_text.equalsIgnoreCase(Constants.REMOVE_STOCK)) {
                onOptionSelected(R.id.action_remove_stock);
            } else if (option_text.equalsIgnoreCase(Constants.ADD_STOCK)) {
                onOptionSelected(R.id.action_add_stock);
            } else if (option_text.equalsIgnoreCase(getString(R.string.post_to_facebook))) {
                optionFacebookPerform();
            } else if (option_text.equalsIgnoreCase(getString(R.string.share_by_direct_whatsapp))) {
                shareStockPdfDirectWhatsApp(shareStocksPdfFile);
                ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Stock sheet share", "");

            } else if (option_text.equalsIgnoreCase(getString(R.string.share_by_whatsapp_call_logs))) {
                // The picked number is handled under CALL_LOGS_REQUEST_CODE, which sends it the
                // stock-sheet PDF.
                Intent intent = new Intent(this, CallLogsActivity.class);
                startActivityForResult(intent, CALL_LOGS_REQUEST_CODE);
            } else if (option_text.equalsIgnoreCase(getString(R.string.send_to_buyer_lead))) {
                Intent intent = new Intent(this, BuyerLeadsCallActivity.class);
                startActivityForResult(intent, BUYER_LEADS_CALL_REQUEST_CODE);
            }
        }
    }

    /**
     * Sets the analytics label from filterFromDashboard, then runs the action for a menu id,
     * checking the same eligibility flags as onOptionsItemSelected.
     */
    private void onOptionSelected(int id) {
        boolean fromRemoved = true;
        switch (filterFromDashboard) {
            case 0:
                label = "STOCK ACTIVE";
                break;
            case 1:
                label = "STOCK ACTIVE";
                break;
            case 2:
                label = "WITHOUT IMAGES";
                break;
            case 3:
                label = "NON CLASSIFIED";
                break;
            case 4:
                label = "AGE > 45";
                break;
        }
        switch (id) {
            case R.id.action_share:
                ShareBottomSheetDialogFragment.newInstance(this)
                        .show(getSupportFragmentManager(), "ShareBottomSheetDialogFragment");
                break;
            case R.id.action_feature:
                if (CommonUtils.getBooleanSharedPreference(this, "isFeaturedEligible", false)) {
                    statusChangeRequest("featured", true, id);
                    ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Add to Featured");
                } else {
                    CommonUtils.showToast(this, R.string.error_feature_not_allowed, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.action_unfeature:
                if (CommonUtils.getBooleanSharedPreference(this, "isFeaturedEligible", false)) {
                    statusChangeRequest("featured", false, id);
                    ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Remove from Featured");
                } else {
                    CommonUtils.showToast(this, R.string.error_feature_not_allowed, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.action_available_edit:
                // The available-stock edit clears fromRemoved and then shares the removed-stock
                // edit handling below.
                fromRemoved = false;
                // falls through to the shared edit handling
            case R.id.action_removed_edit:
                // An inspected car can only have its price changed, through a bottom sheet filled
                // with its current price; other cars open the full edit screen.
                if (selectedStock.isInspected()) {
                    StockPriceEditBottomSheet stockPriceEditBottomSheet = new StockPriceEditBottomSheet();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.you_can_only_change_the_price_of_inspected_car));
                    bundle.putString("subtitle", getString(R.string.insurance_makeModelVersion, selectedStock.getMakeName(),
                            selectedStock.getParentModelName(), selectedStock.getVersionName()) + "(" + selectedStock.getRegistrationNumber() + ")");
                    bundle.putString("STOCK_PRICE", String.valueOf(selectedStock.getPriceSort()));
                    bundle.putBoolean(Constants.REMOVE_STOCK, fromRemoved);
                    stockPriceEditBottomSheet.setArguments(bundle);
                    if (!isFinishing())
                        stockPriceEditBottomSheet.show(getSupportFragmentManager(), null);
                } else {
                    openEdit(fromRemoved);
                }
                break;
            case R.id.action_add_classified:
                if (CommonUtils.getBooleanSharedPreference(this, "isClassifiedEligible", false)) {
                    statusChangeRequest("classified", true, id);
                    ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Add to Classified");
                } else {
                    CommonUtils.showToast(this, R.string.error_classified_not_allowed, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.action_remove_classified:
                if (CommonUtils.getBooleanSharedPreference(this, "isClassifiedEligible", false)) {
                    statusChangeRequest("classified", false, id);
                    ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Remove from Classified");
                } else {
                    CommonUtils.showToast(this, R.string.error_classified_not_allowed, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.action_add_stock:
                makeAddToStockRequest(selectedStock.getStockId());
                break;
        }
    }

    /**
     * Renders a details card for selectedStock with the first photo and sends it with all photos
     * to WhatsApp, to number when one is given. urlProfileImage is cleared first so a
     * storage-permission retry picks this path. Without images it only shows a toast.
     */
    private void shareAllPicDirectly(String number) {
        urlProfileImage = null;
        if (selectedStock.getImageLists().size() < 1) {
            Toast.makeText(this, "No image to share", Toast.LENGTH_LONG).show();
        } else {
            // Before Android M only the granted check applies; from M on, checkForPermission may
            // request it with code 106, and onRequestPermissionsResult then retries the share.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || CommonUtils.checkForPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 106, "Write")) && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                progressDialog = new ProgressDialog(StocksActivity.this);
                progressDialog.setIndeterminate(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Image Download in Progress");
                progressDialog.show();
                if (inflater != null) {
                    // The card is inflated without a parent and never attached, which is why
                    // getBitmapFromView measures and lays it out itself.
                    final CarShareDetailsTemplateLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.car_share_details_template_layout, null, false);

                    StringBuilder sb = new StringBuilder();
                    sb.append(selectedStock.getMakeName()).append(" ");
                    sb.append(selectedStock.getParentModelName()).append(" ");
                    sb.append(selectedStock.getVersionName());
                    binding.model.setText(sb);
                    // An empty price is passed as "" to the currency format.
                    binding.price.setText(getString(R.string.inr, !TextUtils.isEmpty(selectedStock.getStockPrice()) ? selectedStock.getStockPrice() : ""));
                    if (!TextUtils.isEmpty(selectedStock.getKms())) {
                        binding.km.setText(String.format("%s Kms", selectedStock.getKms()));
                    }
                    if (!TextUtils.isEmpty(selectedStock.getModelYear())) {
                        binding.year.setText(selectedStock.getModelYear());
                    }
                    if (!TextUtils.isEmpty(selectedStock.getFuelType())) {
                        binding.fuelType.setText(selectedStock.getFuelType());
                    }
                    if (!TextUtils.isEmpty(selectedStock.getOwner())) {
                        binding.owner.setVisibility(View.VISIBLE);
                        binding.owner.setText(CommonUtils.getOwnerType(selectedStock.getOwner()));
                    }
                    binding.mobileNo.setText(CommonUtils.getStringSharedPreference(this, "UC_DEALER_MOBILE", ""));
                    binding.dealerName.setText(CommonUtils.getStringSharedPreference(this, "dealershipName", ""));
                    if (selectedStock.getImageLists().size() > 0) {
                        Glide.with(binding.getRoot().getContext()).load(selectedStock.getImageLists().get(0)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(binding.stocksImage) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The base call puts the loaded photo into the card's image view
                                // first, so the snapshot taken next includes it.
                                super.onResourceReady(resource, glideAnimation);
                                bitmap = getBitmapFromView(binding.getRoot());
                                try {
                                    // The rendered card is saved to the media store and its path
                                    // is sent together with the photo URLs; on an exception the
                                    // progress dialog is closed here.
                                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "car_details_image", null);
                                    mGShareToUtil.sendImagesWhatsapp(StocksActivity.this, selectedStock.getStockId(), number, selectedStock.getImageLists(), path, progressDialog);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                progressDialog.dismiss();
                                CommonUtils.showToast(StocksActivity.this, "While sending as WhatsApp message, some unknown error occurred.", Toast.LENGTH_LONG);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Shares formatted details plus the stock's image icon to WhatsApp, to the given number when
     * one is passed. urlProfileImage is set to that icon so a storage-permission retry chooses
     * this path.
     */
    private void shareCarDetailsWithProfileImage(String mobileNumberForShareCar) {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || CommonUtils.checkForPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 106, "Write")) && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                urlProfileImage = selectedStock.getImageIcon();
                mGShareToUtil.sendWhatsapp(this, selectedStock.getStockId(), mGShareToUtil.getSharingTextFormat(selectedStock.getShareText().concat(mGShareToUtil.getUserMobileFurtherDetails())), urlProfileImage, mobileNumberForShareCar);

            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(getBaseContext(), R.string.error_whatsapp_not_installed,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Counts the click, then checks the "canPostOnFb" value from the stored availability JSON. "1"
     * starts the Facebook flow if there is a connection; any other value shows the
     * contact-your-manager snackbar.
     */
    private void optionFacebookPerform() {
        Gson gson = ApplicationController.getGsonWorker();
        InsuranceAvailabilityModel insuranceAvailabilityModel = gson.fromJson(CommonUtils.getStringSharedPreference(this, "insuranceAvailabilityModel", ""), InsuranceAvailabilityModel.class);
        String canPostOnFb = insuranceAvailabilityModel.getCanPostOnFb();

        fbClicked++;
        ApplicationController.syncFeatureTracking(ApplicationController.getFbClickParams(selectedStock.getStockId()));
        int oldFbClicks = CommonUtils.getIntSharedPreference("facebook_toggle_clicks", 0);
        // The total adds this instance's clicks to the persisted count; it is written back in
        // onPostFacebook.
        totalFbClicks = fbClicked + oldFbClicks;

        if (canPostOnFb.equals("1")) {
            ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Facebook Toggle Clicked", "active", totalFbClicks);
            if (!ApplicationController.checkInternetConnectivity()) {
                CommonUtils.showNoInternetErrorToast();
            } else {
                faceBookShareOperations();
            }
        } else {
            ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Facebook Toggle Clicked", "inactive");
            noPackageCase();
        }
    }

    /**
     * Uses the first word of the stored manager name, or "BM" when none is stored. The Call Now
     * action is added only when a manager number is stored, and it goes through makeCall.
     */
    private void noPackageCase() {
        String bmname = CommonUtils.getStringSharedPreference(this, "bmName", "");
        bmNumber = CommonUtils.getStringSharedPreference(this, "bmNumber", "");
        if (bmname.equals("")) {
            bmname = "BM";
        }
        Snackbar snackbar = Snackbar.make(genericViewPager, getString(R.string.package_snackbar_error, bmname.split(" ")[0]), Snackbar.LENGTH_LONG);
        if (!bmNumber.equals("")) {
            snackbar = snackbar.setAction(getString(R.string.callNow), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    makeCall(bmNumber);
                }
            }).setActionTextColor(getResources().getColor(R.color.switch_on_internet_button));
        }
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        sbView.setBackgroundColor(getResources().getColor(R.color.black_semi_transparent));
        snackbar.show();
    }

    /**
     * Requires a selected stock with at least one image; it logs out of Facebook first so the
     * login below starts fresh.
     */
    private void faceBookShareOperations() {
        if (selectedStock != null) {
            if (selectedStock.getImageLists().size() < 1) {
                Log.e("TAG", "Add Images to post on Facebook");
                CommonUtils.showToast(getApplicationContext(), R.string.no_image_error_fb_share, Toast.LENGTH_SHORT);
            } else {
                if (!ApplicationController.checkInternetConnectivity()) {
                    CommonUtils.showNoInternetErrorToast();
                } else {
                    LoginManager.getInstance().logOut();
                    facebookLogin();
                }
            }
        }
    }

    /**
     * Maps the removal reason titles to reason ids 2 to 5. A sold car instead opens the price
     * sheet, and its removal with reason 1 comes through the "carbooked" broadcast.
     */
    private void onRemoveStockOptionSelect(String stockRemoveID) {

        switch (stockRemoveID) {
            case "Car is booked / sold now":
                StockRemovePriceSheetDialog stockRemovePriceSheetDialog = StockRemovePriceSheetDialog.newInstances(getString(R.string.congo_on_your_sale));
                stockRemovePriceSheetDialog.show(getSupportFragmentManager(), null);
                break;
            case "Car sold by another dealer":
                removeStocks(2, "");
                break;
            case "Car sent for refurbishment":
                removeStocks(3, "");
                break;
            case "Entered car details are incorrect":
                removeStocks(4, "");
                break;
            case "Listing has become old. Will upload again":
                if (selectedStock.isInspected()) {
                    removeStocks(5, "");
                } else
                    removeStocks(5, "");
                break;
        }
    }

    /**
     * Logs in with the pages_show_list read permission; a successful login fetches the user's
     * pages.
     */
    private void facebookLogin() {
        if (!ApplicationController.checkInternetConnectivity()) {
            CommonUtils.showNoInternetErrorToast();
        } else {
            if (loginManager == null)
                loginManager = LoginManager.getInstance();
            if (callbackManager == null) {
                callbackManager = CallbackManager.Factory.create();
            }

            List<String> permissionNeeds = Arrays.asList("pages_show_list");
            loginManager.logInWithReadPermissions(this, permissionNeeds);
            loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.d(TAG, "OnSuccess");
                    Toast.makeText(getApplicationContext(), R.string.getting_fb_pages, Toast.LENGTH_SHORT).show();
                    facebookGetUserPages();
                }

                @Override
                public void onCancel() {
                    Log.d(TAG, "OnCancel");
                    CommonUtils.showToast(getApplicationContext(), "Login Cancelled", Toast.LENGTH_SHORT);
                }

                @Override
                public void onError(FacebookException exception) {
                    Log.d(TAG, "OnError: " + exception.toString());
                    CommonUtils.showNoInternetErrorToast();
                }
            });
        }
    }

    /**
     * Requests the user's pages from the Graph API. A 200 response is parsed with Gson into a page
     * list and shown; any other status, or a missing response or connection, shows the no-internet
     * toast.
     */
    private void facebookGetUserPages() {
        if (!ApplicationController.checkInternetConnectivity()) {
            CommonUtils.showNoInternetErrorToast();
        } else {
            final ProgressBar progressBar_facebook = new ProgressBar(StocksActivity.this);
            progressBar_facebook.setVisibility(View.VISIBLE);
            GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/me/accounts",
                    null,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        // getResponseCode can throw IOException; it is caught and printed, and
                        // nothing is shown in that case.
                        public void onCompleted(GraphResponse response) {
                            try {
                                if (response != null) {
                                    if (response.getConnection() != null) {
                                        if (response.getConnection().getResponseCode() == 200) {
                                            Log.i(TAG, response.getRawResponse());

                                            GsonBuilder gsonBuilder = new GsonBuilder();
                                            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                                            Gson gson = gsonBuilder.create();
                                            FacebookPageListModel facebookPageListModel = gson.fromJson(response.getRawResponse(), FacebookPageListModel.class);

                                            List<FacebookData> facebookDatas = facebookPageListModel.getFacebookDatas();
                                            showFacebookPages(facebookDatas, progressBar_facebook);
                                        } else {
                                            if (response.getError() != null) {
                                                Log.e(TAG, response.getError().getErrorMessage());
                                            } else
                                                Log.e(TAG, "response.getError() is null");
                                            CommonUtils.showNoInternetErrorToast();
                                        }

                                    } else {
                                        CommonUtils.showNoInternetErrorToast();
                                    }
                                } else {
                                    CommonUtils.showNoInternetErrorToast();
                                    Log.e(TAG, getString(R.string.no_internet_msg));
                                }
                            }catch (IOException e){
                                e.printStackTrace();
                            }
                        }
                    });
            request.executeAsync();
        }
    }

    /**
     * Clears fetchingFbPages, then offers the pages in a picker dialog, or shows a toast when the
     * list is empty.
     */
    private void showFacebookPages(List<FacebookData> facebookDatas, ProgressBar progressBar_facebook) {
        fetchingFbPages = false;
        progressBar_facebook.setVisibility(View.GONE);

        if (facebookDatas.size() > 0) {
            StockFacebookShareDialog.newInstance(facebookDatas).show(getSupportFragmentManager(), "StockFacebookShareDialog");
        } else
            CommonUtils.showToast(this, "No Facebook page found", Toast.LENGTH_SHORT);
    }

    /**
     * Picks the share from the content choice (details or photos) combined with the target
     * (direct, call logs, buyer lead); a pair that does not match does nothing. Direct photos go
     * to shareAllPicDirectly with a single space as the number.
     */
    private void whatsAppOptionSelected(String option_text, String whatsAppOptionSelected) {
        if (option_text != null && option_text.length() > 0) {
            if (whatsAppOptionSelected.equalsIgnoreCase(getString(R.string.send_car_details)) && option_text.equalsIgnoreCase(getString(R.string.share_by_direct_whatsapp))) {
                onShareTypeSelected(ShareType.WHATSAPP);
            } else if (whatsAppOptionSelected.equalsIgnoreCase(getString(R.string.send_car_details)) && option_text.equalsIgnoreCase(getString(R.string.share_by_whatsapp_calllogs))) {
                onShareTypeSelected(ShareType.WHATSAPPCALLLOGS);
            } else if (whatsAppOptionSelected.equalsIgnoreCase(getString(R.string.send_car_details)) && option_text.equalsIgnoreCase(getString(R.string.share_to_buyer_lead))) {
                onShareTypeSelected(ShareType.WHATSAPPSBUYERCONTACT);
            } else if (whatsAppOptionSelected.equalsIgnoreCase(getString(R.string.send_car_photos)) && option_text.equalsIgnoreCase(getString(R.string.share_by_direct_whatsapp))) {
                shareAllPicDirectly(" ");
                ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Whatsapp", "Car Photo");
            } else if (whatsAppOptionSelected.equalsIgnoreCase(getString(R.string.send_car_photos)) && option_text.equalsIgnoreCase(getString(R.string.share_by_whatsapp_calllogs))) {
                onShareTypeSelected(ShareType.WHATSAPPCALLLOGWITHPIC);
            } else if (whatsAppOptionSelected.equalsIgnoreCase(getString(R.string.send_car_photos)) && option_text.equalsIgnoreCase(getString(R.string.share_to_buyer_lead))) {
                onShareTypeSelected(ShareType.WHATSAPPSBUYERCONTACTWITHPIC);
            }

        }
    }

    @Override
    public void stocksPdfDownload() {
        isPdfDownload = true;
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || CommonUtils.checkForPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 106, "Write")) && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            isPdfDownload = false;
            isDownLoadFileAsyncStart = true;
            stocksPdfDownloadApi();
        }
    }

    /**
     * Shows a progress dialog whose back press closes it, clears isDownLoadFileAsyncStart and
     * cancels any running download. It then asks the server for the stock-sheet URL and starts the
     * download only for a non-empty URL while the flag is still set.
     */
    public void stocksPdfDownloadApi() {
        dialog = new ProgressDialog(this) {
            @Override
            public void onBackPressed() {
                Log.d("Abhi", "API hIT DIALOG backpress");
                dialog.dismiss();
                isDownLoadFileAsyncStart = false;
                if (downloadFileShareTask != null) {
                    downloadFileShareTask.cancel(true);
                }
            }
        };

        dialog.setMessage("Preparing Stock Sheet");
        dialog.setIndeterminate(true);
        dialog.setProgressNumberFormat(null);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.show();

        HashMap<String, String> params = new HashMap<>();
        params.put("apikey", "YOUR_API_KEY");
        params.put("dealer_id", String.valueOf(CommonUtils.getIntSharedPreference("DEALER_ID", 0)));
        params.put("method", "shareStock");
        RetrofitRequest.Async.getStockActivePdfShare(params, new RetrofitCallback<StocksPdfShareModel>(this, "", true) {
            @Override
            protected void onApiFailure(@Nullable Response<StocksPdfShareModel> response) {
                // On API failure the dialog is closed and set to null; the transport-failure path
                // below closes it but keeps the reference.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = null;
            }

            @Override
            protected void onApiSuccess(@NonNull StocksPdfShareModel response) {
                String urlstocksPdf = response.getPdfUrl();
                if (urlstocksPdf != null && !urlstocksPdf.isEmpty() && isDownLoadFileAsyncStart) {
                    downloadAndShareFile(urlstocksPdf);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = null;
                }
            }

            @Override
            public void onFailure(@NonNull Call<StocksPdfShareModel> call, @NonNull Throwable t) {
                super.onFailure(call, t);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Saves the PDF under a "GCloud/Stocks Docs" folder in external storage, creating it if
     * needed, as "StockSheet" plus the URL's text from its last dot. For a URL ending in
     * "sheet.pdf" the file is StockSheet.pdf; spaces in the name become underscores. If the folder
     * cannot be created, the dialog is closed.
     */
    public void downloadAndShareFile(String fileurl) {
        Log.d("DIP", "start AsyncTask  downloadAndShareFile");
        File file = new File(Environment.getExternalStorageDirectory(),
                "GCloud/Stocks Docs");
        if ((file.exists() || file.mkdirs())) {
            String filename = "StockSheet";
            String extension = fileurl.substring(fileurl.lastIndexOf("."));
            String newString = (filename + extension).replaceAll(" ", "_");
            file = new File(file, newString);
            downloadFileShareTask = (DownloadFileShareTask) new DownloadFileShareTask(file).execute(fileurl);
        } else {
            GCLog.e("directory can't be created");
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public void stocksCallLogsWhatsapp(File file, String mobileNumber) {
        Intent FileOpenIntent = new Intent(android.content.Intent.ACTION_SEND);
        Uri uriFile = FileProvider.getUriForFile(getApplicationContext(), "com.dorlevo.selralix.honda.provider.file", file);
        FileOpenIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
        FileOpenIntent.setType("application/pdf");
        FileOpenIntent.setPackage("com.whatsapp");
        FileOpenIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        FileOpenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (mobileNumber != null) {
            if (mobileNumber.length() > 10) {
                mobileNumber = mobileNumber.substring(mobileNumber.length() - 10, mobileNumber.length());
            }
            String getFinalMobileNumber = PhoneNumberUtils.stripSeparators(mobileNumber);
            String Prefix_INIndia = "91";
            getFinalMobileNumber = Prefix_INIndia + getFinalMobileNumber;
            FileOpenIntent.putExtra("jid", getFinalMobileNumber + "@s.whatsapp.net");
        }
        // Read permission on the URI is granted to every app that can handle the intent, since the
        // chooser may hand it to any of them.
        grantAllUriPermissions(FileOpenIntent, uriFile);
        try {
            startActivity(Intent.createChooser(FileOpenIntent, "Share File"));
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), R.string.error_whatsapp_not_installed, Toast.LENGTH_LONG).show();
        } catch (Exception mx) {

        }
    }

    /**
     * Same PDF share as stocksCallLogsWhatsapp but without a target number, so the user picks the
     * chat inside WhatsApp.
     */
    private void shareStockPdfDirectWhatsApp(File file) {
        Intent FileOpenIntent = new Intent(android.content.Intent.ACTION_SEND);
        Uri uriFile = FileProvider.getUriForFile(getApplicationContext(), "com.dorlevo.selralix.honda.provider.file", file);
        FileOpenIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
        FileOpenIntent.setType("application/pdf");
        FileOpenIntent.setPackage("com.whatsapp");
        FileOpenIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        FileOpenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        grantAllUriPermissions(FileOpenIntent, uriFile);
        try {
            startActivity(Intent.createChooser(FileOpenIntent, "Share File"));
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), R.string.error_whatsapp_not_installed, Toast.LENGTH_LONG).show();
        } catch (Exception mx) {

        }
    }

    /**
     * Grants read and write on the URI to each package resolved for the intent with
     * MATCH_DEFAULT_ONLY.
     */
    private void grantAllUriPermissions(Intent FileOpenIntent, Uri uriFile) {
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(FileOpenIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uriFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }


    @Override
    public void onCallNowClick() {
        noPackageCase();
    }

    /**
     * Shows the renew dialog; a result with reasonId -1 (none chosen) does nothing, and any other
     * id removes the stock with that reason and the returned price.
     */
    private void showRenewBottomSheet(Bundle bundle) {
        StockRenewDialog stockRenewDialog = StockRenewDialog.newInstance(bundle, new StockRenewDialog.DelegatedActionWorker() {
            @Override
            public void perform(Bundle data) {
                int reasonId = data.getInt("reasonId", -1);
                String Sprice = data.getString("price", "");
                if (reasonId != -1) {
                    removeStocks(reasonId, Sprice);
                }
            }
        });
        stockRenewDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Inner, non-static task that downloads the stock-sheet PDF into the given file; it uses the
     * activity's progress dialog and, when it finishes, the activity's share methods.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadFileShareTask extends AsyncTask<String, Integer, File> {

        private File file;

        public DownloadFileShareTask(File file) {
            this.file = file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Downloading Stock Sheet");
            dialog.setIndeterminate(false);


        }

        @Override
        protected File doInBackground(String... strings) {
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(strings[0]);
                Log.d(TAG, "doInBackground: " + strings[0]);
                URLConnection conection = url.openConnection();
                conection.setRequestProperty("Accept-Encoding", "identity");
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();
                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(conection.getInputStream(), 8192);

                output = new FileOutputStream(file);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while (!isCancelled() && (count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        // total is a long, so total * 100 cannot overflow for large files; for
                        // example 256000 of 512000 bytes gives 50.
                        publishProgress((int) ((total * 100) / lenghtOfFile));
                    }

                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                return file;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
            }
            // A null result makes onPostExecute show the retry snackbar; when the task was
            // cancelled, AsyncTask calls onCancelled instead of onPostExecute, so nothing is
            // shared.
            return null;
        }


        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            Log.d("DIP", "onPostExecute");
            if (!isFinishing()) {
                // hiding the progressDialog after the operation gets complete.
                if (dialog != null)
                    dialog.dismiss();
                if (file != null) {
                    shareStocksPdfFile = new File(file.getAbsolutePath());
                    showStockPdfNotification(file);
                    openStockShareBottomsheet();
                } else {
                    showNetworkErrorLayout();
                }
            }
        }

        /**
         * A failed download offers RETRY, which runs the whole API request and download again.
         */
        private void showNetworkErrorLayout() {
            Snackbar sb = Snackbar.make(genericViewPager,
                    "Download fail! Please try again. ", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            stocksPdfDownloadApi();
                        }
                    });
            sb.setActionTextColor(Color.GREEN);

            View sbView = sb.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            sb.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // progress which is updated in doInBackground is given here
            // we specify that on progressDialog too
            dialog.setProgress(progress[0]);

        }

        /**
         * Posts a notification that opens the PDF in a viewer through a FileProvider URI. It
         * always uses id 0, so each new notification replaces the last, and the channel is created
         * before notify.
         */
        private void showStockPdfNotification(File file) {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(StocksActivity.this, "GCLOUD_CHANNEL_ID")
                            .setContentTitle("Stock sheet report")
                            .setContentText("Your report has been downloaded. Tap here to view it.")
                            .setAutoCancel(true);
            // Before Lollipop only the launcher icon is set as the small icon; from Lollipop on, a
            // separate small icon, a large icon and a white accent are set.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(StocksActivity.this.getResources(),
                        R.drawable.ic_launcher))
                        .setSmallIcon(R.drawable.ic_notification)
                        .setColor(ContextCompat.getColor(StocksActivity.this, R.color.white));
            } else {
                mBuilder.setSmallIcon(R.drawable.ic_launcher);
            }
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(StocksActivity.this, "com.dorlevo.selralix.honda.provider.file", file), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            PendingIntent contentIntent = PendingIntent.getActivity(StocksActivity.this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(contentIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) StocksActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
            assert mNotificationManager != null;
            Utils.createNotificationChannel(StocksActivity.this);
            mNotificationManager.notify(0, mBuilder.build());
        }


        /**
         * Offers the three stock-sheet share targets; their titles are the ones matched by the
         * last branches of onOptionSelected(String).
         */
        private void openStockShareBottomsheet() {

            ArrayList<String> stockMenuOptionSeleted = new ArrayList<>();
            stockMenuOptionSeleted.add(getString(R.string.share_by_whatsapp_call_logs));
            stockMenuOptionSeleted.add(getString(R.string.send_to_buyer_lead));
            stockMenuOptionSeleted.add(getString(R.string.share_by_direct_whatsapp));
            StockMoreOptionsBottomSheet stockMoreOptionsBottomSheet = new StockMoreOptionsBottomSheet(stockMenuOptionSeleted, "Share stock sheet with Leads", "", R.drawable.ic_whatsapp_selector);
            stockMoreOptionsBottomSheet.show(getSupportFragmentManager(), null);
        }
    }
}
