/*
 * On start, the activity publishes itself as the static context, wires the bottom player bar,
 * creates the SQLiteList helper and launches LoadList. LoadList fetches the server list in the
 * background and replaces the local table with it. Only afterwards, on the UI thread, does it
 * build the tab pager, so the tabs read whatever the table holds when the load ends, whether it
 * succeeded or not. Options menu items swap a fragment into the container with back-stack support,
 * and tab selection and pager swipes are kept in step with each other.
 */
package com.dordador.radiomusic;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import com.dordador.radiomusic.FragmentView.BlogRadioFragment;
import com.dordador.radiomusic.FragmentView.LoginFragment;
import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.MySQLHelper.JSONParser;
import com.dordador.radiomusic.SQLite.SQLiteList;
import com.dordador.radiomusic.Service.MusicService;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.TabLibrary.TabsPagerAdapter;
import com.dordador.radiomusic.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the server's list into SQLiteList, then shows the three tabs and the bottom player bar.
 */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener {

	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Static reference to the last created activity, set in onCreate and returned by getContext.
	 */
	private static MainActivity context;
	public ImageButton button;
	private ViewPager viewPager;

	public static MainActivity getContext() {
		return context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_main);
		viewPager = (ViewPager) findViewById(R.id.pager);
		button = (ImageButton) findViewById(R.id.item_bottom_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles by the service's current state: if it is playing it pauses, otherwise it
				// plays.
				MusicService musicService = PlayMusic.getIntance().musicService;
				if (musicService.isPlaying())
					musicService.pause();
				else
					musicService.play();
			}
		});
		findViewById(R.id.bottom_player).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, PlayActivity.class));
			}
		});
		// Must run before LoadList starts, because the constructor stores this helper as
		// SQLiteList's static instance, and doInBackground reaches it through getInstance.
		new SQLiteList(this, Constant.SQLITE_LIST, Constant.SQL_VERSION_LIST);
		new LoadList().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Fragment fragment;
		switch (item.getItemId()) {
		case R.id.action_blog_radio:
			fragment = new BlogRadioFragment();
			break;
		case R.id.action_login:
			fragment = new LoginFragment();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// addToBackStack lets the back button undo the replace and return to the previous screen
		// state.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
				.addToBackStack(null).commit();
		return true;
	}

	private void initTabs() {
		TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		final ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// One tab per adapter page, titled with that page's title. Tab positions equal page
		// indexes, which lets the two listeners map one onto the other.
		for (int i = 0; i < adapter.getCount(); i++)
			actionBar.addTab(actionBar.newTab().setText(adapter.getPageTitle(i)).setTabListener(this));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// A swipe moves the tab highlight, and onTabSelected moves the pager the other
				// way, so the two stay in step.
				actionBar.setSelectedNavigationItem(position);
			}
		});
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	class LoadList extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... args) {
			// Runs off the UI thread. makeHttpRequest returns null on failure, and the
			// NullPointerException from using that null is caught below like any parse error.
			JSONObject json = new JSONParser().makeHttpRequest(Constant.URL, Constant.GET,
					new ArrayList<NameValuePair>());
			try {
				JSONArray result = json.getJSONArray("result");
				List<HomeListItem> items = new ArrayList<HomeListItem>();
				// Every element must carry every key. One missing key throws JSONException and
				// drops the whole batch before anything is written.
				for (int i = 0; i < result.length(); i++) {
					JSONObject o = result.getJSONObject(i);
					items.add(new HomeListItem(o.getInt(Constant.TAG_ID),
							o.getString(Constant.TAG_LINK_IMG), o.getString(Constant.TAG_LINK_IMG_2),
							o.getString(Constant.TAG_LINK_AUDIO), o.getString(Constant.TAG_TITLE),
							o.getInt(Constant.TAG_LIKE), o.getInt(Constant.TAG_CMT),
							o.getInt(Constant.TAG_LISTEN)));
				}
				// Reached only when every element parsed; the table is then replaced in one call.
				SQLiteList.getInstance().addAllItem(items);
			} catch (Exception e) {
				// The list kept from the last start is shown instead.
				Log.e(TAG, "Could not load the list", e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Tabs are built after every load attempt, since all errors in doInBackground are
			// caught and onPostExecute still runs on the UI thread.
			initTabs();
		}
	}
}
