/*
 * Caches lyric text in a local SQLite table, lyric_radio, keyed by a numeric id next to SQLite's
 * own _id row key. The most recently constructed helper is kept in a static field for getInstance,
 * which returns null until one is built. Each access method opens the database, runs one insert or
 * query, and closes it again.
 */
package com.dordador.radiomusic.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLLyric extends SQLiteOpenHelper{
	private static SQLLyric instance;
    
    public static synchronized SQLLyric getInstance() {
    	return instance;
    }
    
    public SQLLyric(Context context, String name, int version) {
        
        super(context, name, null, version);
        // Only the latest instance is remembered; building a second helper replaces the first for
        // every getInstance caller.
        instance = this;
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
    	//create table
    	String CREATE_TABLE="CREATE TABLE lyric_radio (_id INTEGER PRIMARY KEY, id INTEGER, content TEXT)";
        db.execSQL(CREATE_TABLE);
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops all cached lyrics and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS lyric_radio");
        onCreate(db);
    }
    
    public void addItem(int id, String content){
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = new ContentValues();
        values.put("id",id);
        values.put("content",content);
        
        // The insert does not check for an existing id, so a second call with the same id adds
        // another row, and getContent then returns one of them.
        db.insert("lyric_radio", null, values);
        db.close();
    }
    
    public String getContent(int id){
    	String ret = "";
    	String selectQuery = "SELECT  * FROM lyric_radio WHERE id = "+id;
    	SQLiteDatabase db = this.getReadableDatabase();
    	Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()){
        	// Column 2 is content in the order _id, id, content; an id with no row leaves the
        	// empty string as the result.
        	ret = c.getString(2);
        }
        c.close();
        db.close();
    	return ret;
    }
    
    /**
     * Uses the same query as getContent and reports whether at least one row with that id exists.
     */
    public boolean itemIsAdded(int id){
    	SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT  * FROM lyric_radio WHERE id = "+id;
		Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
        	c.close();
        	db.close();
        	return true;
        }
        c.close();
        db.close();
        return false;
    }
}
