/*
 * A CircleCornerButton subtype whose only change is the colour string each constructor stores in
 * the inherited defaultColor.
 */
package com.torrino.sjmdsp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torrino.sjmdsp.widget.CircleCornerButton;

public class StateButton extends CircleCornerButton {
    public StateButton(Context context) {
        super(context);
        // Assigned after the super call in each of the three constructors, so every instance ends
        // with the same value.
        defaultColor = "#99FAA810";
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultColor = "#99FAA810";
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultColor = "#99FAA810";
    }
}
