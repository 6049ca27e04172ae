/*
 * Small replacement for QMUI 1.x's QMUIRoundButton (com.qmuiteam.qmui.widget.roundwidget), as this
 * app uses it: a Button. Unless the layout gives it a background, it is drawn as a pill outlined
 * in its text colour.
 */
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {

    private GradientDrawable pill;

    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            pill = new GradientDrawable();
            pill.setColor(Color.TRANSPARENT);
            pill.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), getCurrentTextColor());
            setBackground(pill);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pill != null) {
            pill.setCornerRadius(h / 2f);
        }
    }
}
