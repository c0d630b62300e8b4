/*
 * Wraps the app's SQLite table of saved entries, each with a name, IP, login count, password, use
 * date and an ordering key. open must be called first, because it creates the helper and the
 * writable database that every other method uses. Each insert first shifts every existing _KeyId
 * up by one. queryAll returns rows sorted by _KeyId, so that key sets the list order.
 */
package com.syvimex.oWireLessKB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class PassDatabase {
	
	public static final String tag = PassDatabase.class.getName();
	/**
	 * Backup and export folders sit under external storage. dbFile points at the database in the
	 * app's private data directory and uses the same file name as PassDbHelper.
	 */
	public static final File backupDir = new File(Environment.getExternalStorageDirectory(),"oWrieLessKb/Backup");
	protected static final File exportDir = new File(Environment.getExternalStorageDirectory(),"oWrieLessKb/Export");
	protected static final File backupFile = new File(backupDir,"sPass.db");
	public static final File dbFile = new File(Environment.getDataDirectory() + "/data/com.syvimex.sPass/databases/sPass.db");


	private SQLiteDatabase		database;
	private PassDbHelper		helper;
	private Context				context = null;
	
	boolean enabled = true;
	
	public PassDatabase(Context context)	{
		this.context = context;
	}
	
	/**
	 * Returns the _id of the first row whose name and ip both match exactly, or -1 when no row
	 * matches.
	 */
	public int findIdByNameAndIp(String name, String ip) {
		Cursor cursor = this.database.query("_oWireLessKB", null,
			"_Name = ? AND _Ip = ?", new String[] { String.valueOf(name), String.valueOf(ip) }, null,
			null, null);

		if (cursor.moveToFirst()) {
			return cursor.getInt(cursor.getColumnIndex("_id"));
		}
		return -1;
	}

	public long insertEntry(long keyId, String name, String ip,long loginCount,String strPW,String useDate) {
		// Shifting first lets a new entry take the front: existing keys 0 and 1 become 1 and 2, so
		// a new row written with keyId 0 sorts ahead of them.
		incrementKeyIds(); // all items' _KeyId add 1
		
		ContentValues values = new ContentValues();
		values.put("_KeyId", keyId);
		values.put("_Name", name);
		values.put("_Ip", ip);
		values.put("_LoginCount",loginCount);
		values.put("_PW",strPW);
		values.put("_useDate",useDate);
		// Returns the new row id, or -1 if SQLite rejects the insert, for example a null in a NOT
		// NULL column.
		return database.insert("_oWireLessKB", null, values);
	}

	public PassDatabase open() {
		helper = new PassDbHelper(context);
		database = this.helper.getWritableDatabase();
		return this;
	}
	
	/* Delete the entry whose _id is id */
	public boolean deleteEntry(long id) {
		// True only when at least one row was removed; an unknown id gives false.
		return this.database.delete("_oWireLessKB", "_id=" + id, null) > 0;
	}

	/* get KeyId by _id  */
	public int getKeyIdById(long id)	{
		// Reads _KeyId from the row with this _id; -1 remains only if the cursor itself is null.
		Cursor cursor = this.database.query(true,"_oWireLessKB", null, "_id=" + id, null, null, null, null, null);
		int keyId = -1;
		if(cursor != null)	{
			cursor.moveToFirst();
			keyId = cursor.getInt(cursor.getColumnIndex("_KeyId"));
		}
		return keyId;	
	}
	
	//Get all items cursor
	public Cursor queryAll() {
		// Sorted ascending by _KeyId; incrementKeyIds walks this same cursor.
		return this.database.query("_oWireLessKB", null, null, null, null, null, "_KeyId");
	}
	
	// Return _strRev1 by _id
	public String getRevString(long id)	{
		Cursor c = this.database.query(true, "_oWireLessKB", null, "_id=" + id, null, null, null, null, null);
		String revString = "";
		if (c != null) { // Don't cares if cursor empty or not.
			c.moveToFirst();
			revString = c.getString(c.getColumnIndex("_strRev1"));		
		}
		return revString;
	}

	/**
	 * Adds one to the _KeyId of every row, issuing one UPDATE per row keyed by _id. Any exception
	 * during the walk is logged and swallowed, and rows already updated keep their new value.
	 */
	public void incrementKeyIds() {

		Cursor queryAll = queryAll();
		try {
			// An empty table leaves nothing to change.
			if (queryAll.getCount()>0 ) {
			
				if (queryAll.moveToFirst()) {
				do {
					int id = queryAll.getInt(queryAll.getColumnIndex("_id"));
					int keyId = queryAll.getInt(queryAll.getColumnIndex("_KeyId"));
					ContentValues values = new ContentValues();
					values.put("_KeyId", keyId + 1);
					this.database.update("_oWireLessKB", values, "_id=" + id, null);
					
				} while (queryAll.moveToNext());
				
				}
			}
		}catch(Exception e){
			Log.i(tag, "DbCursor is null or read fail ");
			}
	}
}
