/*
 * Stores birthday records as rows of the birth_list table and turns rows back into BirthRecord
 * objects. An insert first runs isExist, which looks for a row with the same name and birth date,
 * so it adds nothing when such a row exists. Update and delete find their row by the autoincrement
 * id. Reads build each BirthRecord from column positions 0 to 6, so the table's column order has
 * to match the seven-argument BirthRecord constructor.
 */
package com.brivilix.souvenir.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the birth_list table. Every method opens its own database handle and closes it, with
 * any cursor, before returning.
 */
public class BirthDataBaseHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "Birthday.database";

	private static final int DATEBASE_VERSION = 1;

	/**
	 * Column order id, name, birth, notice, phone, msg, other is relied on by the index-based
	 * reads in findById and findAll, so reordering it would shift fields.
	 */
	private static final String CREATE_TABLE_BIRTHLIST = "CREATE TABLE IF NOT EXISTS birth_list "
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT," + "name varchar,"
			+ "birth varchar," + "notice varchar," + "phone varchar,"
			+ "msg varchar," + "other varchar)";

	public BirthDataBaseHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATEBASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// IF NOT EXISTS keeps this harmless if the table is already there when onCreate runs.
		db.execSQL(CREATE_TABLE_BIRTHLIST);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * 判断数据是否已经存在
	 * 
	 * @param birthRecord
	 *            判断的对象
	 * @return true 存在 false 不存在
	 */
	public boolean isExist(BirthRecord birthRecord)
	{
		// Filters by name in SQL, then compares birth in Java, and is true if any same-name row
		// has an equal birth string; e.g. stored ("A","1990-01-01") against ("A","1990-02-02")
		// gives false.
		boolean ifExist = false;
		SQLiteDatabase sq = getReadableDatabase();
		Cursor cursor = sq.query("birth_list", new String[]
		{ "name", "birth" }, "name=?",
				new String[]
				{ birthRecord.getNameStr() }, null, null, null);
		if (cursor.getCount() != 0)
		{
			while (cursor.moveToNext())
			{
				if (cursor.getString(cursor.getColumnIndex("birth")).equals(
						birthRecord.getBirthStr()))
				{
					ifExist = true;
				}
			}
		} else
		{
			ifExist = false;
		}
		cursor.close();
		sq.close();
		return ifExist;
	}

	/**
	 * 新建生日记录(插入一条数据)
	 * 
	 * @param birthRecord
	 */
	public void addDays(BirthRecord birthRecord)
	{
		ContentValues values = new ContentValues();
		// A duplicate is skipped silently; isExist has already closed its readable handle before
		// the writable one is opened.
		if (!isExist(birthRecord))
		{
			values.put("name", birthRecord.getNameStr());
			values.put("birth", birthRecord.getBirthStr());
			values.put("notice", birthRecord.getNoticeStr());
			values.put("phone", birthRecord.getPhoneStr());
			values.put("msg", birthRecord.getMsgStr());
			values.put("other", birthRecord.getOtherStr());
			SQLiteDatabase sqLiteDatabase = getWritableDatabase();
			if (sqLiteDatabase != null)
			{
				sqLiteDatabase.insert("birth_list", null, values);
				sqLiteDatabase.close();
			}
		}
	}

	/**
	 * Goes through addDays one record at a time, so a record repeated inside the list is inserted
	 * once, because the earlier copy is already in the table.
	 */
	public void addDaysList(List<BirthRecord> daysList)
	{
		for (BirthRecord days : daysList)
		{
			addDays(days);
		}
	}

	/**
	 * 删除指定生日记录
	 * 
	 * @param _id
	 *            记录id
	 */
	public void deleteDaysById(int _id)
	{
		SQLiteDatabase database = getWritableDatabase();
		database.delete("birth_list", "id=?",
				new String[]
				{ String.valueOf(_id) });
		database.close();
	}

	public int getCount()
	{
		int i = 0;
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.query("birth_list", null, null, null, null,
				null, null);
		// An empty table returns 0 without reading getCount.
		if (cursor.moveToNext())
		{
			i = cursor.getCount();
		}
		cursor.close();
		database.close();
		return i;
	}

	public BirthRecord findById(int _id)
	{
		BirthRecord birthRecord = null;
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.rawQuery("select * from birth_list where id=?",
				new String[]
				{ String.valueOf(_id) });
		// Returns null when no row has this id.
		if (cursor.moveToNext())
		{
			birthRecord = new BirthRecord(cursor.getInt(0),
					cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4),
					cursor.getString(5), cursor.getString(6));
		}
		cursor.close();
		database.close();
		return birthRecord;
	}

	/**
	 * 更新
	 * 
	 * @param birthRecord
	 */
	public void update(BirthRecord birthRecord)
	{
		SQLiteDatabase database = getWritableDatabase();
		// Matches by id only and runs no duplicate check; a record built without an id has id 0,
		// which matches no row because AUTOINCREMENT ids start at 1.
		database.execSQL(
				"update birth_list set name=?,birth=?,notice=?,phone=?,msg=?,other=? where id=?",
				new Object[]
				{ birthRecord.getNameStr(), birthRecord.getBirthStr(),
						birthRecord.getNoticeStr(), birthRecord.getPhoneStr(),
						birthRecord.getMsgStr(), birthRecord.getOtherStr(),
						birthRecord.getId() });
		database.close();
	}

	/**
	 * 查询所有数据
	 * 
	 * @return 生日记录列表
	 */
	public List<BirthRecord> findAll()
	{
		// There is no ORDER BY, so the list follows whatever order SQLite returns.
		List<BirthRecord> mBirthRecords = new ArrayList<>();
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.query("birth_list", null, null, null, null,
				null, null);
		while (cursor.moveToNext())
		{
			BirthRecord tempRecord = new BirthRecord(cursor.getInt(0),
					cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4),
					cursor.getString(5), cursor.getString(6));
			mBirthRecords.add(tempRecord);
		}
		cursor.close();
		database.close();
		return mBirthRecords;
	}

}
