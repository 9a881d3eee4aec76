/*
 * Serializable value that carries a row's id, title and yyyyMMdd date between the database helper
 * and the screens through intent extras.
 */
package com.brivilix.souvenir.database;

import java.io.Serializable;

/**
 * 纪念日记录：标题和yyyyMMdd格式的日期，id来自days_list表
 */
public class Days implements Serializable {

	private int id;
	private String titleStr;
	private String dateStr;

	/**
	 * Leaves id at 0; the tests use it for records not yet stored.
	 */
	public Days(String title, String date) {
		this.titleStr = title;
		this.dateStr = date;
	}

	public Days(int id, String title, String date) {
		this(title, date);
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getTitleStr() {
		return titleStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}
}
