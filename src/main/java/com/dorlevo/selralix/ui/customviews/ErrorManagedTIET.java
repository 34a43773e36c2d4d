package com.dorlevo.selralix.ui.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.view.ViewParent;

/**
 * A TextInputEditText whose error is shown by the enclosing TextInputLayout, below the field,
 * instead of the EditText popup. Outside a TextInputLayout the usual popup is used. Either way
 * the error is cleared as soon as the text changes.
 */
public class ErrorManagedTIET extends TextInputEditText {

    public ErrorManagedTIET(Context context) {
        super(context);
    }

    public ErrorManagedTIET(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorManagedTIET(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (getError() != null) {
            setError(null);
        }
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        TextInputLayout layout = findTextInputLayout();
        if (layout == null) {
            super.setError(error, icon);
            return;
        }
        // The popup is kept clear so the error does not show twice.
        super.setError(null, null);
        if (error == null || error.length() == 0) {
            layout.setError(null);
            layout.setErrorEnabled(false);
        } else {
            layout.setErrorEnabled(true);
            layout.setError(error);
        }
    }

    @Override
    public CharSequence getError() {
        TextInputLayout layout = findTextInputLayout();
        return layout == null ? super.getError() : layout.getError();
    }

    /**
     * TextInputLayout puts the EditText in an inner frame, so the layout may be a grandparent
     * rather than the parent.
     */
    private TextInputLayout findTextInputLayout() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
