/*
 * Fills three spinners with subcategory names, video file names and audio file names taken from
 * one JSON response requested for category id 1. onCreateView checks the connection once and
 * starts GetCategoryDetails. That task shows a non-cancelable progress dialog, makes the request
 * through Jsonparsing in the background and appends names to three lists. On completion it
 * dismisses the dialog and binds each list to its spinner through an ArrayAdapter. Without a
 * connection only an alert is shown and the spinners get no adapter.
 */
package com.zalneno.MenuFragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.actionbarsherlock.app.SherlockFragment;
import com.dalmetro.omygod.ConnectionDetector;
import com.dalmetro.omygod.Jsonparsing;
import com.dalmetro.omygod.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommonFragment extends SherlockFragment {

	private Spinner category, video, audio;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	ProgressDialog pDialog;
	ArrayAdapter<String> dataAdaptercategory, dataAdaptervideo,
			dataAdapteraudio;
	/**
	 * Fields of the fragment filled on the background thread and read in onPostExecute, so each
	 * run of the task appends to what earlier runs added.
	 */
	ArrayList<String> categorywise = new ArrayList<String>();
	ArrayList<String> videowise = new ArrayList<String>();
	ArrayList<String> audiowise = new ArrayList<String>();

	private static String url = "http://www.videoportal.example/omgadmin/json/get_Category.php";
	/**
	 * Keys read from the response, and TAG_CATEGORYID is also the name of the request parameter.
	 */
	private String TAG_CATEGORYID = "cat_id", TAG_STATUS = "status",
			TAG_ID = "id", TAG_CATEGORY = "category",
			TAG_VIDEOFILE = "video_file", TAG_AUDIOFILE = "audio_file";
	/**
	 * Each holds only the value parsed last by its loop.
	 */
	String audiofile, videofile, categoryv;
	/**
	 * Overwritten for each subcategory and not stored in any list, so spinner rows carry names
	 * only.
	 */
	Integer id;
	Jsonparsing jsonparser = new Jsonparsing();
	ArrayList<String> disciplineInfoArrayList, selectDisciplineArrayList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.common_fragment, container,
				false);
		category = (Spinner) rootview.findViewById(R.id.category);
		video = (Spinner) rootview.findViewById(R.id.video);
		audio = (Spinner) rootview.findViewById(R.id.audio);
		cd = new ConnectionDetector(getActivity());
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			new GetCategoryDetails().execute();
		} else {
			showAlertDialog(CommonFragment.this, "No Internet Connection",
					"You don't have internet connection.", false);
		}

		return rootview;
	}

	/**
	 * Neither the first parameter nor status changes the dialog shown.
	 */
	private void showAlertDialog(CommonFragment commonFragment,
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
	 * execute passes no arguments and doInBackground always returns null, so results reach
	 * onPostExecute through the fields.
	 */
	private class GetCategoryDetails extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			List<NameValuePair> param = new ArrayList<NameValuePair>();
			// The request always carries the single parameter cat_id with value "1".
			param.add(new BasicNameValuePair(TAG_CATEGORYID, "1"));
			JSONObject json = jsonparser.makeHttpRequest(url, "GET", param);

			Log.d("Create Response for categorydetails:", String.valueOf(json));
			try {

				// Checking for a successful response
				String status = json.getString(TAG_STATUS);
				// A null json throws on the line above inside the try, and the catch leaves all
				// three lists empty.
				Log.i("Success", "" + status);

				// The check is case-sensitive, so a status of "Success" adds nothing.
				if (status.equals("success")) {
					JSONArray SubcategoryJsonArray = json
							.getJSONArray("sub_category");

					for (int i = 0; i < SubcategoryJsonArray.length(); i++) {
						JSONObject jsonSubcategoryData = SubcategoryJsonArray
								.getJSONObject(i);
						// Each element is added to its spinner's list, so every entry is shown.
						id = jsonSubcategoryData.getInt(TAG_ID);
						categoryv = jsonSubcategoryData
								.getString(TAG_CATEGORY);
						categorywise.add(categoryv);

						Log.e("Categaory name:", "" + categoryv);

					}

					// The arrays are read in order. If "video" is missing, the exception skips
					// video and audio but keeps the subcategories already added.
					JSONArray VideoJsonArray = json.getJSONArray("video");
					for (int i = 0; i < VideoJsonArray.length(); i++) {
						JSONObject jsonVideoData = VideoJsonArray
								.getJSONObject(i);
						videofile = jsonVideoData.getString(TAG_VIDEOFILE);
						videowise.add(videofile);

						Log.e("Videofile name:", "" + videofile);

					}
					JSONArray audioJsonArray = json.getJSONArray("audio");
					for (int i = 0; i < audioJsonArray.length(); i++) {
						JSONObject jsonaudioData = audioJsonArray
								.getJSONObject(i);
						audiofile = jsonaudioData.getString(TAG_AUDIOFILE);
						audiowise.add(audiofile);

						Log.e("audiofile name:", "" + audiofile);

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Adapters are created even when the lists are empty, so each spinner is then bound to
			// no rows.
			pDialog.dismiss();
			dataAdaptercategory = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_spinner_dropdown_item, categorywise);
			// The drop-down item layout serves both the closed spinner and its open list.
			dataAdaptercategory
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			category.setAdapter(dataAdaptercategory);

			dataAdaptervideo = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_spinner_dropdown_item, videowise);
			dataAdaptervideo
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			video.setAdapter(dataAdaptervideo);

			dataAdapteraudio = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_spinner_dropdown_item, audiowise);
			dataAdapteraudio
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			audio.setAdapter(dataAdapteraudio);

		}
		
		
	}
}
