/*
 * Shows a spinning or indeterminate loader while background services sync leads, stock, the
 * dashboard count and, for one sync type, MMV data, and then returns a result to the caller.
 * onCreate requests the sync, registers a local broadcast receiver and records each job as a
 * started task in the static Monitor. The services report back through local broadcasts, which set
 * the completion flags and mark tasks terminated. Once the flags needed for the sync type are set,
 * the activity sets RESULT_OK with the caller's extras and closes. Errors open a retry-or-exit
 * dialog, and a three-minute timer closes the screen if nothing else does.
 */
package com.dorlevo.selralix.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selralix.library.baseview.activities.BaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.databinding.ActivityLoadingBinding;
import com.dorlevo.selralix.service.MMVSyncService;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class LoadingActivity extends BaseActivity {

    ActivityLoadingBinding binding;
    private final String D_COUNT_TASK = "DCount";
    private final String L_SYNC_TASK = "Leads";
    private final String S_SYNC_TASK = "Stocks";
    private final String MMV_SYNC_TASK = "MMV";
    /**
     * Completion flags. They are only ever set to true, by "hideProgress" broadcasts, and are
     * checked together to decide when to close or start the MMV step.
     */
    private boolean isLeadSynced;
    private boolean isStockSynced;
    private boolean isCountObtained;
    /**
     * Guards the MMV step so the service is started at most once, even though "hideProgress" can
     * arrive repeatedly, including from the animation's own repeat broadcast.
     */
    private boolean isMmvRequested;
    /**
     * Read from the launching intent, defaulting to 1. Value 1 closes after count and stock. Value
     * 0 also waits for leads and then runs MMV. Other values request nothing and rely on back,
     * error exit or the timeout.
     */
    private int syncType;
    private AlertDialog dialog;
    /**
     * Caller's extras, copied back into every result, whether OK or cancelled.
     */
    private Bundle receivedExtrasToReturn;
    private ProgressBar progressBar;
    private AppCompatImageView loaderImage;
    /**
     * Wall-clock bounds used for the analytics event duration in milliseconds.
     */
    long startTime, endTime;
    /**
     * Start of the sync in milliseconds, kept as a double so elapsed times log as fractions, e.g.
     * 4500 ms gives "4.5 s".
     */
    double syncStartMillis, elapsedSeconds;
    ObjectAnimator animation;
    /**
     * Cleared in onDestroy so the delayed timeout does not try to close an activity that is
     * already gone.
     */
    boolean activityIsAlive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Taken before the connectivity check, so the reported total includes layout inflation.
        startTime = Calendar.getInstance().getTimeInMillis();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_loading);
        if (!ApplicationController.checkInternetConnectivity()) {
            CommonUtils.showToast(this, R.string.no_internet_connection, Toast.LENGTH_SHORT);
            finish();
        } else {
            // Registered before any sync is requested, so the first broadcasts from the services
            // are not missed.
            IntentFilter intentFilter = new IntentFilter("showProgress");
            intentFilter.addAction("hideProgress");
            intentFilter.addAction("mmvcityUpdated");
            intentFilter.addAction("errorOccurred");
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

            syncStartMillis = System.currentTimeMillis();
            Intent intentReceived = getIntent();
            receivedExtrasToReturn = intentReceived.getExtras();
            syncType = intentReceived.getIntExtra("syncType", 1);
            log("Stock Sync Requested");
            log("Lead Sync Requested");

            // Full sync: lead sync is requested, and all three tasks are tracked so Monitor.log
            // keeps reporting them until each one terminates.
            if (syncType == 1) {
                binding.loadingMessage.setText(getString(R.string.getting_your_dealership_ready));
                CommonUtils.requestLeadSync(true);
                Monitor.addTask(L_SYNC_TASK).markStarted();
                Monitor.addTask(S_SYNC_TASK).markStarted();
                Monitor.addTask(D_COUNT_TASK).markStarted();
            } else if (syncType == 0) {
                binding.loadingMessage.setText(getString(R.string.syncing_your_dealership_data));
                log("MMV Sync Requested");
                Bundle bundle = new Bundle();
                bundle.putLong("syncTime", 0);
                CommonUtils.requestLeadSync(true, bundle);
                Monitor.addTask(L_SYNC_TASK).markStarted();
                Monitor.addTask(S_SYNC_TASK).markStarted();
                Monitor.addTask(D_COUNT_TASK).markStarted();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.activity_loading_background));
            }

            progressBar = findViewById(R.id.progressBar);
            loaderImage = findViewById(R.id.loader_image);
            // The build flag in Constants picks a tinted indeterminate ProgressBar. Otherwise the
            // loader image spins around its Y axis.
            if (Constants.isHondaBuild) {
                progressBar.setVisibility(View.VISIBLE);
                loaderImage.setVisibility(View.INVISIBLE);
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.activity_loading_background), PorterDuff.Mode.MULTIPLY);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                // One full turn every 3600 ms, repeating forever. Each repeat also serves as a
                // periodic check of the sync state.
                animation = ObjectAnimator.ofFloat(binding.loaderImage, "rotationY", 0f, 360f);
                animation.setDuration(3600);
                animation.setRepeatCount(ObjectAnimator.INFINITE);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // When the preference says the dashboard count is finished (true if it was
                        // never stored), the activity broadcasts its own count-done event so the
                        // receiver can treat that task as complete.
                        if(CommonUtils.getBooleanSharedPreference(LoadingActivity.this, Constants.DCOUNT_SYNC_FINISHED, true)){
                            Log.d("msg","Dashboard count marked by SPrefs");
                            LocalBroadcastManager.getInstance(LoadingActivity.this).sendBroadcast(new Intent("hideProgress").putExtra("dashBoardCountDone", true));
                        }
                        // Ends the animation once no monitored task is still in the started state.
                        boolean isAbnormal = Monitor.log();

                        if (isAbnormal) {
                            animation.end();
                        }
                    }
                });
                animation.start();
            }
            // Armed only when a sync was started. The offline path finishes immediately instead.
            startSelfDestructionCountDown();
            binding.layLogger.setVisibility(View.GONE);
            binding.vLogEnabler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                }
            });

        }
    }

    /**
     * Prepends rather than appends, so the newest line is on top. Logging "b" after "a" shows
     * "b\na". The null checks make it a no-op before the binding exists.
     */
    public void log(String msg) {
        if (binding != null && binding.tvActionLog != null) {
            binding.tvActionLog.setText(msg + "\n" + binding.tvActionLog.getText().toString());
        }
    }


    /**
     * Closes the loader after 180 * 1000 = 180000 ms (three minutes) if the activity is still
     * alive. No result is set on this path.
     */
    private void startSelfDestructionCountDown() {
        log("started self destruct thread");
        binding.container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activityIsAlive) {
                    log("Attempting to kill!");
                    dismissLoader();
                }
                Log.d("msg", "Loading Activity was forcefully closed!");
            }
        }, 180 * 1000);
    }

    @Override
    protected String getScreenName() {
        return "Loader";
    }

    @Override
    public void onBackPressed() {
        // Backing out cancels the result but still hands back the caller's extras. setResult must
        // come before dismissLoader because that method finishes the activity.
        log("Back press received!");
        Intent intent = new Intent();
        if (receivedExtrasToReturn != null) {
            intent.putExtras(receivedExtrasToReturn);
        }
        setResult(RESULT_CANCELED, intent);
        dismissLoader();
    }

    @Override
    protected void onDestroy() {
        // Cleared first so a timeout that fires later skips dismissLoader. The dialog is dismissed
        // here so the window is not left attached to a destroyed activity.
        activityIsAlive = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        log("Destroying!");
        super.onDestroy();
    }

    /**
     * Non-cancelable dialog offering retry or exit. Its message is the no-internet string whatever
     * the cause of the error.
     */
    private void showServerErrorDialog(final ErrorFrom errorFrom) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoadingActivity.this);
        builder.setMessage(getString(R.string.no_internet_connection));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.refresh, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Retry repeats only the step that failed: the MMV service for MMV errors, and
                // otherwise the same lead-sync request onCreate made for the current syncType.
                // Monitor tasks and flags are left unchanged.
                if (errorFrom == ErrorFrom.MMV_SYNC) {
                    Intent service = new Intent(LoadingActivity.this, MMVSyncService.class);
                    service.putExtra("syncType", MMVSyncService.MMVC_SYNC);
                    Utils.startService(LoadingActivity.this, service);
                } else {
                    if (syncType == 1) {
                        CommonUtils.requestLeadSync(true);
                    } else if (syncType == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("syncTime", 0);
                        CommonUtils.requestLeadSync(true, bundle);
                    }
                }
            }
        });
        // Exit behaves like back: RESULT_CANCELED with the original extras, then close.
        builder.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent();
                if (receivedExtrasToReturn != null) {
                    intent.putExtras(receivedExtrasToReturn);
                }
                setResult(RESULT_CANCELED, intent);
                dismissLoader();
            }
        });
        // Replaces any dialog already showing, so repeated errors never stack more than one on
        // screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = builder.create();
        // Showing a dialog on a finishing activity would fail, so it is skipped in that case.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Stops whichever loader the build flag chose and then finishes. Callers set the result
     * beforehand.
     */
    private void dismissLoader() {
        if (Constants.isHondaBuild) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            animation.cancel();
        }
        finish();
    }

    private enum ErrorFrom {

        LEAD_STOCK_SYNC,
        MMV_SYNC,
        LEAD_COUNT_SYNC
    }

    /**
     * Static bookkeeping of sync jobs by name. Because the list is static, entries outlive a
     * single LoadingActivity and are reused by later instances through equals.
     */
    private static class Monitor {

        static ArrayList<TASK> tasks = new ArrayList<TASK>();

        /**
         * Returns the existing entry when one with the same name (ignoring case) is already
         * listed, so repeated calls never duplicate a task. The caller then restarts it with
         * markStarted.
         */
        public static TASK addTask(String TaskID) {
            TASK newTask = new TASK(false, true, TaskID);
            if (!tasks.contains(newTask)) {
                tasks.add(newTask);
            }
            return tasks.get(tasks.indexOf(newTask));
        }

        public static void markStarted(String TaskID) {
            if (tasks.contains(new TASK(TaskID))) {
                tasks.get(tasks.indexOf(new TASK(TaskID))).started = true;
                tasks.get(tasks.indexOf(new TASK(TaskID))).terminated = false;
            }
        }

        /**
         * Matches by name, so a throwaway TASK built with the name-only constructor is enough to
         * find the stored entry. Unknown names are ignored.
         */
        public static void markTerminated(String TaskID) {
            if (tasks.contains(new TASK(TaskID))) {
                tasks.get(tasks.indexOf(new TASK(TaskID))).started = false;
                tasks.get(tasks.indexOf(new TASK(TaskID))).terminated = true;
            }
        }

        // Logs the tasks still running; returns true once none is running.
        public static boolean log() {
            int count = 0;
            for (TASK tk : tasks) {
                if (tk.started) {
                    Log.d("msg", tk.toString());
                    count++;
                }
            }

            // With three tasks all terminated, or with an empty list, count stays 0 and the method
            // returns true.
            if (count == 0) {
                Log.d("msg", "This LOG should not be coming more than once!");
                return true;
            }
            return false;
        }

        /**
         * One tracked job. Identity is its message text, compared without regard to case.
         */
        private static class TASK {
            final String message;
            private boolean started;
            private boolean terminated;

            TASK(boolean started, boolean terminated, String message) {
                this.started = started;
                this.terminated = terminated;
                this.message = message;
            }

            /**
             * Lookup key only. started and terminated keep their default false.
             */
            TASK(String message) {
                this.message = message;
            }

            public void markStarted() {
                this.started = true;
                this.terminated = false;
            }

            @Override
            public String toString() {
                return "TASK{" + "started=" + started + ", terminated=" + terminated + ", message='" + message + '\'' + '}';
            }

            @Override
            public boolean equals(Object obj) {
                if (obj != null && obj instanceof TASK) {
                    TASK t = (TASK) obj;
                    return message.equalsIgnoreCase(t.message);
                }
                return false;
            }
        }
    }


    // receives progress, completion and error events from the sync services
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Actions with no case, and intents without an action, are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                // Carries an "error" extra. A missing extra or an unknown value does nothing.
                case "showProgress": {
                    String errorType = intent.getStringExtra("error");
                    if (errorType == null) {
                        return;
                    }
                    switch (errorType) {
                        // A count failure is treated as a finished count, so the sync can still
                        // complete.
                        case "dCountFailed":
                            log("---> ERROR COUNT UPDATE FAILURE");
                            showDashBoardCountFailure();
                            break;

                        // Complete lead or stock failure: the retry-or-exit dialog.
                        case "fuckedUp":
                            Log.e("msg", errorType);
                            log("---> ERROR COMPLETE FAILURE");
                            showServerErrorDialog(ErrorFrom.LEAD_STOCK_SYNC);
                            break;

                        // Partial failure: stock is treated as done and the flow continues.
                        case "justFailed":
                            log("---> ERROR PART FAILURE");
                            showIgnorableServerError();
                            break;
                    }
                    break;
                }

                case "actionUpdateProgress":
                    log("--> BR ACTION_UPDATE_PROGRESS");
                    break;

                case "hideProgress":
                    log("--> BR ACTION_HIDE_PROGRESS");
                    // One broadcast may report several jobs at once, and each true extra marks its
                    // task terminated and sets its flag.
                    boolean isLeadDone = intent.getBooleanExtra("leadSynDone", false);
                    boolean isCountSyncDone = intent.getBooleanExtra("dashBoardCountDone", false);
                    boolean isStockUpdated = intent.getBooleanExtra("stockSynDone", false);
                    if (isLeadDone) {
                        Monitor.markTerminated(L_SYNC_TASK);
                        isLeadSynced = true;
                        log("leads synced");
                        Log.d("msg", "LA LeadSync DONE: " + (System.currentTimeMillis() - syncStartMillis) / 1000 + " s");
                    }
                    if (isStockUpdated) {
                        Monitor.markTerminated(S_SYNC_TASK);
                        isStockSynced = true;
                        log("stocks synced");
                        Log.d("msg", "LA StockSync DONE: " + (System.currentTimeMillis() - syncStartMillis) / 1000 + " s");
                    }
                    if (isCountSyncDone) {
                        Monitor.markTerminated(D_COUNT_TASK);
                        isCountObtained = true;
                        log("Count synced");
                        Log.d("msg", "LA CountSync DONE: " + (System.currentTimeMillis() - syncStartMillis) / 1000 + " s");
                    }


                    // Type 1 does not wait for leads. Count and stock are enough to report timing
                    // to the analytics helper and return RESULT_OK with "actionRequested" plus the
                    // caller's extras.
                    if (isCountObtained && isStockSynced && syncType == 1) {
                        ApplicationController.getInstance().getGAHelper().sendScreenName("Loader screen");
                        try {
                            // Wrapped so an analytics error cannot stop the loader from closing.
                            endTime = Calendar.getInstance().getTimeInMillis();
                            long totalTime = endTime - startTime;
                            ApplicationController.getInstance().getGAHelper().sendEvent("Loader", "Loader", "", totalTime);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        log("---------> Closing");
                        Log.d("msg", "Completed Sync In: " + (System.currentTimeMillis() - syncStartMillis) / 1000 + " s");

                        Intent intentReturn = new Intent();
                        intentReturn.putExtra("actionRequested", "updatingLeads");
                        //putting extras here that we had receieved initially
                        if (receivedExtrasToReturn != null) {
                            intentReturn.putExtras(receivedExtrasToReturn);
                        }
                        LoadingActivity.this.setResult(RESULT_OK, intentReturn);
                        dismissLoader();
                    } else if (isCountObtained && isStockSynced && isLeadSynced && syncType == 0 && !isMmvRequested) {
                        isMmvRequested = true;
                        log("going for MMV");
                        Monitor.addTask(MMV_SYNC_TASK).markStarted();
                        Intent service = new Intent(LoadingActivity.this, MMVSyncService.class);
                        service.putExtra("syncType", MMVSyncService.MMVC_SYNC);
                        Utils.startService(LoadingActivity.this, service);
                    }
                    break;
                // MMV completion closes with RESULT_OK and the caller's extras, without the
                // "actionRequested" extra of the type 1 path.
                case "mmvcityUpdated":
                    log("mmv synced");
                    Monitor.markTerminated(MMV_SYNC_TASK);
                    Log.d("msg", "Completed Sync In: " + (System.currentTimeMillis() - syncStartMillis) / 1000 + " s");
                    Intent intentReturn = new Intent();
                    if (receivedExtrasToReturn != null) {
                        intentReturn.putExtras(receivedExtrasToReturn);
                    }
                    LoadingActivity.this.setResult(RESULT_OK, intentReturn);
                    dismissLoader();
                    break;

                // MMV failure offers a retry of the MMV service only.
                case "errorOccurred":
                    log("mmv sync error!");
                    showServerErrorDialog(ErrorFrom.MMV_SYNC);
                    break;

                // Shows a line in the form "sender:message", with "-" for a missing sender and
                // "--blank log--" for a missing message.
                case "logging":
                    String res = intent.getStringExtra("logging");
                    String sender = intent.getStringExtra("sender");
                    log((sender == null ? "-" : sender) + ":" + (res == null ? "--blank log--" : res));
                    break;
            }
        }
    };

    /**
     * Re-broadcasts "hideProgress" with stock marked done. The receiver then handles it like a
     * real completion. Nothing is sent once the activity is finishing.
     */
    private void showIgnorableServerError() {
        if (!isFinishing()) {
            Log.e("msg", "Stocks Api Crashed Midway");
            Log.d("msg", "AHP: LA$showIgnorableServerError");
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("hideProgress").putExtra("stockSynDone", true));
        }
    }

    /**
     * Same approach for the dashboard count: a failure is re-broadcast as count done.
     */
    private void showDashBoardCountFailure() {
        if (!isFinishing()) {
            Log.e("msg", "Dashboard Count Update Failed!");
            Log.d("msg", "AHP: LA$showDashBoardCountFailure");
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("hideProgress").putExtra("dashBoardCountDone", true));
        }
    }
}
