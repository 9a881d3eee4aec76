/*
 * Pairs a share logo Drawable with a share name for one MyGrideAdapter grid cell. The no-argument
 * constructor leaves both fields null.
 */
package com.brivilix.souvenir.adapter;

import android.graphics.drawable.Drawable;

public class GridItem {

	Drawable share_logo;
	String share_name;

	public GridItem(){};
	public GridItem(Drawable drawable, String name) {
		this.share_logo = drawable;
		this.share_name = name;
	}
	public Drawable getShare_logo() {
		return share_logo;
	}
	public void setShare_logo(Drawable share_logo) {
		this.share_logo = share_logo;
	}
	public String getShare_name() {
		return share_name;
	}
	public void setShare_name(String share_name) {
		this.share_name = share_name;
	}	
}
