/*
 * TextView drawn as a pill: each draw fills a rounded rectangle whose corner radius is half the
 * height using defaultColor, then lets TextView draw the centered white text on top. defaultColor
 * is protected and is parsed again on every draw.
 */
package com.torrino.sjmdsp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆角按钮，用defaultColor填充
 */
public class CircleCornerButton extends TextView {
    /**
     * An ARGB hex string in which alpha 0x66 gives translucent black; it must be a format
     * Color.parseColor accepts, or onDraw throws IllegalArgumentException.
     */
    protected String defaultColor = "#66000000";
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF rect = new RectF();

    public CircleCornerButton(Context context) {
        super(context);
        init();
    }

    public CircleCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleCornerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        // 8 dp horizontal and 4 dp vertical padding; at density 2 this is 16 px and 8 px.
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor(defaultColor));
        rect.set(0, 0, getWidth(), getHeight());
        // Half the height makes both ends fully round; a 40 px tall button gets radius 20.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }
}
