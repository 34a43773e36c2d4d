/*
 * Lets the user pick up to 30 of the image URLs passed in the launching intent from a three-column
 * grid, then saves or reuses local copies and sends them together to WhatsApp, addressed to a chat
 * when a mobile number was supplied. Picks are held as adapter positions in
 * selectedImagePositions. Once storage permission is granted, share() walks that set, and each
 * finished file adds a content URI to fileNames and calls startWhatsAppShare(), which sends only
 * when both counts match. With a lead id, BackgroundLoader then records the share as an offline
 * update, requests a sync and closes the screen.
 */
package com.dorlevo.selralix.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.selralix.library.baseview.common.ManifestPermission;
import com.selralix.library.baseview.common.PermissionType;
import com.selralix.library.baseview.listeners.SetOnPermissionResultListener;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.BuyerLeadCarModel;
import com.dorlevo.selralix.model.LeadDetailModel;
import com.dorlevo.selralix.providers.LeadsContentProvider;
import com.dorlevo.selralix.service.DatabaseInsertionService;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.GCLog;
import com.dorlevo.selralix.utils.Utils;

import io.fabric.sdk.android.services.common.SafeToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class WhatsAppSelectionActivity extends FabBaseActivity {

    /**
     * Image URLs for the grid, indexed by adapter position; getItemCount reads its size, so the
     * intent must carry this list.
     */
    private ArrayList<String> stockImages;
    /**
     * Prefixed to every saved file name and sent as car_id when the share is recorded.
     */
    private String stockId = "";
    private String shareText = "";
    /**
     * Upper bound on picks: a new pick is refused once the set already holds this many.
     */
    final int maxCount = 30;
    /**
     * When non-empty, the send intent names a chat built from its last 10 characters.
     */
    private String mobileNumber;
    /**
     * Content URIs gathered during one share; its size against the number of picks decides when to
     * send.
     */
    private ArrayList<Uri> fileNames;
    /**
     * When non-null, parsed and put first in the stream list after the completion check, so it is
     * sent but never counted as a pick.
     */
    private String imageUri;
    /**
     * Lead loaded lazily on the background thread of BackgroundLoader, reused if already set.
     */
    private LeadDetailModel leadDetailModel;
    /**
     * A non-empty id turns on reading sharedBy and shareType and recording the share after
     * sending.
     */
    private String leadId;
    private String sharedBy;
    private String shareType;

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        stockImages = intent.getStringArrayListExtra("STOCK_IMAGES");
        stockId = intent.getStringExtra("STOCK_ID");
        shareText = intent.getStringExtra("SHARE_TEXT");
        leadId = intent.getStringExtra("id");
        imageUri = intent.getStringExtra("IMAGE_URL");
        mobileNumber = intent.getStringExtra("mobile");
        // Outside this branch sharedBy and shareType stay null, which is harmless because
        // BackgroundLoader is only started when leadId is non-empty.
        if (!TextUtils.isEmpty(leadId)) {
            sharedBy = intent.getStringExtra("shared_by");
            shareType = intent.getStringExtra("SHARE_TYPE");
        }
        fileNames = new ArrayList<>();
        // Created before the adapter is set, since every bind reads it.
        selectedImagePositions = new HashSet<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new RecyclerView.Adapter<ViewHolder>() {

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.whatsapp_share_cell, parent, false));
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                // DiskCacheStrategy.ALL keeps the image on disk, so the later load of the same URL
                // in share() can be served from the cache.
                Glide.with(holder.itemView.getContext()).load(stockImages.get(position)).placeholder(R.drawable.ic_notification).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
                // Holders are recycled, so the tick is recomputed on every bind; without this a
                // reused cell could show another position's tick.
                holder.tick.setVisibility(selectedImagePositions.contains(position) ? View.VISIBLE : View.GONE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time instead of the captured
                        // position, so the toggle follows the cell's current position.
                        if (selectedImagePositions.contains(holder.getAdapterPosition())) {
                            selectedImagePositions.remove(holder.getAdapterPosition());
                            holder.tick.setVisibility(View.GONE);
                        } else {
                            // Example: with 30 picked, a 31st tap only shows the toast and leaves
                            // the set unchanged; removing a pick is always allowed.
                            if (selectedImagePositions.size() == maxCount)
                                SafeToast.makeText(WhatsAppSelectionActivity.this, R.string.error_whatsapp_count_exceed, Toast.LENGTH_SHORT).show();
                            else {
                                selectedImagePositions.add(holder.getAdapterPosition());
                                holder.tick.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                holder.tick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tick overlays the image, so taps on it are forwarded to toggle the
                        // same way.
                        holder.image.performClick();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return stockImages.size();
            }
        });

    }

    @Override
    protected View getView() {
        return View.inflate(this, R.layout.activity_whats_app_selection, null);
    }

    /**
     * Adapter positions of picked images; being a set it holds no duplicates, and share() visits
     * them in hash order, not tap order.
     */
    private HashSet<Integer> selectedImagePositions;
    /**
     * Created per share and shared by the Glide callbacks and startWhatsAppShare.
     */
    private ProgressDialog progressDialog;

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView tick;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            tick = (ImageView) itemView.findViewById(R.id.tick);
        }
    }

    /**
     * With nothing picked only a toast is shown. Otherwise write permission is requested first; a
     * denial or a thrown ManifestPermission finishes the activity.
     */
    public void share(View view) {
        if (selectedImagePositions.size() == 0) {
            CommonUtils.showToast(this, getString(R.string.error_whatsapp_no_images_selected), 0);
        } else {
            try {
                askForPermissionIfNeeded(PermissionType.write_external_storage, new SetOnPermissionResultListener() {
                    @Override
                    public void onResult(boolean isPermissionEnabled) {
                        GCLog.e("share_debug", "permission: " + isPermissionEnabled);
                        if (isPermissionEnabled) {
                            final Context context = WhatsAppSelectionActivity.this;
                            fileNames.clear();
                            progressDialog = new ProgressDialog(WhatsAppSelectionActivity.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            // Max equals the number of picks and the message starts at 1 of that
                            // max.
                            progressDialog.setMax(selectedImagePositions.size());
                            progressDialog.setMessage(getString(R.string.download_progress_count, 1, progressDialog.getMax()));
                            progressDialog.show();
                            fileNames = new ArrayList<>();
                            for (Integer pos : selectedImagePositions) {
                                final String imageUrl = stockImages.get(pos);
                                // Worked example with stockId "S1": ".../a/photo.JPG" gives base
                                // "photo" and extension ".JPG", lowered to ".jpg", so
                                // "S1_photo.jpg". For ".../img123" there is no dot after the last
                                // slash, so endIndex becomes the length, the extension is empty
                                // and the name is "S1_img123".
                                int startIndex = imageUrl.lastIndexOf("/") + 1;
                                int endIndex = imageUrl.lastIndexOf(".");
                                if (endIndex < startIndex) {
                                    endIndex = imageUrl.length();
                                }
                                String extension = imageUrl.substring(endIndex);
                                // Only upper-case JPG and JPEG are lowered; every other extension
                                // is kept as found.
                                if (".JPG".equals(extension)) {
                                    extension = ".jpg";
                                } else if (".JPEG".equals(extension)) {
                                    extension = ".jpeg";
                                }
                                final String fileName = stockId + "_" + imageUrl.substring(startIndex, endIndex) + extension;
                                // The same folder and name are used when storing in the callback
                                // below, so a later share of the same image finds this file.
                                File file = new File(Environment.getExternalStorageDirectory(), "/Selralix Gcloud/" + fileName);
                                // Reuse an already downloaded copy, otherwise download and store it first
                                if (file.exists()) {
                                    // An existing copy is counted at once, inside the loop,
                                    // through the FileProvider authority.
                                    fileNames.add(FileProvider.getUriForFile(context, "com.dorlevo.selralix.honda.provider.file", file));
                                    startWhatsAppShare();
                                } else {
                                    // Glide loads asynchronously and calls back on the main
                                    // thread, so files may be counted in a different order than
                                    // the loop visits them.
                                    Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                            // A failed write dismisses the dialog and finishes,
                                            // dropping the whole share.
                                            if (CommonUtils.writeToStorage(context, resource, fileName, false)) {
                                                fileNames.add(FileProvider.getUriForFile(WhatsAppSelectionActivity.this,
                                                        "com.dorlevo.selralix.honda.provider.file",
                                                        new File(Environment.getExternalStorageDirectory(), "/Selralix Gcloud/" + fileName)));
                                                startWhatsAppShare();
                                            } else {
                                                progressDialog.dismiss();
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            super.onLoadFailed(e, errorDrawable);
                                            progressDialog.dismiss();
                                            finish();
                                        }
                                    });
                                }
                            }
                        } else {
                            finish();
                        }
                    }
                });
            } catch (ManifestPermission manifestPermission) {
                manifestPermission.printStackTrace();
                finish();
            }
        }
    }

    public void startWhatsAppShare() {
        // The message shows the next item, e.g. after the 2nd of 5 files it reads 3 of 5.
        progressDialog.setMessage(getString(R.string.download_progress_count, fileNames.size() + 1, progressDialog.getMax()));
        progressDialog.incrementProgressBy(1);
        // Runs the send only once every pick has produced a URI.
        if (fileNames.size() == selectedImagePositions.size()) {
            progressDialog.dismiss();
            if (mobileNumber != null && !mobileNumber.equalsIgnoreCase("")) {
                try {
                    // Keeps only the last 10 characters, e.g. "001234567890" becomes "1234567890".
                    if (mobileNumber.length() > 10)
                        mobileNumber = mobileNumber.substring(mobileNumber.length() - 10, mobileNumber.length());
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    if (imageUri != null) {
                        fileNames.add(0, Uri.parse(imageUri));
                    }
                    // Stream and type are set only when there is at least one URI.
                    if (fileNames.size() > 0) {
                        whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileNames);
                        whatsappIntent.setType("image/*");
                    }
                    // Restricting the intent to this package makes startActivity throw
                    // ActivityNotFoundException when it is absent, handled below.
                    whatsappIntent.setPackage("com.whatsapp");
                    // The jid extra is "91", then the number with separators stripped, then the
                    // suffix shown.
                    whatsappIntent.putExtra("jid", "91" + PhoneNumberUtils.stripSeparators(mobileNumber) + "@s.whatsapp.net");
                    startActivity(whatsappIntent);
                    // With a lead, BackgroundLoader finishes the screen after recording; otherwise
                    // it finishes right away.
                    if(!TextUtils.isEmpty(leadId))
                        new BackgroundLoader(this, sharedBy, shareType).execute();
                    else finish();
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getBaseContext(), R.string.error_whatsapp_not_installed, Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }
            } else {
                // No number: the same send, but without a jid extra, so no chat is named.
                try {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    whatsappIntent.setPackage("com.whatsapp");
                    if (imageUri != null) {
                        fileNames.add(0, Uri.parse(imageUri));
                    }
                    if (fileNames.size() > 0) {
                        whatsappIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileNames);
                        whatsappIntent.setType("image/*");
                    }
                    startActivity(whatsappIntent);
                    if(!TextUtils.isEmpty(leadId))
                        new BackgroundLoader(this, sharedBy, shareType).execute();
                    else finish();
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getBaseContext(), R.string.error_whatsapp_not_installed, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    /**
     * Off the main thread, loads the lead if needed and queues the share record; the List result
     * type is unused.
     */
    private class BackgroundLoader extends AsyncTask<Void, Void, List<BuyerLeadCarModel>> {
        private Context context;
        private String sharedBy;
        private String shareType;

        /**
         * Leaves saveShareInformation false, so a task built this way only loads the lead and
         * never finishes the activity; only the three-argument form is used here.
         */
        private BackgroundLoader(Context context) {
            this.context = context;
        }

        boolean saveShareInformation;

        private BackgroundLoader(Context context, String sharedBy, String shareType) {
            this(context);
            this.sharedBy = sharedBy;
            this.shareType = shareType;
            // Set only here, turning on both the record in doInBackground and the sync and finish
            // in onPostExecute.
            saveShareInformation = true;
        }

        @Override
        protected List<BuyerLeadCarModel> doInBackground(Void... params) {
            // Looks the lead up by leadID and parses the jsonFormat column of the first row with
            // Gson; with no row the model stays null and nothing is recorded.
            if (leadDetailModel == null && leadId != null) {
                Cursor c = getContentResolver().query(LeadsContentProvider.Leads.CONTENT_URI, new String[]{"jsonFormat"}, "leadID = ?", new String[]{leadId}, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        leadDetailModel = ApplicationController.getGsonWorker().fromJson(c.getString(c.getColumnIndex("jsonFormat")), LeadDetailModel.class);
                    }
                    // Closed whether or not a row was found.
                    c.close();
                }
            }

            if (leadDetailModel != null && saveShareInformation) {
                // The share details are serialized to JSON and handed to DatabaseInsertionService
                // for insertion into the offline update table, with method "leadedit".
                Map<String, String> map = new HashMap<>();
                map.put("lead_id", leadDetailModel.getLeadId());
                map.put("mobile", leadDetailModel.getNumber());
                map.put("shared_by", sharedBy);
                map.put("shared_item", shareType);
                map.put("car_id", stockId);
                map.put("method", "leadedit");
                ContentValues values = new ContentValues();
                values.put("json", ApplicationController.getGsonWorker().toJson(map));
                Utils.startService(context, DatabaseInsertionService.insert(context, LeadsContentProvider.OfflineUpdate.CONTENT_URI, values));
            }
            // Always returns null, as nothing reads the result.
            return null;

        }

        @Override
        protected void onPostExecute(List<BuyerLeadCarModel> leadDetailModels) {
            super.onPostExecute(leadDetailModels);
            // Runs on the main thread; requests the lead sync and closes the screen only when a
            // share was being recorded.
            if (saveShareInformation) {
                CommonUtils.requestLeadSync();
                finish();
            }
        }
    }

}
