/*
 * Loads rows from an SQLite database into the inherited list through SqliteLoader, using two
 * loader ids: a fresh load that replaces the list and a paging load that appends. initLoader
 * registers a content observer on getUri() and starts the fresh load. Change notifications restart
 * the fresh load after a delay. loadMore restarts the paging load, which reuses the cursor of the
 * previous SqliteLoader, so a fresh load must have created one first.
 */
package com.dorlevo.selralix.ui.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.utils.SqliteLoader;

import java.util.List;

/**
 * This class has an asynchronous loader to load models from SQLite database
 */
public abstract class BaseCursorListActivity extends BaseListActivity implements LoaderManager.LoaderCallbacks<List<Object>> {

    /**
     * Registered in initLoader and unregistered in onDestroy.
     */
    private ChangeObserver mChangeObserver;
    /**
     * Replaced on every onCreateLoader call; during paging its cursor and first index pass from
     * one instance to the next.
     */
    protected SqliteLoader sqliteLoader;
    private static final int NEW_LOADER_ID = 101;
    private static final int OLD_LOADER_ID = 102;

    /**
     * Uses the literal 101, which equals NEW_LOADER_ID, so each change notification triggers a
     * full reload rather than a page.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Bundle bundle = new Bundle();
            bundle.putInt("id", 101);
            getSupportLoaderManager().restartLoader(101, bundle, BaseCursorListActivity.this);
        }
    };

    /**
     * Uses items and, through the observer, mHandler, both set in BaseListActivity.onCreate, so it
     * must run after that.
     */
    protected void initLoader() {
        mChangeObserver = new ChangeObserver();
        getContentResolver().registerContentObserver(getUri(), false, mChangeObserver);
        Bundle bundle = new Bundle();
        bundle.putInt("id", NEW_LOADER_ID);
        getSupportLoaderManager().initLoader(NEW_LOADER_ID, bundle, this);
    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle args) {

        if (id == NEW_LOADER_ID) {
            // The previous cursor is closed here because a fresh load builds a new one.
            if (sqliteLoader != null && sqliteLoader.getCursor() != null) {
                sqliteLoader.getCursor().close();
            }
            sqliteLoader = new SqliteLoader(this)
                    .setDb(getDB())
                    .setQuery(getQuery())
                    .setType(getModelType())
                    .setPageSize(items.size());
        } else {
            // Continues from the old cursor position, so the new page starts where the last one
            // ended.
            Cursor cursor = sqliteLoader.getCursor();
            int firstIndex = sqliteLoader.getFirstIndex();
            sqliteLoader = new SqliteLoader(this)
                    .setDb(getDB())
                    .setQuery(getQuery())
                    .setType(getModelType());
            sqliteLoader.setCursor(cursor);
            sqliteLoader.setFirstIndex(firstIndex);
        }
        return sqliteLoader;
    }


    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> data) {
        // An empty page from the paging loader is ignored, keeping the rows already shown.
        if (data.size() > 0) {

            if (recyclerView != null && recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
                binding.content.errorMessage.setVisibility(View.GONE);
            }

            if (loader.getId() == NEW_LOADER_ID) {
                if (sqliteLoader == null) {
                    return;
                }
                // The title shows the cursor's total row count, not just the rows loaded so far.
                setActivityTitle(sqliteLoader.getCursor().getCount());
                if (items.size() == 0) {
                    onSuccess();
                }
                // Clearing before addItems makes a fresh load replace the list instead of
                // appending to it.
                items.clear();
            }
            addItems(data);
        } else {
            if (loader.getId() == NEW_LOADER_ID) {
                onFailure(getString(R.string.no_result_found));
            }
        }
    }

    // Returns 0 if no cursor has been loaded
    protected int getListCount() {
        return (sqliteLoader != null && sqliteLoader.getCursor() != null) ? sqliteLoader.getCursor().getCount() : 0;
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader) {
    }

    private class ChangeObserver extends ContentObserver {

        ChangeObserver() {
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Also reacts to notifications sent from this app's own writes.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Debounces the reload: a burst of changes yields one reload five seconds after the
            // last change.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 5 * 1000);
        }
    }

    /**
     * Override by children to provide uri of table
     *
     * @return uri of any table
     */
    protected abstract Uri getUri();

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(mChangeObserver);
        super.onDestroy();
    }

    /**
     * Override by children to provide DB
     *
     * @return SQLiteDatabase
     */
    protected abstract SQLiteDatabase getDB();

    /**
     * Override by children to provide model type
     *
     * @return Model class
     */
    protected abstract Class getModelType();

    /**
     * Override by children to provide query
     *
     * @return String query to load models
     */
    protected abstract String getQuery();

    @Override
    public void loadMore() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", OLD_LOADER_ID);
        // Restarting with OLD_LOADER_ID makes onCreateLoader take its paging branch.
        getSupportLoaderManager().restartLoader(OLD_LOADER_ID, bundle, this);
    }

    protected void setActivityTitle(long count) {
        // Formats the list title and count with the title_count_holder string resource.
        setTitle(getString(R.string.title_count_holder, getListTitle(), count));
    }
}
