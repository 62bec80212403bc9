/*
 * Background task that posts id_fb and a per-song table name to a fixed endpoint through
 * JSONParser and ignores whatever comes back; start it with execute() after construction.
 */
package com.dordador.radiomusic.MySQLHelper;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddLike extends AsyncTask<String, String, String> {
	private String id_fb;
	private String table_name;

	private JSONParser jsonParser;
	private static final String url = "http://radio-server.example/radio_music/php/add_fb_like.php";

	public AddLike(String id_fb,int id_song) {
		this.id_fb = id_fb;
		// Song 12 yields "like_12", so each song gets its own table name.
		table_name = "like_"+id_song;
		jsonParser = new JSONParser();
	}

	@Override
	protected String doInBackground(String... params) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("id_fb", id_fb));
		data.add(new BasicNameValuePair("table_name", table_name));
		jsonParser.makeHttpRequest(url, "POST", data);
		return null;
	}
}
