/*
 * Supplies a base search screen: onCreate inflates a bound layout, tints back and clear icons into
 * the search field, and inserts a subclass-supplied results view at index 2 of the parent layout,
 * hidden until text is typed. Each text edit cancels any pending Runnable and posts a new one 500
 * ms later, so only the last edit in a quick burst reaches onSearchTextChanged. The searchCleared
 * flag, shared by the clear-icon handler and that Runnable, suppresses the empty-query callback
 * after a clear. Subclasses drive the error and progress views through the final helpers, and
 * touches reaching the activity are paired into down/up lists for onOutsideTouched.
 */
package com.dorlevo.selralix.ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatDrawableManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlevo.selralix.R;
import com.dorlevo.selralix.databinding.ActivityBaseSearchBinding;
import com.dorlevo.selralix.interfaces.DrawableTouchListener;
import com.dorlevo.selralix.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Activity responsible for showing an overlaying search interface.
 * <p>Subclasses only need to worry about the initialization of list view showing results and handling the queries.
 * All the other functionalities like error messages and progress must be handled by this interface.</p>
 */
public abstract class BaseOverlaySearchActivity extends AppCompatActivity {

    public static final String MOTION_EVENTS = "motionEvents";
    private EditText etSearchField;
    private Drawable backIcon, clearIcon;
    protected TextView tvErrorMessage;
    private ProgressBar progressBar;
    private boolean clearVisible;
    private View listView;
    /**
     * Holds a copy of the latest ACTION_DOWN followed by the ACTION_UP copies after it; the list
     * is emptied only when a new ACTION_DOWN arrives.
     */
    private List<MotionEvent> motionEvents;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBaseSearchBinding binder = DataBindingUtil.setContentView(this, R.layout.activity_base_search);
        motionEvents = new ArrayList<>();
        progressBar = binder.progressBar;
        tvErrorMessage = binder.errorMessage;
        etSearchField = binder.searchField;
        // setUpDrawables must run before setUpSearchField because the text watcher reuses backIcon
        // and clearIcon, and both need etSearchField assigned above.
        setUpDrawables();
        setUpSearchField();
        listView = getListView();
        // ViewGroup.addView throws if the index exceeds the current child count, so the parent
        // layout needs at least two children before this call.
        binder.parentLayout.addView(listView, 2);
        listView.setVisibility(View.GONE);
        onViewAttached(listView);
        // The watcher dereferences mHandler only when the text changes, so creating it last works
        // as long as nothing sets the field's text earlier in onCreate.
        mHandler = new Handler();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only receives touches no child view consumed; ACTION_MOVE and other actions
        // are ignored, so a down-move-up gesture still yields a two-event list.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            motionEvents.clear();
            // MotionEvent.obtain makes a copy, because the system reuses the event object passed
            // in after this method returns.
            motionEvents.add(MotionEvent.obtain(event));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            motionEvents.add(MotionEvent.obtain(event));
            onOutsideTouched(motionEvents);
        }
        return super.onTouchEvent(event);
    }

    /**
     * calls when  user has touched outside of this activity view interface.
     *
     * @param motionEvents two MotionEvents containing first Action_Down motion event and second ACTION_UP motion event
     *                     from user interactions.
     */
    protected void onOutsideTouched(List<MotionEvent> motionEvents) {
    }

    private void setUpSearchField() {
        etSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //no-op
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Any non-empty text resets searchCleared, so a later manual deletion to empty is
                // reported as an empty query, unlike a clear-icon tap.
                if (s.length() > 0) {
                    searchCleared = false;
                    if (!clearVisible) {
                        etSearchField.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, clearIcon, null);
                    }
                } else {
                    // Empty text shows only the back icon, removing the clear icon from the right
                    // side.
                    etSearchField.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);
                    clearVisible = false;
                }

                // Cancelling the pending run makes this a debounce: typing at 0 ms and 300 ms
                // cancels the first run, and one run fires at 800 ms.
                if (runnable != null) {
                    mHandler.removeCallbacks(runnable);
                }
               // The Runnable reads the live Editable when it fires, so it checks the text as it
               // is after the delay, not as it was at this edit.
               runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (s.length() == 0) {
                            listView.setVisibility(View.GONE);
                            hideErrorMessage();
                            // After onSearchCleared, the flag is consumed here so the subclass is
                            // not told about an empty query it did not type.
                            if (!searchCleared) {
                                onSearchTextChanged("");
                            } else {
                                searchCleared = false;
                            }
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            onSearchTextChanged(s);
                        }
                        // Clearing the reference lets the next edit and onDestroy see that nothing
                        // is pending.
                        runnable = null;
                    }
                };
                mHandler.postDelayed(runnable, 500);
            }
        });

        // drawable positions: 0 = left (back), 2 = right (clear)
        etSearchField.setOnTouchListener(new DrawableTouchListener(etSearchField, new Integer[]{DrawableTouchListener.DRAWABLE_LEFT, DrawableTouchListener.DRAWABLE_RIGHT}) {
            @Override
            protected void onDrawableClicked(int drawablePosition) {
                // A tap on the right icon clears the text through onSearchCleared; a tap on the
                // left icon closes the screen.
                if (drawablePosition == DrawableTouchListener.DRAWABLE_RIGHT) {
                    onSearchCleared();
                } else if (drawablePosition == DrawableTouchListener.DRAWABLE_LEFT) {
                    finish();
                }
            }
        });

        etSearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Returning true only for the search action leaves every other editor action to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtils.hideKeyboard(v);
                    onImeSearchAction();
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * Called when user hits the {@link EditorInfo#IME_ACTION_SEARCH} button in keyboard
     */
    protected void onImeSearchAction() {
        //no-op
    }

    private boolean searchCleared;
    private Handler mHandler;
    private Runnable runnable;

    private void onSearchCleared() {
        // The flag must be set before setText, because setText fires afterTextChanged, which
        // schedules the Runnable that reads it.
        searchCleared = true;
        etSearchField.setText("");
    }

    private void setUpDrawables() {
        backIcon = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_ab_back_material);
        clearIcon = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_clear_vector);
        // Wrapping is needed so DrawableCompat.setTint applies a semi-transparent black tint on
        // every API level.
        backIcon = DrawableCompat.wrap(backIcon);
        clearIcon = DrawableCompat.wrap(clearIcon);
        DrawableCompat.setTint(backIcon, Color.parseColor("#8A000000"));
        DrawableCompat.setTint(clearIcon, Color.parseColor("#8A000000"));
        // The field starts empty, so only the back icon is shown until text arrives.
        etSearchField.setCompoundDrawablesWithIntrinsicBounds(backIcon, null, null, null);
    }

    protected final void setHint(CharSequence hint) {
        etSearchField.setHint(hint);
    }

    protected final void setHint(int id) {
        setHint(getString(id));
    }

    protected final void setErrorMessage(CharSequence errorMessage) {
        tvErrorMessage.setText(errorMessage);
    }

    protected final void setErrorMessage(int errorId) {
        setErrorMessage(getString(errorId));
    }

    /**
     * Showing the error hides the results list so the two never appear together.
     */
    protected final void showErrorMessage() {
        if (listView.getVisibility() == View.VISIBLE)
            listView.setVisibility(View.GONE);
        tvErrorMessage.setVisibility(View.VISIBLE);
    }

    protected final void hideErrorMessage() {
        tvErrorMessage.setVisibility(View.GONE);
    }

    /**
     * The error view is hidden while loading, but the results list keeps its current visibility.
     */
    protected final void showProgress() {
        tvErrorMessage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    protected final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns the list view containing the results of search.
     * This list view should be initialized in this method only.
     */
    protected abstract View getListView();

    /**
     * Called when user stops typing a few millis. Must be implemented by sub classes
     *
     * @param query query this activity must respond to and showResults in its own list view
     */
    protected abstract void onSearchTextChanged(CharSequence query);

    /**
     * Single chance to initialize the list view and its adapter etc.
     *
     * @param view the view initialized through {@link #getListView()}
     */
    protected abstract void onViewAttached(View view);

    @Override
    protected void onDestroy() {
        // Removing the pending Runnable stops it from touching views or calling
        // onSearchTextChanged after the activity is destroyed; mHandler can be null if onCreate
        // did not reach its last line.
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
            runnable = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The named exit transition from CommonUtils runs right after super.finish, for the back
        // icon and every other caller of finish.
        CommonUtils.startActivityTransition(this, "exitToCenter");
    }
}
