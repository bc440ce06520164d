package com.zalneno.MenuFragments;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;

import com.dalmetro.omygod.AppTestBase;
import com.zalneno.getset.CategoryDetails;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends AppTestBase {

	static SearchResult search(String query) throws Exception {
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query)
				.setClass(RuntimeEnvironment.getApplication(), SearchResult.class);
		final SearchResult activity = Robolectric.buildActivity(SearchResult.class, intent).setup().get();
		waitFor(() -> activity.adapter != null);
		return activity;
	}

	@Test
	public void searchShowsPageOneThenAppendsPageTwo() throws Exception {
		final SearchResult activity = search("funny");
		assertEquals(50, activity.lvMostPopularData.getAdapter().getCount());
		CategoryDetails first = activity.objYouTube.get(0);
		assertEquals("Funny clip 1", first.getVideo_title());
		assertEquals("http://gdata.youtube.com/media/clip.mp4", first.getVideo_url());
		assertEquals("67", first.getVideo_duration());

		activity.lvMostPopularData.setSelection(49);
		waitFor(() -> activity.lvMostPopularData.getAdapter().getCount() == 52);
		Set<String> titles = new HashSet<String>();
		for (CategoryDetails row : activity.objYouTube)
			titles.add(row.getVideo_title());
		assertEquals(52, titles.size());
		assertEquals(1, activity.flag);
	}

	@Test
	public void searchWithoutMatchesLeavesTheListEmpty() throws Exception {
		SearchResult activity = search("no such video");
		assertEquals(0, activity.lvMostPopularData.getAdapter().getCount());
		assertEquals(1, activity.flag);
	}
}
