/*
 * Shows Card items as cards with a title, a date and a day count. The sign of the parsed day count
 * picks the style: zero or positive uses bg_last and my_blue, negative uses bg_forward and red.
 * days_num must be an integer string, because Integer.valueOf throws on null or non-numeric text.
 */
package com.brivilix.souvenir.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.swipetest.R;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	private List<Card> messageItems;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	
	public ListViewAdapter(List<Card> messageItems, Context context) {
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.card_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: "12" gives 12 and the blue style. "-3" gives -3 and the red style.
		int day_num = Integer.valueOf(messageItems.get(position).getDays_num());
		if (day_num >= 0) {
			holder.title.setText(messageItems.get(position).getTitle());
			holder.date.setText(messageItems.get(position).getDate());
			// This branch shows the raw string, so "05" stays "05".
			holder.number.setText(messageItems.get(position).getDays_num());
			holder.card_view.setBackgroundResource(R.drawable.bg_last);
			holder.number.setTextColor(mContext.getResources().getColor(R.color.my_blue));
		} else {
			
			holder.title.setText(messageItems.get(position).getTitle());
			holder.date.setText(messageItems.get(position).getDate());
			// The negative branch shows the parsed number, so "-03" is displayed as "-3".
			holder.number.setText(String.valueOf(day_num));
			holder.card_view.setBackgroundResource(R.drawable.bg_forward);
			holder.number.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		return convertView;
	}
		
	/**
	 * Caches the four views of an inflated card so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
			public TextView title;
			public TextView number;
			public TextView date;
			public RelativeLayout card_view;

			ViewHolder(View view) {
				title = (TextView) view.findViewById(R.id.card_name);
				number = (TextView) view.findViewById(R.id.card_days);
				date = (TextView) view.findViewById(R.id.card_date);
				card_view = (RelativeLayout) view.findViewById(R.id.card_view);
			}
	}
	
}
