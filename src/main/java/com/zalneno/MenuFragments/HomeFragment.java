package com.zalneno.MenuFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.dalmetro.omygod.CommonActivity;
import com.dalmetro.omygod.Config;
import com.dalmetro.omygod.ConnectionDetector;
import com.dalmetro.omygod.JSONParser;
import com.dalmetro.omygod.MainActivityFragment;
import com.dalmetro.omygod.MenuFragmentChange;
import com.dalmetro.omygod.R;
import com.dalmetro.omygod.ServiceHandler;
import com.zalneno.customAdapter.HomeGridviewAdp;
import com.zalneno.getset.CategoryForHomePage;
import com.zalneno.getset.ListSectionData;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the category grid loaded from urlD. Tapping a cell opens CommonActivity for that category.
 */
public class HomeFragment extends SherlockFragment {

	HomeGridviewAdp categoryAdp;
	GridView gvCategoryList;
	ArrayList<CategoryForHomePage> categoryObj = new ArrayList<CategoryForHomePage>();
	ConnectionDetector cd;

	String DEVELOPER_ID = "YOUR_DEVELOPER_ID";
	String APP_ID = "YOUR_APP_ID";

	private StartAppAd startAppAd = new StartAppAd(getActivity());

	String jsonStr;

	// json url
	String urlD = "http://www.videoapp.example/admin/json/getCategories.php";
	JSONParser jParser = new JSONParser();
	String status;
	JSONArray category = null;
	ProgressDialog pDialog;
	SharedPreferences sharedPreferences;

