/*
 * Small replacement for SwipeMenuListView 1.3.0's menu creator (com.baoyz.swipemenulistview), as
 * this app uses it: fills one menu per row view type.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
