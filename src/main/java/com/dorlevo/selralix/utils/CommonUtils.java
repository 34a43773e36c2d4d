package com.dorlevo.selralix.utils;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.text.TextWatcher;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.model.ImagesArrayModel;
import com.dorlevo.selralix.model.LeadData;
import com.dorlevo.selralix.model.MultiSelectFilterOption;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.ui.SplashActivity;
import com.selralix.neon.util.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * The app's static helpers: preferences (one default preference file for the whole app), toasts,
 * keyboard, network and permission checks, lead sync requests, logout, number and date
 * formatting, coach marks, call tracking and a few image helpers.
 */
public final class CommonUtils {

    /** Authority of the leads sync adapter and LeadsContentProvider. */
    private static final String LEADS_AUTHORITY = "com.dorlevo.selralix.honda.syncadapter.leads";
    /** The app's account (the same as the one the contacts mirror writes under). */
    private static final android.net.Uri CALL_LOGS_URI = android.net.Uri.parse("content://" + LEADS_AUTHORITY + "/callLogs");
    private static final String ACCOUNT_TYPE = "com.dorlevo.selralix.honda";
    private static final String ACCOUNT_NAME = "HONDA";
    /** Server address preference; it is configuration, not user data, so logout keeps it. */
    private static final String PREF_REST_HOST = "REST_HOST";
    private static final String SQL_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String NO_INTERNET_MESSAGE = "No internet connection. Please check your connection and try again.";
    private static final String STORAGE_FOLDER = "Selralix Gcloud";

    /** Keeps the active call-state listener referenced until its call ends or a newer watch replaces it. */
    private static final List<PhoneStateListener> ACTIVE_CALL_LISTENERS = new ArrayList<>();

    private CommonUtils() {
    }

