/*
 * Supplies a TagFlowLayout with tag views: it holds the item list, reports its size and has the
 * subclass build one view per position.
 */
package com.beldetec.doafavour_user.widget.tablayout;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据源: 每条数据由 getView 给出一个标签 View.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    /**
     * A null list counts as zero items, so setAdapter then adds no tags.
     */
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
