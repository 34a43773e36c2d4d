package com.selralix.lmslibrary.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.selralix.lmslibrary.Parser;

/*
 *  Base bottom sheet dialog fragment.
 *
 *  Registers itself with the Parser as the opened bottom sheet in onCreate
 *  and clears that reference again in onDestroy.
 */


public class BaseFragment extends BottomSheetDialogFragment {

    public BaseFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every subclass registers itself as the Parser's opened bottom sheet here.
        Parser.initialize((AppCompatActivity) getActivity()).setOpenedBottomSheet(this);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resets that registration to null, so subclasses overriding onDestroy must call super.
        Parser.initialize((AppCompatActivity) getActivity()).setOpenedBottomSheet(null);

    }
}
