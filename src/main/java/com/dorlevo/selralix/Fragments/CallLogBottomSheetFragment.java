/*
 * Shows the phone's call log in a bottom sheet so the user can pick who receives a share. The
 * share text, type, car id and image url travel in the fragment arguments. When a row is tapped,
 * that row becomes a CallLogItem, which goes with those arguments to the host activity before the
 * sheet closes. The call-log cursor opens with the view and closes in onDestroyView.
 */
package com.dorlevo.selralix.Fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevo.selralix.adapter.NewCallLogsAdapter;
import com.dorlevo.selralix.constants.ShareType;
import com.dorlevo.selralix.interfaces.CallLogsItemClickInterface;
import com.dorlevo.selralix.model.CallLogItem;

/**
 * Bottom sheet listing the phone's recent calls to pick the recipient of a share. The pick goes to
 * the host's CallLogsItemClickInterface with the share text, type, car and image.
 */
public class CallLogBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * The list adapter reads its rows from this cursor, so it stays open while the view exists and
     * is closed and cleared in onDestroyView.
     */
    private Cursor cursor;

    /**
     * The values go into the arguments bundle rather than fields, so they survive the fragment
     * being recreated and are read back only when a row is tapped.
     */
    public static CallLogBottomSheetFragment newInstance(String shareText, ShareType shareType, String carId, String imageUrl) {
        CallLogBottomSheetFragment fragment = new CallLogBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString("shareText", shareText);
        args.putSerializable("shareType", shareType);
        args.putString("carId", carId);
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without READ_CALL_LOG the query is skipped and the cursor stays null, which leads to the
        // "No recent calls" text instead of a list.
        if (ContextCompat.checkSelfPermission(inflater.getContext(), Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            cursor = inflater.getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE},
                    null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
        }
        // Covers a missing permission, a null result from the provider, and an empty call log
        // alike.
        if (cursor == null || cursor.getCount() == 0) {
            TextView empty = new TextView(inflater.getContext());
            empty.setPadding(48, 48, 48, 48);
            empty.setText("No recent calls");
            return empty;
        }
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new NewCallLogsAdapter(inflater.getContext(), cursor));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast depends on the adapter returning the cursor moved to the tapped row.
                Cursor row = (Cursor) parent.getItemAtPosition(position);
                CallLogItem item = new CallLogItem(row.getString(row.getColumnIndex(CallLog.Calls.CACHED_NAME)),
                        row.getString(row.getColumnIndex(CallLog.Calls.NUMBER)),
                        row.getString(row.getColumnIndex(CallLog.Calls.TYPE)), "share");
                // Without arguments, an empty bundle makes every share value null rather than
                // failing.
                Bundle args = getArguments() == null ? new Bundle() : getArguments();
                // A host that doesn't implement the interface receives nothing, yet the sheet is
                // still dismissed below.
                if (getActivity() instanceof CallLogsItemClickInterface) {
                    ((CallLogsItemClickInterface) getActivity()).onCallLogSelected(item, (ShareType) args.getSerializable("shareType"),
                            args.getString("shareText"), args.getString("carId"), args.getString("imageUrl"));
                }
                dismiss();
            }
        });
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }
}
