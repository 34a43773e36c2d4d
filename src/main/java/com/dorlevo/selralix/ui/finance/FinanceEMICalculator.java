/*
 * Runs a loan EMI calculator screen in which three seek bars, each paired with a text view, hold
 * the loan amount, the payback months and the annual interest rate. The instalment is always
 * recomputed from the text views, not from the bars, so every path that changes a value updates
 * its text first and then recalculates. The loan bar is nonlinear: the nested step table gives
 * small amounts fine steps and large amounts coarse ones, while the other two bars count fixed
 * steps up from a minimum. Tapping a value opens EmiEditFragment as a bottom sheet, and typed
 * values come back through setEmiCalculatorFields. The share action saves a capture of the window
 * to the media store, offers it to a chooser and deletes it when the chooser returns.
 */
package com.dorlevo.selralix.ui.finance;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.selralix.library.baseview.common.ManifestPermission;
import com.selralix.library.baseview.common.PermissionType;
import com.selralix.library.baseview.listeners.SetOnPermissionResultListener;
import com.dorlevo.selralix.Fragments.EmiEditFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FinanceEMICalculator extends FabBaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, EmiEditFragment.IsetEmiCalculatorFields {
    /**
     * Request code for the share chooser; onActivityResult uses it to find the return from
     * sharing.
     */
    private static final int SHARING = 101;
    private SeekBar sbLoanAmount, sbPaybackPeriod, sbRoi;
    private final int PAYBACK_MIN_PERIOD = 12;
    private final int PAYBACK_MAX_PERIOD = 108;
    private final int PAYBACK_STEP_VALUE = 6;
    private final float ROI_MIN_VALUE = 12;
    private final float ROI_STEP_VALUE = 0.25f;
    private final float ROI_MAX_VALUE = 25f;

    private final int DEF_LOAN_AMOUNT = 400000;
    private final int DEF_PAYBACK_PERIOD = 36;
    private final float DEF_ROI = 14f;

    /**
     * MAX_LOAN_AMOUNT stays 0 until onCreate copies the step table's bounds into both fields.
     */
    private int MIN_LOAN_AMOUNT = 50000, MAX_LOAN_AMOUNT = 0;

    private TextView tvMaxLoanAmount, tvPaybackPeriod, tvRoi, tvEmi;
    /**
     * Changed only by calculateMaxLoanAndEmi, which also uses it directly as the loan bar's
     * maximum and progress.
     */
    private int loanMaxValue = 300000;
    /**
     * Content URI string of the last shared capture, kept so it can be deleted after the chooser
     * returns.
     */
    private String screenShot;

    // Maps seek bar progress to loan amounts, using a different step size for each amount range.
    private static final class LoanAmountSteps implements Comparable<LoanAmountSteps> {
        /**
         * Static bounds recomputed on every addStep, taken from the first and last entries of the
         * map.
         */
        static int MIN_AMOUNT = -1, MAX_AMOUNT = -1;
        /**
         * Keyed by step size, so ranges are walked in ascending step order; the table only works
         * if larger steps belong to higher ranges, as in onCreate's three entries.
         */
        static TreeMap<Integer, LoanAmountSteps> steps;
        private int lower, upper, step;

        /**
         * Each instance registers itself in the shared map. A second range with the same step size
         * replaces the first, so repeated onCreate calls do not grow the table.
         */
        private LoanAmountSteps(int l, int u, int s) {
            lower = l;
            upper = u;
            step = s;
            if (steps == null) {
                steps = new TreeMap<>();
            }
            steps.put(step, this);
            // With onCreate's entries MIN_AMOUNT becomes 50000, the lower end of the 10000 step,
            // and MAX_AMOUNT becomes 5000000, the upper end of the 100000 step.
            MIN_AMOUNT = steps.firstEntry().getValue().lower;
            MAX_AMOUNT = steps.lastEntry().getValue().upper;
        }

        static LoanAmountSteps addStep(int lower, int upper, int step) {
            return new LoanAmountSteps(lower, upper, step);
        }

        @Override
        public int compareTo(@NonNull LoanAmountSteps loanAmountSteps) {
            return (Integer.valueOf(this.step)).compareTo(loanAmountSteps.step);
        }

        /**
         * Integer division: a range whose width is not a multiple of its step loses the remainder.
         */
        private static int util_getIntervalForStep(LoanAmountSteps step) {
            return (step.upper - step.lower) / step.step;
        }

        /**
         * With onCreate's table this is 45 + 10 + 40 = 95, which becomes the loan bar's maximum.
         */
        static int getTotalNumberOfIntervals() {
            int maxVal = 0;
            final List<Integer> lSortedKeys = new ArrayList<>(steps.keySet());
            for (int k : lSortedKeys) {
                maxVal += util_getIntervalForStep(steps.get(k));
            }
            return maxVal;
        }

        /**
         * Fills each range in turn: progress 50 uses all 45 intervals of the first range (50000 +
         * 450000 = 500000) and 5 of the second (+250000), giving 750000; progress 0 or less
         * returns MIN_AMOUNT.
         */
        static int getAmountForProgress(int progress) {
            int returnAmount = MIN_AMOUNT;
            SparseIntArray stepInterval = new SparseIntArray();
            final List<Integer> keys = new ArrayList<>(steps.keySet());
            for (int k : keys) {
                // Both this map and the loop below are keyed by step size, so the interval count
                // and the range line up.
                stepInterval.put(steps.get(k).step, util_getIntervalForStep(steps.get(k)));
            }

            for (int k : keys) {
                if (progress <= 0) break;

                if (stepInterval.get(k) >= progress) {
                    returnAmount += progress * steps.get(k).step;
                } else if (stepInterval.get(k) < progress) {
                    returnAmount += stepInterval.get(k) * steps.get(k).step;
                }
                // Leftover progress carries into the next, coarser range; once it reaches zero the
                // loop stops.
                progress = progress - stepInterval.get(k);
            }

            return returnAmount;
        }

        /**
         * Inverse of getAmountForProgress: 750000 counts the full first range (45), then (750000 -
         * 500000) / 50000 = 5, giving 50. Amounts below 50000 give 0, amounts above 5000000 give
         * 95, and off-step amounts round down.
         */
        static int getProgressForAmount(int amount) {
            int progress = 0;
            SparseIntArray stepInterval = new SparseIntArray();

            final List<Integer> keys = new ArrayList<>(steps.keySet());
            for (int k : keys) {
                stepInterval.put(steps.get(k).step, util_getIntervalForStep(steps.get(k)));
            }

            for (int k : keys) {
                // Ranges are ascending, so once the amount falls below a range's lower bound, no
                // later range can hold it.
                if (amount < steps.get(k).lower) break;

                if (steps.get(k).upper >= amount) {
                    progress += (amount - steps.get(k).lower) / steps.get(k).step;
                } else if (steps.get(k).upper < amount) {
                    progress += stepInterval.get(k);
                }

            }

            return progress;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The text views must hold the default values before any bar callback runs, because
        // setCalculatedEmi reads and parses them.
        super.onCreate(bundle);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initialiseViews();

        // Builds the static step table; this must come before the bounds are copied and before the
        // loan bar's max and progress are set.
        LoanAmountSteps.addStep(50000, 500000, 10000);
        LoanAmountSteps.addStep(500000, 1000000, 50000);
        LoanAmountSteps.addStep(1000000, 5000000, 100000);

        MIN_LOAN_AMOUNT = LoanAmountSteps.MIN_AMOUNT;
        MAX_LOAN_AMOUNT = LoanAmountSteps.MAX_AMOUNT;
        inflateInitialValues();

        sbLoanAmount.setMax(LoanAmountSteps.getTotalNumberOfIntervals());
        // Progress is set before the listener is attached, so this call triggers no recalculation;
        // 400000 maps to (400000 - 50000) / 10000 = 35.
        sbLoanAmount.setProgress(LoanAmountSteps.getProgressForAmount(DEF_LOAN_AMOUNT));
        sbLoanAmount.setOnSeekBarChangeListener(this);

        // (108 - 12) / 6 = 16 steps of six months.
        sbPaybackPeriod.setMax((PAYBACK_MAX_PERIOD - PAYBACK_MIN_PERIOD) / PAYBACK_STEP_VALUE);
        sbPaybackPeriod.setOnSeekBarChangeListener(this);
        // The listener is attached first, so moving from 0 to (36 - 12) / 6 = 4 fires
        // onProgressChanged, which computes the first EMI from the default texts.
        sbPaybackPeriod.setProgress((DEF_PAYBACK_PERIOD - PAYBACK_MIN_PERIOD) / PAYBACK_STEP_VALUE);

        // (25 - 12) / 0.25 = 52 steps; the default 14% is step 8.
        sbRoi.setMax((int) ((ROI_MAX_VALUE - ROI_MIN_VALUE) / ROI_STEP_VALUE));
        sbRoi.setOnSeekBarChangeListener(this);
        sbRoi.setProgress((int) ((DEF_ROI - ROI_MIN_VALUE) / ROI_STEP_VALUE));
    }

    private void initialiseViews() {
        sbLoanAmount = (SeekBar) findViewById(R.id.loanAmountSeekbar);
        sbPaybackPeriod = (SeekBar) findViewById(R.id.paybackPeriodSeekbar);
        tvMaxLoanAmount = (TextView) findViewById(R.id.tv_loanAmount);
        tvEmi = (TextView) findViewById(R.id.tv_emi);
        tvPaybackPeriod = (TextView) findViewById(R.id.tv_paybackPeriod);
        tvRoi = (TextView) findViewById(R.id.tv_roi);
        sbRoi = (SeekBar) findViewById(R.id.roiSeekbar);

        // Each of the three layouts opens the edit sheet, with onClick telling them apart by view
        // id.
        findViewById(R.id.editLoanAmountLayout).setOnClickListener(this);
        findViewById(R.id.editPaybackLayout).setOnClickListener(this);
        findViewById(R.id.editroiLayout).setOnClickListener(this);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses a shared menu and shows only its share item.
        getMenuInflater().inflate(R.menu.my_performance_menu, menu);
        menu.findItem(R.id.action_share).setVisible(true);
        menu.findItem(R.id.action_select_user).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            try {
                // The capture runs only after write access to external storage is granted; a
                // denial does nothing.
                askForPermissionIfNeeded(PermissionType.write_external_storage, new SetOnPermissionResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted)
                            takeScreenshot();
                    }
                });
            } catch (ManifestPermission manifestPermission) {
                manifestPermission.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void takeScreenshot() {
        try {
            View v1 = getWindow().getDecorView().getRootView();
            // The drawing cache is turned on just long enough to copy it into a separate Bitmap,
            // so the capture stays valid after the cache is turned off.
            v1.setDrawingCacheEnabled(true);
            Bitmap b = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            // insertImage stores the bitmap in the media store and returns its content URI as a
            // string; any failure along the way is caught and only printed.
            String screenShot = MediaStore.Images.Media.insertImage(getContentResolver(), b, "screenshot", null);
            openScreenshot(screenShot);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void openScreenshot(String mPath) {
        Uri uri = Uri.parse(mPath);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Kept in the field so onActivityResult can delete the stored image once sharing ends.
        screenShot = mPath;
        startActivityForResult(Intent.createChooser(share, "Share via"), SHARING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Deletes the capture whenever the chooser returns, whatever the result code, so no copy
        // stays in the gallery.
        if (requestCode == SHARING && !TextUtils.isEmpty(screenShot))
            getContentResolver().delete(Uri.parse(screenShot), null, null);


    }

    private void inflateInitialValues() {

        // Default values are written straight into the texts; the bars are positioned afterwards
        // in onCreate.
        CommonUtils.insertCommaIntoNumber(tvMaxLoanAmount, String.valueOf(DEF_LOAN_AMOUNT), "##,##,###");
        tvPaybackPeriod.setText(getString(R.string.count_months, DEF_PAYBACK_PERIOD));
        tvRoi.setText(getString(R.string.percentage, DEF_ROI));

    }

    @Override
    protected String getScreenName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        // Inflated without a parent view.
        return getLayoutInflater().inflate(R.layout.finance_emicalculator, null);
    }

    private void calculateMaxLoanAndEmi(int carPriceValue) {
        // Loan cap is 80% of the price, rounded up to a multiple of 5000: 612345 gives 489876,
        // which rounds to 490000.
        loanMaxValue = round((int) (carPriceValue * .8), 5000);
        sbLoanAmount.setMax(loanMaxValue);
        sbLoanAmount.setProgress(loanMaxValue);
        CommonUtils.insertCommaIntoNumber(tvMaxLoanAmount, String.valueOf(loanMaxValue), "##,##,##,###");
        setCalculatedEmi();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Texts are rewritten only for user drags. Programmatic setProgress calls come from code
        // that has already set the exact text, so a bar that was snapped to a step does not
        // overwrite a typed value.
        if (fromUser) {
            switch (seekBar.getId()) {
                case R.id.loanAmountSeekbar:
                    CommonUtils.insertCommaIntoNumber(tvMaxLoanAmount, String.valueOf(LoanAmountSteps.getAmountForProgress(progress)), "##,##,###");
                    break;
                case R.id.paybackPeriodSeekbar:
                    // Progress 4 gives 12 + 4 × 6 = 36 months.
                    int paybackValue = PAYBACK_MIN_PERIOD + (progress * PAYBACK_STEP_VALUE);
                    tvPaybackPeriod.setText(getString(R.string.count_months, paybackValue));
                    break;
                case R.id.roiSeekbar:
                    // Progress 8 gives 12 + 8 × 0.25 = 14.0%.
                    float value = ROI_MIN_VALUE + (progress * ROI_STEP_VALUE);
                    tvRoi.setText(getString(R.string.percentage, value));
                    break;
            }
        }
        // Runs for every change, user or programmatic, and reads the current texts.
        setCalculatedEmi();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    // Rounds up to the next multiple of v.
    int round(int p, int v) {
        // round(12001, 5000) gives (2 + 1) × 5000 = 15000; exact multiples are returned unchanged.
        p = (p % v) != 0 ? ((p / v) + 1) * v : p;
        return p;
    }

    private void setCalculatedEmi() {
        // Collects one line for each unreadable field; any message shows a Snackbar instead of a
        // result.
        String message = "";
        // Java's split drops trailing empty strings, so the length is below 1 only when the text
        // is made up only of rupee signs; an empty text still yields one element.
        if ((tvMaxLoanAmount.getText().toString().split("₹").length) < 1) {
            message = getString(R.string.invalid_loan, tvMaxLoanAmount.getText().toString());
        }
        if (tvRoi.getText().toString().split(" ")[0].trim().length() == 0) {
            if (message.length() > 0) {
                message += "\n";
            }
            message += getString(R.string.invalid_loan, tvRoi.getText().toString());
        }
        if (tvPaybackPeriod.getText().toString().split(" ")[0].trim().length() == 0) {
            if (message.length() > 0) {
                message += "\n";
            }
            message += getString(R.string.invalid_loan, tvPaybackPeriod.getText().toString());
        }

        if (message.length() > 0) {
            Snackbar.make(tvEmi, message, Snackbar.LENGTH_LONG).show();
        }
        else {
            // Expects the text to be a rupee sign followed by the comma-formatted amount; the part
            // after the sign is stripped of commas and parsed.
            int principalAmount = Integer.parseInt(CommonUtils.convertCommaIntoNumber(tvMaxLoanAmount.getText().toString().split("₹")[1].trim(), "#####"));
            float roiValue = calculateRoi(Float.parseFloat(tvRoi.getText().toString().split(" ")[0]));
            int monthValue = Integer.valueOf(tvPaybackPeriod.getText().toString().split(" ")[0]);
            // Standard amortising instalment P·r·(1+r)^n / ((1+r)^n − 1). For 400000 at 14% over
            // 36 months, r ≈ 0.011667, (1+r)^36 ≈ 1.518, giving about 13671.
            float emi = (float) (principalAmount * roiValue * (Math.pow((1 + roiValue), monthValue) / (Math.pow((1 + roiValue), monthValue) - 1)));
            tvEmi.setText(getString(R.string.inr, CommonUtils.customFormat("##,##,###", emi)));
        }

    }


    // Converts an annual percentage rate into a monthly fraction.
    private float calculateRoi(float rate) {
        // 14 becomes 14 / 12 / 100 ≈ 0.011667 per month.
        return rate / 12f / 100f;
    }

    @Override
    public void onClick(View view) {
        // The default case still opens the sheet, with request code 0 and null values.
        Bundle args = new Bundle();
        int requestCode = 0;
        String currentValue = null;
        String hintText = null;
        int maxValue = 0;
        switch (view.getId()) {
            case R.id.editLoanAmountLayout:
                requestCode = 1;
                // Drops the first two characters of the displayed loan text, leaving the formatted
                // amount.
                currentValue = tvMaxLoanAmount.getText().toString().substring(2);
                maxValue= MAX_LOAN_AMOUNT;
                hintText= getString(R.string.loan_amount);
                break;
            case R.id.editPaybackLayout:
                requestCode = 2;
                currentValue = tvPaybackPeriod.getText().toString().split(" ")[0].trim();
                maxValue = PAYBACK_MAX_PERIOD;
                hintText= getString(R.string.payback_period);
                break;
            case R.id.editroiLayout:
                requestCode = 3;
                currentValue = tvRoi.getText().toString();
                // Drops the last two characters of the displayed rate.
                currentValue = currentValue.substring(0, currentValue.length() - 2);
                maxValue = (int) ROI_MAX_VALUE;
                hintText= getString(R.string.rate_of_interest);
                break;
            default:
                break;

        }
        // The fragment receives these bundle keys; the request code tells setEmiCalculatorFields
        // which field a returned value belongs to.
        args.putInt("requestCode", requestCode);
        args.putString("currentValue", currentValue);
        args.putInt("maxValue", maxValue);
        args.putString("hintText", hintText);
        BottomSheetDialogFragment bottomSheetDialogFragment = (BottomSheetDialogFragment) EmiEditFragment.instantiate(this, EmiEditFragment.class.getName(), args);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), EmiEditFragment.class.getName());


    }

    @Override
    public void setEmiCalculatorFields(int requestCode, String value) {
        if (!TextUtils.isEmpty(value)) {
            switch (requestCode) {
                case 1:
                    // Only a lower bound is checked; amounts above the table snap the bar to its
                    // end while the text keeps the typed value.
                    int lValue = Integer.parseInt(value.replace(",", ""));
                    if (lValue < MIN_LOAN_AMOUNT) {
                        CommonUtils.showToast(this, R.string.error_invalid_entry, Toast.LENGTH_SHORT);
                    } else {
                        CommonUtils.insertCommaIntoNumber(tvMaxLoanAmount, String.valueOf(lValue), "##,##,##,###");
                        sbLoanAmount.setProgress(LoanAmountSteps.getProgressForAmount(lValue));
                    }
                    break;
                case 2:
                    int pValue = Integer.parseInt(value.replace(",", ""));
                    // Anything below 12 is rejected. Off-step values keep their exact text while
                    // the bar rounds down: 40 months gives (40 − 12) / 6 = 4, the 36-month
                    // position.
                    if(pValue == 0 || pValue < 12){
                        CommonUtils.showToast(this, R.string.error_invalid_entry, Toast.LENGTH_SHORT);
                    }else {
                        tvPaybackPeriod.setText(getString(R.string.count_months, pValue));
                        int month = (pValue - PAYBACK_MIN_PERIOD) / PAYBACK_STEP_VALUE;
                        sbPaybackPeriod.setProgress(month);
                    }
                    break;
                case 3:
                    float fValue = Float.parseFloat(value.replace(",", ""));
                    // Rates below 12 are rejected. 13.1 is shown as typed, but the bar goes to
                    // (13.1 − 12) / 0.25 = 4.4, truncated to step 4, the 13.0% position.
                    if(fValue == 0 || fValue < 12){
                        CommonUtils.showToast(this, R.string.error_invalid_entry, Toast.LENGTH_SHORT);
                    }else {
                        float roi = Float.parseFloat(value);
                        tvRoi.setText(getString(R.string.percentage, roi));
                        int cValue = (int) ((roi - ROI_MIN_VALUE) / ROI_STEP_VALUE);
                        sbRoi.setProgress(cValue);
                    }
                    break;
            }
            // Recalculates from the newly set texts; a rejected entry leaves the previous texts in
            // place.
            setCalculatedEmi();
        }
    }
}
