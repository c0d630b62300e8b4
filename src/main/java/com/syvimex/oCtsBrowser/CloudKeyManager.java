package com.syvimex.oCtsBrowser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browser's store of saved pages (title, url, captured input data), an app-wide SQLite
 * database kept like PassDatabase.
 */
public class CloudKeyManager {

	static final String TABLE = "_webAccess";

	private final Context context;
	private SQLiteDatabase database;

	public CloudKeyManager(Context context) {
		this.context = context;
	}

	public CloudKeyManager openDatabase() {
		database = new Helper(context).getWritableDatabase();
		return this;
	}

	public long insertRecord(long keyId, String title, String url, long loginCount, String data) {
		ContentValues values = new ContentValues();
		values.put("_KeyId", keyId);
		values.put("_Title", title);
		values.put("_Url", url);
		values.put("_LoginCount", loginCount);
		values.put("_Data", data);
		return database.insert(TABLE, null, values);
	}

	/** The pages saved for url, one "title: data" line each. */
	public String formatEntries(String url) {
		Cursor cursor = database.query(TABLE, new String[] { "_Title", "_Data" }, "_Url = ?",
				new String[] { String.valueOf(url) }, null, null, "_id");
		StringBuilder text = new StringBuilder();
		try {
			while (cursor.moveToNext()) {
				text.append(cursor.getString(0)).append(": ").append(cursor.getString(1)).append('\n');
			}
		} finally {
			cursor.close();
		}
		return text.toString();
	}

	static class Helper extends SQLiteOpenHelper {

		Helper(Context context) {
			super(context, "oCtsBrowser.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + "(_id INTEGER PRIMARY KEY," +
					"_KeyId INTEGER NOT NULL," +
					"_Title TEXT," +
					"_Url TEXT," +
					"_LoginCount INTEGER NOT NULL," +
					"_Data TEXT);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}
}
