/*
 * Tests the CommonActivity category screen against the server's catalogue: page loading, the
 * offline dialog, and which screen each kind of row opens. open starts the activity with the
 * category id and title extras and waits for its adapter. views reads an item's view count
 * straight from the server's category detail URL, so a test can watch a click raise it.
 */
package com.dalmetro.omygod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalneno.MenuFragments.CustomPlayerAudio;
import com.zalneno.MenuFragments.CustomPlayerVideo;
import com.zalneno.database.NewsDataSource;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class CategoryTest extends AppTestBase {

	static CommonActivity open(String id, String title) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
				.putExtra("Categoryid", id).putExtra("CategoryTitel", title);
		// setup() runs the activity through resume, which starts the load; waitFor then runs the
		// looper until the adapter is set.
		final CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
		waitFor(() -> activity.adapter != null);
		return activity;
	}

	/** The item's views as the server counts them now. */
	static int views(String catId, int id) throws Exception {
		// Makes a GET (method 1) for page 1 only, so an item found only on a later page returns
		// -1.
		JSONArray rows = new org.json.JSONObject(new ServiceHandler().makeServiceCall(
				Config.CATEGORY_DETAIL_LINK + "cat_id=" + catId + "&page=1", 1)).getJSONArray("data");
		for (int i = 0; i < rows.length(); i++)
			if (rows.getJSONObject(i).getInt("id") == id)
				return rows.getJSONObject(i).getInt("views");
		return -1;
	}

	@Test
	public void categoryLoadsPagesUntilAShortOne() throws Exception {
		final CommonActivity activity = open("1", "Comedy");
		// The first page holds 10 rows, and the first of them is a sub-category named Stand-up.
		assertEquals(10, activity.lvMostPopularData.getAdapter().getCount());
		assertEquals("Stand-up", activity.categoryDetailsData.get(0).getCategory_name());

		// Row 9 is the last row of the first page; the six-row second page then brings the count
		// to 10 + 6 = 16.
		activity.lvMostPopularData.setSelection(9);
		waitFor(() -> activity.lvMostPopularData.getAdapter().getCount() == 16);
		assertEquals("Laugh track 2", activity.categoryDetailsData.get(15).getVideo_title());

		// The second page had under 10 rows: reaching the end again asks for nothing.
		activity.lvMostPopularData.setSelection(15);
		// Idling, sleeping and idling again gives any load started here time to finish and post
		// its result before the counts are checked.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// A startIndex still at 2 shows that no third page was requested.
		assertEquals(2, activity.startIndex);
		assertEquals(16, activity.categoryDetailsData.size());

		// Home finishes the activity.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noNetworkShowsTheDialog() {
		offline();
		// With no active network the activity shows an alert dialog instead of loading.
		Robolectric.setupActivity(CommonActivity.class);
		assertEquals("No Internet Connection",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void rowsOpenSubCategoriesVideosAndAudios() throws Exception {
		CommonActivity activity = open("1", "Comedy");
		// Row 0 is a sub-category, so it opens another CommonActivity with the sub-category's own
		// id, 11.
		activity.lvMostPopularData.performItemClick(null, 0, 0);
		Intent sub = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonActivity.class.getName(), sub.getComponent().getClassName());
		assertEquals("11", sub.getStringExtra("Categoryid"));
		assertEquals("Stand-up", sub.getStringExtra("CategoryTitel"));

		// The count is read before the click, so the check below can require an increase of
		// exactly one.
		int before = views("1", 101);
		activity.lvMostPopularData.performItemClick(null, 2, 2);
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomPlayerVideo.class.getName(), video.getComponent().getClassName());
		assertEquals(101, video.getIntExtra("ID", 0));
		assertTrue(video.getStringExtra("URL").endsWith("/media/clip.mp4"));
		// The view count rises in the background, so the test polls the server until it changes.
		waitFor(() -> views("1", 101) == before + 1);
		// The played item becomes the first row of the watched history that getAllData returns.
		assertEquals(101, NewsDataSource.getInstance(activity).getAllData().get(0).getVideo_id());
	}

	@Test
	public void audioRowOpensTheAudioPlayerAndRaisesItsOwnViews() throws Exception {
		CommonActivity activity = open("4", "Music");
		int before = views("4", 512);
		// Row 1 in Music is an audio row, so it opens CustomPlayerAudio with TYPE "2".
		activity.lvMostPopularData.performItemClick(null, 1, 1);
		Intent audio = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomPlayerAudio.class.getName(), audio.getComponent().getClassName());
		assertEquals(512, audio.getIntExtra("ID", 0));
		assertEquals("2", audio.getStringExtra("TYPE"));
		waitFor(() -> views("4", 512) == before + 1);
		assertEquals(512, NewsDataSource.getInstance(activity).getAllData().get(0).getVideo_id());
	}
}
