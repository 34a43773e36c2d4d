/*
 * Stand-in for the MaterialShowcaseView library (uk.co.deanwild.materialshowcaseview), which no
 * package registry serves. Only the members the app uses: a small overlay that dims the screen,
 * leaves a circle or rectangle around the target, shows the text next to it and reports display
 * and dismissal to its listeners.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen overlay added to the activity's window that highlights one target view and shows
 * a content text and a dismiss text. Built with {@link Builder}.
 */
public class MaterialShowcaseView extends FrameLayout {

    private static final int MASK_COLOUR = Color.argb(0xDD, 0x10, 0x10, 0x10);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IShowcaseListener> listeners = new ArrayList<>();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF targetBounds = new RectF();
    private final LinearLayout textContainer;
    private final TextView contentTextView;
    private final TextView dismissTextView;

    private View target;
    private boolean circleShape = true;
    private int shapePadding;
    private int delayInMillis;
    private boolean dismissOnTouch;
    private boolean shown;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        maskPaint.setColor(MASK_COLOUR);
        maskPaint.setStyle(Paint.Style.FILL);
        shapePadding = dp(10);

        textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(24);
        textContainer.setPadding(padding, padding, padding, padding);

        contentTextView = new TextView(context);
        contentTextView.setTextColor(Color.WHITE);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textContainer.addView(contentTextView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dismissTextView = new TextView(context);
        dismissTextView.setTextColor(Color.WHITE);
        dismissTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dismissTextView.setAllCaps(true);
        dismissTextView.setPadding(0, dp(16), 0, 0);
        dismissTextView.setVisibility(View.GONE);
        dismissTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        textContainer.addView(dismissTextView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(textContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * Adds the overlay to the activity's window after the set delay. Returns false when the
     * activity is finishing or the overlay is already showing.
     */
    public boolean show(final Activity activity) {
        if (activity == null || activity.isFinishing() || shown) {
            return false;
        }
        shown = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || !shown) {
                    shown = false;
                    return;
                }
                ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                root.addView(MaterialShowcaseView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                for (IShowcaseListener listener : new ArrayList<>(listeners)) {
                    listener.onShowcaseDisplayed(MaterialShowcaseView.this);
                }
            }
        }, delayInMillis);
        return true;
    }

    /**
     * Removes the overlay and tells the listeners it was dismissed.
     */
    public void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        for (IShowcaseListener listener : new ArrayList<>(listeners)) {
            listener.onShowcaseDismissed(this);
        }
    }

    /**
     * Reads the target's bounds relative to this overlay; false when there is no laid-out target.
     */
    private boolean updateTargetBounds() {
        if (target == null || target.getWidth() == 0 || target.getHeight() == 0) {
            return false;
        }
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        float left = targetLocation[0] - ownLocation[0];
        float top = targetLocation[1] - ownLocation[1];
        targetBounds.set(left, top, left + target.getWidth(), top + target.getHeight());
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The text goes below a target in the upper half of the screen and above one in the lower
        // half; without a target it is centred.
        int height = bottom - top;
        int textHeight = textContainer.getMeasuredHeight();
        int textTop;
        if (updateTargetBounds()) {
            float halfExtent = circleShape ? circleRadius() : targetBounds.height() / 2f + shapePadding;
            float centerY = targetBounds.centerY();
            if (centerY < height / 2f) {
                textTop = Math.round(centerY + halfExtent);
            } else {
                textTop = Math.round(centerY - halfExtent) - textHeight;
            }
        } else {
            textTop = (height - textHeight) / 2;
        }
        textTop = Math.max(0, Math.min(textTop, height - textHeight));
        textContainer.layout(textContainer.getLeft(), textTop, textContainer.getRight(), textTop + textHeight);
    }

    private float circleRadius() {
        return Math.max(targetBounds.width(), targetBounds.height()) / 2f + shapePadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (updateTargetBounds()) {
            if (circleShape) {
                maskPath.addCircle(targetBounds.centerX(), targetBounds.centerY(), circleRadius(),
                        Path.Direction.CW);
            } else {
                maskPath.addRect(targetBounds.left - shapePadding, targetBounds.top - shapePadding,
                        targetBounds.right + shapePadding, targetBounds.bottom + shapePadding,
                        Path.Direction.CW);
            }
        }
        canvas.drawPath(maskPath, maskPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        // The overlay takes every touch so the screen below is not used while it shows.
        return true;
    }

    /**
     * Sets up a {@link MaterialShowcaseView} for an activity.
     */
    public static class Builder {

        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentTextView.setText(text);
            return this;
        }

        /**
         * The text of the button that dismisses the overlay; without one, only a touch (when
         * enabled) dismisses it.
         */
        public Builder setDismissText(CharSequence text) {
            showcaseView.dismissTextView.setText(text);
            showcaseView.dismissTextView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setDelay(int delayInMillis) {
            showcaseView.delayInMillis = Math.max(0, delayInMillis);
            return this;
        }

        /**
         * Extra space in pixels between the target and the edge of the highlighted shape.
         */
        public Builder setShapePadding(int padding) {
            showcaseView.shapePadding = padding;
            return this;
        }

        public Builder withCircleShape() {
            showcaseView.circleShape = true;
            return this;
        }

        public Builder withRectangleShape() {
            showcaseView.circleShape = false;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            if (listener != null) {
                showcaseView.listeners.add(listener);
            }
            return this;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
