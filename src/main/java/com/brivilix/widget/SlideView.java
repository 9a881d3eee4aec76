/*
 * Row that scrolls its own content sideways under the finger, clamped between 0 and the holder's
 * width, and snaps open or shut on release. OnSlideListener hears 1 at touch down and 0 or 2 after
 * the snap. shrink closes the row without notifying.
 */
package com.brivilix.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.swipetest.R;

/**
 * A list row that a sideways drag opens to show the delete area (holder) on its right.
 * Status: 0 closed, 1 dragging, 2 open.
 */
public class SlideView extends LinearLayout {

	public interface OnSlideListener {
		public void onSlide(View view, int status);
	}

	private ViewGroup mViewContent;
	private View mHolder;
	private OnSlideListener mOnSlideListener;
	private float mDownX;
	private int mDownScrollX;

	public SlideView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		inflate(context, R.layout.slide_view_merge, this);
		mViewContent = (ViewGroup) findViewById(R.id.view_content);
		mHolder = findViewById(R.id.holder);
	}

	public void setContentView(View view) {
		mViewContent.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/**
	 * 收起删除区
	 */
	public void shrink() {
		scrollTo(0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int holderWidth = mHolder.getWidth();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			// Remembers the scroll at touch down, so a drag on an open row continues from open.
			// Returning true keeps the following moves coming here.
			mDownScrollX = getScrollX();
			notifySlide(1);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moving left opens the row further. With a holder width of 200, an open row touched
			// at x 300 and dragged to 400 gives 200 + (300 - 400) = 100.
			int x = mDownScrollX + (int) (mDownX - event.getX());
			scrollTo(Math.max(0, Math.min(holderWidth, x)), 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Uses the integer half of the width: with 200, a scroll of 101 opens and 100 closes.
			// A holder not yet laid out has width 0, so the row stays shut.
			boolean open = getScrollX() > holderWidth / 2;
			scrollTo(open ? holderWidth : 0, 0);
			notifySlide(open ? 2 : 0);
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void notifySlide(int status) {
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, status);
		}
	}
}
