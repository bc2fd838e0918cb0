/*
 * Shows a given view in a dialog sized to the full display, top-left, with the system bars hidden
 * in immersive mode. The content view is attached in show after the window exists, and the window
 * is then resized to the display's pixel size. Every key event is consumed and outside touches do
 * not cancel, so only code can dismiss it.
 */
package com.torrino.sjmdsp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torrino.sjmdaly.R;

public class ShowFullScreenDialog extends Dialog {
    View view;
    public ShowFullScreenDialog(Context context,  View view) {
        super(context, R.style.Sjm_ShowFullScreenDialog);
        this.view = view;

        // Returning true for every key, back included, keeps the dialog from being closed by keys.
        setOnKeyListener(new OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,   KeyEvent event) {
               return true;
            }
        });
    }

    /**
     * This constructor and the next leave view null, and show then passes null to setContentView.
     */
    public ShowFullScreenDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShowFullScreenDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);

        // Offsets the window 40 pixels down; show later resets the gravity to the top-left corner.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.x = 0;
        p.y = 40;

        onWindowAttributesChanged(p);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reapplied on each start because the system can bring the hidden bars back while the
        // dialog is stopped.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );
    }

    @Override
    public void show() {
        super.show();

        // Display.getSize gives the usable size in pixels, and that becomes the window's width and
        // height.
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = point.x;
        layoutParams.height = point.y;

        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        window.setContentView(view);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
    }
    @Override
    public void onDetachedFromWindow() {
    }
}
