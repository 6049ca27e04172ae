/*
 * Small replacement for QMUI 1.x's QMUITopBar (com.qmuiteam.qmui.widget), as this app uses it: a
 * bar with a centred title, image buttons added from the left or the right edge inwards, and text
 * buttons on the right. Each add method returns the new button (with the given view id) so the
 * caller can set its click listener.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QMUITopBar extends RelativeLayout {

    private TextView titleView;
    private View lastLeft;
    private View lastRight;

    public QMUITopBar(Context context) {
        this(context, null);
    }

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Height is a fixed 48dp minimum and attrs are not read, while the library takes the bar's
        // height and look from QMUI theme attributes.
        setMinimumHeight(dp(48));
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView setTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // Title size and colour are fixed here rather than read from the theme as in the
            // library.
            titleView.setTextColor(0xFF333333);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(titleView, lp);
        }
        titleView.setText(title);
        return titleView;
    }

    public ImageButton addLeftImageButton(int drawableResId, int viewId) {
        ImageButton button = imageButton(drawableResId, viewId);
        LayoutParams lp = new LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
        if (lastLeft == null) {
            lp.addRule(ALIGN_PARENT_LEFT);
        } else {
            lp.addRule(RIGHT_OF, lastLeft.getId());
        }
        addView(button, lp);
        lastLeft = button;
        return button;
    }

    public ImageButton addRightImageButton(int drawableResId, int viewId) {
        ImageButton button = imageButton(drawableResId, viewId);
        addRight(button, new LayoutParams(dp(48), LayoutParams.MATCH_PARENT));
        return button;
    }

    public Button addRightTextButton(String text, int viewId) {
        Button button = new Button(getContext());
        button.setId(viewId);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF333333);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setMinWidth(0);
        button.setPadding(dp(12), 0, dp(12), 0);
        addRight(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    private ImageButton imageButton(int drawableResId, int viewId) {
        ImageButton button = new ImageButton(getContext());
        button.setId(viewId);
        button.setImageResource(drawableResId);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageButton.ScaleType.CENTER);
        return button;
    }

    private void addRight(View button, LayoutParams lp) {
        if (lastRight == null) {
            lp.addRule(ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(LEFT_OF, lastRight.getId());
        }
        addView(button, lp);
        lastRight = button;
    }
}
