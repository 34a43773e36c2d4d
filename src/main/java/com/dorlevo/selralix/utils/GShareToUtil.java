/*
 * Builds share texts and hands them to SMS, WhatsApp or a mail app, with dialogs that collect the
 * recipient. SMS, e-mail and saved-contact texts pass through getSharingTextFormat and get the
 * dealer line from getUserMobileFurtherDetails unless they already contain "Please call on ".
 * sendSmsCallLog branches on the recipient source to the contact picker, a call-log sheet, a
 * save-contact dialog or a typed-number dialog. Each of these ends in sendSMSHelp, a WhatsApp
 * intent, an activity result or a callback on the host activity. Image shares load pictures with
 * Glide, store them in MediaStore and send the resulting URIs. Every method works on the activity
 * given to the constructor.
 */
package com.dorlevo.selralix.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.Fragments.CallLogBottomSheetFragment;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.ContactType;
import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.db.DBFunction;
import com.dorlevo.selralix.events.ShareTypeEvent;
import com.dorlevo.selralix.interfaces.DialogDoneListener;
import com.dorlevo.selralix.interfaces.OnContactSelectedListener;
import com.dorlevo.selralix.interfaces.onShareTypeListener;
import com.dorlevo.selralix.model.ContactListItem;
import com.dorlevo.selralix.service.SyncSmsService;
import com.dorlevo.selralix.ui.ContactsPickerFragment;

import java.io.File;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Shares cars and lead messages from a screen: SMS (sent directly, or through the SMS app without
 * the permission), WhatsApp (text, a car card image, or all photos), e-mail, and the dialogs that
 * pick the recipient from contacts, the call log, a new contact or a typed number. The dealer's
 * mobile (preference UC_DEALER_MOBILE) is appended to the texts.
 */
public class GShareToUtil {

    /** Request code of the contact picker; the screens read the picked contact under it. */
    private static final int PICK_CONTACT_REQUEST = 2001;
    /** DialogDoneListener request id for a sent e-mail. */
    private static final int EMAIL_DONE = 101;
    /**
     * Every WhatsApp intent is limited to this package, so startActivity throws
     * ActivityNotFoundException when that app is not installed.
     */
    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    private final Activity activity;

    public GShareToUtil(Activity activity) {
        this.activity = activity;
    }

    // ---------------------------------------------------------------- texts

    /** Turns the server's share text (which may carry <br> tags) into plain message text. */
    public String getSharingTextFormat(String text) {
        if (text == null) {
            return "";
        }
        // Matches <br>, <br/> and <br /> in any case and turns them into newlines, then shrinks
        // runs of three or more newlines to one blank line and trims; e.g. "Car<BR><br><br>Price"
        // becomes "Car\n\n\nPrice" and then "Car\n\nPrice".
        return text.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("\n{3,}", "\n\n").trim();
    }

    private String getDealerMobile() {
        // An unset preference gives an empty string, so the texts then read "Please call on  for
        // ..." with no number.
        return CommonUtils.getStringSharedPreference(activity, "UC_DEALER_MOBILE", "");
    }

    public String getUserMobileFurtherDetails() {
        return "\n\nPlease call on " + getDealerMobile() + " for further details.";
    }

    public String getUserMobileAnyAssistance() {
        return "Please call on " + getDealerMobile() + " for any assistance.";
    }

    // ---------------------------------------------------------------- SMS

    public void sendSMSHelp(String number, String text, String carId) {
        // Shows the sent toast by default.
        sendSMSHelp(number, text, carId, true);
    }

