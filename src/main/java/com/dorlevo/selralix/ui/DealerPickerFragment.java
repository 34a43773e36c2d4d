package com.dorlevo.selralix.ui;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.model.DealerData;
import com.dorlevo.selralix.utils.ChangeDealerTask;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Change dealer: lists the dealers the signed-in user can work for (table dealers, stored at
 * login) with the active one checked. Picking another one runs ChangeDealerTask, which stores it
 * and then calls the host activity's onDealerSelected.
 */
public class DealerPickerFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";

    /**
     * Told once the chosen dealer is stored as the active one.
     */
    public interface OnDealerSelectedListener {
        void onDealerSelected(DealerData dealer);
    }

    public static DealerPickerFragment newInstance(String title) {
        DealerPickerFragment fragment = new DealerPickerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<DealerData> dealers = readDealers();
        String[] names = new String[dealers.size()];
        for (int i = 0; i < dealers.size(); i++) {
            DealerData dealer = dealers.get(i);
            names[i] = dealer.getOrganization() != null ? dealer.getOrganization() : dealer.getName();
        }
        final int selectedIndex = CommonUtils.getIntSharedPreference("SELECTED_DEALER_INDEX", 0);

        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments() != null ? getArguments().getString(ARG_TITLE) : null)
                .setSingleChoiceItems(names, selectedIndex, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (which == selectedIndex) {
                            dismiss();
                            return;
                        }
                        // The task dismisses this dialog once the dealer is stored.
                        new ChangeDealerTask(getDialog(), getActivity(), dealers.get(which), which).execute();
                    }
                })
                .create();
    }

    /**
     * The dealers in the order the login stored them, so the index matches SELECTED_DEALER_INDEX.
     */
    private ArrayList<DealerData> readDealers() {
        ArrayList<DealerData> dealers = new ArrayList<>();
        Cursor cursor = ApplicationController.getMakeModelVersionDB().getReadableDatabase()
                .query("dealers", new String[]{"dealerData"}, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                DealerData dealer = ApplicationController.getGsonWorker().fromJson(cursor.getString(0), DealerData.class);
                if (dealer != null) {
                    dealers.add(dealer);
                }
            }
        } finally {
            cursor.close();
        }
        return dealers;
    }
}
