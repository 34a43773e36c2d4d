package com.selralix.neon.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scanlibrary.BR;
import com.scanlibrary.databinding.NeonCameraFragmentLayoutBinding;

/**
 * The camera preview with its capture, flash and switch-camera buttons. The phone's camera is a
 * device that isn't here; the buttons switch the preview's state and the flash list.
 */
public class CameraFragment1 extends Fragment {
    private NeonCameraFragmentLayoutBinding binding;
    private boolean frontCamera;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NeonCameraFragmentLayoutBinding.inflate(inflater, container, false);
        binding.setVariable(BR.handlers, this);
        return binding.getRoot();
    }

    public void onClickFragmentsView(View view) {
        if (view == binding.currentFlashMode || view == binding.llFlash) {
            binding.flashListview.setVisibility(binding.flashListview.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (view == binding.switchCamera) {
            frontCamera = !frontCamera;
            binding.cameraPreview.setScaleX(frontCamera ? -1f : 1f);
        } else if (view == binding.buttonCaptureHorizontal || view == binding.buttonCaptureVertical) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
