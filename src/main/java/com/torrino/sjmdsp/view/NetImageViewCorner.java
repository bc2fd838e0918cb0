/*
 * ImageView that clips its drawing to a rectangle with 6 dp rounded corners before the network
 * image is drawn.
 */
package com.torrino.sjmdsp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆角网络图片
 */
public class NetImageViewCorner extends NetImageView {
    Path path = new Path();
    RectF rect = new RectF();

    public NetImageViewCorner(Context context) {
        super(context);
    }

    public NetImageViewCorner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageViewCorner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw from density; at density 3 the radius is 18 px.
        float radius = 6 * getResources().getDisplayMetrics().density;
        // The path and rect are reused across draws, so reset clears the old outline and a change
        // in view size takes effect.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
