/*
 * Part of the stand-in for Android-PullToRefresh: one end of a pull-to-refresh view, a label that
 * shows while that end is pulled or refreshing and is hidden otherwise.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text label only, unlike the library's loading layout, which also shows an arrow or a progress
 * image and puts the last-updated label on its own sub-header line rather than appending it.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final TextView text;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private CharSequence lastUpdatedLabel;

    LoadingLayout(Context context, String pull, String release, String refreshing) {
        super(context);
        pullLabel = pull;
        releaseLabel = release;
        refreshingLabel = refreshing;
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setVisibility(View.GONE);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void show(CharSequence label) {
        text.setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
        text.setVisibility(View.VISIBLE);
    }

    void pulled(boolean pastRelease) {
        show(pastRelease ? releaseLabel : pullLabel);
    }

    void refreshing() {
        show(refreshingLabel);
    }

    void reset() {
        text.setVisibility(View.GONE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }
}
