package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library's ILoadingLayout: the labels that a pull-to-refresh
 * view shows while it is pulled, ready to be released, and refreshing.
 */
public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