    /**
     * Sends the text to the number. With the SEND_SMS permission it goes out directly (an empty
     * number throws IllegalArgumentException, which the callers report as an invalid number) and is
     * recorded for SyncSmsService, which uploads it; without it the SMS app opens with the message
     * filled in.
     */
    public void sendSMSHelp(String number, String text, String carId, boolean showSentMessage) {
        // Separators such as spaces, dashes and brackets are removed, e.g. "(022) 123-4567"
        // becomes "0221234567"; a null number counts as empty and is rejected below.
        String cleanNumber = PhoneNumberUtils.stripSeparators(number == null ? "" : number);
        if (TextUtils.isEmpty(cleanNumber)) {
            throw new IllegalArgumentException("Invalid destinationAddress");
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
            SmsManager smsManager = SmsManager.getDefault();
            // divideMessage splits text longer than one SMS into parts, which go out together as
            // one multipart message.
            smsManager.sendMultipartTextMessage(cleanNumber, null, smsManager.divideMessage(text), null, null);
            // The timestamp is the current time in the default time zone, written as yyyy-MM-dd
            // HH:mm:ss.
            DBFunction.insertSMS(cleanNumber, text, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(DateTime.now()));
            // Started after the insert so the service finds the new row to upload.
            Utils.startService(activity, new Intent(activity, SyncSmsService.class));
            if (showSentMessage) {
                Toast.makeText(activity, "SMS sent to " + cleanNumber, Toast.LENGTH_SHORT).show();
            }
        } else {
            // smsto: with the sms_body extra opens the SMS app with the message filled in; the
            // user still sends it there.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + cleanNumber));
            intent.putExtra("sms_body", text);
            activity.startActivity(intent);
        }
        // Recorded on both branches; an empty car id labels the event "lead".
        ApplicationController.getInstance().getGAHelper().sendEvent("Share", "SMS", TextUtils.isEmpty(carId) ? "lead" : carId);
    }

    /** Lets the user choose where the SMS recipient comes from (contacts, call log, new, number). */
    public void sendSMS(String title, int selectedIndex, ShareTypeEvent event) {
        // Nothing is shown unless the host is an AppCompatActivity, since the fragment needs the
        // support fragment manager.
        if (activity instanceof AppCompatActivity) {
            ContactsPickerFragment.newInstance(title, selectedIndex, event.getShareText(), event.getShareType(),
                    event.getCarId(), event.getImageURL())
                    .show(((AppCompatActivity) activity).getSupportFragmentManager(), "contacts-picker-fragment");
        }
    }

    /** Sends the SMS to a recipient from the given source: a picked contact or a typed number. */
    public void sendSmsCallLog(String title, ContactType contactType, int selectedIndex, ShareTypeEvent event) {
        // The switch has no default branch: any other ContactType value does nothing, and a null
        // contactType throws NullPointerException.
        switch (contactType) {
            case CONTACTS:
                showContactsDialog(event.getShareText(), event.getShareType(), event.getCarId(), event.getImageURL());
                break;
            case CALL_LOGS:
                showCallLogsDialog(event.getShareText(), event.getShareType(), event.getCarId(), event.getImageURL());
                break;
            case NEW_CONTACT:
                // The stored activity is passed as the dialog's host.
                showAddNameToContactDialog(event.getShareText(), event.getCarId(), activity);
                break;
            case SEND_TO_NUMBER:
                showAddNewNumToSendSMSDialog(event.getShareText(), event.getCarId());
                break;
        }
    }

    // ---------------------------------------------------------------- WhatsApp

    public void sendMessageInWhatsApp(String text, String carId) {
        // sendWhatsapp catches nothing, so a missing WhatsApp throws before the event is recorded.
        sendWhatsapp(activity, text);
        ApplicationController.getInstance().getGAHelper().sendEvent("Share", "WhatsApp", TextUtils.isEmpty(carId) ? "lead" : carId);
    }

    /** Opens WhatsApp with the text, the user picks the chat. */
    public void sendWhatsapp(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WHATSAPP_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
    }

