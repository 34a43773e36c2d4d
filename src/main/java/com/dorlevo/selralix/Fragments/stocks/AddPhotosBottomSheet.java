/*
 * Shows a bottom sheet with two choices, camera or gallery, and forwards the chosen one to the
 * host activity through the OpenNeonCameraGallery callback. The host reference is set in onAttach
 * and cleared in onDetach. Each click calls the host first and then dismisses the sheet. Building
 * the view also reports an "Add Photos" screen view to the analytics helper.
 */
package com.dorlevo.selralix.Fragments.stocks;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.AddPhotoBottomsheetBinding;
import com.dorlevo.selralix.interfaces.OpenNeonCameraGallery;
import com.dorlevo.selralix.utils.GAHelper;

public class AddPhotosBottomSheet extends BottomSheetDialogFragment {
    /**
     * The host activity this sheet is attached to.
     */
    private OpenNeonCameraGallery openNeonCameraGallery;

    public static AddPhotosBottomSheet newInstance() {
        return new AddPhotosBottomSheet();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host context does not implement
        // OpenNeonCameraGallery, so only such hosts can show this sheet.
        openNeonCameraGallery = (OpenNeonCameraGallery) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference drops the hold on the detached activity.
        openNeonCameraGallery = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ApplicationController.getInstance().getGAHelper().sendScreenName(GAHelper.TrackerName.APP_TRACKER,"Add Photos");

        // Inflated with attachToRoot false, because the dialog fragment adds the returned root
        // itself.
        AddPhotoBottomsheetBinding bindingLayout = DataBindingUtil.inflate(inflater, R.layout.add_photo_bottomsheet, container, false);


        bindingLayout.llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });

        bindingLayout.llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });

        return bindingLayout.getRoot();
    }

    private void openCamera() {
        // The host callback runs before dismiss, so it is called while the sheet is still attached
        // and the reference is still set.
        openNeonCameraGallery.openNeonCamera();
        dismiss();
    }

    private void openGallery() {
        openNeonCameraGallery.openPhoneGallery();
        dismiss();
    }
}
