package com.dorlevo.selralix.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dorlevo.selralix.R;

/**
 * A TextView drawn as a flag: a left-pointing triangle, a white dot, a body and a rounded right
 * edge, with the text on top. With empty text it draws as a plain TextView.
 */
public class BuyerLeadStatusView extends AppCompatTextView {

    private Paint paint;
    private Rect bounds;
    private final int paddingHorizontal = 10;

    /*
    * Declare the Custom Attributes
    *
    * use these attributes to change the behaviour and appearance of the view
    *
    * */
    private int flagColor = Color.BLUE;


    public BuyerLeadStatusView(Context context) {
        // This constructor skips setTheme, so flagColor stays Color.BLUE. paint and bounds still
        // have to be created here, because onMeasure and onDraw use them.
        super(context);
        paint = new Paint();
        bounds = new Rect();
    }

    public BuyerLeadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTheme(context, attrs);
    }

    public BuyerLeadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTheme(context, attrs);
    }

    /*
    * Public setters and getters for the attribute values
    *
    * The public functions to edit the custom attributes values can be utilised here.
    *
    * */
    public int getFlagColor() {
        return flagColor;
    }

    /**
     * This takes a color resource id, but the field stores the resolved color int. getFlagColor
     * returns that int.
     */
    public void setFlagColor(@ColorRes int colorId) {
        int color = ContextCompat.getColor(getContext(),colorId);
        if (color != flagColor) {
            this.flagColor = color;
        }
    }


    /*
    * Setting up the Paint, Rect and Typed Array values
    *
    * Setup the custom attributes here
    *
    * */
    public void setTheme(Context context, AttributeSet attributeSet) {
        paint = new Paint();
        bounds = new Rect();
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.BuyerLeadStatusView);
        try {
            // Index 0 is the first attribute of the BuyerLeadStatusView styleable. recycle runs in
            // finally even if reading throws.
            flagColor = a.getInt(0,flagColor);

        } finally {
            a.recycle();
        }
    }



    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(getText())) {
            super.onDraw(canvas);
            return;
        }

        // Draw order matters. Each shape paints over the earlier ones, and the text comes last so
        // it stays visible.
        paint.setStyle(Paint.Style.FILL);
        int triangleWidth = drawTriangle(canvas);
        drawCircle(canvas, triangleWidth);
        drawRectangle(canvas, triangleWidth);
        drawArcPortion(canvas);
        drawText(canvas);
    }

    private void drawArcPortion(Canvas canvas) {
        paint.setTextSize(getTextSize());
        paint.setColor(flagColor);

        int viewHeight = getHeight();
        int arcPadding = 5;

        // The right-edge cap is 5 px wide, drawn as two quarter wedges plus a strip. Example:
        // width 150 gives a strip from x 145 to 150.
        int centerX = getWidth() - arcPadding;

        /*Draws Upper Rounded Corner of Flag*/
        RectF ovalRect = new RectF(
                centerX - arcPadding,
                0,
                centerX + arcPadding,
                10
        );
        canvas.drawArc(ovalRect, 0, -90, true, paint);


        /*Draws Middle Portion Small Rectangle*/
        Rect rect = new Rect(
                centerX,
                arcPadding,
                centerX + arcPadding,
                (viewHeight - arcPadding)
        );

        canvas.drawRect(rect, paint);


        /*Draws Lower Rounded Corner of flag*/
        ovalRect = new RectF(
                centerX - arcPadding,
                viewHeight - 10,
                centerX + arcPadding,
                viewHeight
        );

        canvas.drawArc(ovalRect, 0, 90, true, paint);

    }


    private void drawText(Canvas canvas) {
        paint.setColor(getCurrentTextColor());
        int collen = getHeight();


        // x position of the text
        float xPos = collen / 2 + 10 + getPaddingLeft();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // TEXT HEIGHT
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // baseline
        textHeight = (int) (textHeight - fm.descent);
        float yPos = getPaddingTop() + textHeight;

        String text = getText().toString();
        // Example: height 40 gives x = 40/2 + 10 + paddingLeft = 30 + paddingLeft, with the
        // baseline at 3*40/4 = 30.
        canvas.drawText(text, xPos, 3 * collen / 4, this.paint);
    }

    private float drawRectangle(Canvas canvas, int startPoint) {
        int viewHeight = getHeight();
        String text = getText().toString();

        paint.setColor(flagColor);
        paint.setTextSize(getTextSize());
        int leftPadding = getPaddingLeft();
        int rightPadding = getPaddingRight();

        // bounds holds the text size measured in onMeasure. endPoint = height/2 + text width +
        // paddings + 30, which is exactly the measured width.
        float endPoint = startPoint + bounds.width() + leftPadding + rightPadding + 30;

        canvas.drawRect(startPoint, 0, endPoint, viewHeight, paint);


        return endPoint;
    }

    /*
    * It draws a circle on the canvas
    * Circle radius is dynamically decided based on the Height of the View
    *
    * Param1    Canvas object
    *
    * */
    private void drawCircle(Canvas canvas, int startPoint) {
        paint.setColor(Color.WHITE);
        int len = getHeight();

        // Integer math: with a triangle width of 20, the dot's center x is 20*2/3 = 13 and its
        // radius is 20/8 = 2.
        float diameter = startPoint * 2 / 3;
        int center = len / 2;
        int radius = startPoint / 8;
        float startPointX = diameter;

        canvas.drawCircle(startPointX, center, radius, paint);
    }


    /*
    * It draws a triangle on the canvas
    *
    * The Triangle height is derived from the view height
    *
    * ps. It can be styled accordingly
    *
    * Param 1 : The canvas
    *
    * Returns the triangle width
    *
    * */
    private int drawTriangle(Canvas canvas) {
        paint.setColor(flagColor);
        int len = getHeight();
        // The triangle is as wide as half the view height. Example: height 40 gives a base at x 20
        // and a tip at (0, 20).
        int triangleHeight = len / 2;
        Path path = new Path();
        path.moveTo(triangleHeight, 0);
        path.lineTo(triangleHeight, len);
        path.lineTo(0, len / 2);
        canvas.drawPath(path, paint);
        return triangleHeight;
    }

    /*
    * It returns the width and the height of the flag
    *
    * You can change this to make the view look good
    *
    * Param 1 : widthMeasureSpec
    *
    * Param 2 : heightMeasureSpec
    *
    * */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super is called first, then its size is replaced, so the measure specs do not constrain
        // the result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String text = getText().toString();
        paint.setTextSize(getTextSize());

        paint.getTextBounds(text, 0, text.length(), bounds);

        // Example: text bounds of 100x20 with no padding give height 40 and width 40/2 + 100 + 30
        // = 150.
        int height = (bounds.height() + 20) + getPaddingTop() + getPaddingBottom();
        int width = (height / 2) + bounds.width() + 30 + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, height);
    }


}
