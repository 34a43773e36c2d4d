/*
 * Mirrors open leads from the local offline database into the device address book as mobile
 * contacts, creating, renaming or deleting them. onHandleIntent runs only when a "delete" extra is
 * true or the "dcSyncContacts" preference is on, and the stored insurance-availability JSON parses
 * to a non-null object. Each lead's contact name is built by getRequiredDisplayName and
 * getFirstTen. Its number is then matched against existing mobile entries, which selects
 * createContact, an in-place name update or deleteContact. The service promotes itself to the
 * foreground on Android 8 and later, and can broadcast a logout signal once the pass ends.
 */
package com.dorlevo.selralix.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.model.InsuranceAvailabilityModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import org.joda.time.DateTime;

public class InsertLeadsContactService extends IntentService {

    public InsertLeadsContactService() {
        super("InsertLeadsContactService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeGround();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // Repeated here because onCreate runs once per instance while onStartCommand runs for each
        // delivered intent, so every start request promotes the service to the foreground.
        startForeGround();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * On API 26 and later, creates the notification channel and calls startForeground with
     * notification id 1; on older versions it does nothing.
     */
    private void startForeGround() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Utils.createNotificationChannel(this);

            Notification notification = new NotificationCompat.Builder(this, "GCLOUD_CHANNEL_ID")
                    .setContentTitle("GCLOUD_NOTIFICATIONS")
                    .setContentText("GCLOUD_CHANNEL_DESCRIPTION")
                    .build();

            startForeground(1, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService calls this on its worker thread, one intent at a time, so these database
        // reads and contact-provider writes stay off the main thread.
        SQLiteDatabase database = ApplicationController.getLeadsOfflineDB().getReadableDatabase();
        boolean isDelete = false;
        // The extra defaults to false; a true value runs the pass even when contact sync is off
        // and marks every matched contact for deletion.
        if (intent.hasExtra("delete")) isDelete = intent.getBooleanExtra("delete", false);

        if (isDelete || CommonUtils.getBooleanSharedPreference(InsertLeadsContactService.this, "dcSyncContacts", false)) {
            // The parsed model serves only as a gate: if the preference is absent (empty default)
            // or the JSON yields null, the whole pass is skipped.
            InsuranceAvailabilityModel insuranceAvailabilityModel = ApplicationController.getGsonWorker().fromJson(CommonUtils.getStringSharedPreference(InsertLeadsContactService.this, "insuranceAvailabilityModel", ""), InsuranceAvailabilityModel.class);
            if (insuranceAvailabilityModel != null) {
                // Reads only the change timestamp and the stored lead JSON for leads whose status
                // is neither Closed nor Converted, oldest change first.
                Cursor cursor = database.query("leads", new String[]{"changeTime", "jsonFormat"}, "lead_status NOT IN (?, ?)", new String[]{"Closed", "Converted"}, null, null, "changeTime", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            boolean isDeleteThis = false;
                            try {
                                LeadDetailModel leadDetailModel = ApplicationController.getGsonWorker().fromJson(cursor.getString(cursor.getColumnIndex("jsonFormat")), LeadDetailModel.class);
                                String displayName = getRequiredDisplayName(leadDetailModel);
                                // Leads with no dealership, name or model give an empty name and
                                // are skipped; the cursor must be advanced here because continue
                                // bypasses the moveToNext at the bottom of the loop.
                                if (displayName.trim().isEmpty()) {
                                    cursor.moveToNext();
                                    continue;
                                }
                                long changeTime = Long.valueOf(cursor.getString(cursor.getColumnIndex("changeTime")));
                                DateTime modifiedTime = new DateTime(changeTime);
                                // The cutoff is midnight at the start of the day seven days back,
                                // not exactly 168 hours ago. At 15:00 on Wednesday the 15th it is
                                // 00:00 on the 8th, so a lead changed at 23:00 on the 7th is
                                // stale, but one changed at 10:00 on the 8th is not.
                                long XDaysMillis = new DateTime().minusDays(7).withTimeAtStartOfDay().getMillis();

                                // Leads untouched for the last 7 days (or an explicit delete request) are removed
                                if (modifiedTime.getMillis() < XDaysMillis || isDelete) {
                                    isDeleteThis = true;
                                }
                                String phoneNumber = leadDetailModel.getNumber();

                                // The LIKE pattern has only a leading wildcard, so any stored
                                // mobile number ending with the lead's number matches, for example
                                // one saved with a country-code prefix. Rows come back in sort_key
                                // order, and only the first is used.
                                Cursor phoneCursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                                        new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                                        ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ? and " + ContactsContract.CommonDataKinds.Phone.TYPE + " = ?",
                                        new String[]{"%" + phoneNumber, String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)},
                                        "sort_key");
                                if (phoneCursor != null) {
                                    if (phoneCursor.moveToFirst()) {
                                        //Contact exist.
                                        long contactID = phoneCursor.getLong(phoneCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                                        // Fetches that raw contact's structured-name row;
                                        // StructuredName.DISPLAY_NAME is the DATA1 column
                                        // requested here, so the read below finds it.
                                        Cursor nameCursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.DATA1},
                                                ContactsContract.Data.RAW_CONTACT_ID + " = ? and mimetype = ?",
                                                new String[]{String.valueOf(contactID), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);
                                        if (nameCursor != null) {
                                            if (nameCursor.moveToFirst()) {
                                                String existNumberName = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                                                // A differing, non-empty existing name is
                                                // overwritten with the lead's name unless this is a
                                                // delete run; the data1 condition limits the update
                                                // to the row just read. When this branch runs, no
                                                // deletion is attempted for the lead in this pass,
                                                // even if it is stale.
                                                if (!isDelete && !TextUtils.isEmpty(existNumberName) && !displayName.equals(existNumberName)) {
                                                    ContentValues contentValues = new ContentValues();
                                                    contentValues.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName);
                                                    getContentResolver()
                                                            .update(ContactsContract.Data.CONTENT_URI,
                                                                    contentValues,
                                                                    ContactsContract.Data.RAW_CONTACT_ID + " = ? and mimetype = ? and data1 = ?",
                                                                    new String[]{
                                                                            String.valueOf(contactID),
                                                                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                                                                            existNumberName});
                                                } else {
                                                    // Reached when the names already match, the existing
                                                    // name is empty, or in a delete run; deleteContact
                                                    // repeats the number lookup instead of reusing
                                                    // contactID.
                                                    if (isDeleteThis) {
                                                        deleteContact(leadDetailModel.getNumber());
                                                    }
                                                }
                                            }
                                            nameCursor.close();
                                        }
                                    } else {
                                        //Create contact
                                        if (!isDeleteThis) {
                                            createContact(leadDetailModel, displayName);
                                        }
                                    }
                                    phoneCursor.close();
                                } else {
                                    //Create contact.
                                    if (!isDeleteThis) {
                                        createContact(leadDetailModel, displayName);
                                    }
                                }
                            } catch (IllegalStateException ignored) {
                            }
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }
            }
        }
        // Sent after the pass, or at once when the pass is skipped, so a logout requested with
        // this intent waits for the contact work to finish first.
        if (intent.hasExtra("logoutUser")) {
            LocalBroadcastManager.getInstance(InsertLeadsContactService.this).sendBroadcast(new Intent("logoutUser"));
        }
    }

    /**
     * Removes the whole raw contact, not just its phone row, for the first mobile entry in
     * sort_key order whose number ends with the given number.
     */
    private void deleteContact(String number) {
        Cursor phoneCursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ? and " + ContactsContract.CommonDataKinds.Phone.TYPE + " = ?",
                new String[]{"%" + number, String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)}, "sort_key");
        if (phoneCursor != null) {
            if (phoneCursor.moveToFirst()) {
                long contactID = phoneCursor.getLong(phoneCursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                        ContactsContract.RawContacts._ID + " = ?", new String[]{String.valueOf(contactID)});
            }
            phoneCursor.close();
        }
    }

    /**
     * Builds names such as "Metro-Buyer-Sedan": dealership "Metro Autos" gives "Metro-", lead name
     * "Buyer One" gives "Buyer-", and the model "Sedan" is appended whole. Without a model the
     * trailing hyphen is removed, giving "Metro-Buyer". With none of the three, the result is
     * empty.
     */
    private String getRequiredDisplayName(LeadDetailModel leadDetailModel) {
        String displayName = "";
        if (!TextUtils.isEmpty(leadDetailModel.getDealershipName())) {
            displayName += this.getFirstTen(leadDetailModel.getDealershipName());
        }
        if (!TextUtils.isEmpty(leadDetailModel.getName())) {
            displayName += this.getFirstTen(leadDetailModel.getName());
        }
        if (!TextUtils.isEmpty(leadDetailModel.getModel())) {
            displayName += leadDetailModel.getModel();
        } else if(!displayName.isEmpty()) {
            // The last character is always a hyphen, because a non-empty name at this point can
            // only come from getFirstTen calls, which end each part with one.
            displayName = displayName.substring(0, displayName.length() - 1);
        }
        return displayName;
    }

    /**
     * Keeps the text before the first space, cut to at most 10 characters, and appends a hyphen:
     * "Internationalization Ltd" becomes "Internatio-", and "Metro Autos" becomes "Metro-". Empty
     * or null input yields an empty string with no hyphen.
     */
    private String getFirstTen(String parentString) {
        StringBuilder spaceRemovedString = new StringBuilder();
        if(!TextUtils.isEmpty(parentString)) {
            if (parentString.contains(" ")) {
                if(parentString.substring(0, parentString.indexOf(" ")).length() > 10)
                    parentString = parentString.substring(0, parentString.indexOf(" ")).substring(0, 10);
                else
                    parentString = parentString.substring(0, parentString.indexOf(" "));
            } else if (parentString.length() > 10) {
                parentString = parentString.substring(0, 10);
            }
            spaceRemovedString.append(parentString).append("-");
        }
        else{
            parentString = "";
            spaceRemovedString.append(parentString);
        }
        return spaceRemovedString.toString();
    }

    /**
     * The raw contact is inserted first, under this app's own account type and name, because the
     * name row and the mobile-number row both need its id.
     */
    private void createContact(LeadDetailModel leadDetailModel, String displayName) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.dorlevo.selralix.honda");
        values.put(ContactsContract.RawContacts.ACCOUNT_NAME, "HONDA");

        Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        // A NullPointerException anywhere in these steps ends them silently; any rows already
        // inserted remain.
        try {
            long rawContactId = ContentUris.parseId(rawContactUri);
            values.clear();

            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, leadDetailModel.getNumber());
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        } catch (NullPointerException ignored) {
        }
    }
}
