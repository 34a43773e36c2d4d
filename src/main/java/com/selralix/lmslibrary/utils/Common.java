package com.selralix.lmslibrary.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers of the lead-update sheets: app preferences and the soft keyboard.
 */
public class Common {

    private Common() {
    }

    /**
     * Saves a flag in the app's default shared preferences.
     */
    public static void setBooleanSharedPreference(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Hides the soft keyboard shown for the given view's window. Callers may pass null (no field
     * chosen yet), which does nothing.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
