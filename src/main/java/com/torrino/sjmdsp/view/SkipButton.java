/*
 * A CircleCornerButton subtype that adds nothing to its superclass constructors, so layouts and
 * code can refer to it by its own type.
 */
package com.torrino.sjmdsp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torrino.sjmdsp.widget.CircleCornerButton;

public class SkipButton extends CircleCornerButton {
    public SkipButton(Context context) {
        super(context);
    }

    public SkipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkipButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
