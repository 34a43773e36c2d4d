package com.dorlevo.selralix.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.interfaces.OnCursorReadyListener;
import com.dorlevo.selralix.providers.CityContentProvider;

/**
 * Helper class to provide utility methods for localityId
 */
public class LocalityHelper {

    /**
     * returns the localityName corresponding to the localityId stored in SQLite database
     * @param context
     * @param garageLocalityId
     * @return localityName if found, else empty string or N/A.
     */
    public static String getLocalityName(Context context, String garageLocalityId){
        String garageLocalityName;
        // An empty id gives "". A non-numeric id gives the N/A string. A numeric id with no
        // matching row gives "" from the int overload.
        if(TextUtils.isEmpty(garageLocalityId)){
            garageLocalityName = "";
        }else {
            try {
                int localityId = Integer.parseInt(garageLocalityId);
                garageLocalityName = getLocalityName(context,localityId);
            } catch (NumberFormatException e) {
                garageLocalityName = context.getString(R.string.na);
            }

        }
        return garageLocalityName;
    }

    /**
     * returns the localityName corresponding to the localityId stored in SQLite database
     * @param context
     * @return localityName if found, else an empty string
     */
    public static String getLocalityName(Context context, int garageLocalityId) {

        String localityName = "";

        // The selection is built from an int, so it only ever holds a number.
        Cursor localityCursor = context.getContentResolver().query(CityContentProvider.Locality.CONTENT_URI
                , null
                , "_id = " + garageLocalityId
                , null
                , null);

        if (localityCursor != null) {

            if (localityCursor.moveToFirst()) {

                // Only the first matching row is read.
                localityName = localityCursor.getString(localityCursor.getColumnIndex("localityName"));
            }

            // The cursor is closed here; callers only ever get the name.
            localityCursor.close();
        }

        return localityName;
    }

    /**
     * Async method to get all localities in SQLite Database
     * @param context
     * @param onCursorReadyListener - listener to get a call when cursor is ready
     */
    public static void getAllLocalities(Context context, OnCursorReadyListener onCursorReadyListener){
        // The cursor reaches the listener on the UI thread and is not closed here, so the listener
        // owns it.
        new CursorLoader(context, onCursorReadyListener).execute();
    }

    /**
     * Async Task to load all the localities from SQLite Database
     */
    private static class CursorLoader extends AsyncTask<Void, Void, Cursor>{
        private Context context;
        private OnCursorReadyListener onCursorReadyListener;

        private CursorLoader(Context context, OnCursorReadyListener onCursorReadyListener){
            this.context = context;
            this.onCursorReadyListener = onCursorReadyListener;
        }

        @Override
        protected Cursor doInBackground(Void... params) {
            // This queries all localities sorted by name; the result may be null.
            Cursor localityCursor = context.getContentResolver().query(CityContentProvider.Locality.CONTENT_URI
                    , null
                    , null
                    , null
                    , "localityName");
            return localityCursor;
        }

        @Override
        protected void onPostExecute(Cursor resultCursor) {
            super.onPostExecute(resultCursor);
            // The listener gets the cursor even when it is null.
            if(onCursorReadyListener != null)
                onCursorReadyListener.onListReady(resultCursor);
        }
    }

}
