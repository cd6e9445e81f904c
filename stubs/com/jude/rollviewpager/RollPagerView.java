package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jude.rollviewpager.hintview.IconHintView;

/**
 * Stand-in for RollPagerView: a ViewPager over its adapter's pages with the hint dots given laid
 * over its bottom (none when the hint view is null); the dots follow the page and the page count.
 */
public class RollPagerView extends FrameLayout {
    private final ViewPager viewPager;
    /**
     * In this stub no hint is shown until setHintView is called, whereas the library's view sets
     * up a default dot hint of its own.
     */
    private IconHintView hintView;
    private final DataSetObserver pagesChanged = new DataSetObserver() {
        @Override
        public void onChanged() {
            showHint();
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint();
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().unregisterDataSetObserver(pagesChanged);
        }
        viewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(pagesChanged);
        showHint();
    }

    public void setHintView(IconHintView hintView) {
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        if (hintView != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = (int) (6 * getResources().getDisplayMetrics().density);
            addView(hintView, lp);
            showHint();
        }
    }

    private void showHint() {
        if (hintView != null && viewPager.getAdapter() != null) {
            hintView.show(viewPager.getAdapter().getCount(), viewPager.getCurrentItem());
        }
    }
}
