/*
 * Shows a most-viewed list read from SQLiteList, copying it into the adapter's list in pages of up
 * to 20. InitData loads the first page when the fragment is created. LoadDataTask appends the next
 * page on each load-more. A row click stops any current PlayMusic and starts a new one on the full
 * list at that row. There is no header here, so rows and list indices line up one to one.
 */
package com.dordador.radiomusic.FragmentView;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.R;
import com.dordador.radiomusic.SQLite.SQLiteList;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.Utils.CustomRadioMostViewAdapter;
import com.costum.android.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class MostViewFragment extends Fragment {

	@InjectView(R.id.blogradio_listview) LoadMoreListView radio_listview;
	@InjectView(R.id.highlight_spinner) ProgressBar spinner;
	private CustomRadioMostViewAdapter adapter;
	/**
	 * Backs the adapter and is always a prefix of listItem2, so both share indices.
	 */
	private List<HomeListItem> listItem = new ArrayList<HomeListItem>();
	/**
	 * Read once, when the fragment object is constructed.
	 */
	private List<HomeListItem> listItem2 = SQLiteList.getInstance().getAllItemMostView();
	private PlayMusic playMusic;
	private boolean isLoaded = false;
	private View rootView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading starts in onCreate rather than onCreateView, so a view made again for the same
		// fragment object reuses the rows, and isLoaded hides the spinner.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 rootView = inflater.inflate(R.layout.highlight_fragment, container, false);
		 ButterKnife.inject(this, rootView);
		 // The listener is set on every view, with no check for rows still left to load.
		 radio_listview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
				
				@Override
				public void onLoadMore() {
					new LoadDataTask().execute();
				}
			});
		 radio_listview.setAdapter(adapter);
		 if(isLoaded)
		{
			spinner.setVisibility(View.GONE);
			radio_listview.setVisibility(View.VISIBLE);
		}
		 eventClick();
		return rootView;
	}
	
	
	private void initData()
	{
		adapter = new CustomRadioMostViewAdapter(getActivity(), listItem);
		new InitData().execute();
	}
	
	private void eventClick()
	{
		
		radio_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		          @Override
		          public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		        	  playMusic = PlayMusic.getIntance();
		        	  if(playMusic != null)
		        	  {
		        		  playMusic.onDestroy();
		        	  }
		        	  
		        	  // Because listItem is a prefix of listItem2, the clicked position picks the
		        	  // same track from the full list. Playback can then step past the rows loaded
		        	  // so far.
		        	  playMusic = new PlayMusic(getActivity(),listItem2,position);
		          }
		        }); 
	}
	
	
	private class InitData extends AsyncTask<Void, Void, Void> {
		private List<HomeListItem> rows = new ArrayList<HomeListItem>();

		@Override
		protected Void doInBackground(Void... params) {

			// The first page is indices 0 to 19, or fewer when listItem2 is shorter.
			for (int i = 0; i < 20 && i < listItem2.size(); i++) 
			{
				rows.add(listItem2.get(i));
			}
			

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			super.onPostExecute(unused);
			// The rows join the adapter's list here, on the main thread.
			listItem.addAll(rows);
			adapter.notifyDataSetChanged();
			spinner.setVisibility(View.GONE);
			radio_listview.setVisibility(View.VISIBLE);
			isLoaded = true;
		}

	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		private List<HomeListItem> rows = new ArrayList<HomeListItem>();

		@Override
		protected Void doInBackground(Void... params) {

			if (!isCancelled()) {
				int i = listItem.size();
				int j = listItem2.size();
				// For example, with listItem at 20 and listItem2 at 50, k runs from 20 to 39. With
				// listItem2 at 25, k runs from 20 to 24. With listItem2 at 20, nothing is added,
				// but onLoadMoreComplete still runs.
				if (j >= i + 20) {
					for (int k = i; k < i + 20; k++) {
						rows.add(listItem2.get(k));
						
					}
				} else {
					for (int k = i; k < j; k++) {
						rows.add(listItem2.get(k));
						
					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			listItem.addAll(rows);
			adapter.notifyDataSetChanged();
			// Ends the list's loading state so another load can fire.
			radio_listview.onLoadMoreComplete();
		}

		@Override
		protected void onCancelled() {
			radio_listview.onLoadMoreComplete();
		}
	}
}
