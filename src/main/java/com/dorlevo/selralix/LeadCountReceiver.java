/*
 * Runs when one of the three daily alarms fires. It counts today's leads in the offline leads
 * database, using the bounds of the local day in milliseconds. With at least one lead, it inserts
 * an unread row into the notification provider. It then posts a notification that opens
 * BuyerLeadBucketActivity with the alarm slot and the new row id. Any other action, or a count of
 * zero, does nothing.
 */
package com.dorlevo.selralix;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.dorlevo.selralix.constants.Constants;
import com.dorlevo.selralix.providers.NotificationContentProvider;
import com.dorlevo.selralix.ui.activity.BuyerLeadBucketActivity;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.Utils;

import org.joda.time.DateTime;

/**
 * Receiver of the three daily alarms the dashboard sets (actions Constants.AlarmTime MOR, AFR and
 * EVE). It counts the dealer's leads for today in the local leads table (follow-ups due today that
 * are not converted or closed, and new leads created today), stores an unread inbox entry and
 * posts a notification that opens Today's Work.
 */
public class LeadCountReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The slot number (1, 2, 3) is also the notification id and the PendingIntent request
        // code. Each slot therefore replaces only its own earlier notification.
        int notificationType;
        if (Constants.AlarmTime.MOR.name().equals(intent.getAction())) {
            notificationType = 1;
        } else if (Constants.AlarmTime.AFR.name().equals(intent.getAction())) {
            notificationType = 2;
        } else if (Constants.AlarmTime.EVE.name().equals(intent.getAction())) {
            notificationType = 3;
        } else {
            return;
        }

        // The bounds of the local day: start at local midnight, end at the next midnight, which is
        // excluded. withTimeAtStartOfDay also copes with days that start at another hour because
        // of a clock change.
        long dayStart = new DateTime().withTimeAtStartOfDay().getMillis();
        long dayEnd = new DateTime().plusDays(1).withTimeAtStartOfDay().getMillis();
        // A missing dealer id is read as 0.
        String dealerId = String.valueOf(CommonUtils.getIntSharedPreference("UC_DEALER_ID", 0));
        String start = String.valueOf(dayStart);
        String end = String.valueOf(dayEnd);
        // The day bounds are bound twice: once for follow-up dates, once for creation dates of new
        // leads.
        Cursor cursor = ApplicationController.getLeadsOfflineDB().getReadableDatabase().rawQuery(
                "select count(*) from leads where dealerId = ? and ("
                        + "(followDateAndroid >= ? and followDateAndroid < ? and lead_status not in ('Converted', 'Closed')) "
                        + "or (lead_status = 'New' and createdOn >= ? and createdOn < ?))",
                new String[]{dealerId, start, end, start, end});
        int count;
        try {
            // The cursor is closed even if reading the count throws.
            count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
        if (count == 0) {
            return;
        }

        String title = "Today's leads";
        String message = count == 1 ? "You have 1 lead to work on today" : "You have " + count + " leads to work on today";

        ContentValues values = new ContentValues();
        // Type 1 puts the row in the unread tab. It has no "data" column, so opening it from the
        // inbox goes to the bucket screen.
        values.put("type", 1);
        values.put("title", title);
        values.put("message", message);
        values.put("time", System.currentTimeMillis());
        // The insert may return null; the notification is still posted, just without a rowId.
        Uri row = context.getContentResolver().insert(NotificationContentProvider.CONTENT_URI, values);

        Intent open = new Intent(context, BuyerLeadBucketActivity.class)
                .putExtra("NotificationType", notificationType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (row != null) {
            // The new row's id is the last segment of the returned URI.
            open.putExtra("rowId", Long.parseLong(row.getLastPathSegment()));
        }
        // FLAG_UPDATE_CURRENT puts the latest rowId into the PendingIntent this slot already has.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationType, open, PendingIntent.FLAG_UPDATE_CURRENT);

        // Makes sure the channel used below exists; Android 8 and later do not show notifications
        // on an unknown channel.
        Utils.createNotificationChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "GCLOUD_CHANNEL_ID")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(notificationType, builder.build());
        }
    }
}
