/*
 * Puts a FrameLayout in the data view's place in its parent and moves the data view into it. After
 * that, one case view at a time can be laid over the data view. The Builder collects the views,
 * and the constructor does the swap at build time, so the data view must already sit in a
 * ViewGroup by then. currentView records which overlay is attached, so that showCaseLayout removes
 * the previous overlay before it adds the next one. showLoadingView, showEmptyView and
 * showDataView all go through showCaseLayout.
 */
package com.obraren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one of a data, loading, empty or error view in the data view's place. The data view is
 * wrapped in a FrameLayout and stays attached and laid out (INVISIBLE) under the others.
 */
public class ObraRenHelper implements ICaseViewHelper {
    private View dataView;
    private View loadingView;
    private View emptyView;
    private FrameLayout frame;
    private View currentView;

    private ObraRenHelper(Builder builder) {
        dataView = builder.dataView;
        loadingView = builder.loadingView;
        emptyView = builder.emptyView;
        // The error view is not stored in a field, so only its click listener is set up here; to
        // show it, callers pass it to showCaseLayout(View) themselves.
        if (builder.errorView != null) {
            builder.errorView.setOnClickListener(builder.refreshListener);
        }
        // dataView must be non-null and have a ViewGroup parent, or these lines fail. The child
        // index and the LayoutParams are read before the view is removed, so the frame gets the
        // same slot and the same parameters. For example, a data view at index 2 of a LinearLayout
        // with a weight puts the frame at index 2 with that weight.
        ViewGroup parent = (ViewGroup) dataView.getParent();
        int index = parent.indexOfChild(dataView);
        ViewGroup.LayoutParams params = dataView.getLayoutParams();
        parent.removeViewAt(index);
        frame = new FrameLayout(dataView.getContext());
        frame.addView(dataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(frame, index, params);
        currentView = dataView;
    }

    public void showLoadingView() {
        showCaseLayout(loadingView);
    }

    public void showDataView() {
        restoreLayout();
    }

    public void showEmptyView() {
        showCaseLayout(emptyView);
    }

    @Override
    public View getDataView() {
        return dataView;
    }

    @Override
    public void restoreLayout() {
        showCaseLayout(dataView);
    }

    @Override
    public void showCaseLayout(int layoutId) {
        showCaseLayout(inflate(layoutId));
    }

    @Override
    public void showCaseLayout(View caseLayout) {
        // The data view is never removed from the frame; only a previous overlay is detached.
        if (currentView != dataView) {
            frame.removeView(currentView);
        }
        // The overlay is added after the data view, so it is drawn on top of it. Passing null,
        // such as an unset loading or empty view, makes addView throw.
        if (caseLayout != dataView) {
            frame.addView(caseLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // INVISIBLE keeps the data view measured and laid out under the overlay, whereas GONE
        // would not. For example, going from loading to empty removes loadingView, adds emptyView
        // and leaves the data view invisible, and showDataView then removes emptyView and makes
        // the data view visible again.
        dataView.setVisibility(caseLayout == dataView ? View.VISIBLE : View.INVISIBLE);
        currentView = caseLayout;
    }

    @Override
    public Context getContext() {
        return dataView.getContext();
    }

    @Override
    public View getCurrentView() {
        return currentView;
    }

    @Override
    public View inflate(int resource) {
        // The frame is given as the parent only so that FrameLayout params are generated;
        // attachToRoot is false, and showCaseLayout does the attaching. Each call inflates a new
        // instance.
        return LayoutInflater.from(getContext()).inflate(resource, frame, false);
    }

    /**
     * Only the data view is needed by the constructor; the other views and the listener may be
     * left unset, but showLoadingView or showEmptyView will then fail.
     */
    public static class Builder {
        private View dataView;
        private View loadingView;
        private View emptyView;
        private View errorView;
        private View.OnClickListener refreshListener;

        public Builder setDataView(View dataView) {
            this.dataView = dataView;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setRefreshListener(View.OnClickListener refreshListener) {
            this.refreshListener = refreshListener;
            return this;
        }

        public ObraRenHelper build() {
            return new ObraRenHelper(this);
        }
    }
}
