/*
 * Constructing an UpdateAll at once starts a background task that sends an empty POST to a fixed
 * endpoint and reads the response body to the end without using it.
 */
package com.dordador.radiomusic.MySQLHelper;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UpdateAll {
	private static final String url = "http://radio-server.example/radio_music/php/get_all_list.php";

	public UpdateAll() {
		new Update().execute();
	}

	class Update extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			try {
				// consume drains the entity so the connection can be released; an IOException is
				// only printed, and the shutdown below still runs.
				EntityUtils.consume(httpclient.execute(httppost).getEntity());
			} catch (IOException e) {
				e.printStackTrace();
			}
			httpclient.getConnectionManager().shutdown();
			return null;
		}
	}
}
