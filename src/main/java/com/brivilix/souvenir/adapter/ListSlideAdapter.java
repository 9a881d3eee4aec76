/*
 * Binds Card items to rows wrapped in a SlideView that can be swiped open to show a delete holder.
 * A shared slide listener shrinks the last opened SlideView whenever a different one reports a
 * slide. It records a view as the open one when that view reports status 2. Each bind stores the
 * row's SlideView on its Card and shrinks it. Taps on the delete holder pass the row position to
 * OnDeleteItem, which must be set first.
 */
package com.brivilix.souvenir.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.swipetest.R;
import com.brivilix.widget.SlideView;

import java.util.List;

public class ListSlideAdapter extends BaseAdapter {

	private List<Card> messageItems;

	private Context mContext;
	private LayoutInflater mLayoutInflater;
	
	
	public ListSlideAdapter(List<Card> messageItems, Context context) {
		this.messageItems = messageItems;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return messageItems.size();
	}

	@Override
	public Object getItem(int positon) {
		return messageItems.get(positon);
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The cast holds because this adapter returns only SlideViews, so any recycled convertView
		// is one.
		SlideView slideView = (SlideView) convertView;
		ViewHolder holder;
		if (slideView == null) {
			View itemView = mLayoutInflater.inflate(R.layout.list_item_new, null);
			slideView = new SlideView(mContext);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			//设置监听
			slideView.setOnSlideListener(mOnSlideListener);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		Card item = messageItems.get(position);
		// The SlideView is shrunk on every bind, so a recycled row never appears open for a new
		// position.
		item.slideView = slideView;
		item.slideView.shrink();
		
		holder.title.setText(item.getTitle());
		holder.number.setText(item.getDays_num());
		
		// The click passes the bound position to the listener, which is responsible for removing
		// the item from the list.
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnDeleteItem.deletItem(position);
			}
		});
		return slideView;
	}	
	
	private static class ViewHolder {
		public TextView title;
		public TextView number;
		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			title = (TextView) view.findViewById(R.id.list_item_name);
			number = (TextView) view.findViewById(R.id.days_num);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}
	
	
	/**
	 * Shared by every row. When a row slides, a different row that was recorded as open is closed
	 * first.
	 */
	private SlideView.OnSlideListener mOnSlideListener = new SlideView.OnSlideListener() {
		@Override
		public void onSlide(View view, int status) {
			if (mLastSlideViewWithStatusOn != null
					&& mLastSlideViewWithStatusOn != view) {
				mLastSlideViewWithStatusOn.shrink();
			}
			// 2 表示滑开状态
			if (status == 2) {
				mLastSlideViewWithStatusOn = (SlideView) view;
			}
		}
	};
	/**
	 * The last SlideView that reported status 2. It stays null until the first row is opened.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	
	//这是向外传递的接口
	private OnDeleteItem mOnDeleteItem;
	
	public OnDeleteItem getmOnDeleteItem() {
		return mOnDeleteItem;
	}
	public void setmOnDeleteItem(OnDeleteItem mOnDeleteItem) {
		this.mOnDeleteItem = mOnDeleteItem;
	}
	
	public interface OnDeleteItem {
		void deletItem(int position);
	}
}
