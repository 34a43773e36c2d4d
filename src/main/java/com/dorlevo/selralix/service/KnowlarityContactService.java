/*
 * Takes each list entry that has both a number and a name and looks the number up among the phone
 * rows of all device contacts. When no contact matches, it creates a raw contact under the app's
 * account with a name row and a work phone row. When one matches, it updates, or adds, the name
 * row of the first raw contact found. Each contact is saved in its own try block, so one failure
 * does not stop the others.
 */
package com.dorlevo.selralix.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dorlevo.selralix.model.InsuranceAvailabilityModel;
import com.dorlevo.selralix.utils.GCLog;
import com.dorlevo.selralix.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Saves the dealer's cloud-telephony (Knowlarity) numbers, given in the extra "contacts" as a list
 * of InsuranceAvailabilityModel.KnowlarityNumberModel, as device contacts under the app's
 * account, so that calls coming through them show the number's name. A number already saved
 * gets the new name when it differs; a new number gets a new contact.
 */
public class KnowlarityContactService extends IntentService {

    /**
     * These are the type and name of the account AccountAuthenticator adds, so new contacts belong
     * to that account.
     */
    private static final String ACCOUNT_TYPE = "com.dorlevo.selralix.honda";
    private static final String ACCOUNT_NAME = "HONDA";

    public KnowlarityContactService() {
        super("KnowlarityContactService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeGround();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        startForeGround();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs on create and on every start, so each intent is handled with the service in the
     * foreground on API 26 and later.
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
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        Serializable extra = intent.getSerializableExtra("contacts");
        // Anything other than a List, including a missing extra, ends the run; entries of any
        // other type are skipped one by one.
        if (!(extra instanceof List)) {
            return;
        }
        for (Object item : (List<?>) extra) {
            if (!(item instanceof InsuranceAvailabilityModel.KnowlarityNumberModel)) {
                continue;
            }
            InsuranceAvailabilityModel.KnowlarityNumberModel contact = (InsuranceAvailabilityModel.KnowlarityNumberModel) item;
            if (TextUtils.isEmpty(contact.getNumber()) || TextUtils.isEmpty(contact.getName())) {
                continue;
            }
            // Only RuntimeException is caught, so a provider error on one number is logged and the
            // loop moves on.
            try {
                saveContact(contact.getName(), contact.getNumber());
            } catch (RuntimeException e) {
                GCLog.e("Knowlarity number " + contact.getNumber() + " not saved: " + e.getMessage());
            }
        }
    }

    /**
     * Renames the contact that already holds the number, or creates one.
     */
    private void saveContact(String name, String number) {
        long rawContactId = -1;
        // The leading "%" matches any stored number that ends with the given digits: "12345" also
        // matches "+9112345". The lookup is not limited to the app's account, and only the first
        // match is used.
        Cursor phoneCursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.RAW_CONTACT_ID},
                ContactsContract.Data.MIMETYPE + " = ? and " + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?",
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "%" + number}, null);
        if (phoneCursor != null) {
            if (phoneCursor.moveToFirst()) {
                rawContactId = phoneCursor.getLong(0);
            }
            phoneCursor.close();
        }
        // A result of -1 means no phone row matched.
        if (rawContactId == -1) {
            createContact(name, number);
            return;
        }

        String existingName = null;
        Cursor nameCursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME},
                ContactsContract.Data.RAW_CONTACT_ID + " = ? and " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);
        boolean hasNameRow = false;
        if (nameCursor != null) {
            if (nameCursor.moveToFirst()) {
                hasNameRow = true;
                existingName = nameCursor.getString(0);
            }
            nameCursor.close();
        }
        // When there is no name row, existingName stays null and equals returns false, so the name
        // is written.
        if (name.equals(existingName)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        // An existing name row is updated in place. Without one, an insert must also give the raw
        // contact id and the MIME type so that the new row is tied to that contact.
        if (hasNameRow) {
            getContentResolver().update(ContactsContract.Data.CONTENT_URI, values,
                    ContactsContract.Data.RAW_CONTACT_ID + " = ? and " + ContactsContract.Data.MIMETYPE + " = ?",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
        } else {
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    /**
     * A raw contact under the app's account with a name row and a work phone row.
     */
    private void createContact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE);
        values.put(ContactsContract.RawContacts.ACCOUNT_NAME, ACCOUNT_NAME);
        // The raw contact is inserted first because its id, parsed from the returned URI, links
        // the data rows below.
        Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        if (rawContactUri == null) {
            GCLog.e("Contact for " + number + " could not be created");
            return;
        }
        long rawContactId = ContentUris.parseId(rawContactUri);

        // The same ContentValues object is cleared before each reuse, so no column carries over
        // from the previous insert.
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        // The number is stored as a work number.
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }
}
