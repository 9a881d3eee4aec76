/*
 * ViewPager that installs its own page listener. On each selection it tells a ChangeViewCallback
 * the direction relative to the previous page, and then the new index.
 */
package com.brivilix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that reports each newly selected page to a ChangeViewCallback.
 */
public class MyViewPager extends ViewPager {

	public interface ChangeViewCallback {
		/** 当前选中的页 */
		public void getCurrentPageIndex(int index);

		/** 翻页方向：向右翻回主页一侧，或向左翻离主页 */
		public void changeView(boolean isRightScrollToMain,
				boolean isLeftScrollToMain);
	}

	private ChangeViewCallback mChangeViewCallback;
	/**
	 * Starts at 0, the pager's first page, and is updated before the callback runs.
	 */
	private int lastIndex;

	public MyViewPager(Context context) {
		this(context, null);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(new SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				int from = lastIndex;
				lastIndex = position;
				if (mChangeViewCallback != null) {
					// Moving from page 1 to 0 calls changeView(true, false); moving from 0 to 1
					// calls changeView(false, true).
					mChangeViewCallback.changeView(position < from, position > from);
					mChangeViewCallback.getCurrentPageIndex(position);
				}
			}
		});
	}

	public void setChangeViewCallback(ChangeViewCallback changeViewCallback) {
		mChangeViewCallback = changeViewCallback;
	}
}
