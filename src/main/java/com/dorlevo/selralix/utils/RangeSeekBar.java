/*
 * A two-thumb range slider drawn on a Canvas. onLayout sizes the square thumbs to a third of the
 * view height and places them from the stored values. Touch-down picks a thumb through enlarged
 * tap areas, each move converts the finger's x into a value, and release reports the final pair.
 * The setters for min and max reset the matching value and re-place both thumbs. Thumb rectangles,
 * values and barWidth are shared state that every step reads and writes.
 */
package com.dorlevo.selralix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dorlevo.selralix.R;

public class RangeSeekBar extends View {

    private final float ONE_DP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    /**
     * 15dp. It widens each thumb's touch area on every side.
     */
    private final float THUMB_TOUCH_PADDING = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

    public interface OnChangeListener {
        void onChange(int leftValue, int rightValue);

        void onActionUp(int leftValue, int rightValue);
    }

    /**
     * Thumb bounds: squares whose side is a third of the view height, vertically in the middle
     * third.
     */
    private RectF leftRect;
    private RectF rightRect;

    private RectF tapLeftRect;
    private RectF tapRightRect;

    private RectF barRect;
    private int barPrimaryColor;
    private int barSecondaryColor;

    private OnChangeListener mOnChangeListener;

    private int leftValue;
    private int rightValue;
    private int minValue;
    private int maxValue;

    /**
     * Travel length for thumb centres: view width minus one thumb width.
     */
    private float barWidth;
    private Paint mPaint;
    private int circleColor;

    /**
     * Points at the thumb rect being dragged, compared by identity, or null.
     */
    private RectF selected;

    public RangeSeekBar(Context context) {
        super(context);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.mOnChangeListener = onChangeListener;
    }

    public void setBarPrimaryColor(int leftColor) {
        barPrimaryColor = leftColor;
        invalidate();
    }

