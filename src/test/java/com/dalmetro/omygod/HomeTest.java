/*
 * Tests the home grid inside MenuFragmentChange. It checks the four category cells with their
 * titles and images, that a cell opens CommonActivity and sets the menu highlight, and the toast
 * and empty grid when there is no network.
 */
package com.dalmetro.omygod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

	static GridView grid(MenuFragmentChange activity) {
		return (GridView) activity.findViewById(R.id.gvCategory);
	}

	static MenuFragmentChange startHome() throws Exception {
		final MenuFragmentChange activity = Robolectric.setupActivity(MenuFragmentChange.class);
		// The grid adapter is set only after the categories load in the background, so startHome
		// polls for it.
		waitFor(() -> grid(activity).getAdapter() != null);
		return activity;
	}

	@Test
	public void gridShowsTheCategories() throws Exception {
		GridView grid = grid(startHome());
		assertEquals(4, grid.getAdapter().getCount());
		// Calling getView with a null convertView builds a fresh cell for position 3, whether or
		// not that cell is laid out.
		TextView title = (TextView) grid.getAdapter().getView(3, null, grid).findViewById(R.id.tvCategoryTitle);
		assertEquals("Music", title.getText().toString());
		final ImageView image = (ImageView) grid.getChildAt(0).findViewById(R.id.ivCategory);
		// The image comes from ImageLoader's pool through a main-looper post, so the test waits
		// for a drawable.
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void gridCellOpensItsCategoryAndHighlightsItsMenuRow() throws Exception {
		MenuFragmentChange activity = startHome();
		GridView grid = grid(activity);
		grid.performItemClick(grid.getChildAt(1), 1, 1);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("Categoryid"));
		assertEquals("Pranks", intent.getStringExtra("CategoryTitel"));
		// The second cell is category index 1; its menu row is 4 + 1 = 5, which matches the
		// category rows built in MainActivityFragment.
		assertEquals(5, Config.lastSelectedPos);
	}

	@Test
	public void noNetworkShowsTheToast() {
		offline();
		MenuFragmentChange activity = Robolectric.setupActivity(MenuFragmentChange.class);
		assertEquals("You are not seems to connected with internet..", ShadowToast.getTextOfLatestToast());
		// Offline, no load starts, so the grid never gets an adapter.
		assertEquals(null, grid(activity).getAdapter());
	}
}