	Boolean isInternetPresent = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.home_fragment, container,
				false);

		// Failures while creating the folder are swallowed. mkdir creates only the last path
		// level, so a missing parent leaves it uncreated.
		File folder = new File(Environment.getExternalStorageDirectory()
				+ "/OMyGod");
		try {
			if (!folder.exists())
				folder.mkdir();
		} catch (Exception e) {
		}
		// Records Home as the last fragment shown.
		Config.LAST_FRAGMENT = "Home";

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		gvCategoryList = (GridView) rootview.findViewById(R.id.gvCategory);

		cd = new ConnectionDetector(getActivity());

		// Categories are fetched only when a connection is detected. Otherwise a toast is shown
		// and the grid stays empty.
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			new GetData().execute();
			reciepeList = new ArrayList<HashMap<String, String>>();
			// FIRSTRUN defaults to true, so the first launch after install runs sendmessageTo. Its
			// onPostExecute stores false, so later launches skip it.
			boolean isFirstRun = sharedPreferences.getBoolean("FIRSTRUN", true);
			Log.i("isFirstRun :", "" + isFirstRun);
			if (isFirstRun) {
				new sendmessageTo().execute();

			}

		} else {
			Toast.makeText(getActivity(),
					"You are not seems to connected with internet..",
					Toast.LENGTH_LONG).show();
		}
		gvCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The stored value is offset from the grid position. Tapping the first cell
				// (position 0) stores 4.
				Config.lastSelectedPos = position + 4;
				refreshData(categoryObj);
				MainActivityFragment.adapter.notifyDataSetChanged();

				// Grid cell i maps to Config.copyParsingData entry i because fillGridView copies
				// that list in the same order.
				Config.CATEGORY_ID = Config.copyParsingData.get(position)
						.getCategoryId();
				Intent i = new Intent(getActivity(), CommonActivity.class);
				i.putExtra("Categoryid", Config.CATEGORY_ID);
				i.putExtra("CategoryTitel",
						Config.copyParsingData.get(position).getCategoryTitle());
				startActivity(i);

			}
		});
		return rootview;
	}

	private String url_1;
	private String message;
	private String phoneNumber;
	String number;

	/**
	 * getLine1Number can return null or an empty string when the SIM doesn't expose a number. It
	 * needs phone-state permission.
	 */
	public String getMyNumber() {
		TelephonyManager tm = (TelephonyManager) getActivity()
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);
		return tm.getLine1Number();

	}

	String getUserName, getMobNo;

	private ArrayList<HashMap<String, String>> reciepeList;
	private String mobile_number_String = null;
	private ArrayList<String> Phone_No_List = new ArrayList<String>();

	/**
	 * The background step only fetches the telephony service. The real work happens in
	 * onPostExecute, on the UI thread.
	 */
	class sendmessageTo extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			TelephonyManager systemService = (TelephonyManager) getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Starts sendmessage first, then clears FIRSTRUN. commit writes the flag
			// synchronously, so it is saved before this method returns.
			new sendmessage().execute();
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean("FIRSTRUN", false);
			edit.commit();
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds the message parameters from stored preferences. A missing user_name or Mobile_No
	 * becomes an empty string. With Mobile_No "123" and user_name "A", the message starts "123(A)
	 * :Funny Videos...".
	 */
	class sendmessage extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			getUserName = sharedPreferences.getString("user_name", "");
			getMobNo = sharedPreferences.getString("Mobile_No", "");

			List<NameValuePair> params_for_msg = new ArrayList<NameValuePair>();
			params_for_msg.add(new BasicNameValuePair("UserName", "YOUR_GATEWAY_USER"));
			params_for_msg.add(new BasicNameValuePair("password", "YOUR_GATEWAY_PASSWORD"));
			params_for_msg
					.add(new BasicNameValuePair("MobileNo", phoneNumber));
			params_for_msg.add(new BasicNameValuePair("SenderID", "OMYGOD"));
			params_for_msg.add(new BasicNameValuePair("CDMAHeader", "OMYGOD"));

			params_for_msg.add(new BasicNameValuePair("Message", getMobNo + "("
					+ getUserName + ")"
					+ " "
					+ ":" + "Funny Videos \"O My God\" "
					+ "Download free Indian Mobile App" + " "
					+ "- http://goo.gl/ojrWSA"));

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
		}
	}

	/**
	 * The shared list is cleared first. A null response, a JSON error or a non-success status
	 * therefore leaves it empty, except for entries added before a parse error.
	 */
	public void processdata() {

		Config.copyParsingData.clear();
		if (jsonStr != null) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);

				status = jsonObj.getString("status");
				// The status match ignores case, so "SUCCESS" and "Success" both pass.
				if (status.equalsIgnoreCase("success")) {

					// Getting JSON Array node
					category = jsonObj.getJSONArray("data");

					// looping through all categories
					for (int i = 0; i < category.length(); i++) {
						JSONObject c = category.getJSONObject(i);

						ListSectionData ListSectionDataObj = new ListSectionData();

						// Storing each json item in variable

						if (c.has("cat_id")) {
							ListSectionDataObj.setCategoryId(c
									.getString("cat_id"));

						} else {
							ListSectionDataObj.setCategoryId("0");
						}
						if (c.has("cat_name")) {
							ListSectionDataObj.setCategoryTitle(c
									.getString("cat_name"));

						} else {
							ListSectionDataObj.setCategoryTitle("0");
						}

						if (c.has("cat_img")) {
							ListSectionDataObj.setParsing_cat_image(c
									.getString("cat_img"));

						} else {
							ListSectionDataObj.setParsing_cat_image("");
						}
						if (c.has("total_video")) {
							// getInt also accepts numeric strings, so "12" becomes 12. A
							// non-numeric value throws and stops the loop.
							ListSectionDataObj.setTotal_cat_video(c
									.getInt("total_video"));

						} else {
							ListSectionDataObj.setTotal_cat_video(0);
						}

						Config.copyParsingData.add(ListSectionDataObj);

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}

	}

	/**
	 * The dialog can't be cancelled, so the user waits until the request returns.
	 */
	private class GetData extends AsyncTask<Void, Void, Void> {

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
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response
			jsonStr = sh.makeServiceCall(urlD, ServiceHandler.GET);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Parsing must come before fillGridView, which reads Config.copyParsingData.
			processdata();
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			/**
			 * Updating parsed JSON data into GridView
			 * */
			fillGridView();

		}
	}

	// Filling Category data into grideview
	void fillGridView() {
		// Rebuilds categoryObj and creates a new adapter on every call, so repeated loads don't
		// duplicate cells.
		categoryObj.clear();
		for (int i = 0; i < Config.copyParsingData.size(); i++) {
			categoryObj.add(new CategoryForHomePage(
					Config.copyParsingData.get(i).getCategoryTitle(),
					Config.copyParsingData.get(i).getParsing_cat_image(),
					Config.copyParsingData.get(i).getTotal_cat_video()));
		}

		categoryAdp = new HomeGridviewAdp(getActivity(),
				R.layout.home_gridview_row, categoryObj);
		gvCategoryList.setAdapter(categoryAdp);
	}

	// Refresh category list when item from grideview item is selected.
	public void refreshData(ArrayList<CategoryForHomePage> newData) {
		categoryObj = newData;
		categoryAdp.notifyDataSetChanged();
	}

	/**
	 * Does nothing when the fragment is detached or the host activity doesn't implement
	 * MenuFragmentChange.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;
		if (getActivity() instanceof MenuFragmentChange) {
			MenuFragmentChange fca = (MenuFragmentChange) getActivity();
			fca.switchContent(fragment);
		}

	}

}
