/*
 * Fills grid cells from the griditem layout with each GridItem's logo and name. Views are found
 * once per inflated cell and cached in a ViewHolder stored as the view tag. Recycled cells reuse
 * that holder.
 */
package com.brivilix.souvenir.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.swipetest.R;

import java.util.List;

public class MyGrideAdapter extends BaseAdapter {

	private List<GridItem> mGridItems;	
	private Context mContext;
	private LayoutInflater mLayoutInflater;		
	
	public MyGrideAdapter(List<GridItem> mGridItems, Context context){
		this.mGridItems = mGridItems;
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mGridItems.size();
	}

	@Override
	public Object getItem(int positon) {
		return mGridItems.get(positon);
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder;		
		if(convertView == null){
			// New cell: inflate it and look up its two child views once.
			convertView = mLayoutInflater.inflate(R.layout.griditem, null);
			mHolder = new ViewHolder();			
			mHolder.shareImageView = (ImageView)convertView.findViewById(R.id.share_logo);
			mHolder.shareName = (TextView)convertView.findViewById(R.id.share_name);
			convertView.setTag(mHolder);
		}
		
		else 
			mHolder = (ViewHolder)convertView.getTag();	
		
		// Both the image and the text are overwritten on every bind, so a recycled cell never
		// keeps the previous item's content. A null logo clears the image.
		mHolder.shareImageView.setImageDrawable(mGridItems.get(position).getShare_logo());
		mHolder.shareName.setText(mGridItems.get(position).getShare_name());
		
		return convertView;
	}	
	
	/**
	 * Holds the two child views of one cell. It is created only when a cell is first inflated.
	 */
	class ViewHolder			
	{					
		ImageView shareImageView;		
		TextView shareName;				
	}	
}
