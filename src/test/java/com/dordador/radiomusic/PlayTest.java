/*
 * Tests playback started from the home list: the bottom bar and its play/pause button, the play
 * screen's seek bar and wrap-around previous/next, a stream that fails to open, and taps made
 * before the service connects. background uses the Robolectric shadow of a view's background to
 * compare icons by resource id. host(item), from the base class, returns the MusicService that the
 * test then watches for that track.
 */
package com.dordador.radiomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dordador.radiomusic.FragmentView.HomeFragment;
import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.Service.MusicService;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.Utils.Constant;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayTest extends AppTestCase {

	private static int background(View view) {
		// getCreatedFromResId gives the drawable resource the background was made from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void tappedTrackPlaysInTheBottomBarPausesAndGivesWayToTheNext() {
		startMain();
		ListView home = (ListView) main.findViewById(R.id.main_listview);
		HomeListItem item = (HomeListItem) home.getItemAtPosition(2);
		// The listen count is read before playing, because the wait below expects the server to
		// raise it by exactly one.
		int listens = serverTrack(item).optInt(Constant.TAG_LISTEN);
		MusicService service = play(home, 2);

		View screen = main.getWindow().getDecorView();
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_player).getVisibility());
		assertEquals(item.getTitle(), text(screen, R.id.item_bottom_content) + ": " + text(screen, R.id.item_bottom_name));
		assertEquals(R.drawable.ic_action_pause_over_video, background(main.button));
		waitUntil(() -> serverTrack(item).optInt(Constant.TAG_LISTEN) == listens + 1);

		// Each click toggles playback: the first pauses and swaps to the play icon, the second
		// resumes.
		main.button.performClick();
		assertFalse(service.isPlaying());
		assertEquals(R.drawable.ic_action_play_over_video, background(main.button));
		main.button.performClick();
		assertTrue(service.isPlaying());

		HomeListItem next = (HomeListItem) home.getItemAtPosition(3);
		play(home, 3);
		// Starting another row stops the running service. The stopped intent still carries the
		// previous track's url under "url".
		assertEquals(item.getMusicUrl(), shadowOf(main.getApplication()).getNextStoppedService().getStringExtra("url"));
		assertEquals(next, PlayMusic.getIntance().item);
	}

	@Test
	public void playScreenMovesTimeAndWrapsPreviousAndNext() {
		startMain();
		ListView home = (ListView) main.findViewById(R.id.main_listview);
		play(home, 0);
		PlayActivity play = openPlayScreen();
		View screen = play.getWindow().getDecorView();
		HomeListItem first = HomeFragment.getInstance().listItem2.get(0);
		HomeListItem last = HomeFragment.getInstance().listItem2.get(44);
		assertEquals(first.getTitle(), text(screen, R.id.title2_play) + ": " + text(screen, R.id.title1_play));
		assertEquals(first.getLike() + "", text(screen, R.id.like_view_player_text));
		// The length label is written in mm:ss form.
		assertEquals("03:05", text(screen, R.id.max_time));
		SeekBar seekBar = (SeekBar) screen.findViewById(R.id.seek_bar);
		int progress = seekBar.getProgress();
		// Sixty idle rounds of playback must move the seek bar forward by at least 1000.
		for (int i = 0; i < 60; i++)
			idle();
		assertTrue(seekBar.getProgress() >= progress + 1000);
		assertEquals(R.drawable.pause_black, background(screen.findViewById(R.id.button_play)));

		// Previous from the first track wraps to item 44, and next from there wraps back to item
		// 0.
		MusicService service = host(last);
		screen.findViewById(R.id.prev_button).performClick();
		waitUntil(service::isPlaying);
		assertEquals(last.getTitle(), play.title.getText().toString());
		assertEquals(last.getTitle(), text(screen, R.id.title2_play) + ": " + text(screen, R.id.title1_play));
		assertEquals(last.getTitle(), text(main.getWindow().getDecorView(), R.id.item_bottom_content) + ": "
				+ text(main.getWindow().getDecorView(), R.id.item_bottom_name));

		service = host(first);
		screen.findViewById(R.id.next_button).performClick();
		waitUntil(service::isPlaying);
		assertEquals(first, PlayMusic.getIntance().item);
		assertEquals(first.getTitle(), text(screen, R.id.title2_play) + ": " + text(screen, R.id.title1_play));
	}

	@Test
	public void aStreamThatFailsToOpenLeavesTheTrackStopped() {
		startMain();
		ListView home = (ListView) main.findViewById(R.id.main_listview);
		HomeListItem item = (HomeListItem) home.getItemAtPosition(2);
		// The shadow media player throws this IOException for this url, so opening the stream
		// fails.
		ShadowMediaPlayer.addException(DataSource.toDataSource(item.getMusicUrl()), new IOException("no stream"));
		MusicService service = host(item);
		// The row is clicked directly, and the idle rounds then let the failed open run through.
		home.performItemClick(home.getChildAt(2), 2, 2);
		for (int i = 0; i < 10; i++)
			idle();
		// The track still becomes current but does not play, and the button keeps the play icon.
		assertEquals(item, PlayMusic.getIntance().item);
		assertFalse(service.isPlaying());
		assertEquals(R.drawable.ic_action_play_over_video, background(main.button));
	}

	@Test
	public void tracksTappedAndOpenedBeforeTheServiceConnectsStillPlay() {
		startMain();
		ListView home = (ListView) main.findViewById(R.id.main_listview);
		HomeListItem next = (HomeListItem) home.getItemAtPosition(3);
		host((HomeListItem) home.getItemAtPosition(2));
		MusicService service = host(next);
		// Both taps and the opening of the play screen happen with no idle in between, before the
		// service connects. The last tap must win, and the play screen must still get the track's
		// length.
		home.performItemClick(home.getChildAt(2), 2, 2);
		home.performItemClick(home.getChildAt(3), 3, 3);
		View screen = openPlayScreen().getWindow().getDecorView();
		waitUntil(service::isPlaying);
		assertEquals(next, PlayMusic.getIntance().item);
		assertEquals("03:05", text(screen, R.id.max_time));
	}
}
