package com.dorlevo.selralix.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.AsyncTaskLoader;

import com.dorlevo.selralix.interfaces.ICursorModelConvertor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class SqliteLoader extends AsyncTaskLoader<List<Object>> {
    public static final String TAG = "SqliteLoader";
    static int callCount = 0;
    private SQLiteDatabase db;
    private String query;
    private Class tClass;
    private Cursor leadCursor;
    private List<Object> mData;
    /**
     * This counts rows consumed across all pages loaded so far.
     */
    private int firstIndex;
    /**
     * The page size never drops below 20; setPageSize ignores values of 20 or less.
     */
    private int nextPageSize = 20;
    private Context ctx;


    public SqliteLoader(Context ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    public SqliteLoader setType(Class tClass) {
        this.tClass = tClass;

        return this;
    }

    public SqliteLoader setDb(SQLiteDatabase db) {
        this.db = db;

        return this;
    }

    public SqliteLoader setQuery(String query) {
        this.query = query;

        return this;
    }

    public SqliteLoader setPageSize(int pageSize) {
        if (pageSize > 20)
            this.nextPageSize = pageSize;

        return this;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public Cursor getCursor() {
        return leadCursor;
    }

    public void setCursor(Cursor curs) {
        this.leadCursor = curs;
    }

    public List<Object> loadInBackground() {
        Object object;
        int count = 0;
        List<Object> listItems = new ArrayList<>();
        // The query runs once. Later loads continue from the cursor's current row, so each load
        // yields the next page.
        if (leadCursor == null) {
            leadCursor = db.rawQuery(query, null);
            if (leadCursor != null) {
                leadCursor.moveToFirst();
            } else {
                return listItems;
            }
        }
        // Without a type, the list holds only the cursor itself, left open for the caller.
        if (tClass != null) {

            Constructor<?> cons = null;
            try {
                // The type needs a public no-argument constructor; otherwise an empty list is
                // returned.
                cons = tClass.getConstructor();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            if (cons != null) {
                // An empty cursor reports isAfterLast right away, so nothing is read.
                while (!leadCursor.isAfterLast() && count < nextPageSize) {
                    try {
                        object = cons.newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                        break;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        break;
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        break;
                    }
                    try {
                        // Rows whose object is not an ICursorModelConvertor are skipped, but they
                        // still count and advance the cursor.
                        if (object instanceof ICursorModelConvertor) {
                            ((ICursorModelConvertor) object).convert(leadCursor, ctx);
                            listItems.add(object);
                        }

                        count++;
                        firstIndex++;
                        leadCursor.moveToNext();
                    } catch (Exception e) {
                        // A failure in convert is logged and that row is skipped; the cursor
                        // still advances so later loads move past it. A closed cursor ends the page.
                        if (leadCursor.isClosed()) break;
                        e.printStackTrace();
                        count++;
                        firstIndex++;
                        leadCursor.moveToNext();
                    }
                }
            }
        } else {
            listItems.add(leadCursor);
        }
        return listItems;
    }

    @Override
    public void deliverResult(List<Object> data) {
        if (isReset()) {
            // The Loader has been reset; ignore the result and invalidate the data.
            releaseResources(data);
            return;
        }

        // Hold a reference to the old data so it doesn't get garbage collected.
        // We must protect it until the new data has been delivered.
        List<Object> oldData = mData;
        mData = data;

        if (isStarted()) {
            // If the Loader is in a started state, deliver the results to the
            // client. The superclass method does this for us.
            super.deliverResult(data);
        }

        // Invalidate the old data as we don't need it any more.
        if (oldData != null && oldData != data) {
            releaseResources(oldData);
        }
    }

    @Override
    protected void onStartLoading() {


        // Cached data is handed back right away when loading starts.
        if (mData != null) {
            deliverResult(mData);
        }

        // A reload happens when content changed while stopped, or when nothing is cached yet.
        if (takeContentChanged() || mData == null) {
            // Load fresh data and announce it with a broadcast.
            forceLoad();
            Intent intent = new Intent("my-event");
            // add data
            intent.putExtra("message", "message");
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // Ensure the loader is stopped
        onStopLoading();
    }

    @Override
    public void onCanceled(List<Object> data) {
        super.onCanceled(data);
        // At this point we can release the resources associated with 'data'
        // if needed.
        releaseResources(data);
    }

    private void releaseResources(List<Object> data) {
        // For a simple List, there is nothing to do.  For something
        // like a Cursor, we would close it here.
    }


}
