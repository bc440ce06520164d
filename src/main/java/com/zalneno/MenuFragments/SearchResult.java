package com.zalneno.MenuFragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.actionbarsherlock.app.SherlockActivity;
import com.costum.android.widget.LoadMoreListView;
import com.dalmetro.omygod.ConnectionDetector;
import com.dalmetro.omygod.R;
import com.dalmetro.omygod.ServiceHandler;
import com.zalneno.customAdapter.AllCategoryListAdapter;
import com.zalneno.getset.CategoryDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists search results for the query from an ACTION_SEARCH intent. Further pages load when the
 * list reaches its end.
 */
public class SearchResult extends SherlockActivity {

	LoadMoreListView lvMostPopularData;
	ArrayList<CategoryDetails> objYouTube, searchResults;
	AllCategoryListAdapter adapter;
	ConnectionDetector cd;
	String url, jsonStr, urlNew;
	private ProgressDialog pDialog;
	Boolean isInternetPresent = false;
	JSONArray contacts = null;
	JSONArray media = null;
	JSONArray videoContent = null;
	// Related To Loading on more videos.
	int startIndex = 1;
	int noOfData;
	/**
	 * Number of results requested per page.
	 */
	int maxResults = 50;
	// Flag for checking that no more data is left to load.
	int flag = 0;
	String vid;

	int viewdeleteOption = 0;
	String fromFavourite = "";

	public String videoId(String url) {
		String videoId;
		String splited[] = url.split("/");
		String ss = splited[4];
		Log.i("splited last is: ", ss);
		String sd[] = ss.split("\\?");
		videoId = sd[0];

		return videoId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// Must come after requestWindowFeature, since window features can't be requested once
		// content is set.
		setContentView(R.layout.search_result);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		cd = new ConnectionDetector(this);
		isInternetPresent = cd.isConnectingToInternet();

		objYouTube = new ArrayList<CategoryDetails>();

		lvMostPopularData = (LoadMoreListView) findViewById(R.id.listView1);

		if (isInternetPresent) {
			handleIntent(getIntent());

		} else {
			showAlertDialog(SearchResult.this, "No Internet Connection",
					"You don't have internet connection.", false);
		}

		lvMostPopularData.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {

				if (isInternetPresent) {
					// A flag of 1 ends the load-more footer without a request.
					if (flag == 1) {
						lvMostPopularData.onLoadMoreComplete();
						
					} else {
						new GetContactsByIndex().execute();

					}
				}

			}
		});

	}

	// Back button is disabled.
	@Override
	public void onBackPressed() {
	}

	private void showAlertDialog(SearchResult mostPopular, String title,
			String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		if (status) {
		}

		// Setting alert dialog icon
		alertDialog.setIcon(R.drawable.error);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// Showing Alert Message
		alertDialog.show();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes getIntent return the newest search rather than the one that first
		// started the activity.
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {

		// Intents other than ACTION_SEARCH are ignored, leaving the list empty.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			// A new search starts again at page one, without the last search's rows.
			startIndex = 1;
			flag = 0;
			objYouTube = new ArrayList<CategoryDetails>();
			// Uri.encode keeps spaces, "&" and "=" in the query from breaking the parameter list.
			url = "http://gdata.youtube.com/feeds/api/videos?q=" + Uri.encode(query)
					+ "&max-results=" + maxResults + "&start-index="
					+ startIndex + "&v=2&alt=json";
			urlNew = url.replaceAll(" ", "%20");
			new GetContacts().execute();
		}
	}

	private void processdata() {
		if (jsonStr != null) {
			try {
				JSONObject feed = new JSONObject(jsonStr).getJSONObject("feed");
				// A feed without matches has no entry array; a page shorter than maxResults is
				// the last one.
				JSONArray entries = feed.has("entry") ? feed.getJSONArray("entry") : new JSONArray();
				if (entries.length() < maxResults) {
					flag = 1;
				}
				for (int i = 0; i < entries.length(); i++) {
					JSONObject c = entries.getJSONObject(i);
					JSONObject group = c.has("media$group") ? c.getJSONObject("media$group") : new JSONObject();

					// Missing fields default to "0", as in the other lists. Every entry is a video row.
					CategoryDetails Obj = new CategoryDetails();
					Obj.setCategory_type("1");
					Obj.setVideo_title(c.has("title") ? c.getJSONObject("title").getString("$t") : "0");
					Obj.setVideo_url(c.has("content") ? c.getJSONObject("content").getString("src") : "0");
					Obj.setVideo_thumbnail(group.has("media$thumbnail") ? group
							.getJSONArray("media$thumbnail").getJSONObject(0).getString("url") : "0");
					Obj.setVideo_duration(group.has("yt$duration") ? group
							.getJSONObject("yt$duration").getString("seconds") : "0");
					Obj.setVideo_discription(group.has("media$description") ? group
							.getJSONObject("media$description").getString("$t") : "0");
					Obj.setViewers(c.has("yt$statistics") ? c.getJSONObject("yt$statistics")
							.getString("viewCount") : "0");
					Obj.setVideo_rates(c.has("gd$rating") ? c.getJSONObject("gd$rating")
							.getString("average") : "0");
					objYouTube.add(Obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
	}

	private class GetContacts extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgressBarIndeterminateVisibility(true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			Log.i("url is:", url);
			jsonStr = sh.makeServiceCall(urlNew, ServiceHandler.GET);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			processdata();
			setProgressBarIndeterminateVisibility(false);
			// The adapter wraps objYouTube. Load-more relies on this adapter already existing when
			// it calls notifyDataSetChanged.
			adapter = new AllCategoryListAdapter(SearchResult.this,
					R.layout.common_category_row, objYouTube,
					viewdeleteOption, fromFavourite);
			lvMostPopularData.setAdapter(adapter);
		}

	}

	// Loading more videos.
	private class GetContactsByIndex extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();

			// Pages count from 1. Each load-more advances one page.
			startIndex = startIndex + 1;

			int z = ((startIndex - 1) * maxResults + 1);

			// Making a request for the page that starts at index z
			String pageUrl = urlNew.replaceFirst("start-index=\\d+", "start-index=" + z);
			jsonStr = sh.makeServiceCall(pageUrl, ServiceHandler.GET);
			Log.i("parsing data is:", pageUrl);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			processdata();
			if (pDialog != null && pDialog.isShowing())
				pDialog.dismiss();

			/**
			 * Updating parsed JSON data into ListView
			 * */

			adapter.notifyDataSetChanged();
			// Resets the footer so the next scroll to the end can trigger another load.
			lvMostPopularData.onLoadMoreComplete();

		}

	}
}
