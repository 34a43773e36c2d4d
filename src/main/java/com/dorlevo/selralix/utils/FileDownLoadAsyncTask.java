/*
 * Runs a download on a background thread between UI-thread callbacks. onPreExecute shows a
 * horizontal progress dialog that cannot be cancelled. doInBackground streams the first URL's body
 * into the target file and publishes percentages, and onPostExecute or onCancelled closes the
 * dialog. The Boolean result picks the ending: true hands the file to a viewer through a
 * FileProvider content URI, while false deletes whatever was written and shows a toast. The
 * activity and file fields are set once in the constructor and used by every step.
 */
package com.dorlevo.selralix.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one document (the RSA policy PDF) from the given URL into the given file while a
 * progress dialog shows, then opens it. A failed download leaves no partial file behind.
 */
public class FileDownLoadAsyncTask extends AsyncTask<String, Integer, Boolean> {

    private final Activity activity;
    private final File file;
    private ProgressDialog progressDialog;

    public FileDownLoadAsyncTask(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created here on the UI thread so the later progress and dismiss callbacks
        // find it; a max of 100 matches the percentages sent from doInBackground.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Downloading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        // Only the first URL is used; a missing one fails without opening a connection.
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.connect();
            // Any status other than 200 counts as failure before the output file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength returns -1 when the server sends no length, and then no progress is
            // published.
            int length = connection.getContentLength();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long total = 0;
                int count;
                while ((count = input.read(buffer)) != -1) {
                    // Checked once per chunk; returning here still runs both finally blocks, and
                    // onCancelled then removes the partly written file.
                    if (isCancelled()) {
                        return false;
                    }
                    total += count;
                    if (length > 0) {
                        // total is a long so total * 100 cannot overflow on large files; e.g.
                        // 50,000 of 200,000 bytes gives 25.
                        publishProgress((int) (total * 100 / length));
                    }
                    output.write(buffer, 0, count);
                }
                output.flush();
            } finally {
                output.close();
                input.close();
            }
            return true;
        } catch (IOException e) {
            GCLog.e("File download failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressDialog != null && values.length > 0) {
            progressDialog.setProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        dismissDialog();
        if (Boolean.TRUE.equals(success)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this provider authority.
            intent.setDataAndType(FileProvider.getUriForFile(activity, "com.dorlevo.selralix.honda.provider.file", file), "application/pdf");
            // setFlags replaces every flag, so the read grant must be added after it, not before.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(Intent.createChooser(intent, "Open File"));
            } catch (ActivityNotFoundException e) {
                CommonUtils.showToast(activity, "No application found to open the file", Toast.LENGTH_SHORT);
            }
        } else {
            deletePartialFile();
            CommonUtils.showToast(activity, "Download failed, please try again", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onCancelled(Boolean result) {
        dismissDialog();
        deletePartialFile();
    }

    private void deletePartialFile() {
        // Does nothing when the file was never created; a failed delete is only logged.
        if (file.exists() && !file.delete()) {
            GCLog.e("Could not delete " + file);
        }
    }

    private void dismissDialog() {
        // Skips the dismiss while the activity is finishing, when its window may already be going
        // away.
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }
}
