/*
 * Base RecyclerView adapter that reads rows from a Cursor and can add one extra row before and one
 * after them. getItemCount counts those extra rows only when the cursor has data. The final
 * onBindViewHolder maps each adapter position to a cursor row, moves the shared cursor there and
 * passes it to the subclass's three-argument onBindViewHolder. Header and footer rows get a null
 * cursor. The flag setters don't notify the view.
 */
package com.dorlevo.selralix.adapter;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>{
    protected Cursor cursor;
    private boolean headerEnabled;
    private boolean footerEnabled;

    /**
     * Replaces the cursor reference and redraws every row; the earlier cursor is not closed here.
     */
    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    public void setHeaderFooter(boolean enable)
    {
        this.headerEnabled = enable;
        this.footerEnabled = enable;
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    @Override
    public int getItemCount() {
        // A null or empty cursor gives 0 even with header and footer on; with 5 rows and both
        // enabled the count is 7.
        int count=0;
        if(cursor!=null && cursor.getCount()>0) {
            int tempCount=0;
            if(headerEnabled)
            {
                tempCount++;
            }
            if(footerEnabled)
            {
                tempCount++;
            }
            count= tempCount + cursor.getCount();
        }

        return count;
    }

    public int getCursorCount() {
        return cursor==null ? 0 : cursor.getCount();
    }


    /**
     * Moves the one shared cursor and returns it, so a later call repositions what an earlier
     * caller got.
     */
    public Cursor getItem(int position) {
        if (cursor != null && !cursor.isClosed())
        cursor.moveToPosition(position);
        return cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        Cursor currentCursor = null;

        // Header and footer rows are bound without a cursor
        if(!headerEnabled || position!=0)
        {
            // The footer is the position after the last cursor row: with the header on and 5 rows,
            // positions 1 to 5 are data and 6 is the footer.
            if(!footerEnabled || cursor==null || cursor.getCount()<=0 || position<(headerEnabled ? cursor.getCount()+1 : cursor.getCount()))
            {
                if(isHeaderEnabled())
                {
                    // Shifts by one so adapter position 1 reads cursor row 0.
                    currentCursor = getItem(position-1);
                }
                else
                {
                    currentCursor = getItem(position);
                }
            }
        }

        onBindViewHolder(holder,currentCursor,position);

    }

    public abstract void onBindViewHolder(VH holder, Cursor cursor, int position);
}
