package com.selralix.lmslibrary.utils;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * A comment field that ignores the Enter key, so a comment stays on one line.
 */
public class IgnoreEnterEditText extends TextInputEditText {

    public IgnoreEnterEditText(Context context) {
        super(context);
    }

    public IgnoreEnterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_ENTER || super.onKeyDown(keyCode, event);
    }
}
