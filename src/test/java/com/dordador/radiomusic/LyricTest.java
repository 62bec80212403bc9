/*
 * Tests the lyric page. It must show the current track's title and the lyric the server returns,
 * and save that lyric in SQLLyric. After next is pressed, it must show the next track's lyric. A
 * lyric already kept locally must be shown instead of asking the server.
 */
package com.dordador.radiomusic;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.SQLite.SQLLyric;
import com.dordador.radiomusic.Utils.Constant;

import org.junit.Test;

public class LyricTest extends AppTestCase {

	private static void assertLyricShown(View screen, HomeListItem item) {
		waitUntil(() -> screen.findViewById(R.id.lyric_scroll).getVisibility() == View.VISIBLE);
		// The expected text is the server's content field. It is checked both on screen and in the
		// local store, which proves the fetched lyric was kept.
		String lyric = serverTrack(item).optString(Constant.TAG_CONTENT);
		assertEquals(lyric, text(screen, R.id.lyric_text));
		assertEquals(item.getTitle(), text(screen, R.id.header_lyric));
		assertEquals(lyric,
				new SQLLyric(screen.getContext(), Constant.SQLITE_LIYRIC, Constant.SQL_VERSION_LYRIC).getContent(item.getId()));
	}

	@Test
	public void lyricPageShowsTheTracksLyricFromTheServerAndKeepsIt() {
		startMain();
		ListView home = (ListView) main.findViewById(R.id.main_listview);
		play(home, 4);
		View screen = openPlayScreen().getWindow().getDecorView();
		assertLyricShown(screen, (HomeListItem) home.getItemAtPosition(4));

		// The host's part for row 5 is done before next is pressed, so the player can start that
		// track.
		host((HomeListItem) home.getItemAtPosition(5));
		screen.findViewById(R.id.next_button).performClick();
		assertLyricShown(screen, (HomeListItem) home.getItemAtPosition(5));
	}

	@Test
	public void lyricPageShowsAKeptLyricWithoutAskingTheServer() {
		startMain();
		ListView home = (ListView) main.findViewById(R.id.main_listview);
		HomeListItem item = (HomeListItem) home.getItemAtPosition(5);
		// Stores a text the test can recognise. Seeing it on screen shows that the kept copy was
		// used rather than the server's.
		new SQLLyric(main, Constant.SQLITE_LIYRIC, Constant.SQL_VERSION_LYRIC).addItem(item.getId(), "Lời đã lưu");
		play(home, 5);
		View screen = openPlayScreen().getWindow().getDecorView();
		waitUntil(() -> screen.findViewById(R.id.lyric_scroll).getVisibility() == View.VISIBLE);
		assertEquals("Lời đã lưu", text(screen, R.id.lyric_text));
		assertEquals(item.getTitle(), text(screen, R.id.header_lyric));
	}
}
