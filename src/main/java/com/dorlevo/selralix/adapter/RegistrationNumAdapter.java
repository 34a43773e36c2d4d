/*
 * Shows registration numbers from a cursor in a CursorAdapter list. newView inflates one row
 * layout and stores a holder with its TextView as the view's tag. bindView fetches that holder
 * again and shows the REG_NO column of the current row.
 */
package com.dorlevo.selralix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.db.ViewStockModel;

public class RegistrationNumAdapter extends CursorAdapter {

     private Context mcontext;
     private Cursor  mcursor;
     /**
      * Holds the last holder made or fetched; each newView and bindView call overwrites it.
      */
     RegViewHolder regViewHolder;
    private LayoutInflater mInflater;


    public RegistrationNumAdapter(Context context, Cursor c) {
        super(context, c);
        this.mcursor=c;
        this.mcontext=context;
        mInflater=(LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view=mInflater.inflate(R.layout.adapter_regnum_insurance,viewGroup,false);
        regViewHolder=new RegViewHolder();
        regViewHolder.textView=(TextView) view.findViewById(R.id.tagText);
        view.setTag(regViewHolder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        regViewHolder=(RegViewHolder) view.getTag();
        // CursorAdapter moves the cursor to the row being bound before calling bindView.
        String mRegNum=cursor.getString(cursor.getColumnIndex(ViewStockModel.REG_NO));
        regViewHolder.textView.setText(mRegNum);
    }

    public class RegViewHolder{
        public TextView textView;

    }
}
