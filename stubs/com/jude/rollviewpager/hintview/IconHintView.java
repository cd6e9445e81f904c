package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stand-in for RollPagerView's IconHintView: a row of dots of the given size, one a page, the
 * current page's dot in the focus drawable and the others in the normal one.
 */
public class IconHintView extends LinearLayout {
    private final int focusResId;
    private final int normalResId;
    private final int size;

    public IconHintView(Context context, int focusResId, int normalResId, int size) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        this.size = size;
    }

    /** Shows count dots with the one at current in focus. */
    public void show(int count, int current) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == current ? focusResId : normalResId);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 4, 0, size / 4, 0);
            addView(dot, lp);
        }
    }
}
