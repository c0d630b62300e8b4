/*
 * SQLiteOpenHelper for sPass.db at schema version 1. onCreate builds the _oWireLessKB entry table,
 * whose NOT NULL columns match what PassDatabase.insertEntry writes. It also builds a _parameter
 * table of named values. Both tables carry the same spare _nRev, _strRev and _dRev columns.
 */
package com.syvimex.oWireLessKB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class PassDbHelper extends SQLiteOpenHelper {

	public PassDbHelper(Context context) {
		// Raising this version number makes existing installs run onUpgrade.
		super(context, "sPass.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDb) {
		sqliteDb.execSQL("CREATE TABLE _oWireLessKB(_id INTEGER PRIMARY KEY," +
									"_KeyId INTEGER NOT NULL," +	//Key's index ( determine the sequence of the information) 
									"_Name TEXT NOT NULL," +
									"_Ip TEXT NOT NULL," +
									"_LoginCount INTEGER NOT NULL," + //Counter of the usage
									"_PW TEXT NOT NULL," +  //Account Password
									"_useDate TEXT NOT NULL," +
									"_nRev1 INTEGER ," +
									"_nRev2 INTEGER ," +
									"_strRev1 TEXT ," +
									"_strRev2 TEXT ," +
									"_dRev1 REAL ," + 
									"_dRev2 REAL );");
		
		sqliteDb.execSQL("CREATE TABLE _parameter(_id INTEGER PRIMARY KEY," +
									"_Name TEXT NOT NULL," + 		//Parameter name
									"_nRev1 INTEGER ," +
									"_nRev2 INTEGER ," +
									"_strRev1 TEXT ," +
									"_strRev2 TEXT ," +
									"_dRev1 REAL ," + 
									"_dRev2 REAL );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDb, int oldVersion, int newVersion) {		
		// An upgrade drops both tables and recreates them, which discards every stored row.
		sqliteDb.execSQL("DROP TABLE IF EXISTS _oWireLessKB");
		sqliteDb.execSQL("DROP TABLE IF EXISTS _parameter");
		onCreate(sqliteDb);
	}

}
