/*
 * Keeps title and date pairs in the days_list table of its own database file, following the same
 * flow as the birthday helper. addDays inserts only when isExist finds no row with an equal title
 * and date. Update and delete are keyed by id, and reads build Days objects from positions 0 to 2.
 * Every method opens its own handle and closes it, with any cursor, before returning.
 */
package com.brivilix.souvenir.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "Jinianri.database";

	private static final int DATEBASE_VERSION = 1;

	/**
	 * findById and findAll read id, title and date by index, so this column order must not change.
	 */
	private static final String CREATE_TABLE_DAYSLIST = "CREATE TABLE IF NOT EXISTS days_list "
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT," + "title varchar,"
			+ "date varchar)";

	public DataBaseHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATEBASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(CREATE_TABLE_DAYSLIST);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * 判断数据是否已经存在
	 * 
	 * @param days
	 *            判断的对象
	 * @return true 存在 false 不存在
	 */
	public boolean isExist(Days days)
	{
		// True when any row with the same title also has an equal date string, so one title can be
		// stored under several dates.
		boolean ifExist = false;
		SQLiteDatabase sq = getReadableDatabase();
		Cursor cursor = sq.query("days_list", new String[]
		{ "title", "date" }, "title=?",
				new String[]
				{ days.getTitleStr() }, null, null, null);
		if (cursor.getCount() != 0)
		{
			while (cursor.moveToNext())
			{
				if (cursor.getString(cursor.getColumnIndex("date")).equals(
						days.getDateStr()))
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
	 * 新建纪念日(插入一条数据)
	 * 
	 * @param days
	 */
	public void addDays(Days days)
	{
		ContentValues values = new ContentValues();
		// When the title and date pair is already stored, nothing is written.
		if (!isExist(days))
		{
			values.put("title", days.getTitleStr());
			values.put("date", days.getDateStr());
			SQLiteDatabase sqLiteDatabase = getWritableDatabase();
			if (sqLiteDatabase != null)
			{
				sqLiteDatabase.insert("days_list", null, values);
				sqLiteDatabase.close();
			}
		}
	}

	/**
	 * Duplicates inside the list are inserted once, because each one is checked against rows the
	 * earlier iterations added.
	 */
	public void addDaysList(List<Days> daysList)
	{
		for (Days days : daysList)
		{
			addDays(days);
		}
	}

	/**
	 * 删除指定纪念日
	 * 
	 * @param _id
	 *            纪念日id
	 */
	public void deleteDaysById(int _id)
	{
		SQLiteDatabase database = getWritableDatabase();
		database.delete("days_list", "id=?",
				new String[]
				{ String.valueOf(_id) });
		database.close();
	}

	/**
	 * Counts by running a full-table query; no rows gives 0.
	 */
	public int getCount()
	{
		int count = 0;
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.query("days_list", null, null, null, null,
				null, null);
		// Returns 0 for an empty table.
		if (cursor.moveToNext())
		{
			count = cursor.getCount();
		}
		cursor.close();
		database.close();
		return count;
	}

	public Days findById(int _id)
	{
		Days tempDays = null;
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.rawQuery("select * from days_list where id=?",
				new String[]
				{ String.valueOf(_id) });
		// null when the id has no row.
		if (cursor.moveToNext())
		{
			tempDays = new Days(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2));
		}
		cursor.close();
		database.close();
		return tempDays;
	}

	/**
	 * 更新
	 * 
	 * @param days
	 */
	public void update(Days days)
	{
		SQLiteDatabase database = getWritableDatabase();
		// Has no duplicate check, so it can leave two rows with the same title and date.
		database.execSQL("update days_list set title=?,date=? where id=?",
				new Object[]
				{ days.getTitleStr(), days.getDateStr(), days.getId() });
		database.close();
	}

	/**
	 * 查询所有数据
	 * 
	 * @return 纪念日列表
	 */
	public List<Days> findAll()
	{
		// Rows come back in SQLite's order, since no ORDER BY is given.
		List<Days> mDays = new ArrayList<>();
		SQLiteDatabase database = getWritableDatabase();
		Cursor cursor = database.query("days_list", null, null, null, null,
				null, null);
		while (cursor.moveToNext())
		{
			Days tempDays = new Days(cursor.getInt(0),
					cursor.getString(1), cursor.getString(2));
			mDays.add(tempDays);
		}
		cursor.close();
		database.close();
		return mDays;
	}

}
