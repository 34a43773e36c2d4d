package com.dorlevo.selralix.utils.chipview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds the view of each chip of a {@link ChipView}: the layout, its background and colours, and
 * a last hook ({@link #onLayout(View, int)}) to add listeners or icons. The chip text is put in the
 * TextView with id {@code android.R.id.text1}.
 */
public abstract class ChipViewAdapter {

    private static final int CHIP_PADDING_HORIZONTAL_DP = 10;
    private static final int CHIP_PADDING_VERTICAL_DP = 4;
    private static final int CHIP_CORNER_RADIUS_DP = 16;

    private final Context context;
    private final LayoutInflater inflater;
    private ChipView chipView;

    public ChipViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Layout of the chip at this position. It must hold a TextView with id
     * {@code android.R.id.text1}. 0 means a plain text chip built in code.
     */
    @LayoutRes
    public abstract int getLayoutRes(int position);

    /**
     * Background drawable of the chip at this position, or 0 for none.
     */
    @DrawableRes
    public abstract int getBackgroundRes(int position);

    /**
     * Background colour of the chip at this position, or 0 for none.
     */
    @ColorInt
    public abstract int getBackgroundColor(int position);

    /**
     * Background colour of the chip at this position while it is selected, or 0 to keep
     * {@link #getBackgroundColor(int)}.
     */
    @ColorInt
    public abstract int getBackgroundColorSelected(int position);

    /**
     * Called once the view of the chip at this position is built, its text set and its background
     * applied.
     */
    public abstract void onLayout(View view, int position);

    /**
     * Returns the chip shown at this position of the ChipView the adapter is set on.
     *
     * @throws IllegalStateException when the adapter is not set on a ChipView
     */
    public Chip getChip(int position) {
        if (chipView == null) {
            throw new IllegalStateException("ChipViewAdapter is not set on a ChipView");
        }
        return chipView.getChipList().get(position);
    }

    /**
     * Links the adapter to the view whose chips it builds. A null view unlinks it.
     */
    void attach(ChipView view) {
        chipView = view;
    }

    /**
     * Builds the view of the chip at this position, ready to be added to the parent.
     */
    View createView(ViewGroup parent, int position) {
        Chip chip = getChip(position);
        int layoutRes = getLayoutRes(position);
        View view;
        TextView textView;
        if (layoutRes != 0) {
            view = inflater.inflate(layoutRes, parent, false);
            textView = (TextView) view.findViewById(android.R.id.text1);
            if (textView == null) {
                throw new IllegalStateException("Chip layout has no TextView with id android.R.id.text1");
            }
        } else {
            textView = new AppCompatTextView(context);
            textView.setId(android.R.id.text1);
            textView.setPadding(dp(CHIP_PADDING_HORIZONTAL_DP), dp(CHIP_PADDING_VERTICAL_DP),
                    dp(CHIP_PADDING_HORIZONTAL_DP), dp(CHIP_PADDING_VERTICAL_DP));
            view = textView;
        }
        textView.setText(chip.getText());
        applyBackground(view, position);
        onLayout(view, position);
        return view;
    }

    /**
     * The drawable, when given, is the background. The colours then tint it; without a drawable
     * they fill a rounded shape. 0 for both colours leaves the drawable untouched.
     */
    private void applyBackground(View view, int position) {
        int backgroundRes = getBackgroundRes(position);
        int color = getBackgroundColor(position);
        int selectedColor = getBackgroundColorSelected(position);
        if (selectedColor == 0) {
            selectedColor = color;
        }

        if (backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
            if (color != 0 || selectedColor != 0) {
                ViewCompat.setBackgroundTintList(view, new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                        new int[]{selectedColor, color}));
            }
        } else if (color != 0 || selectedColor != 0) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, roundedShape(selectedColor));
            background.addState(new int[]{}, roundedShape(color));
            ViewCompat.setBackground(view, background);
        }
    }

    private GradientDrawable roundedShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(dp(CHIP_CORNER_RADIUS_DP));
        shape.setColor(color);
        return shape;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
