/*
 * Creates the love-list table with an auto-assigned integer row key and a track id column. Any
 * version upgrade drops the table and recreates it empty, discarding every saved id.
 */
package com.dordador.radiomusic.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordador.radiomusic.Utils.Constant;

/**
 * The love list: ids of the tracks a user keeps.
 */
public class DatabaseHander extends SQLiteOpenHelper {

	public DatabaseHander(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + Constant.SQLITE_LOVE_LIST + " (" + Constant.TAG_PID_SQLITE
				+ " INTEGER PRIMARY KEY, " + Constant.TAG_ID + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + Constant.SQLITE_LOVE_LIST);
		onCreate(db);
	}
}
