/*
 * Performs one blocking HTTP request with a fresh client per call and parses the whole reply body
 * as a single JSON object. The callers shown run it inside AsyncTask background work, so the UI
 * thread does not wait on the network.
 */
package com.dordador.radiomusic.MySQLHelper;

import android.util.Log;

import com.dordador.radiomusic.Utils.Constant;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sends the parameters to the url by GET or POST and returns the reply as a JSONObject, or null
 * when the request or the reply fails.
 */
public class JSONParser {
	private static final String TAG = JSONParser.class.getSimpleName();
	private static final String CHARSET = "UTF-8";

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse;
			// Any method other than POST falls through to GET. POST sends the params as a UTF-8
			// form body; GET appends them as a query string, so id=5 gives url?id=5. An empty list
			// still leaves a bare trailing '?'.
			if (method.equals(Constant.POST)) {
				HttpPost httpPost = new HttpPost(url);
				httpPost.setEntity(new UrlEncodedFormEntity(params, CHARSET));
				httpResponse = httpClient.execute(httpPost);
			} else {
				httpResponse = httpClient.execute(
						new HttpGet(url + "?" + URLEncodedUtils.format(params, CHARSET)));
			}
			// A body that is not a JSON object, such as an array or an HTML error page, throws
			// here and ends in the null return below.
			return new JSONObject(EntityUtils.toString(httpResponse.getEntity(), CHARSET));
		} catch (Exception e) {
			Log.e(TAG, "Request to " + url + " failed", e);
			return null;
		}
	}
}
