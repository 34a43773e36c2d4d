/*
 * Shows the signed-in user's lead and call figures on three swipeable pages: today, the past seven
 * days and this month. getData fetches a PerformanceModel over the network, and each success
 * installs a fresh pager adapter and rebuilds the tabs from it. When the fetch has no user id, the
 * response's user list feeds a picker, and picking a user fetches again for that user. The share
 * action captures the whole window as a bitmap and stores it in the media store. It then opens a
 * share chooser and deletes the stored image when the chooser returns. bindXmlViews reads binder,
 * so getView must have run before onCreate reaches it.
 */
package com.dorlevo.selralix.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.databinding.ActivityMyPerformanceScreenBinding;
import com.dorlevo.selralix.databinding.PerformancePageradapterTodayItemBinding;
import com.dorlevo.selralix.model.PastSevenDaysModel;
import com.dorlevo.selralix.model.PerformanceModel;
import com.dorlevo.selralix.model.ThisMonthModel;
import com.dorlevo.selralix.model.TodaysModel;
import com.dorlevo.selralix.model.UserDetail;
import com.dorlevo.selralix.model.UserModel;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import retrofit2.Response;

/**
 * This class show performance of users that is today, past 7 day and current month.
 */
public class MyPerformanceActivity extends FabBaseActivity implements TabLayout.OnTabSelectedListener, UserPickerFragment.OnUserSelectedListner {
    /**
     * Taken from the binding in bindXmlViews; setupWithViewPager fills its tabs after each
     * successful fetch.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Position of the last selected tab, written in onTabSelected.
     */
    int pos;
    /**
     * Users offered by the picker, with the signed-in user put first at index 0; null or empty
     * makes the picker action show a toast instead.
     */
    private List<UserModel> telecallers;
    /**
     * Parsed from the JSON stored under "userData"; its user type picks the menu items and its
     * dealer id marks the signed-in user in the list.
     */
    private UserDetail userDetail;
    private ProgressBar progressBar;
    /**
     * Request code for the storage permission, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 101;
    /**
     * Request code for the share chooser; its return triggers deletion of the stored screenshot.
     */
    private static final int SHARING = 102;
    /**
     * URI string of the image inserted into the media store, kept so onActivityResult can delete
     * it.
     */
    private String screenShot;
    private ActivityMyPerformanceScreenBinding binder;
    /**
     * Index in telecallers of the last picked user, handed back to the picker so it opens on that
     * entry; 0 is the signed-in user.
     */
    private int selectedIndex = 0;
    private PerformanceModel data;
    /**
     * Name of the picked user, shown as the action bar subtitle.
     */
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before bindXmlViews, because the first fetch's success path reads userDetail
        // when it builds the user list.
        userDetail = ApplicationController.getGsonWorker().fromJson(CommonUtils.getStringSharedPreference(this, "userData", null), UserDetail.class);
        bindXmlViews();
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    private void bindXmlViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Subtitle starts as the current date (day, short month, two-digit year); onUserSelected
        // later replaces it with a user name.
        getSupportActionBar().setSubtitle(DateTimeFormat.forPattern("dd MMM, yy").print(DateTime.now()));
        getSupportActionBar().setElevation(0);
        tabLayout = binder.tabLayout;
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        progressBar = binder.progressBar;
        // An empty id fetches the signed-in user's figures and also reloads the user list.
        getData("");
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {

        // Inflated without a parent; the binder set here is what bindXmlViews and the adapter
        // setup read.
        binder = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_my_performance_screen, null, false);
        return binder.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request is handled: a grant starts the capture, while a denial or an
        // empty result array shows a toast.
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    takeScreenshot();
                } else {
                    Toast.makeText(this, R.string.permission_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_performance_menu, menu);
        // User type 0 gets the user picker, except when the build flag in Constants hides it, and
        // never gets share. Every other type gets share only. invalidateOptionsMenu after each
        // fetch reruns this.
        if (menu != null) {
            if (userDetail.getUserType() == 0) {
                menu.findItem(R.id.action_share).setVisible(false);
                menu.findItem(R.id.action_select_user).setVisible(Constants.isHondaBuild ? false : true);
            } else {
                menu.findItem(R.id.action_share).setVisible(true);
                menu.findItem(R.id.action_select_user).setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return result;

            case R.id.action_share:
                // From Android M on, storage access needs a runtime check; the capture starts here
                // only when the check returns true, and otherwise it waits for a grant in
                // onRequestPermissionsResult.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (CommonUtils.checkForPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION, "Storage")) {
                        takeScreenshot();
                    }
                } else {
                    takeScreenshot();
                }
                break;
            case R.id.action_refresh:
                getData("");
                break;
            case R.id.action_select_user:
                // The picker needs a non-empty list, which only exists after a fetch with an empty
                // id returned users.
                if (this.telecallers != null && telecallers.size() > 0) {
                    ApplicationController.getInstance().getGAHelper().sendEvent("Dashboard", "Performance", "Select User");
                    UserPickerFragment userPickerFragment = UserPickerFragment.newInstance(telecallers, selectedIndex);
                    userPickerFragment.show(getFragmentManager(), "user_picker");
                } else {
                    CommonUtils.showToast(this, "There is No User", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }

        // Every item except home also reaches the superclass, whose result is returned.
        result = super.onOptionsItemSelected(item);
        return result;
    }

    private void takeScreenshot() {
        try {
            // create bitmap screen capture
            String mPath;
            // Captures the root decor view, so the action bar and tabs appear in the image. The
            // drawing cache is enabled only around the capture.
            View v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            // insertImage returns the new image's content URI as a string, or null if the insert
            // fails.
            mPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "screenshot", null);
            openScreenshot(mPath);

        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    /**
     * Subject and text are the same phrase, followed by the dealership name from preferences
     * (empty if unset). The path is saved so the image can be deleted after sharing.
     */
    private void openScreenshot(String imagePath) {

        Uri uri = Uri.parse(imagePath);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        String shareBody = "Sharing my performance - " + CommonUtils.getStringSharedPreference(this, "dealershipName", "");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing my performance - " + CommonUtils.getStringSharedPreference(this, "dealershipName", ""));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        screenShot = imagePath;
        startActivityForResult(Intent.createChooser(sharingIntent, "Share via"), SHARING);
    }

    /**
     * make a network call to get data.
     *
     * @param teleId telecaller ID
     */
    public void getData(final String teleId) {
        // The progress bar stays visible until either callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> param = new HashMap<>();
        param.put("method", "getPerformance");
        RetrofitRequest.Async.getMyPerformance(teleId, param, new RetrofitCallback<PerformanceModel>(this) {

            @Override
            protected void onApiFailure(@Nullable Response<PerformanceModel> errorResponse) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            protected void onApiSuccess(@NonNull PerformanceModel response) {
                progressBar.setVisibility(View.GONE);
                // Each success replaces the whole adapter, so all three pages are rebuilt from the
                // new response.
                PerformanceAdatper adapter = new PerformanceAdatper(response);
                binder.performancePager.setAdapter(adapter);
                tabLayout.addOnTabSelectedListener(MyPerformanceActivity.this);
                // Builds the tabs from the adapter's three page titles.
                tabLayout.setupWithViewPager(binder.performancePager);
                // Only a fetch for the signed-in user replaces the list. Viewing another user
                // keeps the existing list, so the picker still offers everyone.
                if (teleId.isEmpty()) {
                    if (telecallers != null) {
                        // The old list object is emptied before the reference moves to the
                        // response's list.
                        telecallers.clear();
                    }
                    telecallers = response.getUser();
                    if (telecallers != null && telecallers.size() > 0) {
                        // The signed-in user is prepended as index 0 using the dealer id and name.
                        // This only happens when the server returned at least one other user, so a
                        // list holding only oneself never exists.
                        telecallers.add(0, new UserModel(userDetail.getUcdealerId(), userDetail.getName()));
                    }
                }
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pos = tab.getPosition();
        // Keeps the pager on the tab the user tapped.
        binder.performancePager.setCurrentItem(pos);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The image is deleted whatever the chooser's result code was; a null or empty path skips
        // the delete.
        if (requestCode == SHARING && !TextUtils.isEmpty(screenShot)) {
            getContentResolver().delete(Uri.parse(screenShot), null, null);
        }
    }

    @Override
    public void onUserSelected(UserModel userModel, int index) {
        // The name replaces the date subtitle once the fetch is started.
        value = userModel.getName();
        ApplicationController.getInstance().getGAHelper().sendEvent("Dashboard", "Performance", "User Selected");
        selectedIndex = index;
        String selectedID = userDetail.getUcdealerId();
        // Picking the signed-in user, the prepended index 0 entry, fetches with an empty id, which
        // also reloads the user list. Any other id fetches only that user's figures.
        if (selectedID.equals(userModel.getId())) {
            getData("");
        } else {
            getData(userModel.getId());
        }
        getSupportActionBar().setSubtitle(value);
    }


    /**
     * Fixed three-page adapter. Every page inflates the same layout and fills it from one section
     * of the model.
     */
    public class PerformanceAdatper extends PagerAdapter {

        PerformanceModel model;

        PerformanceAdatper(PerformanceModel model) {
            this.model = model;
        }

        @Override
        public int getCount() {
            // Three pages, matching the cases 0 to 2 in getPageTitle and instantiateItem.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page's root view serves as its own key object.
            return view == object;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.today);
                    break;
                case 1:

                    title = getString(R.string.past_seven_day);
                    break;
                case 2:
                    title = getString(R.string.this_month);
                    break;
            }
            return title;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflating with attach set to true adds the page to the container. The root returned
            // below is the same view destroyItem later removes.
            PerformancePageradapterTodayItemBinding todayBinding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.performance_pageradapter_today_item, container, true);
            switch (position) {
                case 0:
                    // A null section leaves the layout's default texts. Each empty field shows the
                    // "not available" string instead.
                    if (model.getTodaysModel() != null) {
                        TodaysModel todaysModel = model.getTodaysModel();
                        todayBinding.leadUpdated.setText(TextUtils.isEmpty(todaysModel.getTodaysLeadUpdated()) ? getString(R.string.na) : todaysModel.getTodaysLeadUpdated());
                        todayBinding.leadPending.setText(TextUtils.isEmpty(todaysModel.getTodaysLeadPending()) ? getString(R.string.na) : todaysModel.getTodaysLeadPending());
                        todayBinding.walkinDone.setText(TextUtils.isEmpty(todaysModel.getTodaysWalkInDone()) ? getString(R.string.na) : todaysModel.getTodaysWalkInDone());
                        todayBinding.totalConversions.setText(TextUtils.isEmpty(todaysModel.getTodaysConversions()) ? getString(R.string.na) : todaysModel.getTodaysConversions());

                        todayBinding.leadCalled.setText(TextUtils.isEmpty(todaysModel.getTodaysLeadsCalled()) ? getString(R.string.na) : todaysModel.getTodaysLeadsCalled());
                        todayBinding.totalConnectedCalls.setText(TextUtils.isEmpty(todaysModel.getConnectedCalls()) ? getString(R.string.na) : todaysModel.getConnectedCalls());
                        todayBinding.totalTalkTime.setText(TextUtils.isEmpty(todaysModel.getTodaysTotalTalkTime()) ? getString(R.string.na) : todaysModel.getTodaysTotalTalkTime());
                    }
                    break;
                case 1:
                    if (model.getPastSevenDays() != null) {
                        PastSevenDaysModel pastSevenDaysModel = model.getPastSevenDays();
                        todayBinding.leadUpdated.setText(TextUtils.isEmpty(pastSevenDaysModel.getPastSevenDaysLeadsUpdated()) ? getString(R.string.na) : pastSevenDaysModel.getPastSevenDaysLeadsUpdated());
                        todayBinding.leadPending.setText(TextUtils.isEmpty(pastSevenDaysModel.getPastSevenDaysLeadsPending()) ? getString(R.string.na) : pastSevenDaysModel.getPastSevenDaysLeadsPending());
                        todayBinding.walkinDone.setText(TextUtils.isEmpty(pastSevenDaysModel.getPastSevenDaysWalkInDone()) ? getString(R.string.na) : pastSevenDaysModel.getPastSevenDaysWalkInDone());
                        todayBinding.totalConversions.setText(TextUtils.isEmpty(pastSevenDaysModel.getPastSevenDaysConversions()) ? getString(R.string.na) : pastSevenDaysModel.getPastSevenDaysConversions());
                        // The seven-day page hides the leads-called, talk-time and connected-calls
                        // rows and their dividers, so only today's page shows call figures.
                        todayBinding.leadCalledLayout.setVisibility(View.GONE);
                        todayBinding.totalTalkTimeLayout.setVisibility(View.GONE);
                        todayBinding.leadCalledLayoutDivider.setVisibility(View.GONE);
                        todayBinding.talkTimeLayoutDivider.setVisibility(View.GONE);
                        todayBinding.connectedLayout.setVisibility(View.GONE);
                        todayBinding.totalConversionsLayoutDivider.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (model.getThisMonthModel() != null) {
                        ThisMonthModel monthModel = model.getThisMonthModel();
                        todayBinding.leadUpdated.setText(TextUtils.isEmpty(monthModel.getThisMonthLeadsUpdated()) ? getString(R.string.na) : monthModel.getThisMonthLeadsUpdated());
                        todayBinding.leadPending.setText(TextUtils.isEmpty(monthModel.getThisMonthLeadsPending()) ? getString(R.string.na) : monthModel.getThisMonthLeadsPending());
                        todayBinding.walkinDone.setText(TextUtils.isEmpty(monthModel.getThisMonthWalkInDone()) ? getString(R.string.na) : monthModel.getThisMonthWalkInDone());
                        todayBinding.totalConversions.setText(TextUtils.isEmpty(monthModel.getThisMonthConversions()) ? getString(R.string.na) : monthModel.getThisMonthConversions());
                        // Same rows hidden as on the seven-day page.
                        todayBinding.leadCalledLayout.setVisibility(View.GONE);
                        todayBinding.totalTalkTimeLayout.setVisibility(View.GONE);
                        todayBinding.leadCalledLayoutDivider.setVisibility(View.GONE);
                        todayBinding.talkTimeLayoutDivider.setVisibility(View.GONE);
                        todayBinding.connectedLayout.setVisibility(View.GONE);
                        todayBinding.totalConversionsLayoutDivider.setVisibility(View.GONE);
                    }
                    break;
            }
            return todayBinding.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as the key.
            container.removeView((View) object);
        }
    }
}