    // ---------------------------------------------------------------- preferences

    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : ApplicationController.getInstance();
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static String getStringSharedPreference(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setStringSharedPreference(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getIntSharedPreference(String key, int defValue) {
        return prefs(null).getInt(key, defValue);
    }

    public static void setIntSharedPreference(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanSharedPreference(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBooleanSharedPreference(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLongSharedPreference(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void setLongSharedPreference(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void removeSharedPreference(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    // ---------------------------------------------------------------- toasts and keyboard

    public static void showToast(Context context, int resId, int duration) {
        Context ctx = context != null ? context : ApplicationController.getInstance();
        showToast(ctx, ctx.getString(resId), duration);
    }

    /**
     * Shows the toast on the main thread, whatever thread calls.
     */
    public static void showToast(Context context, final String message, final int duration) {
        final Context ctx = context != null ? context : ApplicationController.getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, message, duration).show();
                }
            });
        }
    }

    public static void showNoInternetErrorToast() {
        showToast(ApplicationController.getInstance(), NO_INTERNET_MESSAGE, Toast.LENGTH_SHORT);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Screen transitions by name: "enterFromCenter" and "exitToCenter" fade, "TransitionLeft"
     * slides in from the left.
     */
    public static void startActivityTransition(Activity activity, String type) {
        if (activity == null || type == null) {
            return;
        }
        switch (type) {
            case "enterFromCenter":
            case "exitToCenter":
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case "TransitionLeft":
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- network

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The type of the active network ("WIFI", "MOBILE", ...), or "NONE" when offline.
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork(ApplicationController.getInstance());
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }

    /**
     * Whether the device is online; when it is not, says so on a Snackbar under the given view (or
     * in a toast when there is no view).
     */
    public static boolean isInternetAvailable(View view) {
        Context context = view != null ? view.getContext() : ApplicationController.getInstance();
        if (isNetworkAvailable(context)) {
            return true;
        }
        if (view != null) {
            Snackbar.make(view, NO_INTERNET_MESSAGE, Snackbar.LENGTH_SHORT).show();
        } else {
            showNoInternetErrorToast();
        }
        return false;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    // ---------------------------------------------------------------- permissions

    /**
     * True when every permission is granted. Otherwise asks for the missing ones with the request
     * code (the context must then be an Activity: a ClassCastException tells callers it is not),
     * telling the user first why the "label" permission is needed when it was refused before.
     */
    public static boolean checkForPermission(Context context, String[] permissions, int requestCode, String label) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        Activity activity = (Activity) context;
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showToast(activity, "Please allow the " + label + " permission to continue.", Toast.LENGTH_SHORT);
                break;
            }
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        return false;
    }

    // ---------------------------------------------------------------- sync

    /**
     * The app's account: the one registered under the app's account type, or a plain account of
     * that type and name when none is registered.
     */
    private static Account getAccount() {
        Context context = ApplicationController.getInstance();
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
            if (accounts.length > 0) {
                return accounts[0];
            }
        } catch (SecurityException e) {
            GCLog.e("Accounts not readable: " + e.getMessage());
        }
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    /**
     * Asks Android for an immediate (manual, expedited) sync of the given authority on the app's
     * account.
     */
    public static void requestSync(String authority) {
        requestSync(authority, new Bundle());
    }

    private static void requestSync(String authority, Bundle extras) {
        Bundle settings = extras != null ? new Bundle(extras) : new Bundle();
        settings.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        settings.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(getAccount(), authority, settings);
    }

    /** Requests a lead sync (it also sends the queued offline updates). */
    public static void requestLeadSync() {
        requestSync(LEADS_AUTHORITY, new Bundle());
    }

    /** Requests a lead sync with the caller's extras (for example "id", "loadMore", "syncTime"). */
    public static void requestLeadSync(Bundle extras) {
        requestSync(LEADS_AUTHORITY, extras);
    }

    /** Requests a lead sync; with syncStocks the stock list is synced in the same run. */
    public static void requestLeadSync(boolean syncStocks) {
        requestLeadSync(syncStocks, null);
    }

    public static void requestLeadSync(boolean syncStocks, Bundle extras) {
        Bundle bundle = extras != null ? new Bundle(extras) : new Bundle();
        bundle.putBoolean("syncStocks", syncStocks);
        requestSync(LEADS_AUTHORITY, bundle);
    }

    // ---------------------------------------------------------------- session

    /**
     * Clears the signed-in user's data: stops pending lead syncs, empties the offline leads, call
     * log and update queue tables and removes every preference except the server address.
     */
    public static void logoutUser(Context context) {
        Context ctx = context != null ? context : ApplicationController.getInstance();
        ContentResolver.cancelSync(getAccount(), LEADS_AUTHORITY);
        ContentResolver resolver = ctx.getContentResolver();
        try {
            resolver.delete(LeadsContentProvider.Leads.CONTENT_URI, null, null);
            resolver.delete(CALL_LOGS_URI, null, null);
            resolver.delete(LeadsContentProvider.OfflineUpdate.CONTENT_URI, null, null);
        } catch (RuntimeException e) {
            GCLog.e("Clearing the offline leads failed: " + e.getMessage());
        }
        SharedPreferences preferences = prefs(ctx);
        String restHost = preferences.getString(PREF_REST_HOST, null);
        SharedPreferences.Editor editor = preferences.edit().clear();
        if (restHost != null) {
            editor.putString(PREF_REST_HOST, restHost);
        }
        editor.apply();
    }

    /**
     * Logs the user out, removes the app's notifications and opens the sign-in screen as a new
     * task.
     */
    public static void logoutAndOpenSplash(Context context) {
        logoutUser(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        context.startActivity(new Intent(context, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Dealers (type 0) and managers (type 3) get the dealer dashboard; other users the tele-caller one. */
    public static boolean isDealerDashboard(int userType) {
        return userType == 0 || userType == 3;
    }

    /** Whether debug logging is on: true for a debuggable build. */
    public static boolean canLog() {
        ApplicationInfo info = ApplicationController.getInstance().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    // ---------------------------------------------------------------- null body

    /** Thrown when a server call answered without a body. */
    public static class NullBodyException extends Exception {
        public NullBodyException() {
            super("Response body is null");
        }
    }

    public static void throwNullBody() throws NullBodyException {
        throw new NullBodyException();
    }

    // ---------------------------------------------------------------- collections and SQL text

    public static boolean isValidField(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * The items as the inside of an SQL IN (...) clause: numbers as they are, other values quoted
     * with single quotes (inner quotes doubled).
     */
    public static String sqlInClause(List<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items == null) {
            return "";
        }
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            if (item instanceof Number) {
                sb.append(item);
            } else {
                sb.append(quote(item.toString()));
            }
        }
        return sb.toString();
    }

    /** "a,b" becomes "'a','b'" (each value trimmed, inner quotes doubled). */
    public static String addSingleQuotesInString(String csv) {
        if (csv == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : csv.split(",")) {
            String value = part.trim();
            if (value.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(quote(value));
        }
        return sb.toString();
    }

    private static String quote(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Turns a comma separated list of range filters into the sorted list of their bounds, so the
     * first and last entries give the overall range. Each range is "min-max" or a single value;
     * values written in units of the step (smaller than the step, for example price "1-2" in lakhs
     * with step 100000) are multiplied by it. A single value v in step units stands for v..v+1
     * steps.
     */
    public static ArrayList<Integer> optimisefilterInString(String filter, int step) {
        ArrayList<Integer> bounds = new ArrayList<>();
        if (filter == null) {
            return bounds;
        }
        Pattern number = Pattern.compile("\\d+");
        for (String range : filter.split(",")) {
            Matcher m = number.matcher(range);
            ArrayList<Integer> values = new ArrayList<>();
            while (m.find()) {
                values.add(Integer.parseInt(m.group()));
            }
            if (values.isEmpty()) {
                continue;
            }
            boolean inSteps = step > 1;
            for (int v : values) {
                if (v >= step) {
                    inSteps = false;
                }
            }
            if (values.size() == 1 && inSteps) {
                bounds.add(values.get(0) * step);
                bounds.add((values.get(0) + 1) * step);
            } else {
                for (int v : values) {
                    bounds.add(inSteps ? v * step : v);
                }
            }
        }
        Collections.sort(bounds);
        return bounds;
    }

    public static ArrayList<MultiSelectFilterOption> getMultiSelectionFilterOptionModel(String[] options, boolean selected) {
        ArrayList<MultiSelectFilterOption> list = new ArrayList<>();
        if (options != null) {
            for (String option : options) {
                list.add(new MultiSelectFilterOption(option, selected));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- text

    /** Upper-cases the first letter of each word and lower-cases the rest: "reg no" gives "Reg No". */
    public static String camelCase(String text) {
        return toTitleCase(text);
    }

    public static String toTitleCase(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                startOfWord = true;
                sb.append(c);
            } else if (startOfWord) {
                sb.append(Character.toUpperCase(c));
                startOfWord = false;
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** "1" gives "1st Owner", "2" "2nd Owner" and so on; other text is returned as it is. */
    public static String getOwnerType(String owner) {
        if (owner == null) {
            return "";
        }
        String value = owner.trim();
        if (!value.matches("\\d+")) {
            return value;
        }
        int n = Integer.parseInt(value);
        String suffix;
        if (n % 100 >= 11 && n % 100 <= 13) {
            suffix = "th";
        } else if (n % 10 == 1) {
            suffix = "st";
        } else if (n % 10 == 2) {
            suffix = "nd";
        } else if (n % 10 == 3) {
            suffix = "rd";
        } else {
            suffix = "th";
        }
        return n + suffix + " Owner";
    }

    // ---------------------------------------------------------------- numbers

    /**
     * Groups the digits of a whole number the way a pattern such as "##,##,###" shows: group sizes
     * are read from the right of the pattern, and the leftmost size repeats (Indian grouping).
     * A pattern without commas gives the plain digits.
     */
    private static String groupDigits(String digits, String pattern) {
        if (digits.isEmpty()) {
            return "";
        }
        boolean negative = digits.startsWith("-");
        String body = negative ? digits.substring(1) : digits;
        body = body.replaceFirst("^0+(?=\\d)", "");
        ArrayList<Integer> groups = new ArrayList<>();
        if (pattern != null) {
            String[] parts = pattern.split(",");
            for (int i = parts.length - 1; i >= 1; i--) {
                groups.add(parts[i].length());
            }
        }
        if (groups.isEmpty()) {
            return (negative ? "-" : "") + body;
        }
        StringBuilder sb = new StringBuilder();
        int end = body.length();
        int g = 0;
        while (end > 0) {
            int size = groups.get(Math.min(g, groups.size() - 1));
            int start = Math.max(0, end - size);
            if (sb.length() > 0) {
                sb.insert(0, ',');
            }
            sb.insert(0, body.substring(start, end));
            end = start;
            g++;
        }
        return (negative ? "-" : "") + sb;
    }

    private static String digitsOf(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** The value rounded to a whole number and grouped as the pattern shows. */
    public static String customFormat(String pattern, double value) {
        return groupDigits(String.valueOf(Math.round(value)), pattern);
    }

    /** Keeps the digits and decimal point of the text (drops grouping commas) and groups them as the pattern shows ("#####": plain number). */
    public static String convertCommaIntoNumber(String text, String pattern) {
        String number = text == null ? "" : text.replaceAll("[^0-9.]", "");
        int point = number.indexOf('.');
        return point < 0 ? groupDigits(number, pattern)
                : groupDigits(number.substring(0, point), pattern) + number.substring(point);
    }

    /** The digits of the text grouped with commas as the pattern shows. */
    public static String insertCommaIntoNumber(String text, String pattern) {
        return groupDigits(digitsOf(text), pattern);
    }

    /** Shows the amount on the view as "₹ " followed by the grouped digits. */
    public static void insertCommaIntoNumber(TextView textView, String text, String pattern) {
        if (textView == null) {
            return;
        }
        textView.setText("₹ " + groupDigits(digitsOf(text), pattern));
    }

    /**
     * Rewrites an input field with its digits grouped as the pattern shows and puts the cursor at
     * the end. The given watcher is detached while the text is set; text that is already grouped
     * is left alone, so a watcher that calls this from its own callback stops there.
     */
    public static void insertCommaIntoNumber(TextView textView, String text, String pattern, TextWatcher watcher) {
        if (textView == null) {
            return;
        }
        String formatted = groupDigits(digitsOf(text), pattern);
        if (formatted.equals(textView.getText().toString())) {
            return;
        }
        if (watcher != null) {
            textView.removeTextChangedListener(watcher);
        }
        textView.setText(formatted);
        if (textView instanceof EditText) {
            ((EditText) textView).setSelection(formatted.length());
        }
        if (watcher != null) {
            textView.addTextChangedListener(watcher);
        }
    }

    /**
     * A rupee amount in words of lakh and crore: 550000 gives "5.5 Lakh", 12500000 "1.25 Crore";
     * amounts under a lakh are grouped ("75,000"). Text that is not a number is returned as it is.
     */
    public static String displayBudget(String budget) {
        if (TextUtils.isEmpty(budget)) {
            return "";
        }
        double amount;
        try {
            amount = Double.parseDouble(budget.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return budget;
        }
        if (amount >= 10000000) {
            return trimDecimals(amount / 10000000) + " Crore";
        } else if (amount >= 100000) {
            return trimDecimals(amount / 100000) + " Lakh";
        }
        return customFormat("##,##,###", amount);
    }

    private static String trimDecimals(double value) {
        String text = String.format(Locale.US, "%.2f", value);
        return text.replaceAll("\\.?0+$", "");
    }

    // ---------------------------------------------------------------- dates

    /** 1 gives "January" ... 12 "December". */
    public static String getMonthFullFormat(int month) {
        String[] names = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        return month >= 1 && month <= 12 ? names[month - 1] : "";
    }

    /** 1 gives "Jan" ... 12 "Dec". */
    public static String getMonthShortForm(int month) {
        String[] names = new DateFormatSymbols(Locale.ENGLISH).getShortMonths();
        return month >= 1 && month <= 12 ? names[month - 1] : "";
    }

    /** Milliseconds as SQL time text "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
    public static String MillisToSQLTime(long millis) {
        return new SimpleDateFormat(SQL_TIME_FORMAT, Locale.US).format(new Date(millis));
    }

    /** SQL time text "yyyy-MM-dd HH:mm:ss" as milliseconds; unreadable text gives the current time. */
    public static long SQLTimeToMillis(String sqlTime) {
        if (TextUtils.isEmpty(sqlTime)) {
            return System.currentTimeMillis();
        }
        try {
            return new SimpleDateFormat(SQL_TIME_FORMAT, Locale.US).parse(sqlTime).getTime();
        } catch (ParseException e) {
            GCLog.e("Unreadable SQL time: " + sqlTime);
            return System.currentTimeMillis();
        }
    }

    // ---------------------------------------------------------------- notifications

    /**
     * Posts a notification with the given id on the app's channel; tapping it opens the intent's
     * activity.
     */
    public static void createNotificationTile(Context context, int id, int iconRes, String title, String text, Intent intent, String subText) {
        Utils.createNotificationChannel(context);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "GCLOUD_CHANNEL_ID")
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setSubText(subText)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, builder.build());
        }
    }

    // ---------------------------------------------------------------- coach marks

    /**
     * Shows a rectangle coach mark on the target once: the key is kept as a boolean preference
     * and a shown key is not shown again until it is removed.
     */
    public static void showRectangleScreen(String key, Activity activity, View target, String message, int delayMillis, IShowcaseListener listener) {
        if (!claimCoachMark(key, activity, target)) {
            return;
        }
        new MaterialShowcaseView.Builder(activity)
                .setTarget(target)
                .setContentText(message)
                .setDismissText("GOT IT")
                .setDelay(delayMillis)
                .withRectangleShape()
                .setListener(listener)
                .show();
    }

    /**
     * Shows a circle coach mark of about the given radius around the target once (see
     * showRectangleScreen for the key).
     */
    public static void showCircleScreen(String key, Activity activity, View target, String message, int radius, int delayMillis, boolean dismissOnTouch, IShowcaseListener listener) {
        if (!claimCoachMark(key, activity, target)) {
            return;
        }
        int halfTarget = Math.max(target.getWidth(), target.getHeight()) / 2;
        new MaterialShowcaseView.Builder(activity)
                .setTarget(target)
                .setContentText(message)
                .setDismissText("GOT IT")
                .setDelay(delayMillis)
                .withCircleShape()
                .setShapePadding(Math.max(0, radius - halfTarget))
                .setDismissOnTouch(dismissOnTouch)
                .setListener(listener)
                .show();
    }

    private static boolean claimCoachMark(String key, Activity activity, View target) {
        if (activity == null || activity.isFinishing() || target == null) {
            return false;
        }
        if (getBooleanSharedPreference(activity, key, false)) {
            return false;
        }
        setBooleanSharedPreference(activity, key, true);
        return true;
    }

    // ---------------------------------------------------------------- calls

    /** Told the duration in seconds of the call just made, -1 when the call log has none. */
    public interface DurationObtainedCallback {
        void success(long duration);

        void failure(String errorMsg);
    }

    /**
     * Runs the action once the next call (after the phone goes off hook) has ended. An incoming
     * call that rings first, or a newer watch, ends the watch without it. Must be called on a
     * thread with a Looper (the main thread).
     */
    private static void onNextCallEnded(Context context, final Runnable action) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        PhoneStateListener listener = new PhoneStateListener() {
            private boolean offHook;

            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    offHook = true;
                } else if ((state == TelephonyManager.CALL_STATE_IDLE && offHook)
                        || (state == TelephonyManager.CALL_STATE_RINGING && !offHook)) {
                    // a call that rings first is an incoming one: the call to watch was not placed
                    telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                    synchronized (ACTIVE_CALL_LISTENERS) {
                        ACTIVE_CALL_LISTENERS.remove(this);
                    }
                    if (offHook) {
                        action.run();
                    }
                }
            }
        };
        synchronized (ACTIVE_CALL_LISTENERS) {
            // a watch whose call was never placed (dialing cancelled) gives way to the new call
            for (PhoneStateListener earlier : ACTIVE_CALL_LISTENERS) {
                telephonyManager.listen(earlier, PhoneStateListener.LISTEN_NONE);
            }
            ACTIVE_CALL_LISTENERS.clear();
            ACTIVE_CALL_LISTENERS.add(listener);
        }
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Watches the call about to be placed to the number; when it ends, the follow-up screen opens
     * with the lead's details: extras "mobile", "leadType", "isLMS", "view_lead", "SELECTED_TAB",
     * "lead_data" and the given extras.
     */
    public static void activateLeadCallStateListener(Context context, final boolean isLMS, final Bundle extras, final String leadType,
                                                     final Class<?> followUpActivity, final String number, final String viewLead,
                                                     final int selectedTab, final LeadData leadData) {
        final Context appContext = context.getApplicationContext();
        onNextCallEnded(context, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(appContext, followUpActivity)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (extras != null) {
                    intent.putExtras(extras);
                }
                intent.putExtra("mobile", number)
                        .putExtra("leadType", leadType)
                        .putExtra("isLMS", isLMS)
                        .putExtra("view_lead", viewLead)
                        .putExtra("SELECTED_TAB", selectedTab);
                Object data = leadData;
                if (data instanceof Parcelable) {
                    intent.putExtra("lead_data", (Parcelable) data);
                } else if (data instanceof Serializable) {
                    intent.putExtra("lead_data", (Serializable) data);
                }
                appContext.startActivity(intent);
            }
        });
    }

    /**
     * Reports the duration of the call about to be placed to the number, read from the call log
     * once the call has ended.
     */
    public static void getCallDuration(Activity activity, final String number, final DurationObtainedCallback callback) {
        final Context appContext = activity.getApplicationContext();
        onNextCallEnded(activity, new Runnable() {
            @Override
            public void run() {
                // The call log row is written shortly after the call ends.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        readCallDuration(appContext, number, callback);
                    }
                }, 1500);
            }
        });
    }

    private static void readCallDuration(Context context, String number, DurationObtainedCallback callback) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            callback.failure("Call log permission not granted");
            return;
        }
        String digits = PhoneNumberUtils.stripSeparators(number == null ? "" : number);
        String lastTen = digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.DURATION},
                    CallLog.Calls.NUMBER + " LIKE ? AND " + CallLog.Calls.TYPE + " = ?",
                    new String[]{"%" + lastTen, String.valueOf(CallLog.Calls.OUTGOING_TYPE)},
                    CallLog.Calls.DATE + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                callback.success(cursor.getLong(0));
            } else {
                callback.success(-1);
            }
        } catch (RuntimeException e) {
            callback.failure(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // ---------------------------------------------------------------- images

    /** The file paths (or URLs) of the image infos. */
    public static ArrayList<String> getImagesFromInfos(ArrayList<FileInfo> infos) {
        ArrayList<String> paths = new ArrayList<>();
        if (infos != null) {
            for (FileInfo info : infos) {
                paths.add(info.getFilePath());
            }
        }
        return paths;
    }

    /** The stock's server images as image infos whose path is the image URL. */
    public static ArrayList<FileInfo> getNeonImageModel(ArrayList<ImagesArrayModel> images) {
        ArrayList<FileInfo> infos = new ArrayList<>();
        if (images != null) {
            for (ImagesArrayModel image : images) {
                FileInfo info = new FileInfo();
                info.setFilePath(image.getImageUrl());
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Queues the removal of the stock's server images (comma separated URLs) as an offline update
     * {"method":"deleteStockImages","car_id","image_urls"} and asks for the lead sync that sends it.
     */
    public static void makeDeleteRequest(Context context, String imageUrls, String stockId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "deleteStockImages");
        params.put("car_id", stockId);
        params.put("image_urls", imageUrls);
        ContentValues values = new ContentValues();
        values.put("json", ApplicationController.getGsonWorker().toJson(params));
        Utils.startService(context, DatabaseInsertionService.insert(context, LeadsContentProvider.OfflineUpdate.CONTENT_URI, values));
        requestLeadSync();
    }

    /**
     * Saves the image as a JPEG named fileName in the "Selralix Gcloud" folder of external
     * storage. An existing file is kept unless overwrite is set. Returns whether the file is
     * there.
     */
    public static boolean writeToStorage(Context context, GlideDrawable drawable, String fileName, boolean overwrite) {
        File folder = new File(Environment.getExternalStorageDirectory(), STORAGE_FOLDER);
        if (!folder.exists() && !folder.mkdirs()) {
            GCLog.e("directory can't be created");
            return false;
        }
        File file = new File(folder, fileName);
        if (file.exists() && !overwrite) {
            return true;
        }
        Bitmap bitmap;
        if (drawable instanceof GlideBitmapDrawable) {
            bitmap = ((GlideBitmapDrawable) drawable).getBitmap();
        } else {
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            GCLog.e("Could not write " + file + ": " + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    GCLog.e("Could not close " + file);
                }
            }
        }
    }
}
