/*
 * Shows one tab of the stock list, either active or removed stock, read from ViewStockProvider
 * through a CursorLoader whose id (1 for active, 2 for removed) decides which SQL selection string
 * the query uses. newInstance builds those selections from a dashboard filter code. Later the
 * search box, the options popup and filter events rewrite them and call initLoader(true), so the
 * loader is rebuilt with the new where clause and sort order. Local broadcasts, network callbacks
 * and pull-to-refresh start SyncStocksService and drive the error header, swipe indicators and
 * progress bar, while onLoadFinished hands the cursor to StocksAdapter and sets the title counts.
 * In the no-images dashboard view, a row tap starts a photo flow: pick camera or gallery, collect
 * files in imagesPathList, confirm them on the view-all screen, then queue them in StockImagesDB
 * and start ImageUploadService.
 */
package com.dorlevo.selralix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.selralix.neon.PhotosLibrary;
import com.selralix.neon.enumerations.CameraFacing;
import com.selralix.neon.enumerations.CameraOrientation;
import com.selralix.neon.enumerations.CameraType;
import com.selralix.neon.enumerations.GalleryType;
import com.selralix.neon.enumerations.LibraryMode;
import com.selralix.neon.interfaces.ICameraParam;
import com.selralix.neon.interfaces.IGalleryParam;
import com.selralix.neon.interfaces.OnImageCollectionListener;
import com.selralix.neon.model.ImageTagModel;
import com.selralix.neon.model.NeonResponse;
import com.selralix.neon.model.PhotosMode;
import com.selralix.neon.util.CustomParameters;
import com.selralix.neon.util.FileInfo;
import com.selralix.neon.util.NeonImagesHandler;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.ImageOrdersThread;
import com.dorlevo.selralix.NetworkConnectionListener;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.StocksAdapter;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.db.DBFunction;
import com.dorlevo.selralix.db.StockImagesDB;
import com.dorlevo.selralix.db.ViewStockModel;
import com.dorlevo.selralix.events.FabVisibleEvent;
import com.dorlevo.selralix.events.FilterApplyEvent;
import com.dorlevo.selralix.events.NetworkChangeEvent;
import com.dorlevo.selralix.events.SetTabTextEvent;
import com.dorlevo.selralix.events.StocksHeaderActiveEvent;
import com.dorlevo.selralix.interfaces.OnEventListener;
import com.dorlevo.selralix.interfaces.OpenNeonCameraGallery;
import com.dorlevo.selralix.model.StockImageData;
import com.dorlevo.selralix.model.StockImageOrderData;
import com.dorlevo.selralix.model.StockItemModel;
import com.dorlevo.selralix.providers.ViewStockProvider;
import com.dorlevo.selralix.service.ImageUploadService;
import com.dorlevo.selralix.service.SyncStocksService;
import com.dorlevo.selralix.ui.activity.StockAddTemplateActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements the loader, refresh, text-watcher and photo-library callbacks itself, so most
 * listeners are registered with this. The hosting context must implement ActiveStocksPdfDownload
 * and OnCallNowClickListener, because onAttach casts to both without checking.
 */
