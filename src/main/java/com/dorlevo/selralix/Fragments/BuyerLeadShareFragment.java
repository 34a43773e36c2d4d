/*
 * Bottom sheet that lists share topics as radio rows, two to four of them depending on whether a
 * car detail string is given and whether a car is available. One row at a time is expanded and
 * shows channel buttons. Tapping a channel builds a ShareTypeEvent from the row's text, its
 * position and the request code, hands it to the host if the host implements OnEventListener, and
 * closes the sheet. Settings come in through arguments written by newInstance and read in
 * onCreate.
 */
package com.dorlevo.selralix.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.events.ShareTypeEvent;
import com.dorlevo.selralix.interfaces.OnEventListener;

public class BuyerLeadShareFragment extends BottomSheetDialogFragment {

    /**
     * Index of the expanded row; it starts at 0, so the first row is open when the sheet appears.
     */
    private int positionExpanded;
    private String[] shareTextArray;
    private boolean isCarAvailable;
    private String carDetail;
    /**
     * Returned unchanged in every event, which lets the receiver match the event to whoever opened
     * the sheet.
     */
    private int requestCode;
    private OnEventListener onEventListener;


    /**
     * Values are kept in arguments and read into fields in onCreate. shareText entries are indexed
     * by row position, so their order must match the rows.
     */
    public static BuyerLeadShareFragment newInstance(int requestCode,String carDetail, boolean carAvailable, String... shareText) {

        BuyerLeadShareFragment fragment = new BuyerLeadShareFragment();

        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putString("carDetail", carDetail);
        args.putStringArray("shareText", shareText);
        args.putBoolean("carAvailable", carAvailable);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            requestCode = args.getInt("requestCode");
            carDetail = args.getString("carDetail");
            shareTextArray = args.getStringArray("shareText");
            isCarAvailable = args.getBoolean("carAvailable");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnEventListener still gets the sheet, but tapping a
        // channel only dismisses it.
        if(context instanceof OnEventListener) onEventListener = (OnEventListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buyer_lead_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initializeViews(view);

    }

    private void initializeViews(View view) {

        final String[] shareOptionTitles;
        // With a non-empty carDetail there are 3 rows, or 4 when a car is available, which adds
        // Photos as row 3; without carDetail there are 2 rows.
        if(isCarAvailable){
            if(!TextUtils.isEmpty(carDetail) && carDetail != null){
                shareOptionTitles = new String[]{"Welcome message", "Dealership Location", carDetail + " Details", carDetail +" Photos "};
            }else{
                shareOptionTitles = new String[]{"Welcome message", "Dealership Location"};
            }
        }else {
            if (!TextUtils.isEmpty(carDetail) && carDetail != null) {
                shareOptionTitles = new String[]{"Welcome message", "Dealership Location", carDetail + " Details"};
            } else {
                shareOptionTitles = new String[]{"Welcome message", "Dealership Location"};
            }
        }

        ImageView crossButton = (ImageView) view.findViewById(R.id.imgCross);
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.listView);
        assert getActivity() != null;
        // The adapter holds no items of its own; getCount and getView read shareOptionTitles
        // directly.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.buyer_lead_share_group) {
            @Override
            @NonNull
            public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
                // Rows are recycled, so every listener, drawable and visibility below is set again
                // on each bind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.buyer_lead_share_group, parent, false);
                }
                TextView radioButton = (TextView) convertView.findViewById(R.id.radio_button);
                radioButton.setText(shareOptionTitles[position]);

                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-binding all rows collapses the previously expanded row and opens this
                        // one.
                        positionExpanded = position;
                        notifyDataSetChanged();
                    }
                });

                if (position == positionExpanded) {
                    convertView.findViewById(R.id.share_options).setVisibility(View.VISIBLE);
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_active, 0, 0, 0);
                } else {
                    convertView.findViewById(R.id.share_options).setVisibility(View.GONE);
                    radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.radio_inactive, 0, 0, 0);
                }


                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the three channel buttons get this listener, so one of the three
                        // cases always sets the type.
                        ShareType shareType = null;
                        switch (v.getId()) {
                            case R.id.whatsapp:
                                shareType = ShareType.WHATSAPP;
                                break;
                            case R.id.sms:
                                shareType = ShareType.SMS;
                                break;
                            case R.id.email:
                                shareType = ShareType.EMAIL;
                                break;
                            default:
                                break;
                        }
                        if (onEventListener != null) {
                            // Row 3, the photos row, sends empty text. Every other row sends the
                            // shareText entry at its own index, so shareText needs an entry for
                            // each row shown up to index 2.
                            if(position == 3) {
                                onEventListener.onEvent(new ShareTypeEvent(shareType, "", String.valueOf(position),requestCode), 1);
                            }else{
                                onEventListener.onEvent(new ShareTypeEvent(shareType, shareTextArray[position], String.valueOf(position),requestCode), 1);
                            }
                        }
                        dismiss();
                    }
                };

                convertView.findViewById(R.id.sms).setOnClickListener(onClickListener);
                convertView.findViewById(R.id.whatsapp).setOnClickListener(onClickListener);
                convertView.findViewById(R.id.email).setOnClickListener(onClickListener);

                // Email shows only on the car details and photos rows, and INVISIBLE keeps its
                // space on the other rows; SMS is removed only on the photos row.
                convertView.findViewById(R.id.email).setVisibility(position == 2 || position == 3 ? View.VISIBLE : View.INVISIBLE);
                convertView.findViewById(R.id.sms).setVisibility(position == 3 ? View.GONE : View.VISIBLE);

                return convertView;
            }

            @Override
            public int getCount() {
                // The row count comes from the title array chosen above, not from the shareText
                // array.
                return shareOptionTitles.length;
            }
        });
    }
}
