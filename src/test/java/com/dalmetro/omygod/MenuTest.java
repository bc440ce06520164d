package com.dalmetro.omygod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalneno.MenuFragments.CommonCategoryFragment;
import com.zalneno.MenuFragments.CommonFragment;
import com.zalneno.MenuFragments.CustomPlayerVideo;
import com.zalneno.MenuFragments.FavoriteListFragment;
import com.zalneno.MenuFragments.HomeFragment;
import com.zalneno.database.NewsDataSource;
import com.zalneno.getset.CategoryDetails;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTestBase {

	static final int N = 4; // categories in the example catalogue

	/** Opens the menu when it is hidden, as a user does, and chooses the row. */
	static Fragment click(MenuFragmentChange activity, int position) {
		if (activity.findViewById(R.id.menu_frame).getVisibility() != View.VISIBLE)
			shadowOf(activity).clickMenuItem(android.R.id.home);
		activity.menuFragment.getListView().performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	static Intent next(MenuFragmentChange activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static CategoryDetails item(int id, String title) {
		CategoryDetails obj = new CategoryDetails();
		obj.setVideo_id(id);
		obj.setVideo_url("http://www.media-portal.example/media/clip.mp4");
		obj.setVideo_title(title);
		obj.setVideo_thumbnail("0");
		obj.setViewers("1234567");
		obj.setVideo_duration("01:07");
		obj.setVideo_rates("4.5");
		obj.setVideo_discription("");
		obj.setCategory_type("1");
		return obj;
	}

	static PopupMenu rowMenu(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		String views = ((TextView) row.findViewById(R.id.tvViews)).getText().toString();
		assertEquals("1234567", views.replace(",", ""));
		row.findViewById(R.id.imgMenu).performClick();
		return ShadowPopupMenu.getLatestPopupMenu();
	}

	static void choose(PopupMenu popup, int id) {
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeButtonTogglesTheMenuAndARowSwitchesTheContent() throws Exception {
		MenuFragmentChange activity = HomeTest.startHome();
		View menu = activity.findViewById(R.id.menu_frame);
		assertEquals(View.GONE, menu.getVisibility());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(View.VISIBLE, menu.getVisibility());
		ListView list = activity.menuFragment.getListView();
		assertEquals(N + 16, list.getAdapter().getCount());
		// With the highlighted row scrolled into view, the list still takes a tap.
		Config.lastSelectedPos = N + 14;
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 3; i++)
			list.scrollListBy(list.getHeight() - 2);
		int y = list.getChildAt(0).getTop() + 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(list.getFirstVisiblePosition(), Config.lastSelectedPos);

		assertTrue(click(activity, 1) instanceof FavoriteListFragment);
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals(1, Config.lastSelectedPos);
		int red = activity.getResources().getColor(R.color.red);
		TextView chosen = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.row_title);
		TextView other = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.row_title);
		assertEquals(red, chosen.getCurrentTextColor());
		assertNotEquals(red, other.getCurrentTextColor());

		// A section row is not a choice.
		click(activity, N + 4);
		assertEquals(1, Config.lastSelectedPos);
	}

	@Test
	public void categoryRowListsPagesAndPlaysVideos() throws Exception {
		final MenuFragmentChange activity = HomeTest.startHome();
		assertTrue(click(activity, 5) instanceof CommonCategoryFragment);
		assertEquals("2", Config.CATEGORY_ID);
		final ListView list = (ListView) activity.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		list.getAdapter().getView(0, null, list);
		list.setSelection(9);
		waitFor(() -> list.getAdapter().getCount() == 15);

		int before = CategoryTest.views("2", 128);
		list.performItemClick(null, 2, 2);
		Intent video = next(activity);
		assertEquals(CustomPlayerVideo.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("URL").endsWith("/media/clip.mp4"));
		waitFor(() -> CategoryTest.views("2", 128) == before + 1);
		assertEquals("Funny prank 3", NewsDataSource.getInstance(activity).getAllData().get(0).getVideo_title());
	}

	@Test
	public void watchedRowsOfferPlayShareFavouriteAndRemove() throws Exception {
		MenuFragmentChange activity = HomeTest.startHome();
		NewsDataSource datasource = datasource();
		datasource.createLink(item(101, "Funny clip 1"));
		datasource.createLink(item(102, "Funny clip 2"));
		FavoriteListFragment fragment = (FavoriteListFragment) click(activity, 1);
		ListView list = fragment.getListView();
		assertEquals(2, list.getAdapter().getCount());

		choose(rowMenu(list, 0), R.id.menu_play);
		Intent play = next(activity);
		assertEquals(CustomPlayerVideo.class.getName(), play.getComponent().getClassName());
		assertEquals("http://www.media-portal.example/media/clip.mp4", play.getStringExtra("URL"));

		choose(rowMenu(list, 0), R.id.menu_share);
		Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://www.media-portal.example/media/clip.mp4\n"));

		choose(rowMenu(list, 0), R.id.menu_favourite);
		assertEquals(102, datasource.getAllFavouriteData().get(0).getVideo_id());

		choose(rowMenu(list, 0), R.id.menu_remove);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, datasource.getAllData().size());
		assertEquals(2, list.getAdapter().getCount());
		choose(rowMenu(list, 0), R.id.menu_remove);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(101, datasource.getAllData().get(0).getVideo_id());
	}

	@Test
	public void favouritesRemoveFromTheirOwnTable() throws Exception {
		MenuFragmentChange activity = HomeTest.startHome();
		NewsDataSource datasource = datasource();
		datasource.createLink(item(101, "Funny clip 1"));
		datasource.createLinkFavourite(item(101, "Funny clip 1"));
		ListView list = ((FavoriteListFragment) click(activity, 2)).getListView();
		assertEquals(1, list.getAdapter().getCount());
		choose(rowMenu(list, 0), R.id.menu_remove);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, datasource.getAllFavouriteData().size());
		assertEquals(1, datasource.getAllData().size());
	}

	@Test
	public void mediaListsFillTheirSpinners() throws Exception {
		final MenuFragmentChange activity = HomeTest.startHome();
		assertTrue(click(activity, N + 15) instanceof CommonFragment);
		final Spinner audio = (Spinner) activity.findViewById(R.id.audio);
		waitFor(() -> audio.getAdapter() != null);
		Spinner category = (Spinner) activity.findViewById(R.id.category);
		assertEquals(2, category.getCount());
		assertEquals("Stand-up", category.getItemAtPosition(0));
		assertEquals("Sketches", category.getItemAtPosition(1));
		Spinner video = (Spinner) activity.findViewById(R.id.video);
		assertEquals(12, video.getCount());
		assertEquals("clip.mp4", video.getItemAtPosition(0));
		assertEquals(2, audio.getCount());
		assertEquals("song.mp3", audio.getItemAtPosition(0));
	}

	@Test
	public void mediaListsStayEmptyWhenTheServerDoesNotAnswer() throws Exception {
		final MenuFragmentChange activity = HomeTest.startHome();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			click(activity, N + 15);
			final Spinner audio = (Spinner) activity.findViewById(R.id.audio);
			waitFor(() -> audio.getAdapter() != null);
			assertEquals(0, audio.getCount());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void linkRowsStartTheirIntents() throws Exception {
		MenuFragmentChange activity = HomeTest.startHome();
		click(activity, 3);
		assertEquals(OfflineMediaList.class.getName(), next(activity).getComponent().getClassName());
		click(activity, N + 5);
		Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		click(activity, N + 6);
		assertEquals("market://details?id=com.dalmetro.omygod", next(activity).getDataString());
		click(activity, N + 7);
		assertEquals("mailto:", next(activity).getDataString());
		click(activity, N + 8);
		assertEquals(Intent.ACTION_SENDTO, next(activity).getAction());
		click(activity, N + 9);
		assertEquals("Version 1.0", ShadowToast.getTextOfLatestToast());
		String[] links = { Config.ABOUT_US_LINK, "http://www.appstudio.example",
				Config.ABOUT_TERMS_AND_CONDITIONS, Config.ABOUT_PRIVACY_POLICY };
		for (int i = 0; i < links.length; i++) {
			click(activity, N + 11 + i);
			assertEquals(links[i], next(activity).getDataString());
		}
		assertTrue(click(activity, 0) instanceof HomeFragment);
		assertNull(next(activity));
	}
}
