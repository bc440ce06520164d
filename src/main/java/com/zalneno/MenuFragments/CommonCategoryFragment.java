/*
 * Lists the videos of the category in Config.CATEGORY_ID, fetched page by page from a JSON
 * service, and plays a tapped one. onCreateView checks the connection once, then
 * GetCategoryDetails fetches page 1, processdata appends the parsed items to categoryDetailsData,
 * and a new AllCategoryListAdapter is set on the list. Reaching the list's end runs
 * GetCategoryDetailsByIndex, which advances startIndex, fetches and appends the next page, then
 * notifies the same adapter. The tasks share jsonStr, startIndex, flag and the data list as
 * fields, and processdata must run only after a fetch has written jsonStr. A tap hands the item to
 * createLink, starts the video player and reports the view through updateViewer.
 */
package com.zalneno.MenuFragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockFragment;
import com.costum.android.widget.LoadMoreListView;
import com.dalmetro.omygod.Config;
import com.dalmetro.omygod.ConnectionDetector;
import com.dalmetro.omygod.R;
import com.dalmetro.omygod.ServiceHandler;
import com.zalneno.customAdapter.AllCategoryListAdapter;
import com.zalneno.database.NewsDataSource;
import com.zalneno.getset.CategoryDetails;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonCategoryFragment extends SherlockFragment {

	/**
	 * Read once in onCreateView, and load-more only fetches when it was true then.
	 */
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	private ProgressDialog pDialog;
	JSONArray category = null, media = null, videoContent = null;
	JSONObject jsonViewer = null;
	String jsonStr, status,vid;
	ArrayList<CategoryDetails> categoryDetailsData;
	LoadMoreListView lvMostPopularData;
	NewsDataSource datasource;
	/**
	 * Page number of the last page requested: 1 for the first load, and each load-more raises it
	 * before building its URL, so the first load-more asks for page 2.
	 */
	int startIndex = 1,updateViewerId;
	int maxResults = 50;
	/**
	 * 0 while further pages may exist, and 1 stops further fetches.
	 */
	int flag = 0, noOfData;
	AllCategoryListAdapter adapter;
	/**
	 * Both are passed to the adapter unchanged as 0 and "".
	 */
	int viewdeleteOption = 0;
	String fromFavourite = "";
	String DEVELOPER_ID = "YOUR_DEVELOPER_ID";
	String APP_ID = "YOUR_APP_ID";
	private StartAppAd startAppAd = new StartAppAd(getActivity());
	
	ArrayList<CategoryDetails> searchResults;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.common_catagory_fragment,
				container, false);
		
		datasource = NewsDataSource.getInstance(getActivity());
		datasource.open();

		categoryDetailsData = new ArrayList<CategoryDetails>();
		lvMostPopularData = (LoadMoreListView) rootview
				.findViewById(R.id.listView1);
		cd = new ConnectionDetector(getActivity());
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			new GetCategoryDetails().execute();
		} else {
			showAlertDialog(CommonCategoryFragment.this, "No Internet Connection",
					"You don't have internet connection.", false);
		}

		lvMostPopularData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {

				
				// The row position indexes categoryDetailsData directly, which holds because the
				// adapter is built over this same list.
				CategoryDetails obj=categoryDetailsData.get(position);
				datasource.createLink(obj);
				vid = obj.getVideo_url();
				Intent	intent = new Intent(getActivity(),
						CustomPlayerVideo.class);
				intent.putExtra("URL", vid);
				startActivity(intent);
				
				// Set before updateViewer starts because that task reads this static field in the
				// background to build its URL rather than taking the id as a parameter.
				Config.VIDEO_ID = categoryDetailsData.get(position)
						.getVideo_id();

				new updateViewer().execute();

			}
		});
		lvMostPopularData.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			public void onLoadMore() {
				// flag is set once a page shorter than 10 items was received
				if (isInternetPresent) {
					if (flag == 1) {
						// Still called when nothing is fetched, so the list leaves its loading
						// state.
						lvMostPopularData.onLoadMoreComplete();
					} else
						new GetCategoryDetailsByIndex().execute();
				}
			}
		});

		return rootview;
	}

	/**
	 * Parses jsonStr and appends one CategoryDetails per element of "data". It returns with
	 * nothing added when status is not "success" (any letter case). A key missing from an element
	 * gets a default, 0 for the id and "0" for the text fields, so {"id":5,"title":"A"} gives url
	 * "0" and type "0". An exception while parsing stops the loop and keeps the items already
	 * appended, and a null jsonStr only logs.
	 */
	private void processdata() {

		if (jsonStr != null) {

			try {
				JSONObject jsonObj = new JSONObject(jsonStr);

				status = jsonObj.getString("status");
				if (status.equalsIgnoreCase("success")) {
					category = jsonObj.getJSONArray("data");

				} else {
					return;
				}
				// For example, a page of 7 items sets flag to 1, and later load-more calls only
				// complete without fetching.
				if (category.length() < 10) {

					flag = 1;
				}
				for (int i = 0; i < category.length(); i++) {
					JSONObject c = category.getJSONObject(i);

					CategoryDetails Obj = new CategoryDetails();

					if (c.has("id")) {
						int id = c.getInt("id");
						Obj.setVideo_id(id);
					} else
						Obj.setVideo_id(0);

					if (c.has("video_url")) {
						String video_url = c.getString("video_url");

						Obj.setVideo_url(video_url);
					} else
						Obj.setVideo_url("0");

					if (c.has("title")) {
						String title = c.getString("title");

						Obj.setVideo_title(title);
					} else
						Obj.setVideo_title("0");

					if (c.has("video_thumbnail")) {
						String video_thumbnail = c.getString("video_thumbnail");

						Obj.setVideo_thumbnail(video_thumbnail);
					} else
						Obj.setVideo_thumbnail("0");

					if (c.has("duration")) {
						String video_duration = c.getString("duration");

						Obj.setVideo_duration(video_duration);
					} else
						Obj.setVideo_duration("0");

					if (c.has("description")) {
						String video_discription = c.getString("description");

						Obj.setVideo_discription(video_discription);
					} else
						Obj.setVideo_discription("0");

					if (c.has("ratings")) {
						String video_rates = c.getString("ratings");

						Obj.setVideo_rates(video_rates);
					} else
						Obj.setVideo_rates("0");

					if (c.has("views")) {
						String viewers = c.getString("views");

						Obj.setViewers(viewers);
					} else
						Obj.setViewers("0");

					if (c.has("type")) {
						Obj.setCategory_type(c.getString("type"));
					} else
						Obj.setCategory_type("0");

					// Appended rather than replaced, so pages accumulate in the order they were
					// fetched.
					categoryDetailsData.add(Obj);
				}
			} catch (Exception e) {
			}
		}

		else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
	}

	/**
	 * The first parameter is not read, and either value of status gives the same error icon. The
	 * OK button has an empty handler and only closes the dialog.
	 */
	private void showAlertDialog(CommonCategoryFragment commonCategoryFragment,
			String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
				.create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setIcon((status) ? R.drawable.error : R.drawable.error);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alertDialog.show();
	}

	/**
	 * Async task class to get json by making HTTP call
	 * */
	private class GetCategoryDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// For example, with category 3 this requests "...getContents.php?cat_id=3&page=1".
			String categoryUrl = "http://www.videoportal.example/omgadmin/json/getContents.php?cat_id="
					+ Config.CATEGORY_ID + "&page=" + startIndex;
			Log.i("categoryUrl is:", categoryUrl);
			ServiceHandler sh = new ServiceHandler();

			jsonStr = sh.makeServiceCall(categoryUrl, ServiceHandler.GET);
			Log.i("parsing data is:", String.valueOf(jsonStr));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground has stored the response in jsonStr.
			processdata();
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();

			// Built only here, and the load-more and view-count tasks reuse this instance.
			adapter = new AllCategoryListAdapter(getActivity(),
					R.layout.common_category_row, categoryDetailsData,
					viewdeleteOption, fromFavourite);
			lvMostPopularData.setAdapter(adapter);
		}

	}

	private class GetCategoryDetailsByIndex extends
			AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			// Advanced before the request is built.
			startIndex = startIndex + 1;
			Log.i("incremented index value is:", "" + startIndex);
			String url = "http://www.videoportal.example/omgadmin/json/getContents.php?cat_id="
					+ Config.CATEGORY_ID + "&page=" + startIndex;
			Log.i("GetCategoryDetailsByIndex url is:", url);

			jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
			Log.i("parsing data is:", url);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Appends to the list the existing adapter already shows, which is why only
			// notifyDataSetChanged follows instead of a new adapter.
			processdata();
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			/**
			 * Updating parsed JSON data into ListView
			 * */

			adapter.notifyDataSetChanged();
			lvMostPopularData.onLoadMoreComplete();
		}

	}

	private class updateViewer extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ServiceHandler sh = new ServiceHandler();
			String updateViewerUrl = "http://www.videoportal.example/omgadmin/json/updateViewer.php?id="
					+ Config.VIDEO_ID;
			// The answer is not kept: jsonStr holds the page that a list task is parsing.
			sh.makeServiceCall(updateViewerUrl, ServiceHandler.GET);

			Log.i("parsing data is:", updateViewerUrl);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Gives the adapter the same list again, and nothing from the server's reply is added
			// to it.
			adapter.refreshData(categoryDetailsData);
		}

	}
}
