/*
 * A FlowLayout whose children come from a TagAdapter: setAdapter clears the current children and
 * adds one view per item, in list order, which FlowLayout then places.
 */
package com.beldetec.doafavour_user.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标签流式布局: 标签 View 由 TagAdapter 提供.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 去掉旧标签, 按适配器的顺序加入新标签.
     */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        // Clearing first keeps tags from an earlier adapter from staying beside the new ones.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
