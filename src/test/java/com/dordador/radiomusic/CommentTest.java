/*
 * Tests the play screen's comment box. A logged-in user's post shows a success toast, clears the
 * box, raises the server's comment count by one and appears last on a reloaded comments page under
 * the user's name. Posting without a session, or with fewer than ten characters, shows a refusal
 * toast; a too-short text stays in the box.
 */
package com.dordador.radiomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dordador.radiomusic.FragmentView.LoginFragment;
import com.dordador.radiomusic.Items.CommentListItem;
import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.Utils.Constant;
import com.facebook.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CommentTest extends AppTestCase {

	/**
	 * Types the text, presses the add button and runs one idle round so the click's immediate
	 * toast can appear.
	 */
	private static void post(View screen, String comment) {
		((EditText) screen.findViewById(R.id.edittext_comment)).setText(comment);
		screen.findViewById(R.id.button_add_cmt).performClick();
		idle();
	}

	@Test
	public void loggedInUserPostsACommentThatShowsOnReload() {
		startMain();
		tapLoginButton();
		assertTrue(Session.getActiveSession().isOpened());
		// The name expected on the comment row later, taken from the user that the login callback
		// stored.
		String name = LoginFragment.getInstance().user_instance.getName();

		ListView home = (ListView) main.findViewById(R.id.main_listview);
		HomeListItem item = (HomeListItem) home.getItemAtPosition(6);
		// Read before posting, so the later check expects exactly one more.
		int count = serverTrack(item).optInt(Constant.TAG_CMT);
		play(home, 6);
		View screen = openPlayScreen().getWindow().getDecorView();
		post(screen, "Giai điệu nhẹ nhàng, rất hay!");
		waitUntil(() -> "Gửi thành công".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(screen, R.id.edittext_comment));
		assertEquals(count + 1, serverTrack(item).optInt(Constant.TAG_CMT));

		// A second play screen loads its comments page afresh, and the new post should be its last
		// row.
		ListView list = (ListView) openPlayScreen().findViewById(R.id.list_comment);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		CommentListItem last = (CommentListItem) list.getItemAtPosition(list.getCount() - 1);
		assertEquals(name, last.getName());
		assertEquals("Giai điệu nhẹ nhàng, rất hay!", last.getComment());
	}

	@Test
	public void commentIsRefusedWithoutLoginOrWithUnderTenCharacters() {
		startMain();
		play((ListView) main.findViewById(R.id.main_listview), 7);
		PlayActivity play = openPlayScreen();
		View screen = play.getWindow().getDecorView();
		// No session yet, so the post is refused for login even though the text is long enough.
		post(screen, "Một bình luận đủ dài");
		assertEquals("Vui lòng đăng nhập facebook để bình luận!", ShadowToast.getTextOfLatestToast());

		// Finished before logging in, so the next play screen is created fresh after login.
		play.finish();
		tapLoginButton();
		screen = openPlayScreen().getWindow().getDecorView();
		// Five characters, under the ten-character minimum. The box must keep the text.
		post(screen, "Hay!!");
		assertEquals("Vui lòng nhập ít nhất 10 ký tự để bình luận", ShadowToast.getTextOfLatestToast());
		assertEquals("Hay!!", text(screen, R.id.edittext_comment));

		// The second tap logs out, so the long comment is refused for login again.
		tapLoginButton();
		post(screen, "Một bình luận đủ dài");
		assertEquals("Vui lòng đăng nhập facebook để bình luận!", ShadowToast.getTextOfLatestToast());
	}
}
