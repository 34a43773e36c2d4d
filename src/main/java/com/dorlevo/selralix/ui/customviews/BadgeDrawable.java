package com.dorlevo.selralix.ui.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.dorlevo.selralix.R;

/**
 * A count badge drawn in the top right corner of a menu icon. The icon is a layer-list whose
 * badge layer has the menu item's id (ic_notification_badge, ic_filter_badge); setBadgeCount puts
 * this drawable into that layer. An empty count or "0" draws nothing.
 */
public class BadgeDrawable extends Drawable {

    private final Paint badgePaint;
    private final Paint textPaint;
    private final Rect textRect = new Rect();
    private String count = "";
    private boolean willDraw;

    public BadgeDrawable(Context context, boolean small) {
        float textSize = context.getResources().getDimension(small ? R.dimen.badge_text_size_small : R.dimen.badge_text_size);

        badgePaint = new Paint();
        badgePaint.setColor(ContextCompat.getColor(context, R.color.badge_background));
        badgePaint.setAntiAlias(true);
        badgePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Puts the count on the icon's badge layer (the layer with id layerId). With small the badge
     * and its text are drawn smaller.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count, int layerId, boolean small) {
        BadgeDrawable badge;
        Drawable reuse = icon.findDrawableByLayerId(layerId);
        if (reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context, small);
        }
        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(layerId, badge);
        icon.invalidateSelf();
    }

    public void setCount(String count) {
        this.count = count == null ? "" : count.trim();
        willDraw = !this.count.isEmpty() && !this.count.equals("0");
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!willDraw) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // The circle sits in the top right quarter of the icon.
        float radius = ((Math.max(width, height) / 2)) / 2;
        float centerX = bounds.right - radius / 2 - 1;
        float centerY = bounds.top + radius / 2 + 1;
        canvas.drawCircle(centerX, centerY, radius, badgePaint);

        textPaint.getTextBounds(count, 0, count.length(), textRect);
        float textHeight = textRect.bottom - textRect.top;
        float textY = centerY + (textHeight / 2f);
        canvas.drawText(count, centerX, textY, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        badgePaint.setColorFilter(cf);
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
