package com.selralix.library.baseview.common;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * Touch listener that reports taps on the compound drawables of a TextView or EditText, such as
 * a clear icon at the end of a search field, and not taps on the text itself. Positions are those
 * of TextView.getCompoundDrawables(): 0 left, 1 top, 2 right, 3 bottom.
 */
public abstract class DrawableTouchListener implements View.OnTouchListener {
    private static final int DRAWABLE_LEFT = 0;
    private static final int DRAWABLE_TOP = 1;
    private static final int DRAWABLE_RIGHT = 2;
    private static final int DRAWABLE_BOTTOM = 3;

    private final TextView textView;
    private final List<Integer> drawablePositions;

    /**
     * @param textView          the view whose drawables are watched
     * @param drawablePositions the positions to report, from 0 (left) to 3 (bottom)
     */
    protected DrawableTouchListener(TextView textView, Integer[] drawablePositions) {
        this.textView = textView;
        this.drawablePositions = Arrays.asList(drawablePositions);
    }

    /**
     * An EditText reports on finger up, so its own handling of the down event (focus, cursor) is
     * left alone. Any other view reports on finger down. The event is never consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = v instanceof EditText ? MotionEvent.ACTION_UP : MotionEvent.ACTION_DOWN;
        if (event.getAction() != action) {
            return false;
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        float x = event.getX();
        float y = event.getY();
        // A position without a drawable is skipped, so the other positions are still checked.
        for (int position : drawablePositions) {
            Drawable drawable = position >= 0 && position < drawables.length ? drawables[position] : null;
            if (drawable == null) {
                continue;
            }
            boolean hit;
            switch (position) {
                case DRAWABLE_LEFT: {
                    int start = textView.getPaddingLeft();
                    hit = x >= start && x <= start + drawable.getIntrinsicWidth();
                    break;
                }
                case DRAWABLE_TOP: {
                    int start = textView.getPaddingTop();
                    hit = y >= start && y <= start + drawable.getIntrinsicHeight();
                    break;
                }
                case DRAWABLE_RIGHT: {
                    int end = textView.getWidth() - textView.getPaddingRight();
                    hit = x >= end - drawable.getIntrinsicWidth() && x <= end;
                    break;
                }
                case DRAWABLE_BOTTOM: {
                    int end = textView.getHeight() - textView.getPaddingBottom();
                    hit = y >= end - drawable.getIntrinsicHeight() && y <= end;
                    break;
                }
                default:
                    hit = false;
            }
            if (hit) {
                onDrawableClicked(position);
            }
        }
        return false;
    }

    /**
     * Called when the drawable at the given position is tapped.
     *
     * @param drawablePosition 0 left, 1 top, 2 right or 3 bottom
     */
    protected abstract void onDrawableClicked(int drawablePosition);
}
