/*
 * Lists call records from a Cursor, one row each, showing the name, number and lead status, and
 * reports a row tap as the number and name to an ItemClickListner. newView inflates a row and
 * stores its view references in a BuyerLeadsViewHolder tag. bindView then reads the cursor's
 * current record by column name and fills that holder. Records with no name show "<Unknown>" and a
 * fallback icon instead of the name's first letter.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevo.selralix.R;

/**
 * The Class BuyerLeadsCallAdapter is Used to show Phone call Details in List
 */
public class BuyerLeadsCallAdapter extends CursorAdapter {

    //region Public Interface
    public interface ItemClickListner{
        /**
         * Receives the raw number and name of the tapped row; the name can be null or empty.
         */
        void itemClick(String phoneNumber, String name);
    }
    //endregion

    //region Private Fields
    private Context mContext;
    /**
     * Reassigned by every newView and bindView call, so it only points at the row being handled
     * right now.
     */
    private BuyerLeadsViewHolder buyerLeadsViewHolder;
    private Cursor mCursor;
    private LayoutInflater mInflater;
    /**
     * May be null; the click handler checks it before calling it.
     */
    private ItemClickListner listner;
    //endregion

    //region Public Constructors
    /**
     * Instantiates a new buyer leads adapter.
     *
     * @param context
     *            the context
     * @param c
     *            the cursor
     */
    public BuyerLeadsCallAdapter(Context context, Cursor c, ItemClickListner listner) {
        // Passing false turns off CursorAdapter's automatic requery.
        super(context, c, false);
        this.mContext = context;
        this.mCursor = c;
        this.listner = listner;
        // The inflater is fetched once here and reused for every row that newView creates.
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }
    //endregion

    //region CursorAdapter Override Methods
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The parent supplies the layout params, and attachToRoot is false because the list adds
        // the row itself.
        View rowView = mInflater.inflate(R.layout.buyer_leads_call_rows, parent,
                false);
        buyerLeadsViewHolder = new BuyerLeadsViewHolder();
        buyerLeadsViewHolder.name = (TextView) rowView.findViewById(R.id.name);
        buyerLeadsViewHolder.number = (TextView) rowView.findViewById(R.id.number);
        buyerLeadsViewHolder.icon = (ImageView) rowView.findViewById(R.id.imageView);
        buyerLeadsViewHolder.leadType = (TextView) rowView.findViewById(R.id.date);
        buyerLeadsViewHolder.firstLetter = (TextView) rowView.findViewById(R.id.tv_firstLetter);
        buyerLeadsViewHolder.linearLayout = (LinearLayout) rowView.findViewById(R.id.ll_list);

        // Stored on the row so bindView can reuse these references whenever the row is recycled.
        rowView.setTag(buyerLeadsViewHolder);
        return rowView;

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        buyerLeadsViewHolder = (BuyerLeadsViewHolder) view.getTag();


        // The cursor must provide columns named name, number and lead_status.
        final String name = cursor.getString(cursor.getColumnIndex("name"));
        final String number = cursor.getString(cursor.getColumnIndex("number"));
        String leadType = cursor.getString(cursor
                .getColumnIndex("lead_status"));

        // A non-empty name shows its first character in place of the icon, for example "abc" shows
        // "a"; the emptiness check makes the substring call safe.
        if (name != null && !name.isEmpty()) {
            buyerLeadsViewHolder.name.setText(name);
            buyerLeadsViewHolder.icon.setVisibility(View.GONE);
            buyerLeadsViewHolder.firstLetter.setVisibility(View.VISIBLE);
            buyerLeadsViewHolder.firstLetter.setText(name.substring(0, 1));
        } else {
            // Both visibilities are set on each path because a recycled row may come from the
            // other case.
            buyerLeadsViewHolder.name.setText("<Unknown>");
            buyerLeadsViewHolder.firstLetter.setVisibility(View.GONE);
            buyerLeadsViewHolder.icon.setVisibility(View.VISIBLE);
            buyerLeadsViewHolder.icon.setImageResource(R.drawable.ic_no_contact_icon_selector);

        }

        buyerLeadsViewHolder.number.setText(number);
        // The lead_status value goes into the TextView with id date.
        buyerLeadsViewHolder.leadType.setText(leadType);

        // A new listener on every bind captures this record's final number and name, not the
        // "<Unknown>" label.
        buyerLeadsViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listner != null){
                    listner.itemClick(number, name);
                }
            }
        });
    }
    //endregion

    //region ViewHolder Class
    public class BuyerLeadsViewHolder {
        TextView name;
        TextView number;
        ImageView icon;
        TextView leadType;
        TextView firstLetter;
        LinearLayout linearLayout;
    }
    //endregion
}