    public void setBarSecondaryColor(int rightColor) {
        barSecondaryColor = rightColor;
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public int getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(int absLeftValue) {
        // Linear map to the thumb centre. For example, with min 0, max 100, width 330 and height
        // 90, the thumb is 30 wide and barWidth is 300, so 50 gives x = 50*300/100 + 15 = 165.
        float x = ((absLeftValue - minValue) * barWidth / (maxValue - minValue)) + leftRect.width() / 2;
        setLeftValue(absLeftValue, x);
        invalidate();
    }

    private void setLeftValue(float leftValue, float x) {

        // Only the lower bound is clamped here; the float is rounded.
        this.leftValue = Math.round(leftValue < minValue ? minValue : leftValue);

        leftRect.right = x + leftRect.width() / 2;
        leftRect.left = leftRect.right - leftRect.height();

        // The left thumb is pushed back against the right thumb, or else kept inside the left
        // edge.
        if (leftRect.right >= rightRect.left) {
            leftRect.left = rightRect.left - leftRect.width();
            leftRect.right = rightRect.left;
        } else if (leftRect.left < 0) {
            leftRect.right = leftRect.width();
            leftRect.left = 0;
        }

        // The touch area is the thumb grown by THUMB_TOUCH_PADDING on every side.
        tapLeftRect.set(leftRect.left - THUMB_TOUCH_PADDING, leftRect.top - THUMB_TOUCH_PADDING, leftRect.right + THUMB_TOUCH_PADDING, leftRect.bottom + THUMB_TOUCH_PADDING);
    }

    public int getRightValue() {
        return rightValue;
    }

    public void setRightValue(int absRightValue) {
        // Uses half the thumb height as the centre offset, which equals half the width because
        // thumbs are square.
        float x = ((absRightValue - minValue) * barWidth / (maxValue - minValue));
        setRightValue(absRightValue, x + leftRect.height() / 2);
        invalidate();
    }

    private void setRightValue(float rightValue, float x) {

        this.rightValue = Math.round(rightValue > maxValue ? maxValue : rightValue);

        rightRect.left = x - rightRect.width() / 2;
        rightRect.right = rightRect.left + rightRect.height();

        // The right thumb may not cross the left thumb's right edge, and is kept within
        // getWidth().
        if (rightRect.left <= leftRect.right) {
            rightRect.right = leftRect.right + rightRect.width();
            rightRect.left = leftRect.right;
        } else if (rightRect.right > getWidth()) {
            rightRect.left = getWidth() - rightRect.width();
            rightRect.right = getWidth();
        }

        tapRightRect.set(rightRect.left - THUMB_TOUCH_PADDING, rightRect.top - THUMB_TOUCH_PADDING, rightRect.right + THUMB_TOUCH_PADDING, rightRect.bottom + THUMB_TOUCH_PADDING);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Changing max resets rightValue to it, discarding the current selection.
        rightValue = maxValue;
        requestLayout();
        repositionThumbs();
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Changing min likewise resets leftValue to min.
        leftValue = minValue;
        requestLayout();
        repositionThumbs();
    }

    private void repositionThumbs() {
        if (getWidth() > 0) {
            // The left thumb is moved to 0 first so the right thumb's overlap check does not use
            // its old position. Right is then placed before left so left clamps against the new
            // right.
            leftRect.offsetTo(0, leftRect.top);
            setRightValue(rightValue);
            setLeftValue(leftValue);
        }
    }

    private void init() {
        leftRect = new RectF();
        rightRect = new RectF();

        tapLeftRect = new RectF();
        tapRightRect = new RectF();

        barRect = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        barPrimaryColor = Color.BLACK;
        barSecondaryColor = Color.RED;
        circleColor = Color.RED;
        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setColor(ContextCompat.getColor(getContext(), R.color.primary));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example: height 90 gives thumbs of side 30 spanning y 30 to 60.
        if (changed) {
            int heightOrginal = bottom - top;
            int height = heightOrginal / 3;
            int width = right - left;
            leftRect.set(0, height, height, height + height);
            rightRect.set(right - height, height, right, height + height);

            barWidth = width - leftRect.width();

            // The bar is 2dp thick, centred vertically, and spans the full width.
            barRect.set(0, heightOrginal / 2 - ONE_DP, getWidth(), heightOrginal / 2 + ONE_DP);

            // Right before left, so the left thumb is clamped against the updated right thumb.
            setRightValue(rightValue);
            setLeftValue(leftValue);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(barPrimaryColor);
        canvas.drawRect(barRect, mPaint);

        // Highlights from the left thumb's outer edge to the right thumb's outer edge.
        mPaint.setColor(barSecondaryColor);
        canvas.drawRect(leftRect.left, barRect.top, rightRect.right, barRect.bottom, mPaint);

        mPaint.setColor(circleColor);
        canvas.drawCircle(leftRect.centerX(), leftRect.centerY(), leftRect.width() / 2, mPaint);
        canvas.drawCircle(rightRect.centerX(), rightRect.centerY(), rightRect.width() / 2, mPaint);
        // The selection halo's radius is half the view height minus 1dp, larger than the thumb.
        if (selected == leftRect || selected == rightRect) {
            canvas.drawCircle(selected.centerX(), selected.centerY(), (getHeight() / 2) - ONE_DP, mSelectedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentX = event.getX();
        float currentY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                onDown(currentX, currentY);
                break;

            case MotionEvent.ACTION_MOVE:
                onMove(currentX, currentY);
                break;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                // Clearing selected ends dragging and removes the halo. Listeners get the final
                // values only here.
                selected = null;
                if (mOnChangeListener != null) {
                    mOnChangeListener.onActionUp(leftValue, rightValue);
                }
                break;

        }
        invalidate();
        // Consumes every event so later MOVE and UP events keep arriving.
        return true;
    }

    private void onDown(float currentX, float currentY) {
        // The left area is checked first, so where the padded areas overlap, the left thumb wins.
        if (tapLeftRect.contains(currentX, currentY)) {
            selected = leftRect;
        } else if (tapRightRect.contains(currentX, currentY)) {
            selected = rightRect;
        } else if (barRect.contains(currentX, currentY)) {
            selected = null;
        }
    }

    private void onMove(final float currentX, final float currentY) {

        if (selected != null) {
            // Half a thumb is subtracted to turn the finger x into the centre-based position that
            // calculateValue expects.
            float value = calculateValue(currentX - leftRect.width() / 2);

            // Keeps left strictly more than one unit below right. For example, with rightValue 60,
            // left accepts only values under 59; right is handled the same way.
            if (selected == leftRect && ((value + 1) < rightValue)) {
                setLeftValue(value, currentX);
            } else if (selected == rightRect && (leftValue < (value - 1))) {
                setRightValue(value, currentX);
            }
            // Fires on every move while a thumb is held, even when the move was rejected.
            if (mOnChangeListener != null) {
                mOnChangeListener.onChange(leftValue, rightValue);
            }
        }
    }

    private Paint mSelectedPaint;

    /**
     * Example: x 150, barWidth 300, range 0 to 100 gives 50. The result is not clamped here.
     */
    private float calculateValue(float x) {
        return minValue + ((x / barWidth) * (maxValue - minValue));
    }
}
