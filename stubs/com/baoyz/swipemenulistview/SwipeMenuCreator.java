package com.baoyz.swipemenulistview;

/**
 * Stand-in for SwipeMenuListView's SwipeMenuCreator: fills the menu of a row view type, called once
 * for each row view that SwipeMenuListView makes.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
