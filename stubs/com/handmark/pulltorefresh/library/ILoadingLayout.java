/*
 * Stand-in for Android-PullToRefresh's ILoadingLayout (the served build lacks setCurrentMode): the
 * labels a pull-to-refresh end shows while pulled, past the release point, and while refreshing.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
