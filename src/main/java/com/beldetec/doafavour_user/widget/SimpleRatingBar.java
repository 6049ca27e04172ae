/*
 * Draws five stars from a float rating kept in [0, 5], with grey stars under a gold fill clipped
 * to the rating, and sets whole-star ratings from touch. onDraw finds a star size that fits the
 * view, builds one path at that size and translates it into each slot. Touch uses the same size
 * and gap to pick a star number, unless the bar is an indicator or disabled.
 */
package com.beldetec.doafavour_user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条. 评分以 1 星为单位; 点按或拖动选星.
 * 布局里写 android:isIndicator="true" 时只显示不可点.
 */
public class SimpleRatingBar extends View {

    private static final int NUM_STARS = 5;
    private static final int COLOR_ON = 0xFFFFB300;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Kept within 0–5 by setRating; a fraction set in code shows as a partly filled star.
     */
    private float rating;
    private boolean indicator;
    private int starSize;
    private int gap;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.isIndicator});
        indicator = a.getBoolean(0, false);
        a.recycle();
        starSize = dp(20);
        gap = dp(4);
        paint.setStyle(Paint.Style.FILL);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is five 20dp stars with four 4dp gaps, 116dp wide and 20dp tall, plus
        // padding.
        int w = NUM_STARS * starSize + (NUM_STARS - 1) * gap + getPaddingLeft() + getPaddingRight();
        int h = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    /** 实际绘制时每颗星的边长, 放不下时按可用空间缩小. */
    private float size() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float byWidth = (w - (NUM_STARS - 1) * gap) / NUM_STARS;
        // Takes the smaller of the content height and the width per star, capped at starSize and
        // never below 0: 96 pixels wide with 4-pixel gaps gives (96 − 16) / 5 = 16.
        return Math.max(0, Math.min(starSize, Math.min(h, byWidth)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = size();
        if (s <= 0) {
            return;
        }
        buildStar(s);
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - s) / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * (s + gap);
            canvas.save();
            canvas.translate(left, top);
            paint.setColor(COLOR_OFF);
            canvas.drawPath(star, paint);
            // Each slot's fill is rating minus its index, clamped to 0–1: a rating of 3.5 fills
            // stars 0–2, half of star 3 and none of star 4.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // The clip sits inside save/restore, so it limits only this star's gold pass.
                canvas.clipRect(0, 0, s * fill, s);
                paint.setColor(COLOR_ON);
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    /** 边长为 s 的正方形内的五角星. */
    private void buildStar(float s) {
        star.reset();
        float cx = s / 2f;
        // Lowering the centre by 5% of s puts the top point at 0.05s and the lowest points near
        // 0.95s, which centres the star in its square.
        float cy = s / 2f + s * 0.05f;
        float outer = s / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_DOWN falls through to the shared rating code, so the first touch already sets
            // the rating.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float s = size();
                float x = event.getX() - getPaddingLeft();
                // 点在第 n 颗星(含其后的间隔)上就是 n 星, 至少 1 星
                int n = (int) Math.ceil(x / (s + gap));
                // With 20-pixel stars and 4-pixel gaps, x = 30 gives ceil(30 / 24) = 2 stars; a
                // touch left of the first star is raised to 1.
                setRating(Math.max(1, Math.min(NUM_STARS, n)));
                return true;
            default:
                return true;
        }
    }
}
