/*
 * Binds a list of RSA case models to recycled AllCasesHolder rows. onBindViewHolder first resets
 * the optional parts of a row, then fills the texts from the model. It shows the download and
 * renew buttons only when the case allows them, and tags each button with its list position. That
 * tag lets the click listener passed to the constructor find the case. Dates go through
 * getFormattedDate, which turns yyyy-MM-dd strings into dd MMM yyyy and blank values into an empty
 * string.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.model.RsaCaseModel;
import com.dorlevo.selralix.ui.AllCasesHolder;

import java.util.ArrayList;

import org.joda.time.format.DateTimeFormat;

public class RsaCasesAdapter extends RecyclerView.Adapter<AllCasesHolder> {

    private static final String TAG = RsaCasesAdapter.class.getSimpleName();
    private final Context context;
    /**
     * The list is kept by reference and read live by getItemCount and binding, so callers must
     * notify the adapter after changing it.
     */
    private final ArrayList<RsaCaseModel> carDataList;
    private View.OnClickListener onClickListener;

    public RsaCasesAdapter(Context context, ArrayList<RsaCaseModel> carDataList, View.OnClickListener onClickListener) {
        this.context = context;
        this.carDataList = carDataList;
        this.onClickListener=onClickListener;
    }

    @Override
    public AllCasesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllCasesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rsa_cases_tuple, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(final AllCasesHolder holder, int position) {
        RsaCaseModel data = carDataList.get(position);

        // Rows are recycled, so visibility left from a previous case is reset before binding.
        holder.inspectedLayout.setVisibility(View.GONE);
        holder.cancelledLayout.setVisibility(View.GONE);
        holder.bottomDivider.setVisibility(View.VISIBLE);
        String requestNumberToDisplay;
        // Card number wins if nonzero, then reference number; otherwise the RSA ID is shown even
        // when zero. For example, card 0 and reference 42 give the Ref No label with 42.
        if(data.getCardNo()> 0l) {
            requestNumberToDisplay = context.getString(R.string.rsa_id, "Card No", data.getCardNo());
        }
        else if(data.getReferenceNo() > 0l){
            requestNumberToDisplay = context.getString(R.string.rsa_id, "Ref No", data.getReferenceNo());
        }
        else {
            requestNumberToDisplay = context.getString(R.string.rsa_id, "RSA ID", data.getRsaId());
        }
        holder.requestNumber.setText(requestNumberToDisplay);
        holder.makeModel.setText(context.getString(R.string.model_version, data.getModel(),data.getVersion()));
        holder.registrationNumber.setText(context.getString(R.string.reg_no_placeholder,data.getRegNo()));

        holder.requestDate.setText(getFormattedDate(data.getStartDate()));

        // The insurer field shows the end date.
        holder.insurer.setText(getFormattedDate(data.getEndDate()));

        holder.premium.setText(data.getPrice());

        holder.makeIcon.setImageResource(ApplicationController.makeLogoMap.get(data.getMakeId()));

        holder.status.setText(data.getStatus());

        holder.inspected.setText(data.getType());

        // Hidden only when both card number and RSA ID are zero, so a case with only a reference
        // number still has no download button.
        if(data.getCardNo()==0l && data.getRsaId()==0){
            holder.downloadPolicy.setVisibility(View.GONE);
        }else {
            holder.downloadPolicy.setVisibility(View.VISIBLE);
            // The position tag lets the shared listener look up the case in the list.
            holder.downloadPolicy.setTag(position);
            holder.downloadPolicy.setOnClickListener(onClickListener);
        }

        if(data.isRenewable()) {
            holder.btnRenew.setVisibility(View.VISIBLE);
            holder.btnRenew.setTag(position);
            holder.btnRenew.setOnClickListener(onClickListener);
        } else {
            holder.btnRenew.setVisibility(View.GONE);
        }

        holder.inspectedLayout.setVisibility(View.GONE);
        // Status is matched in lower case, so Active and ACTIVE both take the first branch; other
        // statuses leave the status background unchanged.
        switch (data.getStatus().toLowerCase()){
            case "active":
            case "in process":
                holder.inspectedLayout.setVisibility(View.VISIBLE);
                holder.bookingDate.setText(getFormattedDate(data.getIssueDate()));
                holder.status.setBackgroundResource(R.drawable.booked_status);
                break;
            case "expired":
                holder.status.setBackgroundResource(R.drawable.cancelled_status);
                break;
        }
    }

    private String getFormattedDate(String issueDate) {
        String formattedDate = "";
        // Null, empty and the all-zero date give an empty string; any other value must match
        // yyyy-MM-dd or Joda throws IllegalArgumentException.
        if(issueDate!=null && !issueDate.isEmpty() && !"0000-00-00".equals(issueDate)) {
            formattedDate = DateTimeFormat.forPattern("dd MMM yyyy").print(DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(issueDate));
        }
        return formattedDate;
    }

    @Override
    public int getItemCount() {
        return carDataList.size();
    }
}
