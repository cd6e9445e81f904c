package com.bigkoo.quicksidebar.listener;

/**
 * Stand-in for QuickSideBar's OnQuickSideBarTouchListener: told by QuickSideBarView which letter
 * is touched (its index and the y of its centre in the bar) and whether touching goes on.
 */
public interface OnQuickSideBarTouchListener {
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
