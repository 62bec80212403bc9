/*
 * Shows the lyric of the track PlayMusic currently holds. GetText reads that track's id, takes the
 * lyric from the local SQLLyric cache when present, and otherwise fetches the title and content
 * from the server by id and caches them. It then fills the views on the main thread. reCreate runs
 * it again after a track change, hiding the text behind the progress bar until it is done. The
 * static instance lets other screens reach this fragment to call reCreate.
 */
package com.dordador.radiomusic.FragmentView;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordador.radiomusic.MySQLHelper.JSONParser;
import com.dordador.radiomusic.R;
import com.dordador.radiomusic.SQLite.SQLLyric;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LyricFragment extends Fragment {


	private static LyricFragment instance;
	private ScrollView scroll;
	private ProgressBar progress;
	/**
	 * Written by each GetText run on its background thread.
	 */
	private int id;
	private View rootView;
	private TextView title,lyric_text;
	public static synchronized LyricFragment getInstance() {
		return instance;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lyric_fragment, container, false);
		title = (TextView) rootView.findViewById(R.id.header_lyric);
		lyric_text = (TextView) rootView.findViewById(R.id.lyric_text);
		scroll = (ScrollView) rootView.findViewById(R.id.lyric_scroll);
		progress = (ProgressBar) rootView.findViewById(R.id.lyric_progress);
		new GetText().execute();
		
		return rootView;
	}
	
	
	/**
	 * Needs onCreateView to have run, since scroll and progress are only set there. The task's
	 * onPostExecute runs later on the main thread, so the visibility set here is what it reverses.
	 */
	public void reCreate()
	{
		new GetText().execute();
		scroll.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
	}
	
	/**
	 * content and header are filled in doInBackground and read in onPostExecute.
	 */
	public String content;
	private String header;
	class GetText extends AsyncTask<String, String, String> {
		

		@Override
		protected String doInBackground(String... args) {
			// Needs PlayMusic.getIntance() to be non-null with an item set, or this throws on the
			// background thread.
			id = PlayMusic.getIntance().item.id;
			// A new database helper is opened on every run.
			SQLLyric mydb = new SQLLyric(getActivity(), Constant.SQLITE_LIYRIC, Constant.SQL_VERSION_LYRIC);
			// fetch the lyric from the server only if it is not cached locally
			if(!mydb.itemIsAdded(id)){

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id",id+""));
				JSONParser jsonParser = new JSONParser();
				JSONObject jb = jsonParser
						.makeHttpRequest(
								"http://music-server.example/radio_music/php/get_content.php",
								"GET", params);
				// If the request or either JSON field fails, nothing is cached, so the next load asks
				// the server again, and the page shows this track's title with no lyric.
				try{
					// On a fresh fetch the shown title comes from the server, while a cached lyric
					// shows the playing item's own title.
					header = jb.getString("title");
					content = jb.getString("content");
					mydb.addItem(id, content);
				}
				catch(Exception e)
				{
					header = PlayMusic.getIntance().item.getTitle();
					content = "";
				}
				
			}
			else
			{
				header = PlayMusic.getIntance().item.getTitle();
				content = mydb.getContent(id);
			}
			
			return null;
		}

		
		@Override
		protected void onPostExecute(String result) {
			// Views are touched here, on the main thread. The scroll view is shown even when the
			// fetch failed.
			title.setText(header);
			lyric_text.setText(content);
			scroll.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
		
		}

	}

}
