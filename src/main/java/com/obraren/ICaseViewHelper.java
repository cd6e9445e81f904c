/*
 * Contract for replacing a data view with a case layout, given either by resource id or as a View,
 * and later restoring the original layout.
 */
package com.obraren;

import android.content.Context;
import android.view.View;

public interface ICaseViewHelper {
    public View getDataView();

    public void restoreLayout();

    public void showCaseLayout(int layoutId);

    public void showCaseLayout(View caseLayout);

    public Context getContext();

    public View getCurrentView();

    public abstract View inflate(int resource);
}
