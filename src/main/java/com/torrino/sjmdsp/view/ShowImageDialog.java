/*
 * Shows a given view in a dialog using its own style, attaching the view in onCreate, shifting the
 * window 40 pixels down, and ignoring outside touches.
 */
package com.torrino.sjmdsp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.torrino.sjmdaly.R;

public class ShowImageDialog extends Dialog {
    public ShowImageDialog(Context context) {
        super(context);
    }

    public ShowImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    View view;
    /**
     * Only this constructor sets view; the others leave it null for onCreate.
     */
    public ShowImageDialog(Context context, View view) {
        super(context, R.style.Sjm_ShowImageDialog);
        this.view = view;
    }

    protected ShowImageDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(view);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.x = 0;
        p.y = 40;

        onWindowAttributesChanged(p);
    }
}
