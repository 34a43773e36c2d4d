package com.dorlevo.selralix.utils.chipview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a list of chips left to right, wrapping to a new row when a chip does not fit. The chip
 * views come from a {@link ChipViewAdapter}; until one is set, chips are plain rounded grey
 * labels. Each chip is measured at most as wide as the row, whatever its layout params say.
 */
public class ChipView extends ViewGroup {

    private static final int CHIP_SPACING_DP = 4;

    private final List<Chip> chips = new ArrayList<>();
    private ChipViewAdapter adapter;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * True while a touch is handed to the chips. A chip listener may add or remove a chip then,
     * and the child views must not be replaced under the running dispatch.
     */
    private boolean dispatchingTouch;
    private boolean refreshPending;

    public ChipView(Context context) {
        super(context);
        init(context);
    }

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CHIP_SPACING_DP,
                context.getResources().getDisplayMetrics()));
        horizontalSpacing = spacing;
        verticalSpacing = spacing;
        adapter = new DefaultChipViewAdapter(context);
        adapter.attach(this);
    }

    /**
     * Sets the adapter that builds the chip views and rebuilds the chips already added. Null goes
     * back to the plain chips.
     */
    public void setAdapter(ChipViewAdapter adapter) {
        this.adapter.attach(null);
        this.adapter = adapter != null ? adapter : new DefaultChipViewAdapter(getContext());
        this.adapter.attach(this);
        refreshChips();
    }

    /**
     * Adds the chip at the end.
     */
    public void add(Chip chip) {
        if (chip == null) {
            throw new IllegalArgumentException("chip is null");
        }
        chips.add(chip);
        refreshChips();
    }

    /**
     * Removes the first chip equal to this one. Nothing happens when there is none.
     */
    public void remove(Chip chip) {
        if (chips.remove(chip)) {
            refreshChips();
        }
    }

    /**
     * Returns the chips in the order shown. The list is read-only; use {@link #add(Chip)} and
     * {@link #remove(Chip)} to change it.
     */
    public List<Chip> getChipList() {
        return Collections.unmodifiableList(chips);
    }

    /**
     * Returns the number of chips.
     */
    public int count() {
        return chips.size();
    }

    /**
     * Replaces the child views with one view per chip, so the positions the adapter was given match
     * the chip list again.
     */
    private void refreshChips() {
        if (dispatchingTouch) {
            refreshPending = true;
            return;
        }
        refreshPending = false;
        removeAllViews();
        for (int i = 0; i < chips.size(); i++) {
            addView(adapter.createView(this, i));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean outerDispatch = !dispatchingTouch;
        dispatchingTouch = true;
        try {
            return super.dispatchTouchEvent(ev);
        } finally {
            if (outerDispatch) {
                dispatchingTouch = false;
                if (refreshPending) {
                    refreshChips();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(maxRowWidth, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int rowWidth = 0;
        int rowHeight = 0;
        int widestRow = 0;
        int totalHeight = 0;
        boolean firstRow = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int width = child.getMeasuredWidth();
            if (rowWidth > 0 && (long) rowWidth + horizontalSpacing + width > maxRowWidth) {
                widestRow = Math.max(widestRow, rowWidth);
                totalHeight += (firstRow ? 0 : verticalSpacing) + rowHeight;
                firstRow = false;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? horizontalSpacing : 0) + width;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        if (rowWidth > 0) {
            widestRow = Math.max(widestRow, rowWidth);
            totalHeight += (firstRow ? 0 : verticalSpacing) + rowHeight;
        }

        int width = Math.max(widestRow + horizontalPadding, getSuggestedMinimumWidth());
        int height = Math.max(totalHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int maxRowWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        boolean rtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;

        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > 0 && x + horizontalSpacing + childWidth > maxRowWidth) {
                y += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            if (x > 0) {
                x += horizontalSpacing;
            }
            int left = rtl ? width - getPaddingRight() - x - childWidth : getPaddingLeft() + x;
            child.layout(left, y, left + childWidth, y + childHeight);
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    /**
     * Plain chips used until an adapter is set: single-line grey rounded labels built in code.
     */
    private static class DefaultChipViewAdapter extends ChipViewAdapter {

        private static final int BACKGROUND = 0xFFE0E0E0;
        private static final int BACKGROUND_SELECTED = 0xFFBDBDBD;

        DefaultChipViewAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutRes(int position) {
            return 0;
        }

        @Override
        public int getBackgroundRes(int position) {
            return 0;
        }

        @Override
        public int getBackgroundColor(int position) {
            return BACKGROUND;
        }

        @Override
        public int getBackgroundColorSelected(int position) {
            return BACKGROUND_SELECTED;
        }

        @Override
        public void onLayout(View view, int position) {
            // A long name is cut with an ellipsis rather than wrapped inside the chip.
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
