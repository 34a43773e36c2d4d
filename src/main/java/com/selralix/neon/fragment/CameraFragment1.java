/*
 * Shows a camera preview whose setup comes from the shared handler's camera settings at view
 * creation, with defaults of back lens and landscape when there are none. The bound buttons call
 * onClickFragmentsView, which toggles the flash list, mirrors the preview or captures. A capture
 * asks the host activity first, then checks location when required. It then renders the preview
 * into a JPEG in the app's pictures folder and hands the file's path to the host. The chosen flash
 * mode is kept in flashMode, which only the flash list in this class reads.
 */
package com.selralix.neon.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.scanlibrary.BR;
import com.scanlibrary.databinding.NeonCameraFragmentLayoutBinding;
import com.selralix.neon.enumerations.CameraFacing;
import com.selralix.neon.enumerations.CameraOrientation;
import com.selralix.neon.interfaces.ICameraParam;
import com.selralix.neon.util.NeonImagesHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The camera preview with its capture, flash and switch-camera buttons, set up from the running
 * collection's camera settings. The phone's camera is a device that isn't here: a capture writes
 * the preview's frame as a JPEG file and hands its path to the host activity.
 */
public class CameraFragment1 extends Fragment {
    /**
     * List order is display order. Index 0, "Auto", is the starting mode.
     */
    private static final String[] FLASH_MODES = {"Auto", "On", "Off"};

    /** The activity holding the camera: it decides whether a photo may be taken and keeps it. */
    public interface PictureTakenListener {
        /**
         * Checked first on every capture. False drops the tap without any message.
         */
        boolean canTakePicture();

        /**
         * Receives the absolute path of a JPEG that is already written and closed.
         */
        void onPictureTaken(String filePath);
    }

    private NeonCameraFragmentLayoutBinding binding;
    private boolean frontCamera;
    /**
     * With no camera settings this stays true: the horizontal capture button shows, and an unsized
     * preview yields a 1280x720 frame.
     */
    private boolean landscape = true;
    private boolean locationRestrictive;
    private String flashMode = FLASH_MODES[0];

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NeonCameraFragmentLayoutBinding.inflate(inflater, container, false);
        binding.setVariable(BR.handlers, this);
        // Null when no camera collection is set. The field defaults are then kept and the flash
        // and switch buttons keep their layout visibility.
        ICameraParam param = NeonImagesHandler.getSingletonInstance().getCameraParam();
        if (param != null) {
            frontCamera = param.getCameraFacing() == CameraFacing.front;
            // Any value but portrait, including null, counts as landscape.
            landscape = param.getCameraOrientation() != CameraOrientation.portrait;
            binding.llFlash.setVisibility(param.getFlashEnabled() ? View.VISIBLE : View.GONE);
            binding.switchCamera.setVisibility(param.getCameraSwitchingEnabled() ? View.VISIBLE : View.GONE);
            // Missing custom parameters mean the camera is not location restrictive.
            locationRestrictive = param.getCustomParameters() != null
                    && param.getCustomParameters().isLocationRestrictive();
        }
        binding.buttonCaptureHorizontal.setVisibility(landscape ? View.VISIBLE : View.GONE);
        binding.buttonCaptureVertical.setVisibility(landscape ? View.GONE : View.VISIBLE);
        // A scale of -1 flips the preview horizontally for the front lens.
        binding.cameraPreview.setScaleX(frontCamera ? -1f : 1f);
        binding.progressBar.setVisibility(View.GONE);
        binding.flashListview.setVisibility(View.GONE);
        // The layout manager is set before the adapter, since a RecyclerView without one lays out
        // no rows.
        binding.flashListview.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.flashListview.setAdapter(new FlashAdapter());
        return binding.getRoot();
    }

    public void onClickFragmentsView(View view) {
        if (view == binding.currentFlashMode || view == binding.llFlash) {
            binding.flashListview.setVisibility(binding.flashListview.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (view == binding.switchCamera) {
            // frontCamera only drives the preview mirroring in this class.
            frontCamera = !frontCamera;
            binding.cameraPreview.setScaleX(frontCamera ? -1f : 1f);
        } else if (view == binding.buttonCaptureHorizontal || view == binding.buttonCaptureVertical) {
            capture();
        }
    }

    private void capture() {
        // Throws ClassCastException if the host does not implement PictureTakenListener, and is
        // null once the fragment is detached.
        PictureTakenListener host = (PictureTakenListener) getActivity();
        if (host == null || !host.canTakePicture()) {
            return;
        }
        // The location check runs only after the host allows a photo.
        if (locationRestrictive && !isLocationKnown()) {
            Toast.makeText(getContext(), "Location is not available, turn on location to take photos", Toast.LENGTH_SHORT).show();
            return;
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        try {
            host.onPictureTaken(writeFrame().getAbsolutePath());
        } catch (IOException e) {
            Toast.makeText(getContext(), "Could not save the photo", Toast.LENGTH_SHORT).show();
        } finally {
            // The finally block hides the bar after success and after a failed write alike.
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /** Draws the preview into a frame of the preview's size (720p when it has none) and saves it. */
    private File writeFrame() throws IOException {
        View preview = binding.cameraPreview;
        // In portrait with an unlaid preview, width 0 falls back to 720 and height to 1280, giving
        // a plain black 720x1280 frame.
        int width = preview.getWidth() > 0 ? preview.getWidth() : (landscape ? 1280 : 720);
        int height = preview.getHeight() > 0 ? preview.getHeight() : (landscape ? 720 : 1280);
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        // The view draws only when both its sizes are positive. Otherwise the frame stays black.
        if (preview.getWidth() > 0 && preview.getHeight() > 0) {
            preview.draw(canvas);
        }
        // The external app directory can be null when storage is unavailable, so internal
        // storage's Pictures folder is used instead.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // A failure here surfaces in capture as the "Could not save" toast.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // Locale.US keeps the timestamp digits ASCII, e.g. IMG_20240101_093015_123.jpg.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // JPEG quality 90. compress reports failure by returning false.
            if (!frame.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            // Closing and recycling in finally frees the stream and the bitmap memory even when
            // compress fails.
            out.close();
            frame.recycle();
        }
        return file;
    }

    private boolean isLocationKnown() {
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            // Only enabled providers are checked, and any cached fix counts, however old.
            for (String provider : manager.getProviders(true)) {
                if (manager.getLastKnownLocation(provider) != null) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the location counts as unknown, so a restrictive camera
            // blocks the capture.
            return false;
        }
        return false;
    }

    /** The flash list: tapping a mode selects it and closes the list. */
    private class FlashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // 12dp in pixels: at density 2 this is 24 px on each side.
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final String mode = FLASH_MODES[position];
            TextView text = (TextView) holder.itemView;
            text.setText(mode);
            text.setSelected(mode.equals(flashMode));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flashMode = mode;
                    binding.flashListview.setVisibility(View.GONE);
                    // Rebinds every row so the old mode loses its selected state.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return FLASH_MODES.length;
        }
    }
}
