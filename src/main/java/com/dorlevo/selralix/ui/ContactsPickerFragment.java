/*
 * Opens a single-choice dialog and hands the chosen source back to the activity. The share details
 * come in through the arguments and are returned unchanged, so the host needs no state of its own
 * between opening the dialog and getting the answer. OPTIONS and TYPES are parallel arrays: the
 * tapped index picks both the label shown and the ContactType returned.
 */
package com.dorlevo.selralix.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.dorlevo.selralix.constants.ContactType;
import com.dorlevo.selralix.constants.ShareType;

/**
 * Dialog that asks where the recipient of a share comes from: contacts, call log, a new contact
 * or a typed number. The choice goes back to the host's OnContactsOptionSelectedListener with the
 * share text, type, car and image it was opened with.
 */
public class ContactsPickerFragment extends DialogFragment {

    /**
     * These arrays must stay the same length and order; a label added without a type would make
     * TYPES[which] throw.
     */
    private static final String[] OPTIONS = {"Contacts", "Call logs", "New contact", "Send to number"};
    private static final ContactType[] TYPES = {ContactType.CONTACTS, ContactType.CALL_LOGS,
            ContactType.NEW_CONTACT, ContactType.SEND_TO_NUMBER};

    /** Host screens get the chosen recipient source here. */
    public interface OnContactsOptionSelectedListener {
        /**
         * selectedIndex is the tapped position, which the host can pass back into newInstance to
         * pre-select it next time.
         */
        void onContactsOptionSelected(ContactsPickerFragment fragment, ContactType contactType, int selectedIndex,
                                      String shareText, ShareType shareType, String carId, String imageUrl);
    }

    public static ContactsPickerFragment newInstance(String title, int selectedIndex, String shareText,
                                                     ShareType shareType, String carId, String imageUrl) {
        ContactsPickerFragment fragment = new ContactsPickerFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("selectedIndex", selectedIndex);
        args.putString("shareText", shareText);
        // The enum is stored as a Serializable and cast back when an option is tapped.
        args.putSerializable("shareType", shareType);
        args.putString("carId", carId);
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the dialog still opens, with no title, no pre-selected item and null
        // share details.
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setSingleChoiceItems(OPTIONS, args.getInt("selectedIndex", -1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping an option closes the dialog at once; there is no confirm button.
                        dismiss();
                        // An activity that does not implement the listener gets no callback, and
                        // the choice is lost.
                        if (getActivity() instanceof OnContactsOptionSelectedListener) {
                            ((OnContactsOptionSelectedListener) getActivity()).onContactsOptionSelected(ContactsPickerFragment.this,
                                    TYPES[which], which, args.getString("shareText"), (ShareType) args.getSerializable("shareType"),
                                    args.getString("carId"), args.getString("imageUrl"));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
