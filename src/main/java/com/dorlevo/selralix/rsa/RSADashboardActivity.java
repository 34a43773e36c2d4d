/*
 * Shows the dealer's RSA totals and a list of plans, and reloads them after a renewal. onCreate
 * wires the list to an adapter that shares the activity's packageList and sets up the "view all
 * cases" button, then calls getDashboardData. A successful response replaces the contents of that
 * shared list in place and refreshes the adapter. onActivityResult calls the same load again when
 * the cases screen reports a renewal.
 */
package com.dorlevo.selralix.rsa;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.retrofit_2.Retrofit2_Util;
import com.dorlevo.selralix.retrofit_2.RetrofitCallback;
import com.dorlevo.selralix.retrofit_2.RetrofitRequest;
import com.dorlevo.selralix.rsa.RSAModel.RSAPackage;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * RSA dashboard, opened from the dealer dashboard: the number of RSA cases issued and the
 * dealer's RSA plans, each with its price and its count of cases. "View all cases" opens
 * RsaCasesActivity with the plans as "RSA_PACKAGE"; a renewal made there reloads the counts.
 */
public class RSADashboardActivity extends FabBaseActivity {

    /**
     * Request code used only to match the cases screen's result in onActivityResult.
     */
    private static final int RSA_CASES = 101;

    private TextView totalCases;
    /**
     * The same list object backs the adapter and is sent as the extra. It must be changed in
     * place, because a new list would never reach the adapter.
     */
    private final ArrayList<RSAPackage> packageList = new ArrayList<>();
    private PackageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.rsa_dashboard_title);
        totalCases = (TextView) findViewById(R.id.rsaTotalCases);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rsaPackageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PackageAdapter(packageList);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.rsaViewAllCases).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plans are read at click time. Before the first load finishes, or after a
                // failed load, an empty list is sent.
                startActivityForResult(new Intent(RSADashboardActivity.this, RsaCasesActivity.class)
                        .putExtra("RSA_PACKAGE", packageList), RSA_CASES);
            }
        });
        getDashboardData();
    }

    private void getDashboardData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", getString(R.string.method_rsa_dashboard));
        RetrofitRequest.Async.getRSADashboard(params, new RetrofitCallback<RSAModel>(this, R.string.please_wait, true) {
            @Override
            protected void onApiFailure(@Nullable Response<RSAModel> response) {
                CommonUtils.showToast(RSADashboardActivity.this, Retrofit2_Util.getInstance().codeError(response), 0);
            }

            @Override
            protected void onApiSuccess(@NonNull RSAModel rsaModel) {
                totalCases.setText(String.valueOf(rsaModel.getTotalCases()));
                // Clearing first keeps a reload from adding the plans twice. A null plan list from
                // the server leaves the list empty rather than failing.
                packageList.clear();
                if (rsaModel.getPackages() != null) {
                    packageList.addAll(rsaModel.getPackages());
                }
                // The whole list is redrawn, since its contents may have changed completely.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RsaCasesActivity closes with RESULT_OK after a renewal, which changes the counts.
        if (requestCode == RSA_CASES && resultCode == RESULT_OK) {
            getDashboardData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Uses onBackPressed rather than finish, so the up arrow takes the normal back path.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getScreenName() {
        return "RSA Dashboard";
    }

    @Override
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected View getView() {
        return View.inflate(this, R.layout.activity_rsa_dashboard, null);
    }

    /**
     * Rows of the plan list: name, price and number of cases issued.
     */
    private static class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageHolder> {

        private final List<RSAPackage> packages;

        /**
         * Keeps a reference to the caller's list, not a copy, so changes made by the activity show
         * up after notifyDataSetChanged.
         */
        PackageAdapter(List<RSAPackage> packages) {
            this.packages = packages;
        }

        @Override
        public PackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PackageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rsa_package_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PackageHolder holder, int position) {
            RSAPackage rsaPackage = packages.get(position);
            holder.name.setText(rsaPackage.getPackageName());
            holder.price.setText(holder.itemView.getContext().getString(R.string.inr, rsaPackage.getPrice()));
            // The count is turned into a String before formatting, so rsa_plan_cases receives text
            // rather than a number.
            holder.count.setText(holder.itemView.getContext().getString(R.string.rsa_plan_cases, String.valueOf(rsaPackage.getCount())));
        }

        @Override
        public int getItemCount() {
            return packages.size();
        }

        /**
         * Looks up the three row views once per inflated row, so binding only sets text.
         */
        static class PackageHolder extends RecyclerView.ViewHolder {

            final TextView name;
            final TextView price;
            final TextView count;

            PackageHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.rsaPackageName);
                price = (TextView) itemView.findViewById(R.id.rsaPackagePrice);
                count = (TextView) itemView.findViewById(R.id.rsaPackageCount);
            }
        }
    }
}