    /** Opens the WhatsApp chat of the (Indian) number with the text. */
    public void sendWhatsapp(Activity activity, String text, String number) {
        // An empty number falls back to the plain text share, where the user picks the chat.
        if (TextUtils.isEmpty(number)) {
            sendWhatsapp(activity, text);
            return;
        }
        // The text is URL-encoded so spaces, newlines and & stay inside the one text parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + whatsAppNumber(number)
                + "&text=" + Uri.encode(text)));
        intent.setPackage(WHATSAPP_PACKAGE);
        activity.startActivity(intent);
    }

    /** Sends the car's image with the text; to the number's chat when one is given. */
    public void sendWhatsapp(final Activity activity, final String carId, final String text, String imageUrl, final String number) {
        // Without an image only the text is sent, to the number's chat when one is given.
        if (TextUtils.isEmpty(imageUrl)) {
            sendWhatsapp(activity, text, number);
            return;
        }
        // Glide loads the bitmap asynchronously and calls back on the main thread, so this method
        // returns at once and the intent is built in the callbacks.
        Glide.with(activity).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // insertImage adds the bitmap to the gallery and returns its content URI as a
                // string, or null when the insert fails; then only the text is attached.
                String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), resource, "car_" + carId, null);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(WHATSAPP_PACKAGE);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                if (uri != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                }
                // The chat address is added only when a number was given; otherwise the user
                // chooses the chat.
                addChat(intent, number);
                try {
                    activity.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    Toast.makeText(activity, R.string.error_whatsapp_not_installed, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                // A failed image load still sends the text, through the number-aware text share.
                sendWhatsapp(activity, text, number);
            }
        });
    }

    /**
     * Sends the rendered car card (path, a MediaStore uri) and all the car's photos (URLs, fetched
     * first) to WhatsApp, to the number's chat when one is given. The progress dialog closes when
     * WhatsApp opens or the fetch fails.
     */
    public void sendImagesWhatsapp(final Activity activity, final String carId, final String number,
                                   final ArrayList<String> images, final String path, final ProgressDialog progressDialog) {
        // The downloads block, so they run on a new thread; the intent is started back on the main
        // looper below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Uri> uris = new ArrayList<>();
                // The card image goes first in the list, ahead of the photos.
                if (path != null) {
                    uris.add(Uri.parse(path));
                }
                Exception failure = null;
                if (images != null) {
                    for (int i = 0; i < images.size(); i++) {
                        try {
                            // get() waits for each download in turn; an exception on one photo is
                            // remembered and the loop goes on with the next.
                            File file = Glide.with(activity.getApplicationContext()).load(images.get(i))
                                    .downloadOnly(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                                            com.bumptech.glide.request.target.Target.SIZE_ORIGINAL).get();
                            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                                    file.getAbsolutePath(), "car_" + carId + "_" + i, null);
                            if (uri != null) {
                                uris.add(Uri.parse(uri));
                            }
                        } catch (Exception e) {
                            failure = e;
                        }
                    }
                }
                // Counts as failed only when nothing could be attached and an error occurred: 3
                // photos with 1 failure still sends the other 2. With no path and no photos
                // nothing fails, and an empty list is sent.
                final boolean failed = uris.isEmpty() && failure != null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed before either outcome is handled.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (failed) {
                            Toast.makeText(activity, "While sending as WhatsApp message, some unknown error occurred.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // ACTION_SEND_MULTIPLE with an EXTRA_STREAM list carries all URIs in one
                        // share.
                        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        intent.setPackage(WHATSAPP_PACKAGE);
                        intent.setType("image/*");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        addChat(intent, number);
                        try {
                            activity.startActivity(intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText(activity, R.string.error_whatsapp_not_installed, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }

    private static String whatsAppNumber(String number) {
        // Separators and any + are removed, and a 10-digit result gets 91 in front: "12345 67890"
        // becomes "911234567890", while "+91 12345 67890" already has 12 digits and stays
        // "911234567890".
        String digits = PhoneNumberUtils.stripSeparators(number).replace("+", "");
        return digits.length() == 10 ? "91" + digits : digits;
    }

    private static void addChat(Intent intent, String number) {
        if (!TextUtils.isEmpty(number)) {
            intent.putExtra("jid", whatsAppNumber(number) + "@s.whatsapp.net");
        }
    }

    // ---------------------------------------------------------------- recipient dialogs

    /**
     * SMS: opens the phone's contact picker (the screen reads the pick under request 2001).
     * Otherwise lists the phone's contacts and hands the chosen one to the screen's
     * OnContactSelectedListener.
     */
    public void showContactsDialog(final String text, final ShareType shareType, final String carId, final String imageUrl) {
        // The system picker is also used for other share types when the host does not implement
        // OnContactSelectedListener, since the list below needs that callback.
        if (shareType == ShareType.SMS || !(activity instanceof OnContactSelectedListener)) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT_REQUEST);
            return;
        }
        final ArrayList<ContactListItem> contacts = new ArrayList<>();
        ArrayList<String> rows = new ArrayList<>();
        // Queries phone rows rather than contacts, so a contact with two numbers is listed twice;
        // rows are sorted by display name.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A null cursor is treated like an empty one, which ends in the "No contacts found" toast.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContactListItem item = new ContactListItem(cursor.getString(0), cursor.getString(1));
                contacts.add(item);
                rows.add(item.getContactName() + "\n" + item.getContactNumber());
            }
            cursor.close();
        }
        if (contacts.isEmpty()) {
            Toast.makeText(activity, "No contacts found", Toast.LENGTH_SHORT).show();
            return;
        }
        // Row positions equal indexes in contacts, so which maps the tapped row back to its
        // ContactListItem.
        new AlertDialog.Builder(activity).setTitle(R.string.select_contact_from)
                .setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OnContactSelectedListener) activity).onContactSelected(contacts.get(which), text, shareType, carId, imageUrl);
                    }
                }).show();
    }

    public void showCallLogsDialog(String text, ShareType shareType, String carId) {
        // Passes a null image URL to the four-argument form.
        showCallLogsDialog(text, shareType, carId, null);
    }

    /** Lists the recent calls in a sheet; the pick goes to the screen's CallLogsItemClickInterface. */
    public void showCallLogsDialog(String text, ShareType shareType, String carId, String imageUrl) {
        if (activity instanceof AppCompatActivity) {
            CallLogBottomSheetFragment.newInstance(text, shareType, carId, imageUrl)
                    .show(((AppCompatActivity) activity).getSupportFragmentManager(), "call-log-sheet");
        }
    }

    public void showAddNameToContactDialog(String text, String carId, Activity activity) {
        showSaveContactDialog(activity, "", "", text, carId);
    }

    public void showAddNameToContactDialog(String text, String carId, Activity activity, String name, String number) {
        showSaveContactDialog(activity, name, number, text, carId);
    }

    /**
     * Unlike the three-argument overload, the number comes first here and prefills the number
     * field.
     */
    public void showAddNameToContactDialog(String number, String text, String carId, Activity activity) {
        showSaveContactDialog(activity, "", number, text, carId);
    }

    public void showAddNameToContactDialog(String number, String text, String carId, String imageUrl, String name) {
        showSaveContactDialog(activity, name, number, text, carId);
    }

    /**
     * Asks for the name and number, saves them as a phone contact (WhatsApp only reaches saved
     * numbers) and then tells an onShareTypeListener screen that it can go on with the share;
     * other screens get the WhatsApp chat of the number opened with the text.
     */
    private void showSaveContactDialog(final Activity host, String name, String number, final String text, final String carId) {
        LinearLayout layout = new LinearLayout(host);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText nameField = new EditText(host);
        nameField.setHint("Name");
        // A name stored as the text "null" is shown as empty, so it cannot be saved as the
        // contact's name.
        nameField.setText(name == null || "null".equalsIgnoreCase(name) ? "" : name);
        final EditText numberField = new EditText(host);
        numberField.setHint("Mobile number");
        numberField.setInputType(InputType.TYPE_CLASS_PHONE);
        numberField.setText(number == null ? "" : number);
        layout.addView(nameField);
        layout.addView(numberField);
        new AlertDialog.Builder(host).setTitle("Save contact").setView(layout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newName = nameField.getText().toString().trim();
                        String newNumber = numberField.getText().toString().trim();
                        // The AlertDialog closes on any button press, so after this toast the user
                        // has to open the dialog again.
                        if (newName.isEmpty() || newNumber.isEmpty()) {
                            Toast.makeText(host, "Enter the name and the number", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            saveContact(host, newName, newNumber);
                        } catch (Exception e) {
                            Toast.makeText(host, "Could not save the contact", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A host implementing onShareTypeListener continues the share itself; any
                        // other host gets WhatsApp opened at the newly saved number.
                        if (host instanceof onShareTypeListener) {
                            ((onShareTypeListener) host).onOperationCompleted();
                        } else {
                            // The dealer line is appended only once: a text that already contains
                            // "Please call on " is only formatted.
                            sendWhatsapp(host, getSharingTextFormat(text.contains("Please call on ") ? text
                                    : text.concat(getUserMobileFurtherDetails())), newNumber);
                        }
                    }
                }).show();
    }

    private static void saveContact(Activity host, String name, String number) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // The raw contact gets no account type or name, so it is stored with no account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
        // applyBatch can throw RemoteException or OperationApplicationException; the dialog
        // catches any exception and reports it as a failed save.
        host.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /** Asks for a number and sends the text to it by SMS. */
    public void showAddNewNumToSendSMSDialog(final String text, final String carId) {
        final EditText numberField = new EditText(activity);
        numberField.setHint("Mobile number");
        numberField.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(activity).setTitle("Send SMS to number").setView(numberField)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String message = text.contains("Please call on ") ? getSharingTextFormat(text)
                                : getSharingTextFormat(text.concat(getUserMobileFurtherDetails()));
                        try {
                            // An empty or separator-only number makes sendSMSHelp throw
                            // IllegalArgumentException, which is shown here as an invalid number.
                            sendSMSHelp(numberField.getText().toString().trim(), message, carId);
                        } catch (Exception e) {
                            Toast.makeText(activity, R.string.error_could_not_send_sms_invalid_number, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }

    // ---------------------------------------------------------------- e-mail

    public void showSendEmailDialog(ShareTypeEvent event) {
        // Runs with no lead id, no listener and an empty address field, so the analytics label
        // comes from the car id.
        showSendEmailDialog(event, null, null, "");
    }

    /**
     * Asks for the address (filled with the lead's e-mail when known) and opens the mail app with
     * the share text. The listener is told (request id 101) once the mail app was opened.
     */
    public void showSendEmailDialog(final ShareTypeEvent event, final String leadId, final DialogDoneListener listener, String email) {
        final EditText emailField = new EditText(activity);
        emailField.setHint("E-mail address");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.setText(email == null ? "" : email);
        new AlertDialog.Builder(activity).setTitle("Send by e-mail").setView(emailField)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String address = emailField.getText().toString().trim();
                        // Patterns.EMAIL_ADDRESS checks only the form of the address; after this
                        // toast the dialog is already closed.
                        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                            Toast.makeText(activity, "Enter a valid e-mail address", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String text = event.getShareText() == null ? "" : event.getShareText();
                        // ACTION_SENDTO with a mailto: URI offers only apps that handle mail, and
                        // the address travels in the URI rather than in EXTRA_EMAIL.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
                        // The subject is the stored dealership name, or "Car details" when none is
                        // stored.
                        intent.putExtra(Intent.EXTRA_SUBJECT, CommonUtils.getStringSharedPreference(activity, "dealershipName", "Car details"));
                        intent.putExtra(Intent.EXTRA_TEXT, getSharingTextFormat(text.contains("Please call on ") ? text
                                : text.concat(getUserMobileFurtherDetails())));
                        try {
                            activity.startActivity(intent);
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText(activity, "No e-mail app found", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Reached only when the mail app opened. Without a lead id the car id is
                        // the label, and String.valueOf writes a null car id as "null".
                        ApplicationController.getInstance().getGAHelper().sendEvent("Share", "Email", leadId == null ? String.valueOf(event.getCarId()) : leadId);
                        if (listener != null) {
                            listener.onDone(address, EMAIL_DONE);
                        }
                    }
                }).show();
    }
}