public class StocksFragment extends Fragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor>, NetworkConnectionListener,
        SwipeRefreshLayout.OnRefreshListener, TextWatcher, OpenNeonCameraGallery, StocksAdapter.OnCallNowClickListener {


    /**
     * Request code for the template screen that chooses between camera and gallery;
     * onActivityResult matches it and opens the chosen picker.
     */
    public static final int ADD_PHOTO_TEMPLATE = 101;
    /**
     * Request code for the view-all photos screen; a RESULT_OK under this code triggers the upload
     * of the confirmed image list.
     */
    public static final int VIEWALL_IMAGE_REQ_CODE = 102;
    /**
     * Set from the hosting context in onAttach; the download toolbar icon forwards its clicks
     * here.
     */
    private ActiveStocksPdfDownload activeStocksPdfDownload;
    private OnCallNowClickListener onCallNowClickListener;

    private SwipeRefreshLayout mSwipeRefreshLayout, mSwipeRefreshNoRecord;
    private LinearLayout imgBack;
    private TextView txtTitle;
    private Handler mHandler;
    private boolean isShowCoachMark;

    private ProgressBar mProgressBar;
    private View errorLayout;
    private StockItemModel singleStockModel;
    private View rootView;
    private ViewGroup searchLayout;
    private OnEventListener onEventListener;

    private ImageView menuIconToolbar,menuDownloadToolbar;
    int checkedItemId;
    private ListView stocksList;
    private Activity activity;
    private Toast m_currentToast;

    private StocksAdapter stocksAdapter;
    private boolean checkToggel;
    private LinearLayout lay_menu_container;
    /**
     * Loader id and list mode together: 1 queries selection_Available, 2 queries
     * selection_Removed. It is also compared with broadcast tab positions as position + 1, and it
     * is saved and restored across state changes.
     */
    private int loaderId;
    private boolean checkMenu;
    /**
     * Dashboard filter code: 0 is the plain list, 2 is stock without images, 3 is non-classified
     * stock and 4 is stock older than 45 days. It changes the query prefix, the popup items, the
     * title text and what a row tap does.
     */
    private int filterFromDashBoard;
    //Variable used for Network Error Header
    private Button retryHeader;
    private View header;
    private TextView headerText;
    private IGalleryParam galleryParam;
    private Runnable runnable;

    /**
     * Text shown by the coach mark that points at the download icon; used in both branches of
     * showCoachMark.
     */
    private String downloadCoachMessage = "Now share your complete stock list with your customers in just 1 click.";


    /**
     * Implemented by the hosting activity; onCallNowClick relays the adapter's call button press
     * to it.
     */
    public interface OnCallNowClickListener {
        void onCallNowClick();
    }

    /**
     * Implemented by the hosting activity, which performs the PDF download when the toolbar
     * download icon is tapped.
     */
    public interface ActiveStocksPdfDownload {
        void stocksPdfDownload();
    }

    /**
     * Builds the fragment and its two where clauses before any view exists. The dashboard prefix
     * ends in "AND" so it can be placed in front of the ACTIVE test; with filter 3 the available
     * clause becomes "(IS_CLASSIFIED = 0 )  AND  ACTIVE = 1", using the column constants. A filter
     * code not listed in the switch leaves the prefix empty, giving the same clauses as code 0.
     */
    public static StocksFragment newInstance(String active, int loaderId, int filterFromDashBoard) {

        StocksFragment stocksFragment = new StocksFragment();
        // Harmless this early: checkMenu is still false on a new instance, so hideMenu returns
        // without touching the views.
        stocksFragment.hideMenu();
        stocksFragment.loaderId = loaderId;
        stocksFragment.filterFromDashBoard = filterFromDashBoard;
        stocksFragment.isActive = active;
        String dashBoardQuery = "";
        switch (filterFromDashBoard) {
            case 0:
                dashBoardQuery = "";
                break;
            // Counts a stock as having no images when its images column is an empty string, an
            // empty JSON array or NULL.
            case 2:
                dashBoardQuery = "(" + ViewStockModel.IMAGES_ARRAY + " = '' OR " + ViewStockModel.IMAGES_ARRAY + " = '[]' OR " + ViewStockModel.IMAGES_ARRAY + " IS NULL ) AND ";
                break;
            case 3:
                dashBoardQuery = "(" + ViewStockModel.IS_CLASSIFIED + " = 0 )  AND ";
                break;
            case 4:
                // The cutoff is midnight at the start of today minus 45 days, printed as
                // yyyy-MM-dd. Stock created before that day, or with no create date at all,
                // matches; the comparison is a plain string comparison, which orders correctly
                // because the format is fixed-width year-month-day.
                DateTime dateTime = DateTime.now().withTimeAtStartOfDay().minusDays(45);
                DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
                String date = dateTimeFormatter.print(dateTime.getMillis());

                dashBoardQuery = "(" + ViewStockModel.CREATE_DATE + " < '" + date + "' OR " + ViewStockModel.CREATE_DATE + " IS NULL ) AND ";
                break;
        }
        // Both clauses are built so the same fragment can later switch between the available and
        // removed lists through the popup without rebuilding the dashboard prefix.
        stocksFragment.selection_Available = dashBoardQuery + " " + ViewStockModel.ACTIVE + " = 1";
        stocksFragment.selection_Removed = dashBoardQuery + " " + ViewStockModel.ACTIVE + " = 0";
        return stocksFragment;
    }

    private HashMap<String, String> params = new HashMap<>();
    private HashMap<String, String> filterParams = new HashMap<>();
    /**
     * "1" or "0", following the list mode. onLoadFinished only shows a load whose loader id
     * matches this value, and it also chooses the tab extra and the analytics label.
     */
    private String isActive = "1";
    /**
     * Defaults used when the fragment is created without newInstance; newInstance, onFilterEvent,
     * the popup's all-stock item and state restore all overwrite them.
     */
    private String selection_Available = ViewStockModel.ACTIVE + " =  1 ";
    private String selection_Removed = ViewStockModel.ACTIVE + " =  0 ";

    /**
     * Sort passed to both CursorLoaders; refreshStocksList and the re-click branch of onClick
     * replace it before reloading.
     */
    private String sortByOrder = ViewStockModel.CHANGE_TIME + " DESC ";

    /**
     * When true, the next load that returns rows scrolls the list back to the first row, and the
     * posted runnable then clears the flag.
     */
    private boolean isStockAdd = false;

    /**
     * True means the network header is not currently attached to the list. showHeaderView adds it
     * only while this is true and then sets it false; hideHeaderView sets it true again, so the
     * header is never added twice.
     */
    private Boolean isHeaderVisible = true;

    /**
     * Photos picked for the stock chosen in the no-images view. Both pickers receive this list as
     * already-added images, savePhoto appends to it, and a row tap clears it before a new flow
     * starts.
     */
    private List<FileInfo> imagesPathList = new ArrayList<>();
    private List<FileInfo> imageCollection;

    /**
     * Runs ImageOrdersThread for the stock on a new thread and returns at once, without waiting
     * for it.
     */
    public static void sendOrderImages(Context context, String carid) {
        ImageOrdersThread imageOrdersThread = new ImageOrdersThread(context, carid);
        imageOrdersThread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached here because several callbacks use activity, or getFragmentActivity which returns
        // it, instead of calling getActivity each time.
        activity = getActivity();

        setHasOptionsMenu(true);
        // Restores the loader id and both where clauses before initLoader runs, so a recreated
        // fragment queries the same list and filter it showed before.
        if (savedInstanceState != null) {
            loaderId = savedInstanceState.getInt("loaderId");
            selection_Available = savedInstanceState.getString("availableWhere");
            selection_Removed = savedInstanceState.getString("removedWhere");
        }
        // Passes false, so an existing loader with this id is reused rather than rebuilt.
        // initLoader skips the call if activity is null.
        initLoader(false);
        mHandler = new Handler();

        // These actions are handled by receiver; the registration is undone in onDestroy.
        IntentFilter intentFilter = new IntentFilter("actionScrollToTop");
        intentFilter.addAction("actionFilterAvailable");
        intentFilter.addAction("actionStockHeaderShow");
        intentFilter.addAction("actionRefreshStock");
        intentFilter.addAction("showProgress");

        LocalBroadcastManager.getInstance(getFragmentActivity()).registerReceiver(receiver, intentFilter);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnEventListener) {
            onEventListener = (OnEventListener) context;
        }

        // These casts throw ClassCastException if the context does not implement the interface,
        // unlike the instanceof-guarded OnEventListener above.
        activeStocksPdfDownload = (ActiveStocksPdfDownload) context;
        onCallNowClickListener = (OnCallNowClickListener) context;
    }


    /**
     * Handles the local broadcasts registered in onCreate. Extras are read per action, and unknown
     * actions are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            assert intent.getAction() != null;
            switch (intent.getAction()) {
                case "actionScrollToTop":
                    // Tab positions start at 0 while loader ids start at 1, so position 0 scrolls
                    // the loader-1 fragment. The default of -1 matches no fragment.
                    int position = intent.getIntExtra("position", -1);
                    if (position == loaderId - 1) {
                        scrollToTop();
                    }
                    break;

                case "actionRefreshStock":
                    refreshStockList();
                    break;

                case "actionFilterAvailable":
                    showNoFilterItem();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshNoRecord.setRefreshing(false);
                    break;

                // Ends a pull-to-refresh started in onRefresh. Because isRefreshing is static, the
                // first fragment that gets this broadcast clears it and shows the success toast;
                // other instances see false and do nothing.
                case "showProgress":
                    if (isRefreshing) {
                        isRefreshing = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshNoRecord.setRefreshing(false);
                        CommonUtils.showToast(activity, R.string.stock_update_successfully, Toast.LENGTH_SHORT);

                    }
                    break;

                case "actionStockHeaderShow":
                    // Only a StocksHeaderActiveEvent extra is acted on; any other serializable
                    // payload is ignored.
                    Serializable received = intent.getSerializableExtra("data");
                    if (received instanceof StocksHeaderActiveEvent) {
                        isStockHeaderVisible((StocksHeaderActiveEvent) intent.getSerializableExtra("data"));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Scrolls to the first row below any header view, leaving the network header visible when it
     * is attached.
     */
    public void scrollToTop() {
        stocksList.setSelectionAfterHeaderView();
    }

    /**
     * With isDestroy true the loader is destroyed first, so initLoader calls onCreateLoader again
     * and picks up the current selection and sort order; without it, an existing loader keeps its
     * old query. Any exception is only logged, so a failed reload leaves the list as it was.
     */
    private void initLoader(boolean isDestroy) {
        try {
            if (activity != null && getLoaderManager() != null) {
                if (isDestroy) {
                    getLoaderManager().destroyLoader(loaderId);
                }
                getLoaderManager().initLoader(loaderId, null, this);
            }
        } catch (Exception e) {
            Log.e("Error occured: ", e.toString());
        }
    }

    private Activity getFragmentActivity() {
        return activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The receiver is unregistered before super.onDestroy, and the adapter is detached from the
     * list afterwards. This relies on onCreateView having run, because stocksList is only assigned
     * there.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getFragmentActivity()).unregisterReceiver(receiver);
        super.onDestroy();
        stocksList.setAdapter(null);
        params.clear();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater instead of the one passed in. The text watcher is
        // attached before initializeViews runs.
        rootView = activity.getLayoutInflater().inflate(R.layout.stocks_fragment_layout, container, false);
        ((EditText) rootView.findViewById(R.id.search_field)).addTextChangedListener(this);
        initializeViews(rootView);
        return rootView;
    }

    /**
     * Adds the network error header at most once, guarded by isHeaderVisible. A message of "1"
     * shows the connection error text, any other message shows the no-internet text, and a null
     * message leaves the previous text in place. A failure while adding is reported to Crashlytics
     * and the method still goes on to wire the retry button.
     */
    public void showHeaderView(StocksHeaderActiveEvent event) {

        if (stocksList != null && header != null && isHeaderVisible) {
            try {
                stocksList.addHeaderView(header);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            retryHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryHeaderClick();
                }
            });

            if (event.getMessage() != null) {
                if (event.getMessage().equals("1")) {
                    headerText.setText(R.string.network_connection_error_message);
                } else {
                    headerText.setText(R.string.no_internet_connection);
                }
            }
            // Marks the header as attached so later calls skip adding it again until
            // hideHeaderView runs.
            isHeaderVisible = false;
        }

    }

    /**
     * Returns true when an active network is connected or connecting; it returns false when no
     * network is active.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getFragmentActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void retryHeaderClick() {
        if (isOnline()) {
            synStocksData();
        } else {
            showToast(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Cancels the previous toast first, so repeated retry taps while offline replace the message
     * instead of queueing one toast after another.
     */
    void showToast(String text) {
        if (m_currentToast != null)
            m_currentToast.cancel();
        m_currentToast = Toast.makeText(getFragmentActivity(), text, Toast.LENGTH_SHORT);
        m_currentToast.show();
    }

    /**
     * Always resets isHeaderVisible, even when the list or header is missing or removal throws, so
     * a later showHeaderView can add the header again.
     */
    public void hideHeaderView() {
        if (stocksList != null && header != null) {
            try {
                stocksList.removeHeaderView(header);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        isHeaderVisible = true;
    }


    /**
     * The event's progress-bar flag only chooses between attaching and removing the network
     * header.
     */
    public void isStockHeaderVisible(StocksHeaderActiveEvent event) {
        if (event.getIsProgressBarVisible()) {
            showHeaderView(event);
        } else {
            hideHeaderView();
        }
    }


    private void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless showFullPageError is true. isSuccess true means the query worked but
     * returned no rows, giving the no-results image without a retry button. false shows the
     * network error image and a retry button handled by onClick.
     */
    private void showNoRecordMessage(boolean showFullPageError, boolean isSuccess) {
        if (showFullPageError) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setClickable(true);
            mSwipeRefreshNoRecord.setVisibility(View.VISIBLE);
            TextView errorMessage = (TextView) errorLayout.findViewById(R.id.errorMessage);
            TextView checkconnection = (TextView) errorLayout.findViewById(R.id.checkconnection);
            ImageView imageView = (ImageView) errorLayout.findViewById(R.id.no_internet_img);
            Button retry = (Button) errorLayout.findViewById(R.id.retry);

            if (isSuccess) {
                retry.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.no_result_icons);
                checkconnection.setVisibility(View.INVISIBLE);
                errorMessage.setText(R.string.error_no_records_found);
            } else {
                retry.setVisibility(View.VISIBLE);
                retry.setOnClickListener(this);
                imageView.setImageResource(R.drawable.no_internet_icons);
                checkconnection.setVisibility(View.VISIBLE);
                errorMessage.setText(getResources().getString(R.string.network_error));
            }
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onClick(View v) {
        // Builds the popup from stock_title_option_menu each time and prunes it. In the plain list
        // it removes all-stock and the item for the mode already shown; in a dashboard view only
        // all-stock remains.
        if (v.getId() == R.id.menuIcon) {
            final MenuBuilder menuBuilder = new MenuBuilder(activity);
            MenuInflater inflater = new MenuInflater(activity);
            inflater.inflate(R.menu.stock_title_option_menu, menuBuilder);
            final MenuPopupHelper optionsMenu = new MenuPopupHelper(activity, menuBuilder, rootView.findViewById(R.id.menuIcon));
            optionsMenu.setForceShowIcon(false);
            if(filterFromDashBoard == 0){
                menuBuilder.removeItem(R.id.allstock);
                if (loaderId == 1) {
                    menuBuilder.removeItem(R.id.available);
                } else {
                    menuBuilder.removeItem(R.id.removed);
                }
            } else{
                menuBuilder.removeItem(R.id.available);
                menuBuilder.removeItem(R.id.removed);
            }

            // Set Item Click Listener
            menuBuilder.setCallback(new MenuBuilder.Callback() {
                @Override
                public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {

                    // Switching mode changes loaderId and isActive together, so onLoadFinished
                    // accepts the new loader's results. restartLoader re-runs the query for the
                    // new id, and the download icon is shown only for available stock.
                    if (item.getItemId() == R.id.available) {
                        loaderId = 1;
                        isActive = "1";
                        StocksFragment.this.getLoaderManager().restartLoader(loaderId, null, StocksFragment.this);
                        menuDownloadToolbar.setVisibility(View.VISIBLE);

                    } else if (item.getItemId() == R.id.removed) {
                        loaderId = 2;
                        isActive = "0";
                        StocksFragment.this.getLoaderManager().restartLoader(loaderId, null, StocksFragment.this);
                        menuDownloadToolbar.setVisibility(View.GONE);


                    } else if (item.getItemId() == R.id.allstock) {
                        // Drops the dashboard prefix and any search filter, turning a dashboard
                        // view into the plain list. initLoader(true) is needed here because
                        // loaderId stays the same and a reused loader would keep the old where
                        // clause.
                        selection_Available = ViewStockModel.ACTIVE + " = 1";
                        selection_Removed = ViewStockModel.ACTIVE + " = 0";
                        filterFromDashBoard = 0;
                        initLoader(true);
                        searchLayout.setVisibility(View.VISIBLE);
                        menuDownloadToolbar.setVisibility(View.GONE);

                    }
                    return true;
                }

                @Override
                public void onMenuModeChange(MenuBuilder menu) {
                }
            });
            optionsMenu.show();

        } else if (v.getId() == imgBack.getId()) {
            // The back arrow closes the hosting activity rather than popping only this fragment.
            activity.finish();

        } else if(v.getId() == menuDownloadToolbar.getId()){
            // Records the tap in the click preference, which showCoachMark checks so the download
            // coach mark is not shown again after the icon has been used.
            activeStocksPdfDownload.stocksPdfDownload();
            CommonUtils.setBooleanSharedPreference(activity, "StockPdfDownloadShareClickId", true);

        }  else if (!StocksActivity.checkChangeListenerCalled && StocksActivity.previousCheckedId == v.getId()) {
            StocksActivity.previousCheckedId = -1;
            StocksActivity.check_id_item = 0;
            isStockAdd = true;
            sortByOrder = ViewStockModel.CHANGE_TIME + " desc";
            if (onEventListener != null)
                onEventListener.onEvent(sortByOrder, loaderId);
            refreshStocksList(null);
        } else
            StocksActivity.checkChangeListenerCalled = false;
    }


    /**
     * Opens the overlay menu only once initializeViews has set checkMenu. The FAB is hidden only
     * when the list has rows, and checkToggel is set true even if the menu was already showing.
     */
    public void showMenu() {
        if (checkMenu) {
            if (lay_menu_container.getVisibility() != View.VISIBLE) {
                lay_menu_container.setClickable(true);
                lay_menu_container.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getFragmentActivity(), R.anim.zoom_out);
                stocksList.startAnimation(animation);
                if (stocksList.getAdapter().getCount() > 0) {
                    if (onEventListener != null)
                        onEventListener.onEvent(new FabVisibleEvent(false), 1);
                }
            }
            checkToggel = true;
        }
    }

    /**
     * A null or empty argument keeps the current sort order. The list is always rebuilt and then
     * scrolled to the top once the new rows arrive.
     */
    public void refreshStocksList(String sortByOrder) {
        if(!TextUtils.isEmpty(sortByOrder)){
            this.sortByOrder = sortByOrder;
        }
        isStockAdd = true;
        initLoader(true);
    }

    @Override
    public void onPause() {
        hideMenu();
        super.onPause();
    }

    /**
     * Runs only after initializeViews, since checkMenu starts false. The list zooms back while the
     * menu slides up; the container is hidden, emptied and the FAB shown again only when the slide
     * ends, so the views stay in place for the whole animation.
     */
    public void hideMenu() {
        if (checkMenu) {
            if (lay_menu_container.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(getFragmentActivity(), R.anim.zoom_in);
                animation.setFillAfter(true);

                stocksList.startAnimation(animation);
                lay_menu_container.setClickable(false);
                Animation animation1 = AnimationUtils.loadAnimation(getFragmentActivity(), R.anim.stock_menu_up_translate);
                animation.setFillAfter(true);
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        lay_menu_container.setVisibility(View.GONE);
                        lay_menu_container.removeAllViews();
                        if (onEventListener != null)
                            onEventListener.onEvent(new FabVisibleEvent(true), 1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                lay_menu_container.startAnimation(animation1);
            }
            checkToggel = false;
        }
    }


    /**
     * checkToggel records whether the overlay is open, so each call closes an open menu or opens a
     * closed one.
     */
    public void menuToggle() {
        if (checkMenu) {
            if (checkToggel)
                hideMenu();
            else
                showMenu();
        }
    }

    private void initializeViews(View view) {
        searchLayout = (ViewGroup) view.findViewById(R.id.search_card_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        mSwipeRefreshNoRecord = (SwipeRefreshLayout) view.findViewById(R.id.swipeNoRecordRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshNoRecord.setColorSchemeResources(R.color.primary);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        stocksList = (ListView) view.findViewById(R.id.stocksList);
        // The list stays hidden until loadCursorData receives rows, so the progress bar or error
        // layout is what shows first.
        stocksList.setVisibility(View.GONE);
        errorLayout = view.findViewById(R.id.error_layout);
        lay_menu_container = (LinearLayout) view.findViewById(R.id.lay_menu_container);
        lay_menu_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
        // From this point showMenu and hideMenu may touch the views; before it they return without
        // doing anything.
        checkMenu = true;
        header = View.inflate(getFragmentActivity(), R.layout.header_stocklist, null);
        headerText = (TextView) header.findViewById(R.id.headerText);
        retryHeader = (Button) header.findViewById(R.id.headerRetry);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshNoRecord.setOnRefreshListener(this);

        imgBack = (LinearLayout) view.findViewById(R.id.imgLeftArrow);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        menuIconToolbar = (ImageView) view.findViewById(R.id.menuIcon);
        menuDownloadToolbar = (ImageView) view.findViewById(R.id.menuDownload);
        Drawable normalDrawable = menuIconToolbar.getDrawable();
        Drawable wrapDrawable = DrawableCompat.wrap(normalDrawable);
        // Tints the wrapped drawable to white. The wrapped result is not set back on the image
        // view.
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(activity,R.color.white));
        txtTitle.setOnClickListener(this);
        menuIconToolbar.setOnClickListener(this);
        // Dashboard views hide the search box; the popup's all-stock item makes it visible again.
        if(filterFromDashBoard != 0){
            searchLayout.setVisibility(View.GONE);
        }else {
            searchLayout.setVisibility(View.VISIBLE);
        }

        imgBack.setOnClickListener(this);
        menuDownloadToolbar.setOnClickListener(this);


        stocksAdapter = new StocksAdapter((AppCompatActivity) activity, null, filterFromDashBoard, this);
        stocksList.setAdapter(stocksAdapter);
        stocksList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A scroll state of 1 is SCROLL_STATE_TOUCH_SCROLL, so the adapter redraws its
                // rows when the user starts dragging the list.
                if (scrollState == 1)
                    stocksAdapter.notifyDataSetChanged();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //When the user clicks on any item of the list.
        stocksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // In the no-images view a tap starts the photo flow: the stock row is kept in
                // singleStockModel for the later upload and the template screen is opened. Its
                // result arrives in this fragment's onActivityResult.
                if (filterFromDashBoard == 2) {
                    Cursor cursor;
                    // The network header, when attached, takes list position 0, so the adapter
                    // index is position minus one; for example a tap at position 3 reads adapter
                    // row 2.
                    if (stocksList.getHeaderViewsCount() >= 1) {
                        cursor = (Cursor) stocksAdapter.getItem(position - 1);
                    } else
                        cursor = (Cursor) stocksAdapter.getItem(position);

                    imagesPathList.clear();

                    singleStockModel =
                            DBFunction.getSingleStockModel(cursor);


                    Intent intent = new Intent(activity, StockAddTemplateActivity.class);

                    startActivityForResult(intent, ADD_PHOTO_TEMPLATE);
                } else {
                    try {
                        Cursor cursor;
                        if (stocksList.getHeaderViewsCount() >= 1) {
                            cursor = (Cursor) stocksAdapter.getItem(position - 1);
                        } else
                            cursor = (Cursor) stocksAdapter.getItem(position);

                        // Tapping the stock already marked as selected in the adapter only clears
                        // that selection. Tapping any other stock also clears it and then opens
                        // the detail screen with that stock's id, model and icon.
                        final String clickedStockId = cursor.getString(cursor.getColumnIndex(ViewStockModel.STOCK_ID));

                        if (stocksAdapter.getSelectedCarId().equals(clickedStockId)) {
                            ((StocksActivity) getFragmentActivity()).resetMenu(true, false, null);
                            stocksAdapter.setSelectedCarId("");
                        } else {
                            ((StocksActivity) getFragmentActivity()).resetMenu(true, false, null);
                            String imageIcon = cursor.getString(cursor.getColumnIndex(ViewStockModel.IMAGE_ICON));
                            stocksAdapter.setSelectedCarId("");

                            Bundle bundle = new Bundle();

                            Intent intent = new
                                    Intent(activity, StockViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            // The tab index extra follows isActive: 0 for available and 1 for
                            // removed, and the removed case also adds fromRemoved to the bundle.
                            if (isActive.equals("1")) {
                                intent.putExtra("stocksTabClicked", 0);
                            } else if (isActive.equals("0")) {
                                intent.putExtra("stocksTabClicked", 1);
                                bundle.putBoolean("fromRemoved", true);

                            }

                            bundle.putString("car_id", clickedStockId);
                            bundle.putSerializable("model_data", DBFunction.getSingleStockModel(cursor));
                            bundle.putString("IMAGE_ICON", imageIcon);
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivityForResult(intent, 1000);

                        }
                    } catch (CursorIndexOutOfBoundsException ex) {
                        Crashlytics.logException(ex);

                    }

                }
            }

        });
        // The download coach mark is considered only for the available list.
        if(isActive.equalsIgnoreCase("1")){
            showCoachMark();
        }
    }

    /**
     * The first time, the coach mark is shown and a reminder time of now plus 259200000 ms, which
     * is three days, is stored. Once that time has passed and the download icon still has not been
     * tapped, the stored flag is cleared and the coach mark shown again; the click flag is then
     * set so it does not repeat.
     */
    private void showCoachMark() {
        if (!CommonUtils.getBooleanSharedPreference(activity, "StockPdfDownloadShareId", false)) {
            CommonUtils.showRectangleScreen("StockPdfDownloadShareId", activity, menuDownloadToolbar, downloadCoachMessage, 1000, null);
            CommonUtils.setLongSharedPreference(activity, "StockPdfDownloadShareTimeId", System.currentTimeMillis() + 259200000l);
        } else {
            if (System.currentTimeMillis() > CommonUtils.getLongSharedPreference(activity, "StockPdfDownloadShareTimeId", 0L) && !CommonUtils.getBooleanSharedPreference(activity, "StockPdfDownloadShareClickId", false)) {
                CommonUtils.removeSharedPreference(activity, "StockPdfDownloadShareId");
                CommonUtils.showRectangleScreen("StockPdfDownloadShareId", activity, menuDownloadToolbar, downloadCoachMessage, 1000, null);
                CommonUtils.setBooleanSharedPreference(getFragmentActivity(), "StockPdfDownloadShareClickId", true);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the request codes declared above plus 1000 for the stock detail screen; any other
        // code is ignored.
        switch (requestCode) {
            case ADD_PHOTO_TEMPLATE:
                if (resultCode == Activity.RESULT_OK) {
                    // Expects the template screen to return the actionCameraClick extra on
                    // RESULT_OK; a value other than gallery or camera does nothing.
                    String action = data.getStringExtra("actionCameraClick");

                    if (action.equals("gallery")) {
                        openPhoneGallery();
                    } else if (action.equals("camera")) {
                        openNeonCamera();
                    }
                }
                break;

            case VIEWALL_IMAGE_REQ_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The view-all screen returns the confirmed list, which replaces
                    // imagesPathList. An empty or missing list, or a null singleStockModel, skips
                    // the upload, and the title passed on is make, parent model and version joined
                    // by spaces.
                    imageCollection = (List<FileInfo>) data.getExtras().getSerializable("imagesPathList");
                    if (imageCollection != null && imageCollection.size() > 0) {
                        imagesPathList = imageCollection;
                        if (singleStockModel != null)
                            startImageUpload(singleStockModel.getStockId(), singleStockModel.getMakeName() + " " +
                                    singleStockModel.getParentModelName() + " " +
                                    singleStockModel.getVersionName());
                    }
                }
                break;

            // Any result other than cancelled starts a sync and rebuilds the loader, so changes
            // made on the stock detail screen appear in the list.
            case 1000:
                if (resultCode != Activity.RESULT_CANCELED) {
                    synStocksData();
                    initLoader(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts SyncStocksService through Utils.startService using the fragment's current context.
     */
    private void synStocksData() {
        Utils.startService(getContext(), new Intent(getContext(), SyncStocksService.class));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 103:
            case 101:
            case 106: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        hideMenu();
        // checkedItemId stays 0 unless assigned, and 0 skips the lookup.
        if (checkedItemId != 0) {
            menu.findItem(checkedItemId).setChecked(true);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home clears the adapter's selected stock, and the action menu opens or closes the
        // overlay. Every item is still passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                stocksAdapter.setSelectedCarId("");
                break;
            case R.id.action_menu:
                menuToggle();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /*
    *
    * Applies the filter condition to both stock queries and reloads the list.
    *
    * */
    public void onFilterEvent(FilterApplyEvent filterEvent) {

        // The filter text is appended directly after the ACTIVE test, so it must begin with its
        // own joining keyword, as the search text does with "and". This also replaces any
        // dashboard prefix set by newInstance.
        selection_Available = ViewStockModel.ACTIVE + " = 1 " + filterEvent.getMessage();
        selection_Removed = ViewStockModel.ACTIVE + " = 0 " + filterEvent.getMessage();
        // Jumps to the top at once; isStockAdd repeats the jump after the new rows load.
        stocksList.setSelection(0);
        isStockAdd = true;
        initLoader(true);

    }

    /**
     * Hides a visible progress bar, starts a server sync and rebuilds the loader at the same time,
     * so the list shows local data right away and refreshes again when the provider changes.
     */
    public void refreshStockList() {
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        isStockAdd = true;
        synStocksData();
        initLoader(true);
    }

    /**
     * Id 1 uses the available where clause and id 2 the removed one, both with the current
     * sortByOrder; any other id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {

            case 1:
                cursorLoader = new CursorLoader(getFragmentActivity(), ViewStockProvider.CONTENT_URI, null, selection_Available, null, sortByOrder);

                break;

            case 2:
                cursorLoader = new CursorLoader(getFragmentActivity(), ViewStockProvider.CONTENT_URI, null, selection_Removed, null, sortByOrder);

                break;
            default:
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A finished load is used only when its id matches isActive, so results from the loader of
        // the mode not currently shown are ignored. The count goes into both the tab text and the
        // title; for example 12 rows in the plain available list gives the tab text "Available
        // (12)". Dashboard views hide the download icon and use a title string for their own
        // filter.
        switch (loader.getId()) {
            case 1:
                if (isActive.equals("1")) {
                    menuDownloadToolbar.setVisibility(View.VISIBLE);
                    loadCursorData(data);
                    if (onEventListener != null) {
                        onEventListener.onEvent(new SetTabTextEvent("Available (" + (data.getCount()) + ")", 0), 1);
                        if (filterFromDashBoard == 0) {
                            txtTitle.setText(getString(R.string.available_with_title_count, data.getCount() + ""));
                        } else if (filterFromDashBoard == 4) {
                            menuDownloadToolbar.setVisibility(View.GONE);
                            txtTitle.setText(getString(R.string.age_old_title_count, data.getCount() + ""));

                        } else if (filterFromDashBoard == 3) {
                            menuDownloadToolbar.setVisibility(View.GONE);
                            txtTitle.setText(getString(R.string.non_classified_title_count, data.getCount() + ""));

                        } else if (filterFromDashBoard == 2) {
                            menuDownloadToolbar.setVisibility(View.GONE);
                            txtTitle.setText(getString(R.string.without_image_title_count, data.getCount() + ""));

                        }
                    }
                }
                break;

            case 2:
                if (isActive.equals("0")) {
                    loadCursorData(data);
                    if (onEventListener != null) {
                        onEventListener.onEvent(new SetTabTextEvent("Removed (" + (data.getCount()) + ")", 1), 1);
                        txtTitle.setText(getString(R.string.removed_with_title_count, data.getCount() + ""));

                    }


                }
                break;
            default:
                break;
        }
    }


    private void loadCursorData(Cursor data) {

        stocksAdapter.setFilterValue(filterFromDashBoard);

        // While the sync service is marked as running without an error and the query is empty, the
        // progress bar stays up instead of the no-records page, since the table may still be
        // filling. In every other case the progress bar is hidden and the result decides between
        // the list and the empty page.
        if (CommonUtils.getBooleanSharedPreference(ApplicationController.getInstance(), Constants.IS_ACTIVE_RUNNING_STOCK_SERVICE, false)
                && !CommonUtils.getBooleanSharedPreference(ApplicationController.getInstance(), Constants.IS_ERROR_STOCK_SERVICE, false)
                && (data == null || data.getCount() == 0)) {
            if (mProgressBar != null && mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                mSwipeRefreshNoRecord.setVisibility(View.GONE);
            }
        } else {
            if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }

            if (data != null) {
                if (data.getCount() > 0) {
                    stocksList.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    mSwipeRefreshNoRecord.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    stocksAdapter.changeCursor(data);
                    // Posting the scroll waits until the list has laid out the new cursor, so the
                    // jump to row 0 applies to the new data.
                    if (isStockAdd) {
                        stocksList.post(new Runnable() {
                            @Override
                            public void run() {
                                stocksList.setSelection(0);
                                isStockAdd = false;
                            }
                        });
                    }
                } else if (data.getCount() == 0) {
                    // An empty query result shows the no-results page without a retry button. The
                    // list's visibility and the adapter's cursor are left as they were.
                    showNoRecordMessage(true, true);
                }
            }
        }

    }

    /**
     * Both loaders feed the same adapter, so a reset of either one clears its cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case 1:
                if (stocksAdapter != null) {
                    stocksAdapter.changeCursor(null);
                }

                break;

            case 2:
                if (stocksAdapter != null) {
                    stocksAdapter.changeCursor(null);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Acts only while the progress bar is visible, replacing it with the error layout and the
     * no-records swipe area.
     */
    public void showNoFilterItem() {
        if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            mSwipeRefreshNoRecord.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Coming back online removes the header and starts a sync. Going offline shows the
     * connection-error header only while HAS_NEXT_STOCKS is true, which is also the default when
     * it was never stored.
     */
    @Override
    public void onNetworkChange(NetworkChangeEvent event) {
        if (event.isNetworkAvailable()) {
            hideHeaderView();
            synStocksData();

        } else {
            if (CommonUtils.getBooleanSharedPreference(ApplicationController.getInstance(), Constants.HAS_NEXT_STOCKS, true)) {
                showHeaderView(new StocksHeaderActiveEvent(true, "1"));
            }
        }
    }

    /**
     * Static, so it is shared by every instance of this fragment: a refresh started in one tab
     * blocks a second one in another until a showProgress broadcast clears it.
     */
    private static boolean isRefreshing;

    /**
     * Starts at most one sync while isRefreshing is set; a second pull just stops the spinner.
     * Without internet the flag is cleared and both spinners stop, so no sync starts.
     */
    @Override
    public void onRefresh() {
        if (CommonUtils.isInternetAvailable(getView())) {
            if (!isRefreshing) {
                mSwipeRefreshLayout.setRefreshing(true);
                mSwipeRefreshNoRecord.setRefreshing(true);
                isRefreshing = true;
                synStocksData();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshNoRecord.setRefreshing(false);
            }

        } else {
            isRefreshing = false;
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshNoRecord.setRefreshing(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Debounces the search: each edit removes the pending runnable and posts a new one 500 ms
     * later, so typing "ford" quickly runs one query instead of four. The runnable reads s when it
     * runs, so it uses the text present at that moment.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                // Quotes are doubled so the search text stays inside the SQL string literal
                String searchText = s.toString().replace("'", "''");
                // Matches the typed text as a prefix of make, model, registration number, make and
                // model joined without a space, or make and model joined with one space. The text
                // itself is not lowercased here, unlike the column values.
                String filterData =
                        "and (lower(" + ViewStockModel.MAKE_NAME + ") like '" + searchText + "%' or lower(" +
                                ViewStockModel.MODEL_NAME + ") like '" + searchText + "%' or lower(" +
                                ViewStockModel.REG_NO + ") like '" + searchText + "%' or (lower(" +
                                ViewStockModel.MAKE_NAME + " || " + ViewStockModel.MODEL_NAME +
                                ")) like '" + searchText + "%' or (lower(" +
                                ViewStockModel.MAKE_NAME + " || ' ' || " + ViewStockModel.MODEL_NAME +
                                ")) like '" + searchText + "%') ";
                // Reuses the filter path, which rebuilds both where clauses from the ACTIVE test,
                // so a search replaces any earlier dashboard or search condition.
                StocksFragment.this.onFilterEvent(new FilterApplyEvent(filterData));
                runnable = null;

                // Analytics are sent only for non-empty text, labelled by whether the available or
                // removed list is being searched.
                if (s.toString().length() != 0) {
                    if (isActive.equals("1")) {
                        ApplicationController.getInstance().getGAHelper().sendEvent("Stock", "Search");
                    } else {
                        ApplicationController.getInstance().getGAHelper().sendEvent("Removed Stock", "Search");
                    }

                }
            }
        };
        mHandler.postDelayed(runnable, 500);

    }


    /**
     * Restores the same keys that onSaveInstanceState writes, including the dashboard code and
     * isActive that onCreate does not restore. This runs after the views are created, so those
     * views were set up with the values held before the restore.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            loaderId = savedInstanceState.getInt("loaderId");
            filterFromDashBoard = savedInstanceState.getInt("source");
            isActive = savedInstanceState.getString("isActive");
            selection_Available = savedInstanceState.getString("availableWhere");
            selection_Removed = savedInstanceState.getString("removedWhere");

        }
    }

    /**
     * The where clauses are saved as built, so a restored fragment keeps both its dashboard and
     * its search filter.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("source", filterFromDashBoard);
        outState.putString("availableWhere", selection_Available);
        outState.putString("removedWhere", selection_Removed);
        outState.putString("isActive", isActive);
        outState.putInt("loaderId", loaderId);
        super.onSaveInstanceState(outState);
    }


    /**
     * Replaces any earlier queued images for this stock. The shared selection and order lists are
     * cleared, old image and order rows for carId are deleted, then one row is inserted per picked
     * file with the dealer id from preferences, which defaults to -1. The order is saved and
     * ImageUploadService is started with the stock id. A failure is logged and a toast shown.
     */
    private void startImageUpload(String carId, String makeModelVersion) {
        try {

            if (ApplicationController.selectedFiles != null) {
                ApplicationController.selectedFiles.clear();
            }
        } catch (Exception e) {
            Crashlytics.log(Log.ERROR, "GCloud", "error clearing selected files " + e.getMessage());
        } finally {
            // Placed in finally, so orderImages is cleared even when clearing selectedFiles
            // throws; the loop below adds to it by index starting at 0.
            ApplicationController.orderImages.clear();
        }

        StockImagesDB stockImagesDB = new StockImagesDB(activity.getApplicationContext());
        stockImagesDB.deleteStockImageData(carId);
        stockImagesDB.deleteStockImageOrderData(carId);

        if (imagesPathList != null) {
            try {
                Boolean allImagesInDb = false;
                String mapOrder = "";
                for (int i = 0; i < imagesPathList.size(); i++) {
                    FileInfo imagePath = imagesPathList.get(i);

                    // Adds one "AA" entry per image to the shared list; saveImagesOrder later
                    // joins these entries.
                    ApplicationController.orderImages.add(i, "AA");

                    StockImageData stockImageData =
                            new StockImageData(carId, imagePath.getFilePath(), "S", makeModelVersion, "",
                                    CommonUtils.getIntSharedPreference("UC_DEALER_ID", -1));
                    stockImagesDB.insertStockImagesRecords(stockImageData);
                    allImagesInDb = true;

                    // Builds the position list without a trailing comma; three images give
                    // "0,1,2".
                    if (i == imagesPathList.size() - 1)
                        mapOrder = mapOrder + i;
                    else
                        mapOrder = mapOrder + i + ",";

                }
                saveImagesOrder(carId, mapOrder);

                // allImagesInDb turns true on the first loop pass, so sendOrderImages runs here
                // only when imagesPathList is empty.
                if (!allImagesInDb) {
                    sendOrderImages(activity.getApplicationContext(), carId);
                }

                Intent intentservice = new Intent(getActivity(), ImageUploadService.class);
                intentservice.putExtra("car_id", carId);
                Utils.startService(getActivity(), intentservice);
            } catch (Exception e) {
                Crashlytics.logException(e);
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Photos could not be queued for upload", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Joins the shared orderImages entries with commas, giving "AA,AA,AA" for three images, and
     * stores them with the position list for the stock. It must run after startImageUpload has
     * filled orderImages.
     */
    private void saveImagesOrder(String stockId, String mapOrder) {
        StringBuilder modifiedOrder = new StringBuilder();
        int orderImagesSize = ApplicationController.orderImages.size();

        for (int k = 0; k < orderImagesSize; k++) {
            String element = ApplicationController.orderImages.get(k);
            modifiedOrder.append(element);
            if (k != orderImagesSize - 1)
                modifiedOrder.append(",");
        }

        StockImagesDB db = new StockImagesDB(getActivity().getApplicationContext());
        db.insertStockImagesOrder(new StockImageOrderData(stockId, modifiedOrder.toString(), mapOrder));

    }


    @Override
    public void openNeonCamera() {
        try {
            PhotosLibrary.collectPhotos(0, getActivity(), LibraryMode.Relax,
                    PhotosMode.setCameraMode().setParams(new ICameraParam() {
                        @Override
                        public CameraFacing getCameraFacing() {
                            return CameraFacing.back;
                        }

                        @Override
                        public CameraOrientation getCameraOrientation() {
                            return CameraOrientation.landscape;
                        }

                        @Override
                        public boolean getFlashEnabled() {
                            return true;
                        }

                        @Override
                        public boolean getCameraSwitchingEnabled() {
                            return false;
                        }

                        @Override
                        public boolean getVideoCaptureEnabled() {
                            return false;
                        }


                        @Override
                        public CameraType getCameraViewType() {
                            return CameraType.gallery_preview_camera;
                        }

                        @Override
                        public boolean cameraToGallerySwitchEnabled() {
                            return false;
                        }

                        @Override
                        public int getNumberOfPhotos() {
                            return 0;
                        }

                        @Override
                        public boolean getTagEnabled() {
                            return false;
                        }

                        @Override
                        public List<ImageTagModel> getImageTagsModel() {
                            return null;
                        }

                        // Returns the live imagesPathList, so the camera sees photos already
                        // picked in this flow.
                        @Override
                        public List<FileInfo> getAlreadyAddedImages() {
                            return imagesPathList;
                        }

                        @Override
                        public boolean enableImageEditing() {
                            return false;
                        }

                        @Override
                        public CustomParameters getCustomParameters() {
                            CustomParameters.CustomParametersBuilder builder = new CustomParameters.CustomParametersBuilder();
                            builder.setLocationRestrictive(false);
                            return builder.build();
                        }
                    }), new OnImageCollectionListener() {
                @Override
                public void imageCollection(NeonResponse neonResponse) {
                    Log.d("StockPhotos", "imageCollection: ");
                    savePhoto(neonResponse);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses gallery settings stored in the NeonImagesHandler singleton when present; otherwise it
     * builds a grid gallery with folders and JPG and PNG files only, without video, tags or
     * editing. Picked photos go to savePhoto, and exceptions are only printed.
     */
    @Override
    public void openPhoneGallery() {
        try {
            NeonImagesHandler.getSingletonInstance().scheduleSingletonClearance();
            galleryParam = NeonImagesHandler.getSingletonInstance().getGalleryParam();
            // The default settings are kept in galleryParam, so a later call reuses them whenever
            // the singleton returns null.
            if (galleryParam == null) {
                galleryParam = new IGalleryParam() {
                    @Override
                    public boolean selectVideos() {
                        return false;
                    }

                    @Override
                    public CustomParameters getCustomParameters() {
                        CustomParameters.CustomParametersBuilder builder = new CustomParameters.CustomParametersBuilder();
                        builder.setLocationRestrictive(false);
                        return builder.build();
                    }

                    @Override
                    public GalleryType getGalleryViewType() {
                        return GalleryType.Grid_Structure;
                    }

                    @Override
                    public boolean enableFolderStructure() {
                        return true;
                    }

                    @Override
                    public boolean galleryToCameraSwitchEnabled() {
                        return false;
                    }

                    @Override
                    public boolean isRestrictedExtensionJpgPngEnabled() {
                        return true;
                    }

                    @Override
                    public int getNumberOfPhotos() {
                        return 0;
                    }

                    @Override
                    public boolean getTagEnabled() {
                        return false;
                    }

                    @Override
                    public List<ImageTagModel> getImageTagsModel() {
                        return null;
                    }

                    @Override
                    public List<FileInfo> getAlreadyAddedImages() {
                        return imagesPathList;
                    }

                    @Override
                    public boolean enableImageEditing() {
                        return false;
                    }
                };
            }
            PhotosLibrary.collectPhotos(0, getActivity(), LibraryMode.Relax,
                    PhotosMode.setGalleryMode().setParams(galleryParam), new OnImageCollectionListener() {
                        @Override
                        public void imageCollection(NeonResponse neonResponse) {

                            savePhoto(neonResponse);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ignores a null or empty collection. Otherwise the new photos are appended to imagesPathList
     * and the whole list goes to the view-all screen, whose result under VIEWALL_IMAGE_REQ_CODE
     * starts the upload.
     */
    private void savePhoto(NeonResponse neonResponse) {
        List<FileInfo> imageCollection = neonResponse.getImageCollection();
        Log.d("StockPhotos", "imageCollection: ");
        if (imageCollection != null && imageCollection.size() != 0) {
            imagesPathList.addAll(imageCollection);

            Intent intent = new Intent(getActivity(), AddStockViewAllPhotoActivity.class);
            intent.putExtra("IMAGE_PATH_LIST", (ArrayList<FileInfo>) imagesPathList);
            startActivityForResult(intent, VIEWALL_IMAGE_REQ_CODE);
        }
    }


    /**
     * Called by StocksAdapter through this fragment and passed on to the hosting activity set in
     * onAttach.
     */
    @Override
    public void onCallNowClick() {
        onCallNowClickListener.onCallNowClick();
    }
}
