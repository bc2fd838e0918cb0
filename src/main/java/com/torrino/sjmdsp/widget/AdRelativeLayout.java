/*
 * Container that copies each touch's position and its own size into the ad item data as strings,
 * then dispatches the event as usual. Down events store local pixel, dp and raw screen coordinates
 * plus the container's width and height in px and dp. Up events store the same three coordinate
 * sets. Nothing is recorded while no item data is set.
 */
package com.torrino.sjmdsp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

/**
 * 广告视图容器：记录点击坐标与尺寸，供点击监测链接的宏替换
 */
public class AdRelativeLayout extends RelativeLayout {
    SjmDspAdItemData touchItemData;

    public AdRelativeLayout(Context context) {
        super(context);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTouchItemData(SjmDspAdItemData itemData) {
        this.touchItemData = itemData;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchItemData != null) {
            float density = getResources().getDisplayMetrics().density;
            // getX and getY are relative to this view, and getRawX and getRawY are relative to the
            // screen.
            String x = String.valueOf(ev.getX());
            String y = String.valueOf(ev.getY());
            // Pixels divided by density; a touch at 300 px with density 2 is stored as "150.0".
            String dpX = String.valueOf(ev.getX() / density);
            String dpY = String.valueOf(ev.getY() / density);
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchItemData.setDown_x(x);
                touchItemData.setDown_y(y);
                touchItemData.setDp_down_x(dpX);
                touchItemData.setDp_down_y(dpY);
                touchItemData.setAd_down_x(String.valueOf(ev.getRawX()));
                touchItemData.setAd_down_y(String.valueOf(ev.getRawY()));
                // The container size is captured only on down, so an up event reuses the size from
                // its down event.
                touchItemData.setBc_width(String.valueOf(getWidth()));
                touchItemData.setBc_height(String.valueOf(getHeight()));
                touchItemData.setBc_dp_width(String.valueOf(getWidth() / density));
                touchItemData.setBc_dp_height(String.valueOf(getHeight() / density));
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                touchItemData.setUp_x(x);
                touchItemData.setUp_y(y);
                touchItemData.setDp_up_x(dpX);
                touchItemData.setDp_up_y(dpY);
                touchItemData.setAd_up_x(String.valueOf(ev.getRawX()));
                touchItemData.setAd_up_y(String.valueOf(ev.getRawY()));
            }
        }
        // Always passes the event on, so children still receive it and recording never consumes a
        // touch.
        return super.dispatchTouchEvent(ev);
    }
}
