/*
 * Checks the main screen's three tabs against the tracks the server returns for the matching order
 * (TAG_ID, TAG_LIKE, TAG_LISTEN), including the header rows and load-more paging. tab swipes the
 * ViewPager, fetches the page's fragment through TabsPagerAdapter, and hands it to loadedList,
 * which waits until the fragment's list is shown. loadMore selects the last row and waits for an
 * expected row count, which rows reads back as titles. The last test writes a short list into
 * SQLiteList and adds each fragment over the tabs to check short lists and a title without a
 * colon.
 */
package com.dordador.radiomusic;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dordador.radiomusic.FragmentView.HighlightFragment;
import com.dordador.radiomusic.FragmentView.HomeFragment;
import com.dordador.radiomusic.FragmentView.MostViewFragment;
import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.SQLite.SQLiteList;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.TabLibrary.TabsPagerAdapter;
import com.dordador.radiomusic.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MainScreenTest extends AppTestCase {

	/** Swipes to the tab and returns its list. */
	private ListView tab(int tab, int listId) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Passing false switches pages without a smooth scroll, and idle then lets the page attach
		// its fragment before its view is read.
		pager.setCurrentItem(tab, false);
		idle();
		return loadedList(((TabsPagerAdapter) pager.getAdapter()).getItem(tab), listId);
	}

	/** The fragment's list, once its loading has shown it. */
	private static ListView loadedList(Fragment fragment, int listId) {
		ListView list = (ListView) fragment.getView().findViewById(listId);
		// The list is only made visible once its data has loaded, so this waits for the first
		// page.
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		return list;
	}

	/** Scrolls to the last row and waits for the rows that load-more adds. */
	private static void loadMore(ListView list, int rows) {
		// Selecting the last position scrolls it into view, which makes the list ask for more
		// rows. For example, home's 19 rows grow by one page of 20 to 39.
		list.setSelection(list.getCount() - 1);
		waitUntil(() -> rows(list).size() == rows);
	}

	private static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<>();
		// Positions whose item is null are skipped, so only track rows give titles.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) != null)
				titles.add(((HomeListItem) list.getItemAtPosition(i)).getTitle());
		return titles;
	}

	@Test
	public void startShowsTabsAndTheNewestTrackOverNineteenRows() {
		startMain();
		ActionBar bar = main.getActionBar();
		assertEquals("Có gì mới", bar.getTabAt(0).getText());
		assertEquals("Nổi bật", bar.getTabAt(1).getText());
		assertEquals("Nghe nhiều", bar.getTabAt(2).getText());

		List<String> newest = titles(serverTracks(Constant.TAG_ID));
		View screen = main.getWindow().getDecorView();
		// The newest track is shown above the list with its title split over two views. The part
		// before the colon is in title2_home and the rest is in title1_home.
		assertEquals(newest.get(0), text(screen, R.id.title2_home) + ": " + text(screen, R.id.title1_home));
		// subList(1, 20) gives server positions 1 to 19, that is 19 rows, because position 0 is in
		// the header.
		assertEquals(newest.subList(1, 20), rows((ListView) main.findViewById(R.id.main_listview)));
	}

	@Test
	public void homeLoadsTwentyMoreAndKeepsItsRowsAcrossSwipes() {
		startMain();
		List<String> newest = titles(serverTracks(Constant.TAG_ID));
		loadMore(tab(0, R.id.main_listview), 39);
		// Swiping two pages away and back checks that home keeps its loaded rows and does not fall
		// back to the first page.
		tab(2, R.id.blogradio_listview);
		ListView home = tab(0, R.id.main_listview);
		// Several idle rounds give any reload a chance to run before the rows are compared.
		for (int i = 0; i < 10; i++)
			idle();
		assertEquals(newest.subList(1, 40), rows(home));
	}

	@Test
	public void highlightShowsTheThreeMostLikedThenPagesTheRest() {
		startMain();
		List<String> liked = titles(serverTracks(Constant.TAG_LIKE));
		ListView list = tab(1, R.id.blogradio_listview);
		// The three most liked tracks fill the header. Each title is split at ": " over two views.
		assertEquals(liked.get(0), text(list, R.id.header_text_highlight_1) + ": " + text(list, R.id.header_text_highlight));
		assertEquals(liked.get(1), text(list, R.id.header_text_highlight_1_2) + ": " + text(list, R.id.header_text_highlight_1_1));
		assertEquals(liked.get(2), text(list, R.id.header_text_highlight_2_2) + ": " + text(list, R.id.header_text_highlight_2_1));
		// Rows start after the three header tracks, so 17 rows are shown. One page of 20 more
		// brings this to 37.
		assertEquals(liked.subList(3, 20), rows(list));
		loadMore(list, 37);
		assertEquals(liked.subList(3, 40), rows(list));
	}

	@Test
	public void mostViewListsByListenCountAndPagesTheRest() {
		startMain();
		List<String> listened = titles(serverTracks(Constant.TAG_LISTEN));
		ListView list = tab(2, R.id.blogradio_listview);
		// Most-view has no header, so its rows start at position 0: first 20, then 40.
		assertEquals(listened.subList(0, 20), rows(list));
		loadMore(list, 40);
		assertEquals(listened.subList(0, 40), rows(list));
	}

	/** Shows the fragment over the tabs and returns its list once loaded. */
	private ListView show(Fragment fragment, int listId) {
		// The fragment is added into R.id.container over the tabs rather than reached through the
		// pager.
		main.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		idle();
		return loadedList(fragment, listId);
	}

	/** Binds the row with a ':' and then, into the same recycled view, the last row, which has none. */
	private static void assertRecycledRowShows(ListView list, int firstLine, int secondLine, String title) {
		// The header-wrapping adapter is unwrapped so that positions count data rows only.
		Adapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		// The view bound for position 0 is passed back as convertView for the last position. The
		// colon-less title must then fill the first line, and the second line must be cleared to
		// "" rather than keep the old text.
		View row = adapter.getView(adapter.getCount() - 1, adapter.getView(0, null, list), list);
		assertEquals(title, text(row, firstLine));
		assertEquals("", text(row, secondLine));
	}

	@Test
	public void shortListFillsEachTabAndATitleWithoutAColonShowsAndPlaysAlone() {
		startMain();
		// The first five stored items are copied and a sixth is added whose title has no colon.
		// With six items, home shows 5 rows after its header, highlight shows 3 after its three
		// header tracks, and most-view shows all 6.
		List<HomeListItem> few = new ArrayList<>(SQLiteList.getInstance().getAllItem().subList(0, 5));
		HomeListItem news = few.get(0);
		few.add(new HomeListItem(0, news.getThumbNailUrl(), news.getImageUrl(), news.getMusicUrl(), "Bản tin sáng", 0, 0, 0));
		SQLiteList.getInstance().addAllItem(few);

		ListView home = show(new HomeFragment(), R.id.main_listview);
		assertEquals(5, rows(home).size());
		assertRecycledRowShows(home, R.id.content, R.id.title, "Bản tin sáng");
		ListView highlight = show(new HighlightFragment(), R.id.blogradio_listview);
		assertEquals(3, rows(highlight).size());
		assertRecycledRowShows(highlight, R.id.title1_radio, R.id.title2_radio, "Bản tin sáng");
		ListView mostView = show(new MostViewFragment(), R.id.blogradio_listview);
		assertEquals(6, rows(mostView).size());
		assertRecycledRowShows(mostView, R.id.title1_radio_mostview, R.id.title2_radio_mostview, "Bản tin sáng");

		play(mostView, 5);
		assertEquals("Bản tin sáng", PlayMusic.getIntance().item.getTitle());
		// With no colon, the whole title goes into the bottom bar's content view.
		assertEquals("Bản tin sáng", text(main.getWindow().getDecorView(), R.id.item_bottom_content));
	}
}
