/*
 * Small replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout) with only the API
 * this app calls. It holds one content child (a list). Pulling down while the content is at its top
 * and letting go far enough refreshes; pulling up at its bottom and letting go far enough, or
 * scrolling the content to its bottom, loads more. The header and footer are plain text rows
 * built in code.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean loadmoreFinished;
    private int state = IDLE;
    private int dragging;
    private float startY;
    private float offset;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // 内容滚到底（且确实滚动过）时自动加载更多
            View content = content();
            if (state == IDLE && dragging == 0 && canLoadmore() && content != null
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = row(context);
        footer = row(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showTexts();
    }

    private static TextView row(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            // The header and content drop back in one step here, whereas the library animates the
            // header away.
            setOffset(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            // Like finishRefresh, this snaps the footer back at once, where the library animates
            // it.
            setOffset(0);
        }
        return this;
    }

    /** true：没有更多数据，不再加载更多 */
    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        showTexts();
        return this;
    }

    /** 不在刷新或加载时立即进入刷新并回调监听；返回是否开始了刷新 */
    @Override
    public boolean autoRefresh() {
        if (state != IDLE) {
            return false;
        }
        // The header is shown at full height in one step and the listener runs within this call,
        // whereas the library first animates the header down.
        startRefresh();
        return true;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canLoadmore() {
        return loadmoreListener != null && !loadmoreFinished;
    }

    private void startRefresh() {
        state = REFRESHING;
        setOffset(header.getHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = LOADING;
        setOffset(-footer.getHeight());
        loadmoreListener.onLoadmore(this);
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        showTexts();
    }

    private void showTexts() {
        if (state == REFRESHING) {
            header.setText("正在刷新...");
        } else {
            header.setText(offset >= header.getHeight() && offset > 0 ? "释放立即刷新" : "下拉刷新");
        }
        if (state == LOADING) {
            footer.setText("正在加载...");
        } else if (loadmoreFinished) {
            footer.setText("没有更多数据了");
        } else {
            footer.setText(-offset >= footer.getHeight() && offset < 0 ? "释放立即加载" : "上拉加载更多");
        }
    }

    /** 移动距离 dy 够了且内容在该方向到头时开始拖动 */
    private boolean beginDrag(float dy) {
        View content = content();
        if (state != IDLE) {
            return false;
        }
        if (dy > touchSlop && refreshListener != null && (content == null || !content.canScrollVertically(-1))) {
            dragging = DRAG_DOWN;
            startY += touchSlop;
        } else if (dy < -touchSlop && canLoadmore() && (content == null || !content.canScrollVertically(1))) {
            dragging = DRAG_UP;
            startY -= touchSlop;
        }
        return dragging != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging != 0 || beginDrag(ev.getY() - startY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && !beginDrag(ev.getY() - startY)) {
                    return true;
                }
                float dy = (ev.getY() - startY) / 2;
                setOffset(dragging == DRAG_DOWN ? Math.max(0, dy) : Math.min(0, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == DRAG_DOWN && offset >= header.getHeight()) {
                    startRefresh();
                } else if (dragging == DRAG_UP && -offset >= footer.getHeight()) {
                    startLoadmore();
                } else if (state == IDLE) {
                    setOffset(0);
                }
                dragging = 0;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        // 头部在内容上方、尾部在内容下方，平时被裁掉；拖动时整体平移露出来
        header.layout(0, -header.getMeasuredHeight(), width, 0);
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }
}
