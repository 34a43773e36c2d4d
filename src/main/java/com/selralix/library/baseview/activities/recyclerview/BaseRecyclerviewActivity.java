/*
 * Base screen that puts a search bar above one list fragment and turns typing into debounced
 * search calls to a subclass. getView inflates the container layout, tints the icons, wires the
 * search field, creates the Handler and commits a SingleViewBaseListFragment whose arguments carry
 * the subclass's ViewDataModel. Each text change cancels the pending Runnable and posts another
 * for 500 ms later, so onSearchTextChanged sees only text that has stopped changing. Emptying the
 * field with the clear icon hides the error message without calling onSearchTextChanged; emptying
 * it by deleting passes an empty string.
 */
package com.selralix.library.baseview.activities.recyclerview;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selralix.library.baseview.R;
import com.selralix.library.baseview.activities.floatingButton.FabBaseActivity;
import com.selralix.library.baseview.common.CommonUtils;
import com.selralix.library.baseview.common.DrawableTouchListener;
import com.selralix.library.baseview.databinding.FragmentContainerBinding;
import com.selralix.library.baseview.fragments.SingleViewBaseListFragment;
import com.selralix.library.baseview.models.ViewDataModel;

public abstract class BaseRecyclerviewActivity extends FabBaseActivity {
  private FragmentContainerBinding binder;

  private Drawable clearIcon;

  private boolean clearVisible;

  /**
   * Created in getView and null before it, which is why onDestroy checks it.
   */
  private Handler mHandler;

  private Drawable searchIcon;

  /**
   * Set by a clear-icon tap and consumed by the next empty-text run, which then skips
   * onSearchTextChanged; typing new text also resets it.
   */
  private boolean searchCleared;

  /**
   * The single pending search, or null when nothing is queued.
   */
  private Runnable runnable;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    if(getSupportActionBar() != null) {
      getSupportActionBar().setElevation(0);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }
  }

  @Override protected void onDestroy() {
    // Drops a queued search so it cannot call the subclass after destruction.
    if (mHandler != null && runnable != null) {
      mHandler.removeCallbacks(runnable);
      runnable = null;
    }
    super.onDestroy();
  }

  @Override protected final View getView() {
    // binder must exist before setUpDrawables and setUpSearchField run, because both reach the
    // search field through it.
    binder = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_container, null, false);
    setUpDrawables();
    setUpSearchField();
    mHandler = new Handler();

    SingleViewBaseListFragment singleViewBaseListFragment = new SingleViewBaseListFragment();
    Bundle bundle = new Bundle();
    // getViewDataModel is called once, here; the fragment gets the result under the key ListData.
    bundle.putParcelable("ListData", getViewDataModel());
    singleViewBaseListFragment.setArguments(bundle);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(binder.fragmentContainer.getId(), singleViewBaseListFragment, null);
    fragmentTransaction.commit();
    return binder.getRoot();
  }

  private void setUpDrawables() {

    clearIcon = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_clear_vector);
    // setTint acts on the wrapped drawable, so the field keeps the wrapped one rather than the
    // original.
    clearIcon = DrawableCompat.wrap(clearIcon);
    DrawableCompat.setTint(clearIcon, Color.parseColor("#8A000000"));
    searchIcon = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_search);
    searchIcon = DrawableCompat.wrap(searchIcon);
    DrawableCompat.setTint(searchIcon, Color.parseColor("#8A000000"));
    // Starts with only the search icon on the left; the clear icon is added on the right once text
    // appears.
    binder.searchField.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
  }

  private void setUpSearchField() {

    binder.searchField.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(final Editable s) {
        if(s.length() > 0) {
          searchCleared = false;
          if(!clearVisible) {
            binder.searchField.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, clearIcon, null);
          }
        } else {
          binder.searchField.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
          clearVisible = false;
        }

        // Debounce: only the last change within 500 ms triggers a search
        if(runnable != null) mHandler.removeCallbacks(runnable);
        // Example: typing a, then b 300 ms later, posts R1, then cancels it and posts R2; 500 ms
        // after b, R2 runs with the text ab.
        runnable = new Runnable() {
          @Override public void run() {
            if(s.length() == 0) {
              hideErrorMessage();
              // Emptied by deleting, the subclass gets an empty string; emptied by the clear icon,
              // the flag is reset instead.
              if(!searchCleared) {
                onSearchTextChanged("");
              } else {
                searchCleared = false;
              }
            } else {
              // Restores the list that showErrorMessage may have hidden.
              binder.fragmentContainer.setVisibility(View.VISIBLE);
              onSearchTextChanged(s);
            }

            runnable = null;
          }
        };
        mHandler.postDelayed(runnable, 500);
      }
    });
    // Only a touch on drawable position 2, the one position handed to the listener, clears the
    // field.
    binder.searchField.setOnTouchListener(new DrawableTouchListener(binder.searchField, new Integer[]{2}) {
      @Override protected void onDrawableClicked(int drawablePosition) {
        if(drawablePosition == 2)
          onSearchCleared();
      }
    });

    binder.searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key only hides the keyboard; the search itself comes from the debounce.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
          CommonUtils.hideKeyboard(v);
          return true;
        }
        return false;
      }
    });
  }

  private void onSearchCleared() {
    // Set before setText, because setText triggers afterTextChanged and the run it posts reads
    // this flag.
    searchCleared = true;
    binder.searchField.setText("");
  }

  protected final void showSearchBar(boolean value) {
    if(value) {
      binder.searchCardView.setVisibility(View.VISIBLE);
    } else {
      binder.searchCardView.setVisibility(View.GONE);
    }
  }

  protected final void showErrorMessage() {
    // hideErrorMessage does not show the list again; only a non-empty search run does.
    if(binder.fragmentContainer.getVisibility() == View.VISIBLE) {
      binder.fragmentContainer.setVisibility(View.GONE);
    }
    binder.errorMessage.setVisibility(View.VISIBLE);
  }

  protected final void hideErrorMessage() {
    binder.errorMessage.setVisibility(View.GONE);
  }

  protected final void setSearchBarHint(String hint) {
    binder.searchField.setHint(hint);
  }

  protected final void setSearchBarHint(int id) {
    setSearchBarHint(getString(id));
  }

  protected final void setBackgroundColor(@ColorInt int color) {
    binder.layoutBackground.setBackgroundColor(color);
  }

  protected final void setBackgroundColor(String hashcode) {
    setBackgroundColor(Color.parseColor(hashcode));
  }

  protected final void setErrorMessage(@StringRes int errorId) {
    setErrorMessage(getString(errorId));
  }

  protected final void setErrorMessage(CharSequence errorMessage) {
    binder.errorMessage.setText(errorMessage);
  }

  protected abstract ViewDataModel getViewDataModel();

  protected abstract void onSearchTextChanged(CharSequence text);
}
