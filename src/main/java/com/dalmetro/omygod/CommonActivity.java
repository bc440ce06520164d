/*
 * Lists one category's contents page by page and opens each tapped entry according to its type.
 * onCreate reads the category id and title from the intent extras and opens the shared
 * NewsDataSource. If a connection is found, it starts GetCategoryDetails for page 1. Both list
 * tasks fetch a page into jsonStr on a background thread, then processdata parses it on the UI
 * thread into categoryDetailsData, which the adapter displays. Reaching the list's end runs
 * GetCategoryDetailsByIndex for the next page until a short page sets flag to 1.
 */
package com.dalmetro.omygod;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.costum.android.widget.LoadMoreListView;
import com.zalneno.MenuFragments.CustomPlayerAudio;
import com.zalneno.MenuFragments.CustomPlayerVideo;
import com.zalneno.customAdapter.AllCategoryListAdapter;
import com.zalneno.database.NewsDataSource;
import com.zalneno.getset.CategoryDetails;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonActivity extends SherlockActivity {
	/**
	 * Replaced by a new list during the first-page fetch and then handed to a new adapter; later
	 * pages are appended to this same list before notifyDataSetChanged is called.
	 */
	ArrayList<CategoryDetails> categoryDetailsData;

	ConnectionDetector cd;

	Boolean isInternetPresent = false;

	NewsDataSource datasource;

	JSONArray category = null;
	JSONArray media = null;
	JSONArray videoContent = null;
	JSONObject jsonViewer = null;

	String status;
	String vid;
	String category_id;
	String category_name;
	int noOfData;
	/**
	 * Page number sent as the page parameter: 1 for the first fetch, then increased by one before
	 * each load-more request, so the first load-more asks for page 2.
	 */
	int startIndex = 1;
	int maxResults = 50;
	/**
	 * Set to 1 by processdata when a page has fewer than 10 items; after that, load-more only ends
	 * the list's loading state and sends no request.
	 */
	int flag = 0;
	int updateViewerId;
	String jsonStr;
	/**
	 * Passed to the adapter together with fromFavourite; neither value is changed in this class.
	 */
	int viewdeleteOption = 0;
	String fromFavourite = "";

	/**
	 * Created only by the first-page task; the load-more task reads the same field and dismisses
	 * it only if it is still showing.
	 */
	private ProgressDialog pDialog;

	LoadMoreListView lvMostPopularData;

	AllCategoryListAdapter adapter;

	ArrayList<CategoryDetails> searchResults;

	String DEVELOPER_ID = "YOUR_DEVELOPER_ID";
	String APP_ID = "YOUR_APP_ID";
   private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The extras are cast to String, so callers must put them as strings; the tap handler
		// below does this by prefixing "" to the id. Without extras both stay null, and so does
		// the title.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			category_id = (String) bundle.get("Categoryid");
			category_name = (String) bundle.get("CategoryTitel");
		}

		getSupportActionBar().setTitle(category_name);
		datasource = NewsDataSource.getInstance(this);
		// Opened here because the tap handler writes tapped items through createLink.
		datasource.open();

		categoryDetailsData = new ArrayList<CategoryDetails>();
		lvMostPopularData = (LoadMoreListView) findViewById(R.id.listView1);

		cd = new ConnectionDetector(this);
		// Read once; load-more checks this saved value, so later changes in connectivity are not
		// seen.
		isInternetPresent = cd.isConnectingToInternet();

		if (isInternetPresent) {
			new GetCategoryDetails().execute();
		} else {
			showAlertDialog(CommonActivity.this, "No Internet Connection",
					"You don't have internet connection.", false);
		}

		/*-------------------------------------------------- Item Click Listener -----------------------------------------------------------------*/
		lvMostPopularData
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Type "0" is a subcategory: its id becomes the new category id, and another
				// CommonActivity lists its contents. processdata also gives "0" to items without a
				// type field, so those items take this branch.
				if (categoryDetailsData.get(position).getCategory_type().equals("0")) {
					Intent i = new Intent(getApplicationContext(),
							CommonActivity.class);
					i.putExtra("Categoryid",
							""+ categoryDetailsData.get(position).getVideo_id());
					i.putExtra("CategoryTitel",
							"" + categoryDetailsData.get(position).getCategory_name());

					startActivity(i);

				} else if(categoryDetailsData.get(position).getCategory_type().equals("2")){
					CategoryDetails obj = categoryDetailsData.get(position);						
					datasource.createLink(obj);
					
					Intent intent = new Intent(CommonActivity.this, CustomPlayerAudio.class);									
					intent.putExtra("ID", categoryDetailsData.get(position).getVideo_id());																														
					intent.putExtra("URL", categoryDetailsData.get(position).getVideo_url());																														
					intent.putExtra("TITLE", categoryDetailsData.get(position).getVideo_title());																							
					intent.putExtra("TIME", categoryDetailsData.get(position).getVideo_duration());
					intent.putExtra("TYPE", categoryDetailsData.get(position).getCategory_type());											
					startActivity(intent);		                			
					// updateViewer takes no parameter and reads the id from Config.VIDEO_ID, so
					// the id is set before the task starts.
					Config.VIDEO_ID = categoryDetailsData.get(position).getVideo_id();
					new updateViewer().execute();
				} else {
					CategoryDetails obj = categoryDetailsData.get(position);						
					datasource.createLink(obj);
					vid = obj.getVideo_url();					
					Intent intent = new Intent(CommonActivity.this, CustomPlayerVideo.class);									
					intent.putExtra("URL", vid);																														
					intent.putExtra("ID", categoryDetailsData.get(position).getVideo_id());
					intent.putExtra("TITLE", categoryDetailsData.get(position).getVideo_title());	
					intent.putExtra("TIME", categoryDetailsData.get(position).getVideo_duration());
					intent.putExtra("TYPE", categoryDetailsData.get(position).getCategory_type());											
					startActivity(intent);	
					Config.VIDEO_ID = categoryDetailsData.get(position).getVideo_id();                
					new updateViewer().execute();

				}
			}
		});

		lvMostPopularData.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			public void onLoadMore() {
				// Do the work to load more items at the end of list
				if (isInternetPresent) {
					if (flag == 1) {
						lvMostPopularData.onLoadMoreComplete();
					} else {

						new GetCategoryDetailsByIndex().execute();
					}
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// The home arrow acts like Back, and super still receives every item.
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Adds one CategoryDetails for each element of "data", but only when status equals "success",
	 * ignoring case. A missing field becomes "0", or id 0. A JSON error is swallowed, so items
	 * added before it stay in the list.
	 */
	private void processdata() {
		if (jsonStr != null) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				status = jsonObj.getString("status");
				
				if(status.equalsIgnoreCase("success")){
					category = jsonObj.getJSONArray("data");					

					// A short page is taken as the last one. For example, 7 items set flag to 1,
					// while exactly 10 items leave it at 0 and allow another request.
					if (category.length() <10) {
						flag = 1;
					}

					for (int i = 0; i < category.length(); i++) {
						JSONObject c = category.getJSONObject(i);
						
						CategoryDetails Obj = new CategoryDetails();	
						if (c.has("id")) {
							Obj.setVideo_id(c.getInt("id"));
						} else {
							Obj.setVideo_id(0);
						}
						
						if (c.has("video_url")) {
							Obj.setVideo_url(c.getString("video_url"));
						} else {
							Obj.setVideo_url("0");
						}
						
						if (c.has("title")) {
							Obj.setVideo_title(c.getString("title"));
						} else {
							Obj.setVideo_title("0");
						}
						
						if (c.has("video_thumbnail")) {
							Obj.setVideo_thumbnail(c.getString("video_thumbnail"));
						} else {
							Obj.setVideo_thumbnail("0");
						}
						
						if (c.has("duration")) {
							Obj.setVideo_duration(c.getString("duration"));
						} else {
							Obj.setVideo_duration("0");
						}
						
						if (c.has("description")) {
							Obj.setVideo_discription(c.getString("description"));
						} else {
							Obj.setVideo_discription("0");
						}
						
						if (c.has("ratings")) {
							Obj.setVideo_rates(c.getString("ratings"));
						} else {
							Obj.setVideo_rates("0");
						}
						
						if (c.has("views")) {
							Obj.setViewers(c.getString("views"));
						} else {
							Obj.setViewers("0");
						}
						
						if (c.has("category")) {
							Obj.setCategory_name(c.getString("category"));
						} else {
							Obj.setCategory_name("0");
						}
						
						if (c.has("type")) {
							Obj.setCategory_type(c.getString("type"));
						} else {
							Obj.setCategory_type("0");
						}
						
						categoryDetailsData.add(Obj);
					}

				}
			} catch (Exception e) {

			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
	}

	/*-------------------------------------------- AsyncTask for categoryDetail of Media  --------------------------------------------------------*/
	private class GetCategoryDetails extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(CommonActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// With category_id "5", this yields CATEGORY_DETAIL_LINK + "cat_id=5&page=1", because
			// startIndex is still 1 for this task.
			String categoryUrl = Config.CATEGORY_DETAIL_LINK + "cat_id=" + category_id+"&page="+startIndex;
			Log.i("categoryUrl is:", categoryUrl);
			ServiceHandler sh = new ServiceHandler();
			jsonStr = sh.makeServiceCall(categoryUrl,
					ServiceHandler.GET);
			categoryDetailsData = new ArrayList<CategoryDetails>();
			// CommonActivity Array is cleared	
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			processdata(); // to process the received data

			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();

			// A new adapter is bound each time this task finishes, using the list that processdata
			// just filled.
			adapter = new AllCategoryListAdapter(CommonActivity.this,
					R.layout.common_category_row, categoryDetailsData,
					viewdeleteOption, fromFavourite);
			lvMostPopularData.setAdapter(adapter);
		}
	}

	/*----------------------------------------------- AsyncTask for categoryDetail on LoadMore  --------------------------------------------------*/
	private class GetCategoryDetailsByIndex extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ServiceHandler sh = new ServiceHandler();
			// Incremented on the background thread before the URL is built, so each load-more call
			// moves one page further.
			startIndex++;
			Log.i("incremented index value is:", "" + startIndex);

			String url = Config.CATEGORY_DETAIL_LINK + "cat_id=" + category_id
					+ "&page=" + startIndex;
					Log.i("GetCategoryDetailsByIndex url is:", url);

					jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);

					return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			processdata(); // to process the received data

			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();

			// Redraws the rows with the appended items, then ends the list's loading state.
			adapter.notifyDataSetChanged();
			lvMostPopularData.onLoadMoreComplete();
		}
	}

	/*method to show alert dialog*/	
	@SuppressWarnings("deprecation")
	private void showAlertDialog(final CommonActivity commonActivity, String title,
			String message, Boolean status) {
		// Shows a single-button dialog with the error icon; the OK listener is empty, so tapping
		// OK only closes the dialog.
		AlertDialog alertDialog = new AlertDialog.Builder(CommonActivity.this).create();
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
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}
	/*-------------------------------------------------- AsyncTask for updateViewer of Media  --------------------------------------------------*/	
	private class updateViewer extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ServiceHandler sh = new ServiceHandler();

			// Uses the id of the most recently tapped item; for id 42, this appends "id=42" to
			// UPDATE_VIEWERS.
			String updateViewerUrl = Config.UPDATE_VIEWERS+ "id=" + Config.VIDEO_ID;

			// The answer is not kept: jsonStr holds the page that a list task is parsing.
			sh.makeServiceCall(updateViewerUrl, ServiceHandler.GET);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// After the view is reported, the adapter is refreshed with the current list.
			adapter.refreshData(categoryDetailsData);
		}
	}
}
