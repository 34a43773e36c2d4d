/*
 * newInstance copies the users into an ArrayList and stores it with the selected index as
 * arguments, and onCreateDialog rebuilds from those arguments. It turns the users' names into a
 * single-choice list and, on a tap, reports the user and index to the host activity when it
 * implements the listener, then dismisses.
 */
package com.dorlevo.selralix.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks whose figures My Performance shows: the users of the dealership, the signed-in user
 * first, with the current choice checked. The choice goes to the host activity.
 */
public class UserPickerFragment extends DialogFragment {

    private static final String ARG_USERS = "users";
    private static final String ARG_SELECTED_INDEX = "selectedIndex";

    /**
     * Told which user was picked and at which index of the list.
     */
    public interface OnUserSelectedListner {
        void onUserSelected(UserModel userModel, int index);
    }

    public static UserPickerFragment newInstance(List<UserModel> users, int selectedIndex) {
        UserPickerFragment fragment = new UserPickerFragment();
        Bundle args = new Bundle();
        // The copy is an ArrayList, which is Serializable, so it can go into the Bundle whatever
        // List type the caller passed.
        args.putSerializable(ARG_USERS, new ArrayList<>(users));
        args.putInt(ARG_SELECTED_INDEX, selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<UserModel> users = (ArrayList<UserModel>) getArguments().getSerializable(ARG_USERS);
        // Defaults to the first user when no index was stored.
        int selectedIndex = getArguments().getInt(ARG_SELECTED_INDEX, 0);
        String[] names = new String[users.size()];
        for (int i = 0; i < users.size(); i++) {
            // Names keep the users' order, so the tapped index "which" maps straight back to
            // users.get(which).
            names[i] = users.get(i).getName();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_user)
                .setSingleChoiceItems(names, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the host does not implement the listener, a tap only closes the
                        // dialog.
                        if (getActivity() instanceof OnUserSelectedListner) {
                            ((OnUserSelectedListner) getActivity()).onUserSelected(users.get(which), which);
                        }
                        dismiss();
                    }
                })
                .create();
    }
}
