/*
 * Stand-in for the Bmob cloud SDK's object base class: a local replacement for the cloud store.
 * save() writes the object into the app's SQLite database "bmob.db", in a table named after the
 * class with one text column per field, so that it can be read back.
 */
package cn.bmob.v3;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.bmob.v3.listener.SaveListener;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BmobObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Runs and calls back synchronously on the caller's thread, unlike Bmob, which saves in the
	 * background.
	 */
	public void save(Context context, SaveListener listener) {
		StringBuilder columns = new StringBuilder("objectId INTEGER PRIMARY KEY AUTOINCREMENT");
		ContentValues values = new ContentValues();
		try {
			for (Class<?> c = getClass(); c != BmobObject.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					field.setAccessible(true);
					Object value = field.get(this);
					columns.append(", \"").append(field.getName()).append("\" TEXT");
					values.put(field.getName(), value == null ? null : String.valueOf(value));
				}
			}
			SQLiteDatabase db = context.openOrCreateDatabase("bmob.db", Context.MODE_PRIVATE, null);
			try {
				String table = "\"" + getClass().getSimpleName() + "\"";
				db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
				db.insertOrThrow(table, null, values);
			} finally {
				db.close();
			}
		} catch (Exception e) {
			listener.onFailure(-1, e.toString());
			return;
		}
		listener.onSuccess();
	}
}
