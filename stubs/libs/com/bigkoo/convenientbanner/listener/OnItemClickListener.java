/*
 * Small replacement for ConvenientBanner 2.0.5's page click listener, as this app uses it.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position：被点的页在 setPages 数据里的下标 */
    void onItemClick(int position);
}
