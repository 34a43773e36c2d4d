package com.dorlevo.selralix.interfaces;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * This listener can be used for the event of a touch on the Drawable of
 * an EditText or TextView (Note that the drawable can be a left, right, up or down Drawable!)
 * This could be done by using an OnClickListener. However, when using an OnClickListener,
 * it will be called on every click (which more or less makes sense), for example
 * when clicking the "normal" part of an EditText. This is in contrast to the "usual"
 * behavior of a Drawable, where it usually only performs an action when clicking
 * on the Drawable. Therefore this DrawableTouchListener allows the code to be
 * executed only when a Drawable is touched. Usage example:
 * <p/>
 * <pre>
 * editTextView.setOnTouchListener(new DrawableTouchListener(editTextView, new Integer[]{DRAWABLE_LEFT}) {
 *
 * \@Override
 * protected void onDrawableClicked(int drawablePosition) {
 * // handle here the action for the clicked drawable
 * }
 * });
 * </pre>
 */
public abstract class DrawableTouchListener implements View.OnTouchListener {
    public static final int DRAWABLE_LEFT = 0;
    public static final int DRAWABLE_TOP = 1;
    public static final int DRAWABLE_RIGHT = 2;
    public static final int DRAWABLE_BOTTOM = 3;
    private List<Integer> drawablePositions;
    private TextView textView;

    /**
     * Creates a new DrawableTouchListener instance for the specified drawable positions
     * on the specified TextView.
     *
     * @param textView         the TextView (can be a TextView or an EditText)
     * @param drawablePosition any of {@link #DRAWABLE_LEFT}, {@link #DRAWABLE_RIGHT},
     *                         {@link #DRAWABLE_TOP} or {@link #DRAWABLE_BOTTOM} which indicate the drawables
     */
    protected DrawableTouchListener(TextView textView, Integer[] drawablePosition) {
        this.textView = textView;
        drawablePositions = Arrays.asList(drawablePosition);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isCallOnDrawableClicked = false;
        if (v instanceof EditText) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isCallOnDrawableClicked = true;
            }
        } else if (v instanceof TextView) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isCallOnDrawableClicked = true;
            }
        } else {
            isCallOnDrawableClicked = true;
        }
        if (isCallOnDrawableClicked) {
            if (drawablePositions.contains(DRAWABLE_LEFT)) {
                final Drawable drawable = textView.getCompoundDrawables()[DRAWABLE_LEFT];
                if (drawable == null) {
                    return false;
                }
                int area = textView.getPaddingLeft();
                if (event.getX() > area && event.getX() < (drawable.getIntrinsicWidth() + area)) {
                    onDrawableClicked(DRAWABLE_LEFT);
                }
            }
            if (drawablePositions.contains(DRAWABLE_TOP)) {
                final Drawable drawable = textView.getCompoundDrawables()[DRAWABLE_TOP];
                if (drawable == null) {
                    return false;
                }
                int area = textView.getPaddingTop();
                if (event.getY() > area && event.getY() < (drawable.getIntrinsicHeight() + area)) {
                    onDrawableClicked(DRAWABLE_TOP);
                }
            }
            if (drawablePositions.contains(DRAWABLE_RIGHT)) {
                final Drawable drawable = textView.getCompoundDrawables()[DRAWABLE_RIGHT];
                if (drawable == null) {
                    return false;
                }
                int area = textView.getWidth() - textView.getPaddingRight();
                if (event.getX() > area - drawable.getIntrinsicWidth() && event.getX() < area) {
                    onDrawableClicked(DRAWABLE_RIGHT);
                }
            }
            if (drawablePositions.contains(DRAWABLE_BOTTOM)) {
                final Drawable drawable = textView.getCompoundDrawables()[DRAWABLE_BOTTOM];
                if (drawable != null) {
                    int area = textView.getHeight() - textView.getPaddingBottom();
                    if (event.getY() > area - drawable.getIntrinsicHeight() && event.getY() < area) {
                        onDrawableClicked(DRAWABLE_BOTTOM);
                    }
                }
            }
        }
        return false;
    }

    /**
     * This method will be called when the drawable is touched. You
     * can do whatever you want here...
     *
     * @param drawablePosition one of {@link #DRAWABLE_LEFT}, {@link #DRAWABLE_RIGHT},
     *                         {@link #DRAWABLE_TOP} or {@link #DRAWABLE_BOTTOM} which indicates the drawable
     */
    protected abstract void onDrawableClicked(int drawablePosition);

}
