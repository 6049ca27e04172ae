package com.beldetec.doafavour_user.base;

import android.view.View;

/**
 * RecyclerView Adapter中的item点击事件
 */
public interface OnItemClickListener {

    /**
     * @param view recyclerView对应的布局
     * @param position  在recyclerView中的位置
     */
    void onItemClick(View view, int position);
}
