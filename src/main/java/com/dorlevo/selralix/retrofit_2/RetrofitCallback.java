package com.dorlevo.selralix.retrofit_2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.dorlevo.selralix.model.GeneralResponse;
import com.dorlevo.selralix.utils.GCLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of one request to the dealer server. Given a message and an activity, it shows a
 * progress dialog from construction until the answer arrives. A successful answer with a body
 * goes to onApiSuccess, provided that a reply model extending GeneralResponse has the status "T";
 * any other answer goes to onApiFailure with the response, and a request that got no answer at
 * all goes to onApiFailure with null after onFailure.
 *
 * @param <T> the reply model
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    protected Context context;
    /**
     * The dialog shown while the request runs; null when none is shown.
     */
    protected ProgressDialog progressDialog;

    public RetrofitCallback(Context context) {
        this.context = context;
    }

    public RetrofitCallback(Context context, String progressMessage) {
        this(context, progressMessage, false);
    }

    public RetrofitCallback(Context context, @StringRes int progressMessage, boolean isCancelable) {
        this(context, context.getString(progressMessage), isCancelable);
    }

    /**
     * @param progressMessage text of the progress dialog; null or empty shows no dialog.
     * @param isCancelable    whether the user can close the dialog while waiting.
     */
    public RetrofitCallback(Context context, String progressMessage, boolean isCancelable) {
        this.context = context;
        // A dialog needs a window, so it is shown only for a running activity.
        if (!TextUtils.isEmpty(progressMessage) && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(progressMessage);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(isCancelable);
            progressDialog.show();
        }
    }

    protected abstract void onApiSuccess(@NonNull T response);

    /**
     * @param response the answer that was not a success, or null when no answer arrived.
     */
    protected abstract void onApiFailure(@Nullable Response<T> response);

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        dismissProgress();
        T body = response.body();
        boolean refused = body instanceof GeneralResponse && !"T".equals(((GeneralResponse) body).getStatus());
        if (response.isSuccessful() && body != null && !refused) {
            onApiSuccess(body);
        } else {
            GCLog.e("Request failed: HTTP " + response.code() + (refused ? ", status " + ((GeneralResponse) body).getStatus() : ""));
            onApiFailure(response);
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        dismissProgress();
        GCLog.e("Request got no answer: " + t);
        onApiFailure(null);
    }

    /**
     * @return true when the request failed because the server could not be reached (no
     * connection, unknown host, timeout), false for any other failure.
     */
    protected boolean isNetworkError(Throwable t) {
        return t instanceof RetrofitRequest.NetworkException;
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone.
                GCLog.e("Progress dialog not attached: " + e.getMessage());
            }
        }
    }
}
