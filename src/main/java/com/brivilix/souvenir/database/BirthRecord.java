/*
 * Holds one birth_list row: the table id plus six text fields, each with a getter and setter.
 * Implementing Serializable lets a whole record go through Java serialization.
 */
package com.brivilix.souvenir.database;

import java.io.Serializable;

/**
 * 生日记录
 * 
 */
public class BirthRecord implements Serializable
{
	/**
	 * Stays 0 for records built without an id; addDays never reads it, and the database assigns
	 * the real id.
	 */
	private int id;
	private String nameStr;
	private String birthStr;
	private String otherStr;
	private String noticeStr;
	private String phoneStr;
	private String msgStr;

	/**
	 * 获取其他信息
	 * @return otherStr
	 */
	public String getOtherStr()
	{
		return otherStr;
	}

	/**
	 * 设置其他信息
	 * @param otherStr
	 */
	public void setOtherStr(String otherStr)
	{
		this.otherStr = otherStr;
	}

	/**
	 * 获取电话
	 * @return
	 */
	public String getPhoneStr()
	{
		return phoneStr;
	}

	/**
	 * 设置电话
	 * @param phoneStr
	 */
	public void setPhoneStr(String phoneStr)
	{
		this.phoneStr = phoneStr;
	}


	/**
	 * 获取提醒信息
	 * @return
	 */
	public String getNoticeStr()
	{
		return noticeStr;
	}

	/**
	 * 设置提醒信息
	 * @param noticeStr
	 */
	public void setNoticeStr(String noticeStr)
	{
		this.noticeStr = noticeStr;
	}

	/**
	 * Leaves id at 0 and other at null.
	 */
	public BirthRecord(String name, String birth, String notice, String phone,
			String msg)
	{
		super();
		this.nameStr = name;
		this.birthStr = birth;
		this.noticeStr = notice;
		this.phoneStr = phone;
		this.msgStr =msg;
	}
	
	/**
	 * Also leaves phone, msg and other null, which addDays stores as SQL NULL.
	 */
	public BirthRecord(String name, String birth, String notice)
	{
		super();
		this.nameStr = name;
		this.birthStr = birth;
		this.noticeStr = notice;
	}
	
	/**
	 * Parameter order follows the birth_list columns, so the helper's positional reads pass
	 * getInt(0) through getString(6) straight in.
	 */
	public BirthRecord(int id, String name, String birth, String notice, String phone,
			String msg,String other)
	{
		super();
		this.id = id;
		this.nameStr = name;
		this.birthStr = birth;
		this.otherStr = other;
		this.noticeStr = notice;
		this.phoneStr = phone;
		this.msgStr =msg;
	}

	/**
	 * 获取id
	 * @return id
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * 设置id
	 * @param id
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * 获取姓名
	 * @return
	 */
	public String getNameStr()
	{
		return nameStr;
	}

	/**
	 * 设置姓名
	 * @param nameStr
	 */
	public void setNameStr(String nameStr)
	{
		this.nameStr = nameStr;
	}

	/**
	 * 获取生日日期
	 * @return
	 */
	public String getBirthStr()
	{
		return birthStr;
	}

	/**
	 * 设置生日日期
	 * @param birthStr
	 */
	public void setBirthStr(String birthStr)
	{
		this.birthStr = birthStr;
	}

	/**
	 * 获取消息
	 * @return msgStr
	 */
	public String getMsgStr()
	{
		return msgStr;
	}

	/**
	 * 设置消息
	 * @param msgStr
	 */
	public void setMsgStr(String msgStr)
	{
		this.msgStr = msgStr;
	}
}
