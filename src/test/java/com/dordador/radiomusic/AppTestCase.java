package com.dordador.radiomusic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordador.radiomusic.FragmentView.HomeFragment;
import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.MySQLHelper.JSONParser;
import com.dordador.radiomusic.Service.MusicService;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.Utils.Constant;
import com.facebook.Session;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts MainActivity against the server replacement, and does the host's part for MusicService.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected MainActivity main;

	@After
	public void tearDown() {
		Session.setActiveSession(null);
		// The player is static: stop it so that the next test starts with none.
		if (PlayMusic.getIntance() != null)
			PlayMusic.getIntance().onDestroy();
	}

	protected void startMain() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> main.findViewById(R.id.main_listview) != null
				&& main.findViewById(R.id.main_listview).getVisibility() == View.VISIBLE);
	}

	/**
	 * The host's part: Robolectric creates no bound service, so the track's MusicService is built
	 * and its binder handed to bindService, and the media player is told the track's media.
	 */
	protected MusicService host(HomeListItem item) {
		Intent intent = new Intent(main, MusicService.class).putExtra("url", item.getMusicUrl());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.getMusicUrl()),
				new ShadowMediaPlayer.MediaInfo(185000, 100));
		MusicService service = Robolectric.buildService(MusicService.class, intent).create().get();
		shadowOf(main.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(main, MusicService.class), service.onBind(intent));
		return service;
	}

	/** Taps the list's row as a user would, with the host's part done for its track. */
	protected MusicService play(ListView list, int position) {
		MusicService service = host(list.getAdapter().getItem(position) != null
				? (HomeListItem) list.getAdapter().getItem(position)
				: HomeFragment.getInstance().listItem2.get(0));
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		waitUntil(service::isPlaying);
		return service;
	}

	/** Taps the bottom player bar and starts the play screen it asks for. */
	protected PlayActivity openPlayScreen() {
		main.findViewById(R.id.bottom_player).performClick();
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		idle();
		return play;
	}

	/** Opens the login from the options menu, taps its button (log in, or out) and goes back. */
	protected void tapLoginButton() {
		shadowOf(main).clickMenuItem(R.id.action_login);
		idle();
		main.findViewById(R.id.login_button).performClick();
		main.onBackPressed();
		idle();
	}

	/** The server's tracks as get_all_list.php returns them now, by the given count, highest first. */
	protected static List<JSONObject> serverTracks(String by) {
		JSONArray all = new JSONParser().makeHttpRequest(Constant.URL, Constant.GET,
				new ArrayList<>()).optJSONArray("result");
		List<JSONObject> tracks = new ArrayList<>();
		for (int i = 0; i < all.length(); i++)
			tracks.add(all.optJSONObject(i));
		tracks.sort(Comparator.comparingInt((JSONObject t) -> -t.optInt(by)).thenComparingInt(t -> t.optInt("id")));
		return tracks;
	}

	/** The item's track as get_all_list.php returns it now. */
	protected static JSONObject serverTrack(HomeListItem item) {
		return serverTracks(Constant.TAG_ID).stream().filter(t -> t.optInt(Constant.TAG_ID) == item.getId())
				.findFirst().get();
	}

	protected static List<String> titles(List<JSONObject> tracks) {
		List<String> titles = new ArrayList<>();
		for (JSONObject track : tracks)
			titles.add(track.optString(Constant.TAG_TITLE));
		return titles;
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++)
			idle();
		assertTrue(condition.getAsBoolean());
	}

	protected static void idle() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}
}
