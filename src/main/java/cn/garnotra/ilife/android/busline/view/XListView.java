/*
 * Adds pull-to-refresh and tap-to-load-more to a ListView using two text rows: a header shown
 * while refreshing and a footer shown when loading is enabled. Two flags keep either action from
 * starting twice. refreshing is set when a long enough downward drag ends at the top and is
 * cleared only by stopRefresh. loading is set by a footer tap and is cleared only by stopLoadMore.
 * The caller registers an IXListViewListener, starts its work in onRefresh or onLoadMore, and must
 * call the matching stop method when done.
 */
package cn.garnotra.ilife.android.busline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down at its top and loads more from its footer. It holds
 * one header row, so item positions count from 1.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private final TextView header;
    private final TextView footer;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP Y to measure the drag.
     */
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = label(context, "正在刷新...");
        header.setVisibility(GONE);
        footer = label(context, "查看更多");
        footer.setVisibility(GONE);
        // Each label sits in its own LinearLayout, so hiding the label collapses the row while the
        // list's header and footer stay registered; false makes them unselectable.
        addHeaderView(wrap(header), null, false);
        addFooterView(wrap(footer), null, false);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading && listener != null) {
                    loading = true;
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 24, 0, 24);
        return label;
    }

    private LinearLayout wrap(View view) {
        LinearLayout box = new LinearLayout(getContext());
        box.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return box;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
                && ev.getY() - downY > getResources().getDisplayMetrics().density * 60 && !refreshing) {
            // The pull must exceed 60 dp: on a screen with density 2.0 that is 120 px between down
            // and up.
            refreshing = true;
            header.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        // Always passed on, so scrolling works whether or not a refresh starts.
        return super.onTouchEvent(ev);
    }
}
