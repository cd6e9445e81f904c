/*
 * List view that draws an index scroller over its rows and reports downward drags made at the top
 * of the list. Each constructor creates and shows the scroller, draw, setAdapter and onSizeChanged
 * forward to it, and onTouchEvent lets it consume touches first. Disabling fast scroll hides the
 * scroller and drops it, so every forwarding call checks it for null. A downward move while the
 * list is at or near its top is posted on the default EventBus as a SrcollModel instead of
 * scrolling the list.
 */
package com.example.yunfangcar.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yunfangcar.Model.SrcollModel;

import org.greenrobot.eventbus.EventBus;

public class IndexableListView extends ListView {

	/**
	 * Starts false even though the constructors already create a scroller, so isFastScrollEnabled
	 * reports false until setFastScrollEnabled(true) is called.
	 */
	private boolean mIsFastScrollEnabled = false;
	private IndexScroller mScroller = null;
	private GestureDetector mGestureDetector = null;
	private int downY;
	private onFalseListener onFalseListener;
	private int lastY;
	private TextView tv;
	private int f;
	public boolean flag = false;
	private View headerView;
	private final int PULL_REFRESH = 0;//? 下拉刷新状态
	private final int RELEASE_REFRESH = 1;//? 释放刷新状态
	private final int REFRESHING = 2;//? 正在刷新中状态
	private int currentState = PULL_REFRESH;//? 设置当前状态为下拉刷新状态
	//? 整个listview头部局的高度
	private int headerViewHeight;

	public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new IndexScroller(getContext(), this);
		mScroller.show();
		initHeaderView();
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new IndexScroller(getContext(), this);
		mScroller.show();
		initHeaderView();
	}

	public IndexableListView(Context context) {
		super(context);
		mScroller = new IndexScroller(getContext(), this);
		mScroller.show();
		initHeaderView();
	}

	@Override
	public boolean isFastScrollEnabled() {
		return mIsFastScrollEnabled;
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		mIsFastScrollEnabled = enabled;
		if (mIsFastScrollEnabled) {
			if (mScroller == null)
				mScroller = new IndexScroller(getContext(), this);
		} else {
			if (mScroller != null) {
				mScroller.hide();
				mScroller = null;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The scroller is painted after the list so it sits on top of the rows.
		super.draw(canvas);
		if (mScroller != null)
			mScroller.draw(canvas);
	}

	private void initHeaderView() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int RawY = (int) ev.getRawY();
		Log.e("intRawY", RawY + "");
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = RawY;

				break;
			case MotionEvent.ACTION_MOVE:

				// The offset is measured from the previous event, not from the touch-down, so each
				// move reports only its own step: raw positions 300 then 340 give offsetY 40.
				int offsetY = RawY - lastY;
				lastY = RawY;
				Log.e("offsetY", offsetY + "");
				// With getScrolly below 2 and the finger moving down, the event is posted and
				// false is returned, so neither the scroller, the gesture detector nor the list
				// itself sees it, and the list does not scroll.
				if (getScrolly() < 2 && offsetY > 0) {
					//下滑
					Log.e("post", getScrolly() + "````" + offsetY);
					EventBus.getDefault().post(new SrcollModel(offsetY));
					return false;


				}
				break;
			default:

				break;
		}
		// If the scroller handles the event, it is consumed here and the list's own scrolling is
		// skipped.
		if (mScroller != null && mScroller.onTouchEvent(ev)) {
			return true;
		}
		// The detector is built lazily on the first event that reaches this point; a fling brings
		// the scroller back into view.
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					if (mScroller != null)
						mScroller.show();
					return super.onFling(e1, e2, velocityX, velocityY);
				}
			});
		}
		mGestureDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	/**
	 * Estimates the vertical scroll distance by assuming every row is as tall as the first visible
	 * child. First visible position 2, row height 100 and top -30 give 30 + 200 = 230. Returns 0
	 * when there are no children.
	 */
	public int getScrolly() {
		int scroly = 0;
		View c = getChildAt(0);
		if (c == null) {
			return 0;
		} else {
			int firstVisiblePosition = getFirstVisiblePosition();
			int top = c.getTop();
			scroly = -top + firstVisiblePosition * c.getHeight() ;
		}
		return scroly;

	}

	private void refreshHeaderView() {
		int currentState = this.currentState;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (mScroller != null) mScroller.setAdapter(adapter);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mScroller != null) mScroller.onSizeChanged(w, h, oldw, oldh);
	}

	public interface onFalseListener {
		void onFalse(SrcollModel srcollModel);
	}

	public void setOnFalseListener(onFalseListener onFalseListener) {
		this.onFalseListener = onFalseListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Only logs the new and old vertical offsets.
		Log.e("t....oldt", t + "``````````" + oldt);
	}


}
