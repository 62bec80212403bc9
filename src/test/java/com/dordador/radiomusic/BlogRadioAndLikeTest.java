/*
 * Robolectric tests that drive the app against the server. The blog radio list must match the
 * server's tracks in ascending id order and play a tapped row. A like needs an open Facebook
 * session, counts once per user per track and follows the current track after next is pressed. A
 * comment added through AddComment must appear on the play screen's comments page. Like counts are
 * read back from the server, not from the UI.
 */
package com.dordador.radiomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.dordador.radiomusic.Items.CommentListItem;
import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.MySQLHelper.AddComment;
import com.dordador.radiomusic.Service.MusicService;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.Utils.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BlogRadioAndLikeTest extends AppTestCase {

	/**
	 * Reads the live like count from the server on every call, so it reflects likes the app sent
	 * during the test.
	 */
	private static int likes(HomeListItem item) {
		return serverTrack(item).optInt(Constant.TAG_LIKE);
	}

	private static void waitForLikes(HomeListItem item, int likes) {
		// Polls through waitUntil, which fails the test if the count is not reached within its
		// retries.
		waitUntil(() -> likes(item) == likes);
	}

	@Test
	public void blogRadioListsEveryTrackAndPlaysATappedOne() {
		startMain();
		shadowOf(main).clickMenuItem(R.id.action_blog_radio);
		idle();
		ListView list = (ListView) main.findViewById(R.id.container).findViewById(R.id.blogradio_listview);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			rows.add(((HomeListItem) list.getItemAtPosition(i)).getTitle());
		// serverTracks(TAG_ID) puts the highest id first. Reversed, the expected rows run from
		// lowest id to highest, so ids 3, 2, 1 become 1, 2, 3.
		List<String> tracks = titles(serverTracks(Constant.TAG_ID));
		Collections.reverse(tracks);
		assertEquals(tracks, rows);

		// play also waits until the service prepared for that row reports playing.
		play(list, 10);
		assertEquals(list.getItemAtPosition(10), PlayMusic.getIntance().item);
	}

	@Test
	public void likeCountsOncePerLoggedInUserForTheCurrentTrack() {
		startMain();
		ListView home = (ListView) main.findViewById(R.id.main_listview);
		// The row after item, so the play screen's next button should move playback to it.
		HomeListItem item = (HomeListItem) home.getItemAtPosition(8);
		HomeListItem next = (HomeListItem) home.getItemAtPosition(9);
		int likes = likes(item);
		play(home, 8);
		PlayActivity play = openPlayScreen();
		View like = play.findViewById(R.id.like_button);
		// No session is open yet, so the click only shows the login toast.
		like.performClick();
		assertEquals("Vui lòng đăng nhập facebook để thích!", ShadowToast.getTextOfLatestToast());

		// tapLoginButton opens a session, so the first like must raise the server count by exactly
		// one.
		tapLoginButton();
		like.performClick();
		waitForLikes(item, likes + 1);
		// A second like by the same user must leave the count unchanged. Ten idle rounds give any
		// stray request time to land before the check.
		like.performClick();
		for (int i = 0; i < 10; i++)
			idle();
		assertEquals(likes + 1, likes(item));

		int nextLikes = likes(next);
		// The host's part for next must be done before the button is pressed, so a service exists
		// for the player to bind.
		MusicService service = host(next);
		play.findViewById(R.id.next_button).performClick();
		waitUntil(service::isPlaying);
		// The button is not touched again, yet its click must now like the next track.
		like.performClick();
		waitForLikes(next, nextLikes + 1);
	}

	@Test
	public void addCommentIsListedOnTheTracksCommentsPage() throws Exception {
		startMain();
		ListView home = (ListView) main.findViewById(R.id.main_listview);
		HomeListItem item = (HomeListItem) home.getItemAtPosition(11);
		// get() waits for the task, so the comment exists on the server before the play screen
		// loads its comments.
		new AddComment("1234", "Khách nghe đài", "Gửi qua AddComment", item.getId()).execute().get();
		play(home, 11);
		ListView list = (ListView) openPlayScreen().findViewById(R.id.list_comment);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		boolean found = false;
		for (int i = 0; i < list.getCount(); i++) {
			CommentListItem comment = (CommentListItem) list.getItemAtPosition(i);
			// Any row matching both name and text passes, so earlier comments on the track do not
			// affect the result.
			found |= comment.getName().equals("Khách nghe đài") && comment.getComment().equals("Gửi qua AddComment");
		}
		assertTrue(found);
	}
}
