/*
 * Binds a list of BirthRecord entries to rows showing a name, a birth date and a day distance,
 * both formatted by DateFormatChange, plus a bell button that turns a notice on or off. A bell tap
 * flips the record's notice string between "yes" and "no" in the list and then reports the new
 * value through the bellOnClick listener. A tap on the row reports its position through
 * changeBirth. The list is held by reference, so the caller sees these changes. setMbellOnClick
 * must be called before any tap, because the listener field is used without a null check.
 */
package com.brivilix.souvenir.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.swipetest.R;
import com.brivilix.app.DateFormatChange;
import com.brivilix.souvenir.database.BirthRecord;

import java.util.List;

public class BirthRecordAdapter extends BaseAdapter {

	private List<BirthRecord> records = null;
	private Context context = null;
	private LayoutInflater inflater;
	private bellOnClick mbellOnClick;

	public BirthRecordAdapter(List<BirthRecord> records, Context context) {

		this.records = records;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// Row views are looked up once per inflated row and kept in the ViewHolder tag, so
			// recycled rows skip findViewById.
			convertView = inflater.inflate(R.layout.birth_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameView.setText(records.get(position).getNameStr());
		holder.dateView.setText(DateFormatChange.toBirthNum(records.get(position)
				.getBirthStr()));
		// 根据存储的信息得到天数
		holder.daysView.setText(DateFormatChange.toBirthDistance(records.get(position)
				.getBirthStr()));
		// Only the exact string "yes" shows the selected bell; any other value, such as "no",
		// shows the unselected one.
		if (records.get(position).getNoticeStr().equals("yes")) {
			holder.bellView.setBackgroundResource(R.drawable.bell_selected);
		} else {
			holder.bellView.setBackgroundResource(R.drawable.bell_unselected);
		}
		// Final copy of the holder so the anonymous click listener can reach this row's views.
		final ViewHolder h = holder;
		// Listeners are set again on every bind, so a recycled row acts on its current position
		// and not on the one it was first built for.
		holder.bellView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The record is updated before the listener is told. For example, a record at
				// "yes" is set to "no" and then setNotice(position, "no") is called.
				if (records.get(position).getNoticeStr().equals("yes")) {
					h.bellView.setBackgroundResource(R.drawable.bell_unselected);
					records.get(position).setNoticeStr("no");
					mbellOnClick.setNotice(position, records.get(position).getNoticeStr());
				} else {
					h.bellView.setBackgroundResource(R.drawable.bell_selected);
					records.get(position).setNoticeStr("yes");
					mbellOnClick.setNotice(position, records.get(position).getNoticeStr());
				}
			}
		});
		holder.birth_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mbellOnClick.changeBirth(position);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView nameView;
		TextView dateView;
		TextView daysView;
		Button bellView;
		RelativeLayout birth_view;

		public ViewHolder(View v) {
			birth_view = (RelativeLayout) v.findViewById(R.id.birth_view);
			nameView = (TextView) v.findViewById(R.id.birth_name);
			dateView = (TextView) v.findViewById(R.id.birth_date);
			daysView = (TextView) v.findViewById(R.id.bith_days);
			bellView = (Button) v.findViewById(R.id.birth_bell);
		}
	}

	/**
	 * 设置监听事件
	 * 
	 * @param mbellOnClick
	 */
	public void setMbellOnClick(bellOnClick mbellOnClick) {
		this.mbellOnClick = mbellOnClick;
	}

	/**
	 * 自定义的监听器
	 * 
	 */
	public interface bellOnClick {
		/**
		 * setNotice gets the row position and the new value, "yes" or "no". changeBirth gets the
		 * position of the tapped row.
		 */
		void setNotice(int position, String changto);
		void changeBirth(int position);
	}
}
