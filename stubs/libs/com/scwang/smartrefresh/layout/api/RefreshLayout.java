/*
 * Small replacement for SmartRefreshLayout 1.0.x's RefreshLayout interface, as this app uses it:
 * the layout handed to the refresh and load-more listeners.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    RefreshLayout setLoadmoreFinished(boolean finished);

    boolean autoRefresh();
}
