/*
 * ImageView that loads its picture from a URL through xUtils' image loader.
 */
package com.torrino.sjmdsp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.xutils.x;

/**
 * 加载网络图片的ImageView
 */
public class NetImageView extends ImageView {
    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageURL(String url) {
        // A null or empty URL is ignored and leaves the current image unchanged.
        if (!TextUtils.isEmpty(url)) {
            x.image().bind(this, url);
        }
    }
}
