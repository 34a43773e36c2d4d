/*
 * Lists issued RSA cases page by page from the server, lets the user narrow them with a filter
 * screen, renew a case, or download and open its policy document. getAllCases sends the shared
 * params map, and totalCount works as a phase flag: -1 means the next success is a fresh first
 * page that rebuilds the rows, adapter, scroll listener and filter options, while later pages only
 * append rows. Filter state goes to RsaCasesFilterActivity as extras and comes back in
 * onActivityResult, where filterCarList rewrites params and reloads. Renewal and downloads start
 * from clicks in RsaCasesAdapter rows, whose views carry their row position as a tag.
 */
package com.dorlevo.selralix.rsa;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.EndlessScroll.RecyclerViewEndlessScrollListener;
import com.dorlevo.selralix.Fragments.FilterFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.RsaCasesAdapter;
import com.dorlevo.selralix.model.RSAIssuedCasesModel;
import com.dorlevo.selralix.model.RsaCaseModel;
import com.dorlevo.selralix.model.StockDetailModel;
import com.dorlevo.selralix.model.StocksModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.rsa.RSAModel.RSAPackage;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.FileDownLoadAsyncTask;
import com.dorlevo.selralix.utils.GAHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RsaCasesActivity extends FabBaseActivity implements View.OnClickListener {
    /**
     * Request code for the filter screen; its result is handled in onActivityResult.
     */
    private static final int FILTER_ACTION = 101;
    private static final String FAB_VISIBILITY = "fabVisibility";
    private static final String TOTAL_COUNT = "totalCount";
    /**
     * Make name to make id, in the order the server sent them; filled by makeFilterRequest, passed
     * to the filter screen, and saved across recreation as a JSON string.
     */
    private LinkedHashMap<String, String> makeHashMap;
    private HashMap<Integer, Integer> filterOptionCount;
    private HashMap<String, FilterFragment> filterOptionMap;
    /**
     * Selected values per filter key; filterCarList joins each list into one comma-separated
     * request parameter.
     */
    private HashMap<String, ArrayList<String>> filterParams;
    private FrameLayout noDataReceived;
    private RsaCasesAdapter adapter;
    private ArrayList<RsaCaseModel> carDataList;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    /**
     * Request code for the renewal screen; a RESULT_OK from it closes this activity with RESULT_OK
     * too.
     */
    private final int RSA_RENEWAL = 102;
    /**
     * Request parameters reused by every getAllCases call; method and page are overwritten each
     * time, while filter entries stay until filterCarList clears them.
     */
    private HashMap<String, String> params;
    /**
     * -1 means the next successful response is treated as a fresh first page; 0 is set when
     * nothing was found, and a positive value is the server's total.
     */
    private Integer totalCount = -1;
    //for retaining the state on orientation change
    private HashMap<String, ArrayList<Integer>> filterSelectedPositions = null;
    private boolean applyFilter = false;
    private final static int PERMISSION_STORAGE = 103;
    /**
     * Row whose download waits for the storage permission result; -1 when none is pending.
     */
    private int fileDownloadPosition = -1;
    private ArrayList<RSAPackage> packageList;
    /**
     * 1 when the newest page received reports more pages; read by the endless-scroll listener.
     */
    private int hasNext = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        filterOptionMap = new HashMap<>();
        filterParams = new HashMap<>();
        filterOptionCount = new HashMap<>();
        makeHashMap = new LinkedHashMap<>();
        carDataList = new ArrayList<>();
        params = new HashMap<>();
        setFloatingButtonImage(R.drawable.filter);
        // Opens the filter screen with the current filter state; it reports back under
        // FILTER_ACTION.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationController.getInstance().getGAHelper().sendScreenName(GAHelper.TrackerName.APP_TRACKER,"RSA Filter");
                Bundle bundle = new Bundle();
                bundle.putSerializable("filterParams", filterParams);
                bundle.putSerializable("filterOptionCount", filterOptionCount);
                bundle.putSerializable("filterOptionMap", filterOptionMap);
                bundle.putSerializable("makeHashMap", makeHashMap);
                bundle.putSerializable("filterSelectedPositions", filterSelectedPositions);
                Intent intent = new Intent(RsaCasesActivity.this, RsaCasesFilterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(bundle);
                startActivityForResult(intent, FILTER_ACTION);
            }
        });
        manager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(manager);
        noDataReceived = (FrameLayout) findViewById(R.id.noDataReceived);
        // Packages passed in by the caller, forwarded unchanged to the renewal screen; getExtras
        // must not be null here.
        packageList = (ArrayList<RSAPackage>) getIntent().getExtras().getSerializable("RSA_PACKAGE");
        // On recreation the list is instead reloaded by onPostResume, because the restored
        // totalCount is above -1.
        if (savedInstanceState == null)
            getAllCases(1, true);
    }

    @Override
    protected String getScreenName() {
        return "RSA Issued";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(FAB_VISIBILITY, fab.getVisibility());
        outState.putSerializable("filterOptionMap", filterOptionMap);
        outState.putSerializable("filterOptionCount", filterOptionCount);
        outState.putSerializable("filterSelectedPositions", filterSelectedPositions);
        // makeHashMap goes through Gson as a JSON string rather than as a Serializable;
        // onRestoreInstanceState parses it back into a LinkedHashMap.
        outState.putString("makeHashMap", ApplicationController.getGsonWorker().toJson(makeHashMap));
        outState.putSerializable("filterParams", filterParams);
        outState.putInt(TOTAL_COUNT, totalCount);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fab.setVisibility(savedInstanceState.getInt(FAB_VISIBILITY, View.GONE));
        filterOptionMap = (HashMap<String, FilterFragment>) savedInstanceState.getSerializable("filterOptionMap");
        filterOptionCount = (HashMap<Integer, Integer>) savedInstanceState.getSerializable("filterOptionCount");
        filterSelectedPositions = (HashMap<String, ArrayList<Integer>>) savedInstanceState.getSerializable("filterSelectedPositions");
        String makeMap = savedInstanceState.getString("makeHashMap");
        makeHashMap = ApplicationController.getGsonWorker().fromJson(makeMap, LinkedHashMap.class);
        filterParams = (HashMap<String, ArrayList<String>>) savedInstanceState.getSerializable("filterParams");
        // A restored value of 0 or more makes onPostResume reset it to -1 and reload page 1, since
        // onCreate skips the load when saved state is present.
        totalCount = savedInstanceState.getInt(TOTAL_COUNT);
    }

    /**
     * Full-page error with a retry button, shown only for network failures on first-page loads.
     */
    private void showNoInternetAvailable() {
        noDataReceived.setVisibility(View.VISIBLE);
        noDataReceived.removeAllViews();
        View errorView = View.inflate(this, R.layout.layout_error, null);
        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryToLoadData(null);
            }
        });
        noDataReceived.addView(errorView);
    }

    /**
     * Resets totalCount so the reloaded page 1 rebuilds the list; the View argument is not used.
     */
    public void retryToLoadData(View view) {
        noDataReceived.setVisibility(View.GONE);
        totalCount = -1;
        getAllCases(1, true);
    }

    private void showNoDataFound() {
        // Setting 0 rather than -1 lets onPostResume retry the load the next time the activity
        // resumes.
        totalCount = 0;
        noDataReceived.setVisibility(View.VISIBLE);
        noDataReceived.removeAllViews();
        View noResultView = View.inflate(this, R.layout.layout_error, null);
        ((ImageView) noResultView.findViewById(R.id.no_internet_img)).setImageResource(R.drawable.no_result_icons);
        ((TextView) noResultView.findViewById(R.id.errorMessage)).setText(R.string.noresult);
        noResultView.findViewById(R.id.checkconnection).setVisibility(View.GONE);
        noResultView.findViewById(R.id.retry).setVisibility(View.GONE);
        noDataReceived.addView(noResultView);
    }

    /**
     * Fetches one page; pageNumber starts at 1, and showFullPageError decides whether a network
     * failure replaces the screen with the retry view.
     */
    private void getAllCases(int pageNumber, final boolean showFullPageError) {
        params.put("method", getString(R.string.method_rsa_cases));
        params.put("page", String.valueOf(pageNumber));
        RetrofitRequest.Async.getRSAIssuedCases(params, new RetrofitCallback<RSAIssuedCasesModel>(this, R.string.please_wait, false) {

            @Override
            protected void onApiFailure(@Nullable Response<RSAIssuedCasesModel> response) {
                // Only a failed fresh load clears the screen; a failed later page leaves the rows
                // already shown in place.
                if (totalCount == -1) {
                    toolbar.setTitle("All Cases (0)");
                    showNoDataFound();
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onApiSuccess(@NonNull final RSAIssuedCasesModel rsaIssuedCasesModel) {
                setTitle(getString(R.string.rsa_cases_title, rsaIssuedCasesModel.getTotalRecords()));
                if (rsaIssuedCasesModel.getTotalRecords() == 0) {
                    showNoDataFound();
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // First page of a fresh load: build the filter options, reset the rows and
                    // attach a new adapter and scroll listener.
                    if (totalCount == -1) {
                        noDataReceived.setVisibility(View.GONE);
                        if (rsaIssuedCasesModel.getFilters() != null) {
                            makeFilterRequest(rsaIssuedCasesModel.getFilters());
                        }
                        totalCount = rsaIssuedCasesModel.getTotalRecords();

                        carDataList.clear();
                        adapter = new RsaCasesAdapter(RsaCasesActivity.this, carDataList, RsaCasesActivity.this);
                        if (recyclerView.getVisibility() != View.VISIBLE) recyclerView.setVisibility(View.VISIBLE);

                        recyclerView.setAdapter(adapter);
                        // Without clearing, each fresh load would add one more listener, and each
                        // would request pages.
                        recyclerView.clearOnScrollListeners();
                        recyclerView.addOnScrollListener(new RecyclerViewEndlessScrollListener(manager) {
                            @Override
                            public void onLoadMore(int nextPageNo) {
                                // Reads hasNext from the newest page received.
                                if (hasNext == 1) {
                                    getAllCases(nextPageNo, false);
                                }
                            }
                        });
                    }
                    // Every page, first or later, updates hasNext and appends its rows; page 1
                    // with 20 rows followed by page 2 with 20 gives 40 rows.
                    hasNext = rsaIssuedCasesModel.getHasNext();
                    carDataList.addAll(rsaIssuedCasesModel.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<RSAIssuedCasesModel> call, @NonNull Throwable t) {
                super.onFailure(call, t);
                // Later pages pass false, so a network error while scrolling keeps the list
                // visible.
                if (showFullPageError && isNetworkError(t)) {
                    showNoInternetAvailable();
                }
            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Reloads page 1 once a load has finished (totalCount 0 or more) and no filter has been
        // applied; at first start totalCount is still -1, so this does not repeat the load from
        // onCreate.
        if (totalCount > -1 && !applyFilter) {
            totalCount = -1;
            getAllCases(1, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        return View.inflate(this, R.layout.activity_rsa_cases, null);
    }

    /**
     * Builds the filter option fragments once; the "filters" key marks that this was done, so
     * later fresh loads skip it. The FAB is made visible only here or when a saved visibility is
     * restored, and nothing is built when filterOptionMap is null.
     */
    private void makeFilterRequest(StocksModel.Filters filterResponse) {
        if (filterOptionMap == null)
            return;
        if (!filterOptionMap.containsKey("filters") || filterOptionMap.get("filters") == null) {
            filterOptionMap.put("filters", FilterFragment.getInstance(true, RsaCasesFilterActivity.list, false));
            filterOptionMap.put("rsa id", FilterFragment.getInstance(true, "By RSA Id", "rsa id", InputType.TYPE_CLASS_NUMBER));
            filterOptionMap.put("reg no", FilterFragment.getInstance(true, "By Reg no"));
            for (StockDetailModel model : filterResponse.getMake()) {
                makeHashMap.put(model.getMake(), String.valueOf(model.getMakeid()));
            }
            filterOptionMap.put("make", FilterFragment.getInstance(false, makeHashMap, false, true));
            LinkedHashMap<String, String> modelMap = new LinkedHashMap<>();
            // Each model name maps to its make id, not to a model id.
            for (StockDetailModel model : filterResponse.getModel()) {
                modelMap.put(model.getModel(), String.valueOf(model.getMakeid()));
            }
            filterOptionMap.put("model", FilterFragment.getInstance(false, modelMap, true));
            filterOptionMap.put("status", FilterFragment.getInstance(false, filterResponse.getStatus(), false));
            filterOptionMap.put("rsa plan", FilterFragment.getInstance(false, filterResponse.getPackages(), false));

            fab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILTER_ACTION:
                // The result carries applyFilter; new selections are copied in only when it is
                // true, but the FAB counter is recomputed either way.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        applyFilter = bundle.getBoolean("applyFilter");
                        if (applyFilter) {
                            filterOptionCount = (HashMap<Integer, Integer>) bundle.getSerializable("filterOptionCount");
                            filterParams = (HashMap<String, ArrayList<String>>) bundle.getSerializable("filterParams");
                            filterSelectedPositions = (HashMap<String, ArrayList<Integer>>) bundle.getSerializable("filterSelectedPositions");
                        }
                        filterCarList(applyFilter);
                    }
                }
                break;
            case RSA_RENEWAL:
                if (resultCode == RESULT_OK) {
                    // Passes the renewal success on to this activity's caller.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Joins each non-empty selection list into one comma-separated param, so make ["12","15"]
     * becomes make=12,15. count is the number of keys with any value and becomes the FAB badge.
     */
    private void filterCarList(boolean applyFilter) {
        params.clear();
        int count = 0;
        for (Map.Entry<String, ArrayList<String>> entry : filterParams.entrySet()) {
            if (entry.getValue().size() > 0) {
                count++;
                StringBuilder values = new StringBuilder();
                for (String key : entry.getValue()) {
                    if (values.length() > 0) values.append(",");
                    values.append(key);
                }
                params.put(entry.getKey(), values.toString());
            }
        }

        // The text filters hold one entry that is empty when nothing was typed; that entry was
        // counted above and is still sent as an empty param, but it is removed from the badge.
        // Make plus an empty reg no gives count 2, then 1.
        if (filterParams.get("reg no") != null && filterParams.get("reg no").get(0).isEmpty() && count > 0)
            count--;
        if (filterParams.get("rsa id") != null && filterParams.get("rsa id").get(0).isEmpty() && count > 0)
            count--;
        setFabCounter(count);

        // Reloads from page 1 with the rebuilt params; getAllCases re-adds the method and page
        // that params.clear() removed.
        if (applyFilter) {
            totalCount = -1;
            getAllCases(1, false);
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons in adapter rows carry their row position in the view tag.
        switch (view.getId()) {
            case R.id.btnRenew:
                int position = (int) view.getTag();
                Intent i = new Intent(RsaCasesActivity.this, RSACustomerInfoActivity.class).putExtra("model_data", carDataList.get(position)).putExtra("RSA_PACKAGE", packageList);
                startActivityForResult(i, RSA_RENEWAL);
                break;

            case R.id.downloadPolicy:
                // Remembered so the download can go on after the permission dialog.
                fileDownloadPosition = (int) view.getTag();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // From Android 6.0 the storage permission is checked at runtime; when the
                    // check returns false, the download waits for onRequestPermissionsResult.
                    if (!CommonUtils.checkForPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE, "Storage")) {
                        break;
                    }
                }
                downloadFile(carDataList.get((Integer) view.getTag()));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_STORAGE:
                // Resumes the stored download only if the first permission was granted, then
                // clears the pending row.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && fileDownloadPosition > -1) {
                    downloadFile(carDataList.get(fileDownloadPosition));
                    fileDownloadPosition = -1;
                }
                break;
        }
    }

    /**
     * Saves the policy under a fixed folder in external storage and opens it directly if a file
     * with that name is already there. The name is doc id, make, model and version joined by
     * underscores, plus the URL's extension, with spaces replaced: id 5521, make "A B", model "C",
     * version "D" and a URL ending ".pdf" give 5521_A_B_C_D.pdf. If the folder neither exists nor
     * can be created, nothing happens.
     */
    private void downloadFile(RsaCaseModel data) {
        File myDir = new File(Environment.getExternalStorageDirectory(), "Selralix Gcloud/Insurance Docs");
        if (myDir.exists() || myDir.mkdirs()) {
            String fileName = getValidDocId(data) + "_" + data.getMake() + "_" + data.getModel() + "_"
                    + data.getVersion() + data.getPolicyDocUrl().substring(data.getPolicyDocUrl().lastIndexOf("."));
            fileName = fileName.replaceAll(" ", "_");
            final File file = new File(myDir, fileName);
            if (!file.exists()) {
                new FileDownLoadAsyncTask(this, file).execute(data.getPolicyDocUrl());
            }else{
                openFile(file);
            }
        }
    }

    /**
     * Prefers the card number, then the reference number, and falls back to the RSA id when both
     * are 0 or less.
     */
    private long getValidDocId(RsaCaseModel data) {
        if(data.getCardNo() > 0) return  data.getCardNo();
        else if(data.getReferenceNo() > 0) return data.getReferenceNo();
        return data.getRsaId();
    }

    /**
     * Shares the file through the FileProvider authority with read permission granted, always
     * typed as a PDF; if no app can open it, the exception is only logged.
     */
    private void openFile(File file){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(this, "com.dorlevo.selralix.honda.provider.file", file), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(intent, "Open File"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
