/*
 * The constructor publishes the helper as a static instance, so it must be constructed before
 * getInstance is used. addAllItem wipes and rewrites the table inside one transaction. The four
 * readers share getItems and differ only in their ORDER BY clause, and each read opens and then
 * closes the database. A version upgrade drops the table, leaving the list empty until the next
 * successful load.
 */
package com.dordador.radiomusic.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Local copy of the server's track list, read by the tabs in their own orders.
 */
public class SQLiteList extends SQLiteOpenHelper {
	private static final String TABLE = Constant.SQLITE_LIST;
	/**
	 * The last constructed helper; null until the constructor has run.
	 */
	private static SQLiteList instance;

	public static synchronized SQLiteList getInstance() {
		return instance;
	}

	public SQLiteList(Context context, String name, int version) {
		super(context, name, null, version);
		instance = this;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The same Constant names serve as JSON keys in MainActivity, as ContentValues keys in
		// addAllItem and as column lookups in getItems, so a renamed constant changes all three
		// together.
		db.execSQL("CREATE TABLE " + TABLE + " (" + Constant.TAG_PID_SQLITE + " INTEGER PRIMARY KEY, "
				+ Constant.TAG_ID + " INTEGER, " + Constant.TAG_LINK_IMG + " TEXT, "
				+ Constant.TAG_LINK_IMG_2 + " TEXT, " + Constant.TAG_LINK_AUDIO + " TEXT, "
				+ Constant.TAG_TITLE + " TEXT, " + Constant.TAG_LIKE + " INTEGER, "
				+ Constant.TAG_CMT + " INTEGER, " + Constant.TAG_LISTEN + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * Replaces the whole list with the given items.
	 */
	public void addAllItem(List<HomeListItem> items) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The delete and the inserts commit as one unit, so the old rows are only gone once the
		// new ones commit. An empty items list leaves the table empty.
		db.beginTransaction();
		// A null where-clause deletes every row, so the row key starts again from 1 for the
		// inserts that follow.
		db.delete(TABLE, null, null);
		for (HomeListItem item : items) {
			ContentValues values = new ContentValues();
			values.put(Constant.TAG_ID, item.getId());
			values.put(Constant.TAG_LINK_IMG, item.getThumbNailUrl());
			values.put(Constant.TAG_LINK_IMG_2, item.getImageUrl());
			values.put(Constant.TAG_LINK_AUDIO, item.getMusicUrl());
			values.put(Constant.TAG_TITLE, item.getTitle());
			values.put(Constant.TAG_LIKE, item.getLike());
			values.put(Constant.TAG_CMT, item.getCmt());
			values.put(Constant.TAG_LISTEN, item.getView());
			db.insert(TABLE, null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	public List<HomeListItem> getAllItem() {
		// Ordering by the row key returns the items in the order addAllItem inserted them, which
		// is the server's order.
		return getItems(Constant.TAG_PID_SQLITE);
	}

	public List<HomeListItem> getAllItemNew() {
		// Highest track id first.
		return getItems(Constant.TAG_ID + " DESC");
	}

	public List<HomeListItem> getAllItemHighlight() {
		// Most-liked tracks come first, and equal like counts fall back to ascending id. For
		// example, likes 5 (id 3), 5 (id 1) and 9 (id 2) read back as ids 2, 1, 3.
		return getItems(Constant.TAG_LIKE + " DESC, " + Constant.TAG_ID);
	}

	public List<HomeListItem> getAllItemMostView() {
		// Most-listened tracks come first, with the same ascending-id tie break.
		return getItems(Constant.TAG_LISTEN + " DESC, " + Constant.TAG_ID);
	}

	private List<HomeListItem> getItems(String orderBy) {
		List<HomeListItem> list = new ArrayList<HomeListItem>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Reads all columns with no filter. Columns below are looked up by name, so their order in
		// the table does not matter.
		Cursor c = db.query(TABLE, null, null, null, null, null, orderBy);
		while (c.moveToNext()) {
			list.add(new HomeListItem(c.getInt(c.getColumnIndex(Constant.TAG_ID)),
					c.getString(c.getColumnIndex(Constant.TAG_LINK_IMG)),
					c.getString(c.getColumnIndex(Constant.TAG_LINK_IMG_2)),
					c.getString(c.getColumnIndex(Constant.TAG_LINK_AUDIO)),
					c.getString(c.getColumnIndex(Constant.TAG_TITLE)),
					c.getInt(c.getColumnIndex(Constant.TAG_LIKE)),
					c.getInt(c.getColumnIndex(Constant.TAG_CMT)),
					c.getInt(c.getColumnIndex(Constant.TAG_LISTEN))));
		}
		c.close();
		// Closed after every read, so each call reopens the database. The returned list stays
		// usable because the rows were already read into HomeListItem objects.
		db.close();
		return list;
	}
}
