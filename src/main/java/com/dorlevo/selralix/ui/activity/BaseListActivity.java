package com.dorlevo.selralix.ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;
import android.widget.TextView;

import com.selralix.library.baseview.activities.BaseActivity;
import com.dorlevo.selralix.ApplicationController;
import com.dorlevo.selralix.EndlessScroll.RecyclerViewEndlessScrollListener;
import com.dorlevo.selralix.R;
import com.dorlevo.selralix.adapter.BaseModelAdapter;
import com.dorlevo.selralix.databinding.ActivityBaseListBinding;
import com.dorlevo.selralix.interfaces.DrawableTouchListener;
import com.dorlevo.selralix.ui.customviews.BadgeDrawable;
import com.dorlevo.selralix.utils.CommonUtils;
import com.dorlevo.selralix.utils.SpecialCharInputFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * This Activity has two ways to load data into Recycler View:
 * <br />
 * <br />
 * <b>1. Using AsyncTasks provided by Android</b>: To use this, override loadMore() and call addItems(List), whenever it gets data. In addition
 * don't override onCreateLoader() and onLoadFinished() methods.
 * <br />
 * <b>2. Using Loader provided by Android</b>. To use this override loadMore() and onCreateLoader() and onLoadFinished() methods.
 * Leave addItems(List) as-is.
 * <br />
 * <br />
 */
