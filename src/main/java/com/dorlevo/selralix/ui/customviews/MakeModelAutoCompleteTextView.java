package com.dorlevo.selralix.ui.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.widget.Filterable;

import com.dorlevo.selralix.constants.MakeModelType;

/**
 * An auto-complete field for picking from a list. Once {@link #setType(MakeModelType)} is called,
 * the type decides how many characters must be typed before suggestions show; a type that needs
 * none opens the list when the field gains focus or is tapped, and keeps it open when the text is
 * cleared. Without a type it behaves as a plain AutoCompleteTextView.
 */
public class MakeModelAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private MakeModelType type;

    public MakeModelAutoCompleteTextView(Context context) {
        super(context);
    }

    public MakeModelAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MakeModelAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets what the field picks. If the field already has focus, suggestions show at once when
     * the type needs no more typing.
     */
    public void setType(MakeModelType type) {
        this.type = type;
        if (isFocused()) {
            showSuggestions();
        }
    }

    @Override
    public boolean enoughToFilter() {
        if (type == null) {
            return super.enoughToFilter();
        }
        return getText().length() >= type.getMinChars();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            showSuggestions();
        }
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        showSuggestions();
        return handled;
    }

    /**
     * Filters on the current text; the popup opens when the filter finishes. Needs a type, a
     * filterable adapter and a visible window.
     */
    private void showSuggestions() {
        if (type != null && getAdapter() instanceof Filterable && !isPopupShowing() && enoughToFilter()
                && getWindowVisibility() == VISIBLE) {
            performFiltering(getText(), 0);
        }
    }
}
