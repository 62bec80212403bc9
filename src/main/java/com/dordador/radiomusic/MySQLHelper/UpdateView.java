/*
 * Work starts in the constructor: building an instance immediately posts the id to the url in the
 * background, and the reply is ignored.
 */
package com.dordador.radiomusic.MySQLHelper;

import android.os.AsyncTask;

import com.dordador.radiomusic.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Raises the listen count of a track on the server.
 */
public class UpdateView {
	private String url;
	private int id;

	public UpdateView(int id) {
		this(Constant.URL_UPDATE_VIEW, id);
	}

	protected UpdateView(String url, int id) {
		this.url = url;
		this.id = id;
		// The fields are assigned before execute, so the background task reads the final url and
		// id. Subclasses only supply a different url.
		new Update().execute();
	}

	class Update extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair(Constant.TAG_ID, id + ""));
			new JSONParser().makeHttpRequest(url, Constant.POST, data);
			return null;
		}
	}
}
