/*
 * Bottom sheet that offers share channels. E-mail and WhatsApp taps report a ShareType to the
 * listener, while an SMS tap opens a StockRemoveBottomSheet listing contact sources instead of
 * calling the listener. The listener set in newInstance is replaced in onAttach by the host
 * context, so the host activity must implement onShareTypeListener. Every tap on a registered view
 * ends by dismissing the sheet, including a tap on the cross, which matches no case in the switch.
 */
package com.dorlevo.selralix.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import com.dorlevo.selralix.Fragments.stocks.StockRemoveBottomSheet;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.interfaces.onShareTypeListener;

import java.util.ArrayList;

public class ShareBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private onShareTypeListener onShareTypeListener;

    /**
     * Stores the listener directly on the instance rather than in arguments, and onAttach later
     * overwrites it with the attaching context.
     */
    public static ShareBottomSheetDialogFragment newInstance(onShareTypeListener onShareTypeListener) {
        ShareBottomSheetDialogFragment f = new ShareBottomSheetDialogFragment();
        f.onShareTypeListener = onShareTypeListener;
        return f;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getActivity(), R.layout.fragment_finance_share, null);
        dialog.setContentView(contentView);
        contentView.findViewById(R.id.crossView).setOnClickListener(this);
        contentView.findViewById(R.id.sendWhatsApp).setOnClickListener(this);
        contentView.findViewById(R.id.sendSMS).setOnClickListener(this);
        contentView.findViewById(R.id.sendEmail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendEmail:
                onShareTypeListener.onShareTypeSelected(ShareType.EMAIL);
                break;
            case R.id.sendSMS:
                // The SMS path never calls the listener. The three labels and the "sharesms" tag
                // go to the next sheet, which is shown on the activity's fragment manager because
                // this sheet is dismissed right after.
                ArrayList<String> customList = new ArrayList<>();
                customList.add("CALL LOGS");
                customList.add("CONTACTS");
                customList.add("SEND TO NUMBER");
                StockRemoveBottomSheet stockRemoveBottomSheet = StockRemoveBottomSheet.newInstances
                        (getString(R.string.select_contact_from), customList, "sharesms");
                stockRemoveBottomSheet.show(getActivity().getSupportFragmentManager(), null);
                break;
            case R.id.sendWhatsApp:
                onShareTypeListener.onShareTypeSelected(ShareType.WHATSAPP);
                break;
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement onShareTypeListener.
        onShareTypeListener = (onShareTypeListener) context;
    }
}
