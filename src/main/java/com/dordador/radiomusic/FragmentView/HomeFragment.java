/*
 * Shows a home list whose header is the first item of listItem2 and whose rows are listItem2 from
 * index 1 on. Those rows are copied into listItem, which backs the adapter, in pages of up to 20.
 * InitData fills the first page and the header off the main thread, then updates the views on it.
 * LoadDataTask appends a further page on each load-more. A click stops any current PlayMusic and
 * starts a new one. The retained fragment keeps its lists and adapter when its view is made again,
 * and isLoaded lets that view skip the spinner.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.R;
import com.dordador.radiomusic.SQLite.SQLiteList;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.Utils.AppController;
import com.dordador.radiomusic.Utils.CustomHomeListAdapter;
import com.dordador.radiomusic.Utils.TypeFace;
import com.android.volley.toolbox.NetworkImageView;
import com.costum.android.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class HomeFragment extends Fragment {

	private static final String url = "http://music-server.example/radio_music/php/get_all_list.php";
	/**
	 * Set in onCreate, so getInstance returns null until a HomeFragment has been created.
	 */
	private static HomeFragment instance;
	@InjectView(R.id.main_listview) LoadMoreListView main_listview;
	@InjectView(R.id.main_spinner) ProgressBar spinner;
	private CustomHomeListAdapter adapter;
	private TextView title2_home,title1_home,count_like_home, count_cmt_home;
	private NetworkImageView header_image;
	private View rootView;
	public PlayMusic playMusic;
	private boolean isLoaded = false;
	/**
	 * Backs the adapter and is offset by one: listItem.get(n) is listItem2.get(n + 1).
	 */
	public List<HomeListItem> listItem = new ArrayList<HomeListItem>();
	/**
	 * Read once, when the fragment object is constructed.
	 */
	public List<HomeListItem> listItem2 = SQLiteList.getInstance().getAllItemNew();

	public static synchronized HomeFragment getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With the instance retained, onCreate is skipped on a configuration change, so the
		// adapter and both lists carry over to the next onCreateView.
		setRetainInstance(true);
		adapter = new CustomHomeListAdapter(getActivity(), listItem);
		instance = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_fragment, container, false);
		ButterKnife.inject(this, rootView);
		 ViewGroup header = (ViewGroup)inflater.inflate(R.layout.header_home, main_listview, false);
		 main_listview.addHeaderView(header);
		// listItem can hold at most listItem2.size() - 1 rows, so this test passes whenever
		// listItem2 has any item.
		if (listItem.size() < listItem2.size()) {
			main_listview
					.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

						@Override
						public void onLoadMore() {
							new LoadDataTask().execute();
						}
					});
		}
	
		title1_home = (TextView) header.findViewById(R.id.title1_home);
		title2_home = (TextView) header.findViewById(R.id.title2_home);
		count_like_home = (TextView) header.findViewById(R.id.count_like_header);
		count_cmt_home = (TextView) header.findViewById(R.id.count_cmt_header);
		header_image = (NetworkImageView) header.findViewById(R.id.header_image);

		title1_home.setTypeface(TypeFace.FONT_ROBOTO_THIN);
		title2_home.setTypeface(TypeFace.FONT_ROBOTO_DENSED_LIGHT);
		
		
		// Runs on every onCreateView. On a retained fragment it continues from listItem.size() +
		// 1, so rows already copied are not added twice.
		new InitData().execute();
		main_listview.setAdapter(adapter);
		// A view made again after loading shows the list at once instead of waiting for a task.
		if(isLoaded)
		{
			spinner.setVisibility(View.GONE);
			main_listview.setVisibility(View.VISIBLE);
		}
		eventClick();
		return rootView;
	}
	
	private void eventClick()
	{
		
		main_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		          @Override
		          public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		        	  // getIntance can return null before anything has played. An existing player
		        	  // is torn down before the new one is built.
		        	  playMusic = PlayMusic.getIntance();
		        	  if(playMusic != null)
		        	  {
		        		  playMusic.onDestroy();
		        	  }
		        	  // position 0 is the header, which shows the first item of listItem2
		        	  if(position == 0)
		        	  {
		        		  // The header plays the whole of listItem2 from index 0, while a row
		        		  // plays listItem, so next and previous move within whichever list was
		        		  // passed.
		        		  playMusic = new PlayMusic(getActivity(),listItem2,0);
		        	  }
		        	  else
		        		  playMusic = new PlayMusic(getActivity(),listItem,position-1);
		          }
		        }); 
	}
	

	/**
	 * Loads the first page of rows and fills the header. It needs listItem2 to have at least one
	 * item, because the header reads get(0).
	 */
	private class InitData extends AsyncTask<Void, Void, Void> {
		private List<HomeListItem> rows = new ArrayList<HomeListItem>();

		@Override
		protected Void doInBackground(Void... params) {

			// Starts at 1 because item 0 is shown in the header. This copies indices 1 to 19, or
			// fewer when listItem2 is shorter. A view made again keeps the rows copied before.
			for (int i = listItem.size() + 1; i < 20 && i < listItem2.size(); i++) {
				rows.add(listItem2.get(i));
					}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			super.onPostExecute(params);
			// Rows and header views are changed here, on the main thread.
			listItem.addAll(rows);
			// A title "A: B" gives title2 "A" and title1 "B", as substring(1) drops the space.
			// With no ':', the second nextToken throws, the catch swallows it, and title1 keeps
			// its earlier text.
			StringTokenizer st = new StringTokenizer(listItem2.get(0).getTitle(),":");
			try{
				title2_home.setText(st.nextToken());
				title1_home.setText(st.nextToken().substring(1));
			}catch(Exception e)
			{
				
			}
			count_like_home.setText(listItem2.get(0).getLike()+"");
			count_cmt_home.setText(listItem2.get(0).getCmt()+"");
			header_image.setImageUrl(listItem2.get(0).getImageUrl(), AppController.getInstance().getImageLoader());
			adapter.notifyDataSetChanged();
			spinner.setVisibility(View.GONE);
			main_listview.setVisibility(View.VISIBLE);
			isLoaded = true;
		}

	}

	/**
	 * Appends the next page of up to 20 rows. For example, with listItem at 19 and listItem2 at
	 * 50, 49 >= 39, so k runs from 20 to 39. With listItem2 at 30, the else branch copies k from
	 * 20 to 29.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		private List<HomeListItem> rows = new ArrayList<HomeListItem>();

		@Override
		protected Void doInBackground(Void... params) {

			if (!isCancelled()) {
				int i = listItem.size();
				int j = listItem2.size();
				// listItem holds listItem2 shifted by one, since item 0 is shown in the header
				if (j -1 >= i + 20) {
					for (int k = i + 1; k < i + 21; k++) {
						rows.add(listItem2.get(k));
						
					}
				} else {
					for (int k = i + 1; k < j; k++) {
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
			// Ends the list's loading state so the next scroll to the bottom can start another
			// load.
			main_listview.onLoadMoreComplete();
		}

		@Override
		protected void onCancelled() {
			// A cancelled task adds no rows, but it still ends the loading state.
			main_listview.onLoadMoreComplete();
		}
	}
}
