/*
 * Sends one posting in the background. The constructor captures id_fb, name, cmt and a per-song
 * table name, and doInBackground passes them as POST form fields to JSONParser.makeHttpRequest.
 * The response is discarded and onPostExecute does nothing, so callers get no result or error
 * back.
 */
package com.dordador.radiomusic.MySQLHelper;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddComment extends AsyncTask<String, String, String> {
	private String id_fb;
	private String cmt;
	private String name;
	private String table_name;

	private JSONParser jsonParser;
	private static final String url = "http://radio-server.example/radio_music/php/add_cmt.php";

	public AddComment(String id_fb,String name, String cmt, int id_song) {
		this.id_fb = id_fb;
		this.name = name;
		this.cmt = cmt;
		// The table name is built from the song id, so song 7 posts to "cmt_7".
		this.table_name = "cmt_"+id_song;
		jsonParser = new JSONParser();
	}

	@Override
	protected String doInBackground(String... params) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("id_fb", id_fb));
		data.add(new BasicNameValuePair("name", name));
		data.add(new BasicNameValuePair("cmt", cmt));
		data.add(new BasicNameValuePair("table_name", table_name));
		jsonParser.makeHttpRequest(url, "POST", data);
		return null;
	}

	protected void onPostExecute(String file_url) {
	}
}
