/*
 * Builds, in code, a horizontal row of a 40 dp rounded logo, a column holding a title line and a
 * description line, and a state button, with setters that fill each part. All three constructors
 * run loadSubViews, so the children exist before any setter is used. The state button carries the
 * id sjm_button_state.
 */
package com.torrino.sjmdsp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrino.sjmdaly.R;

/**
 * 广告信息：logo、标题、描述、状态按钮
 */
public class AdInfoView extends LinearLayout {
    NetImageViewCorner logoImageView;
    TextView titleTextView;
    TextView descTextView;
    StateButton stateButton;

    public AdInfoView(Context context) {
        super(context);
        loadSubViews();
    }

    public AdInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadSubViews();
    }

    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadSubViews();
    }

    private void loadSubViews() {
        Context context = getContext();
        // 40 dp converted to pixels and truncated; at density 1.5 this is 60 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        logoImageView = new NetImageViewCorner(context);
        addView(logoImageView, new LayoutParams(size, size));

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        // The side padding is a quarter of the logo size, which is 10 dp.
        textLayout.setPadding(size / 4, 0, size / 4, 0);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.BLACK);
        // A single line with end ellipsis keeps the title and description to one row each.
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(titleTextView);
        descTextView = new TextView(context);
        descTextView.setTextColor(Color.GRAY);
        descTextView.setSingleLine(true);
        descTextView.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(descTextView);
        // Width 0 with weight 1 makes the text column take only the space left between logo and
        // button, so long text is cut off rather than pushing the button out.
        addView(textLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        stateButton = new StateButton(context);
        stateButton.setId(R.id.sjm_button_state);
        addView(stateButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLogoUrl(String url) {
        logoImageView.setImageURL(url);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setDesc(String desc) {
        descTextView.setText(desc);
    }

    public void setState(String state) {
        stateButton.setText(state);
    }

    public StateButton getStateButton() {
        return stateButton;
    }
}
