package com.brivilix.souvenir.adapter;

import android.graphics.Bitmap;

/*
 * 获取系统通讯录的实体类
 * Contact entity filled from the system address book; all fields stay null until set.
 */
public class Contact {

	private String contactName;// 联系人姓名
	private String contactNumber;// 联系人号码
	private Bitmap contactPhoto;// 联系人头像
	
	public Contact() {

	}

	public void setContactName(String _contactName) {
		contactName = _contactName;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactNumber(String _contactNumber) {
		contactNumber = _contactNumber;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactPhoto(Bitmap _contactPhoto) {
		contactPhoto = _contactPhoto;
	}

	public Bitmap getContactPhoto() {
		return contactPhoto;
	}
}
