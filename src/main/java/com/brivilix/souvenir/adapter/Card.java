/*
 * Serializable data holder for one list entry, with a title, a date string and a day count kept as
 * a String. ListViewAdapter parses the day count as an integer. The public slideView field is
 * filled by ListSlideAdapter with the row currently bound to this card.
 */
package com.brivilix.souvenir.adapter;

import com.brivilix.widget.SlideView;

import java.io.Serializable;

public class Card implements Serializable{
	
	String title;//标题
	String date;//日期
	String days_num;//天数
	
	/**
	 * ListSlideAdapter.getView writes this field directly on each bind.
	 */
	public SlideView slideView;

	public String getTitle(){
		return title;
	}
	public void setTitle(String title){
		this.title = title;
	}
	
	public Card(){}
	
	/**
	 * Leaves date null.
	 */
	public Card(String num,String  title){
		this.days_num = num;
		this.title = title;
	}
	public Card(String num,String title,String date){
		this.days_num = num;
		this.title = title;
		this.date = date;
	}
	
	public String getDays_num() {
		return days_num;
	}
	public void setDays_num(String days_num) {
		this.days_num = days_num;
	}
	
	public SlideView getSlideView() {
		return slideView;
	}
	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
