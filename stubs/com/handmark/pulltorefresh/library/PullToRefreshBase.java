/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (the served build lacks setCurrentMode):
 * a view that wraps a refreshable view. Pulling it down at its start or up at its end past the
 * release point, or setRefreshing(), starts a refresh in that direction (the current mode) and
 * calls the refresh listener; onRefreshComplete ends it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has DISABLED and MANUAL_REFRESH_ONLY, which this stub lacks.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    final LoadingLayout startLayout;
    final LoadingLayout endLayout;
    private final T refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private float downY;
    private Mode pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        startLayout = new LoadingLayout(context, "下拉刷新", "释放立即刷新", "正在刷新...");
        endLayout = new LoadingLayout(context, "上拉加载更多", "释放加载更多", "正在加载...");
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(refreshableView);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to the start (or end) it may be pulled from. */
    protected abstract boolean isReadyForPull(Mode direction);

    /** Places the refreshable view and the two loading layouts in this view. */
    protected void addRefreshableView(T view) {
        int wrap = LayoutParams.WRAP_CONTENT;
        addView(startLayout, new LayoutParams(LayoutParams.MATCH_PARENT, wrap));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(endLayout, new LayoutParams(LayoutParams.MATCH_PARENT, wrap));
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    /** The direction the next setRefreshing() refreshes in. */
    public void setCurrentMode(Mode mode) {
        currentMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
        listener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        listener2 = listener;
        this.listener = null;
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart,
                                                final boolean includeEnd) {
        return new ILoadingLayout() {
            private LoadingLayout[] layouts() {
                return includeStart && includeEnd ? new LoadingLayout[] {startLayout, endLayout}
                        : includeStart ? new LoadingLayout[] {startLayout}
                        : includeEnd ? new LoadingLayout[] {endLayout} : new LoadingLayout[0];
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                for (LoadingLayout l : layouts()) l.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                for (LoadingLayout l : layouts()) l.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                for (LoadingLayout l : layouts()) l.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                for (LoadingLayout l : layouts()) l.setReleaseLabel(label);
            }
        };
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a refresh in the current mode and calls the listener, unless one is under way. */
    public void setRefreshing(boolean doScroll) {
        // doScroll is ignored here: the refreshing label shows at once and the listener is called
        // at once, whereas the library, asked to scroll, first scrolls the header or footer into
        // view and calls the listener when that scroll ends.
        if (refreshing) {
            return;
        }
        refreshing = true;
        (currentMode == Mode.PULL_FROM_END ? endLayout : startLayout).refreshing();
        if (listener != null) {
            listener.onRefresh(this);
        } else if (listener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                listener2.onPullUpToRefresh(this);
            } else {
                listener2.onPullDownToRefresh(this);
            }
        }
    }

    public void onRefreshComplete() {
        // Hides both labels at once, with no scroll back as in the library.
        refreshing = false;
        startLayout.reset();
        endLayout.reset();
    }

    private Mode direction(float dy) {
        if (dy > touchSlop && mode != Mode.PULL_FROM_END
                && isReadyForPull(Mode.PULL_FROM_START)) {
            return Mode.PULL_FROM_START;
        }
        if (dy < -touchSlop && mode != Mode.PULL_FROM_START
                && isReadyForPull(Mode.PULL_FROM_END)) {
            return Mode.PULL_FROM_END;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pulling = direction(event.getY() - downY);
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        float dy = event.getY() - downY;
        // The release point here is a pull of more than four touch slops, not the header or footer
        // size as in the library, and the labels are shown or hidden rather than scrolled into
        // view.
        boolean pastRelease = Math.abs(dy) > 4 * touchSlop;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null) {
                    pulling = direction(dy);
                }
                if (pulling != null) {
                    (pulling == Mode.PULL_FROM_END ? endLayout : startLayout).pulled(pastRelease);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Mode pulled = pulling;
                pulling = null;
                onRefreshComplete();
                if (pulled != null && pastRelease && event.getAction() == MotionEvent.ACTION_UP) {
                    currentMode = pulled;
                    setRefreshing();
                }
                return true;
            default:
                return true;
        }
    }
}
