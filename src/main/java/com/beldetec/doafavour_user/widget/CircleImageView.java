/*
 * Draws an ImageView through a circular clip: each onDraw rebuilds a circle centred in the padded
 * content area, and ImageView draws its image inside it.
 */
package com.beldetec.doafavour_user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: 图片按 centerCrop 铺满, 再裁成内容区内最大的圆.
 */
public class CircleImageView extends ImageView {

    private final Path path = new Path();

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius follows the shorter side, so a 100×60 content area gets a circle of radius 30
        // centred in it.
        float radius = Math.min(w, h) / 2f;
        path.reset();
        path.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, Path.Direction.CW);
        // Restoring to the saved count lifts the clip, so it does not reach anything drawn after
        // this view's content.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
