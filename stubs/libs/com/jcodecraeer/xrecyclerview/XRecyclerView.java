/*
 * Small replacement for XRecyclerView 1.2.7 (com.jcodecraeer.xrecyclerview) with only the API this
 * app calls. The app's adapter is wrapped: position 0 is the refresh header (always there, height 0
 * unless pulled or refreshing), then the views given to addHeaderView, then the app's items, then
 * one footer (the loading-more footer, or the view given to addFootView). Click positions that the
 * app reads from its view holders therefore count the refresh header and the added headers.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_LOADING_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOT_VIEW = Integer.MIN_VALUE + 2;
    private static final int TYPE_HEADER_FIRST = Integer.MIN_VALUE + 3;
    /** 下拉距离按一半计入头部高度 */
    private static final float DRAG_RATE = 2f;

    private final RefreshHeader refreshHeader;
    private final List<View> headerViews = new ArrayList<>();
    private final LoadingFooter loadingFooter;
    private View footView;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingData;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        loadingFooter = new LoadingFooter(context);
        footView = loadingFooter;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingFooter.show(false);
        }
    }

    /** 进度样式编号（ProgressStyle 的取值）。这里的头部和尾部都用系统的圆形进度条，编号不起作用 */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * This method ignores its argument, while in the library the ProgressStyle value picks the
     * animated indicator of the loading footer.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        refreshHeader.arrow.setImageResource(resId);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** 用 view 代替加载更多的尾部；它一直显示在列表最后 */
    public void addFootView(View view) {
        footView = view;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** true：进入刷新状态并回调 onRefresh；false：结束刷新 */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && pullRefreshEnabled && loadingListener != null) {
            refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            refreshHeader.setVisibleHeight(refreshHeader.contentHeight);
            scrollToPosition(0);
            loadingListener.onRefresh();
        } else if (!refreshing) {
            refreshComplete();
        }
    }

    /**
     * The header snaps shut at once here, whereas the library's header first shows a refresh-done
     * state and then animates closed.
     */
    public void refreshComplete() {
        refreshHeader.setState(RefreshHeader.STATE_NORMAL);
        refreshHeader.setVisibleHeight(0);
    }

    public void loadMoreComplete() {
        loadingData = false;
        loadingFooter.show(false);
    }

    public void reset() {
        loadMoreComplete();
        refreshComplete();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (wrapAdapter != null) {
            wrapAdapter.fullSpanForExtras(layout);
        }
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && isOnTop() && refreshHeader.state != RefreshHeader.STATE_REFRESHING) {
                    refreshHeader.onMove(dy / DRAG_RATE);
                    if (refreshHeader.visibleHeight > 0) {
                        // 头部正被拉出时不让列表自己滚动
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullRefreshEnabled && isOnTop() && refreshHeader.release() && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    /** app 的最后一项可见时加载更多 */
    private void checkLoadMore() {
        if (loadingListener == null || !loadingMoreEnabled || loadingData || wrapAdapter == null
                || wrapAdapter.adapter.getItemCount() == 0
                || refreshHeader.state == RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int last;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            last = getChildAdapterPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
        }
        // 最后一个位置是尾部（不加载时高度为 0，算不上可见），所以看 app 的最后一项
        if (last >= wrapAdapter.getItemCount() - 2) {
            // Loading starts here even when all rows fit on the screen, and from onScrolled as
            // well as at idle; the library loads only at scroll idle and only when the list holds
            // more rows than are shown.
            loadingData = true;
            loadingFooter.show(true);
            loadingListener.onLoadMore();
        }
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 下拉刷新的头部：高度随下拉变化，内容贴底显示 */
    private static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;

        final ImageView arrow;
        final ProgressBar progress;
        final TextView status;
        final int contentHeight;
        int state = STATE_NORMAL;
        int visibleHeight;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.BOTTOM);
            contentHeight = dp(context, 60);
            LinearLayout content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            arrow = new ImageView(context);
            progress = new ProgressBar(context);
            progress.setVisibility(GONE);
            status = new TextView(context);
            status.setPadding(dp(context, 10), 0, 0, 0);
            content.addView(arrow, new LayoutParams(dp(context, 24), dp(context, 24)));
            content.addView(progress, new LayoutParams(dp(context, 24), dp(context, 24)));
            content.addView(status);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        void setState(int newState) {
            state = newState;
            arrow.setVisibility(newState == STATE_REFRESHING ? GONE : VISIBLE);
            // The arrow turns at once here, whereas the library's header rotates it with an
            // animation.
            arrow.setRotation(newState == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            progress.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
            status.setText(newState == STATE_REFRESHING ? "正在刷新..."
                    : newState == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : "下拉刷新");
        }

        void setVisibleHeight(int height) {
            visibleHeight = Math.max(0, height);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = visibleHeight;
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            if (visibleHeight > 0 || delta > 0) {
                setVisibleHeight(visibleHeight + (int) delta);
                setState(visibleHeight > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }

        /** 松手：拉够了就进入刷新并返回 true，否则收起 */
        boolean release() {
            if (state == STATE_RELEASE_TO_REFRESH) {
                setState(STATE_REFRESHING);
                setVisibleHeight(contentHeight);
                return true;
            }
            if (state != STATE_REFRESHING) {
                // The height drops to 0 at once, while the library's header scrolls back smoothly.
                setVisibleHeight(0);
            }
            return false;
        }
    }

    /** 加载更多的尾部：只在加载时占位 */
    private static class LoadingFooter extends LinearLayout {
        LoadingFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = dp(context, 10);
            setPadding(pad, pad, pad, pad);
            addView(new ProgressBar(context), new LayoutParams(dp(context, 24), dp(context, 24)));
            TextView text = new TextView(context);
            text.setText("正在加载...");
            text.setPadding(pad, 0, 0, 0);
            addView(text);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            show(false);
        }

        void show(boolean loading) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = loading ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            setLayoutParams(lp);
            setVisibility(loading ? VISIBLE : INVISIBLE);
        }
    }

    private static class ExtraHolder extends ViewHolder {
        ExtraHolder(View itemView) {
            super(itemView);
        }
    }

    /** 把刷新头部、添加的头部和尾部包在 app 的 adapter 外面 */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + offset(), toPosition + offset());
            }
        };

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(observer);
        }

        void release() {
            adapter.unregisterAdapterDataObserver(observer);
        }

        /** app 的第一项之前的行数 */
        int offset() {
            return 1 + headerViews.size();
        }

        boolean isExtra(int position) {
            return position < offset() || position == getItemCount() - 1;
        }

        void fullSpanForExtras(LayoutManager layout) {
            if (layout instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) layout;
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isExtra(position) ? grid.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            fullSpanForExtras(recyclerView.getLayoutManager());
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return offset() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                return TYPE_HEADER_FIRST + position - 1;
            }
            if (position == getItemCount() - 1) {
                return footView == loadingFooter ? TYPE_LOADING_FOOTER : TYPE_FOOT_VIEW;
            }
            return adapter.getItemViewType(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ExtraHolder(refreshHeader);
            }
            if (viewType == TYPE_LOADING_FOOTER || viewType == TYPE_FOOT_VIEW) {
                return new ExtraHolder(footView);
            }
            if (viewType >= TYPE_HEADER_FIRST && viewType < TYPE_HEADER_FIRST + headerViews.size()) {
                return new ExtraHolder(headerViews.get(viewType - TYPE_HEADER_FIRST));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isExtra(position)) {
                adapter.onBindViewHolder(holder, position - offset());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isExtra(position)) {
                adapter.onBindViewHolder(holder, position - offset(), payloads);
            }
        }
    }
}