public abstract class BaseListActivity extends BaseActivity implements BaseModelAdapter.OnBindViewListener, SearchView.OnQueryTextListener {
    protected ActivityBaseListBinding binding;
    protected Handler mHandler;
    /**
     * Bit flags (1, 2, 4), so getMenuPreferences() can combine them. For example, ACTION_SORT |
     * ACTION_SEARCH = 5 shows the sort and search items.
     */
    protected final int ACTION_SORT = 1;
    protected final int ACTION_FILTER = 2;
    protected final int ACTION_SEARCH = 4;
    protected List<Object> items;
    protected RecyclerView recyclerView;
    protected BaseModelAdapter adapter;
    protected Drawable navIcon;
    private Drawable backIcon;
    private Drawable clearIcon;
    private boolean clearVisible;
    protected Runnable runnable;
    protected boolean searchCleared;
    private int filterCount;
    RecyclerViewEndlessScrollListener scrollListener;
    private LinearLayoutManager linearLayoutManager;


    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate() so it applies to the window and the
        // inflated layout.
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_list);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getListTitle());

        SwipeRefreshLayout.OnRefreshListener refreshListener = getOnRefreshListener();
        if (refreshListener == null) {
            binding.content.swipeRefreshLayout.setEnabled(false);
        } else {
            binding.content.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            binding.content.swipeRefreshLayout.setOnRefreshListener(refreshListener);
        }


        setUpSearchView();

        items = new ArrayList<>();

        // A subclass that implements OnItemClickListener gets row clicks wired through the
        // adapter, along with the focus view ids from getViewIds().
        if (this instanceof AdapterView.OnItemClickListener) {
            adapter = new BaseModelAdapter(items, getRowLayoutId(), this, getViewIds(), (AdapterView.OnItemClickListener) this);
        } else {
            adapter = new BaseModelAdapter(items, getRowLayoutId(), this);
        }

        recyclerView = binding.content.list;
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        addScrollView();


        // Both the search debounce and the cursor change observer post to this handler. It must
        // exist before any text or data change occurs.
        mHandler = new Handler();

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
        super.onDestroy();
    }

    /**
     * Returns Refresh listener, return null if you don't want to support refreshing
     *
     * @return SwipeRefreshLayout.OnRefreshListener obj
     */
    protected SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return null;
    }

    /**
     * Use this when showing dialogs or popup, activity won't be able to close keyboard when it's focus lies in them,
     * so by returning view, you can handle keyboard
     *
     * @return ids of all views which are going to geta focus instead of Activity
     */
    protected int[] getViewIds() {
        return new int[]{binding.toolbar.getId()};
    }

    /**
     * To show any dialog or popup, use this view as parent
     *
     * @return any view except dialogs & popups
     */
    protected View getView() {
        return binding.getRoot();
    }

    private void setUpSearchView() {


        // The search view
        backIcon = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_ab_back_material).mutate();
        clearIcon = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_clear_vector).mutate();
        backIcon = DrawableCompat.wrap(backIcon);
        clearIcon = DrawableCompat.wrap(clearIcon);

        final int tintColor = ContextCompat.getColor(this, R.color.black_54);
        DrawableCompat.setTint(backIcon, tintColor);
        DrawableCompat.setTint(clearIcon, tintColor);


        binding.searchField.setHint(getSearchViewHint());
        binding.searchField.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);

        binding.searchField.setFilters(new InputFilter[]{new SpecialCharInputFilter(SpecialCharInputFilter.ALPHANUMERIC, " ")});

        binding.searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                // The clear icon is shown only while the field holds text. Emptying the field
                // leaves only the back icon.
                if (s.length() > 0) {
                    if (!clearVisible) {
                        binding.searchField.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, clearIcon, null);
                    }
                } else {
                    binding.searchField.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);
                    clearVisible = false;
                }

                // Debounce: each keystroke cancels the pending query and schedules a new one 500
                // ms later. Typing "abc" quickly gives a single onQueryTextChange("abc").
                if (runnable != null) {
                    mHandler.removeCallbacks(runnable);
                }

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The clear icon already sent onQueryTextChange("") immediately. Here the
                        // delayed duplicate empty query is swallowed once, and the flag is reset.
                        if (s.length() == 0) {
                            if (!searchCleared) {
                                onQueryTextChange("");
                            } else {
                                searchCleared = false;
                            }
                        } else {
                            searchCleared = false;
                            onQueryTextChange(s.toString());
                        }
                        // Dropping the reference lets the next text change skip removeCallbacks
                        // for a task that has already run.
                        runnable = null;
                    }
                };
                mHandler.postDelayed(runnable, 500);
            }
        });

        // Position 0 is the left (back) drawable, 2 the right (clear) drawable
        binding.searchField.setOnTouchListener(new DrawableTouchListener(binding.searchField, new Integer[]{DrawableTouchListener.DRAWABLE_LEFT, DrawableTouchListener.DRAWABLE_RIGHT}) {
            @Override
            protected void onDrawableClicked(final int drawablePosition) {
                // Positions follow the compound drawable order: 0 is the left back icon, 2 the
                // right clear icon.
                if (drawablePosition == DrawableTouchListener.DRAWABLE_RIGHT) {
                    // searchCleared must be set before setText(""), because the text watcher's
                    // delayed task reads it.
                    searchCleared = true;
                    binding.searchField.setText("");
                    onQueryTextChange("");
                } else if (drawablePosition == DrawableTouchListener.DRAWABLE_LEFT) {
                    BaseListActivity.this.onBackPressed();
                }
            }
        }
        );


        binding.searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onQueryTextSubmit(binding.searchField.getText().toString());
                    CommonUtils.hideKeyboard(v);
                    handled = true;
                }
                // Returning false for other actions leaves them to the default editor handling.
                return handled;
            }
        });
    }

    public boolean onQueryTextChange(String newText) {
        return true;
    }

    public boolean onQueryTextSubmit(String query) {
        return true;
    }


    /**
     * Override this to show hint in Search field
     *
     * @return text to show as hint in search field
     */
    protected abstract CharSequence getSearchViewHint();

    /**
     * Title of the list, also used together with the item count in the activity title
     *
     * @return title of the list
     */
    protected abstract String getListTitle();

    /**
     * Sets the count shown on the filter badge
     *
     * @param filterCount any int
     */
    protected final void setFabCounter(int filterCount) {
        this.filterCount = filterCount;
        // Rebuilds the options menu so onCreateOptionsMenu redraws the filter badge with the new
        // count.
        invalidateOptionsMenu();
    }

    protected final void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
        this.adapter.setFilterQueryProvider(filterQueryProvider);
    }

    /**
     * RecyclerView showing the list
     *
     * @return RecyclerView object
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * <b>To scroll to particular position</b>, before data loading as scroll position will be refreshed after
     * data load, so can't scroll after data load
     *
     * @param position
     */
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.base_cursor_list, menu);

        int menuPrefs = getMenuPreferences();
        // Each flag is tested independently. A menu item stays hidden unless its bit is set.
        if ((menuPrefs & ACTION_SORT) > 0) {
            MenuItem menurItem = menu.findItem(R.id.action_sort);
            menurItem.setVisible(true);
        }

        if ((menuPrefs & ACTION_FILTER) > 0) {
            MenuItem itemCart = menu.findItem(R.id.action_filter);
            itemCart.setVisible(true);
            // The filter item's icon must be a LayerDrawable for the badge to be drawn on it.
            LayerDrawable icon = (LayerDrawable) itemCart.getIcon();
            BadgeDrawable.setBadgeCount(this, icon, String.valueOf(filterCount), R.id.action_filter, true);
        }

        if ((menuPrefs & ACTION_SEARCH) > 0) {
            MenuItem item = menu.findItem(R.id.action_search);
            item.setVisible(true);
        }

        return true;
    }

    /**
     * Use this method to set set Sort, Filter and Search options
     *
     * @return Sum of one or more of:<br /> BaseCursorListActivity.ACTION_SORT<br /> BaseCursorListActivity.ACTION_FILTER<br />
     * BaseCursorListActivity.ACTION_SEARCH
     */
    protected abstract int getMenuPreferences();

    /**
     * Override this to plug-in your own listener
     */
    protected void onSortAction() {
        // Reached only if the sort item is shown without this method being overridden.
        throw new RuntimeException("Invalid Option");
    }

    /**
     * Override this to plug-in your own listener
     */
    protected void onFilterAction() {
        throw new RuntimeException("Invalid Option");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_sort:
                onSortAction();
                break;

            case R.id.action_filter:
                onFilterAction();
                break;

            case R.id.action_search:
                // Search opens are reported as an analytics event under this screen's name.
                ApplicationController.getInstance().getGAHelper().sendEvent(getScreenName(), "Search", "");
                showSearchField(true);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * To show/hide search field
     *
     * @param show true to show, false to hide
     */
    protected void showSearchField(final boolean show) {
        showSearchField(show, null);
    }

    /**
     * To show/hide search field
     *
     * @param show        true to show, false to hide
     * @param searchText
     */
    protected void showSearchField(final boolean show, final String searchText) {

        if (show) {
            binding.searchField.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.expand_from_center);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs after the expand animation so focus and the keyboard attach to a field
                    // that has finished appearing.
                    binding.searchField.requestFocus();
                    if (!TextUtils.isEmpty(searchText)) {
                        // setText() also fires the text watcher, so onQueryTextChange follows 500
                        // ms after this submit.
                        binding.searchField.setText(searchText);
                        binding.searchField.setSelection(binding.searchField.getText().length());
                        onQueryTextSubmit(searchText);
                    } else {
                        CommonUtils.showKeyboard(binding.searchField);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            binding.searchField.startAnimation(animation);
        } else {
            // The collapse animation starts on a view that is hidden in the same call.
            binding.searchField.startAnimation(AnimationUtils.loadAnimation(this, R.anim.collapse_to_center));
            binding.searchField.setVisibility(View.GONE);
        }
    }

    public void onSuccess() {
        if (recyclerView.getVisibility() != View.VISIBLE) {
            binding.content.errorMessage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search field. Clearing the text then triggers a delayed empty
        // query through the text watcher.
        if (binding.searchField.getVisibility() == View.VISIBLE) {
            CommonUtils.hideKeyboard(binding.searchField);
            showSearchField(false);
            binding.searchField.setText("");
        } else {
            super.onBackPressed();
        }
    }


    protected void onFailure(String message) {
        recyclerView.setVisibility(View.GONE);
        binding.content.errorMessage.setVisibility(View.VISIBLE);
        binding.content.errorMessage.setText(message);
    }

    /**
     * Call this to add data directly into current list
     *
     * @param items List of models
     */
    protected void addItems(List items) {
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Call this to clear data from current list
     */
    protected void clearData() {
        this.items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * An out-of-range position leaves the list unchanged, but notifyItemChanged() is still called.
     */
    protected void updateItem(int position, Object item) {
        try {
            items.set(position, item);
        } catch (IndexOutOfBoundsException e) {

        }
        adapter.notifyItemChanged(position);
    }



    /**
     * Override this to load more data in sync fashion, call addItems(List) whenever data load
     */
    protected abstract void loadMore();

    /**
     * Any layout id for any item of list
     *
     * @return any layout id
     */
    protected abstract int getRowLayoutId();

    /**
     * A null element marks the loading row at the end of the list. Adapter notifications are
     * posted so they run after the current layout or scroll pass.
     */
    protected final void isLoading(boolean isLoading) {
        if (isLoading) {
            items.add(null);
            recyclerView.post(new Runnable() {
                public void run() {
                    adapter.notifyItemInserted(items.size() - 1);
                }
            });
        } else if (items.size() > 0 && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
            recyclerView.post(new Runnable() {
                public void run() {
                    // After removal, size() equals the removed index. With 20 rows plus the loader
                    // at 20, size is 20 and position 20 is reported.
                    adapter.notifyItemRemoved(items.size());
                }
            });
        }

        recyclerView.post(new Runnable() {
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void addScrollView() {
        // Removing the previous listener keeps repeated calls from stacking endless-scroll
        // listeners and loading a page several times.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerViewEndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Triggered only when new data needs to be appended to the list
                BaseListActivity.this.loadMore();
                adapter.notifyDataSetChanged();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }
}
