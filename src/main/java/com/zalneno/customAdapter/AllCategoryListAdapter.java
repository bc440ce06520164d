/*
 * Binds a list of CategoryDetails to rows that show a category folder, an audio entry or a video
 * thumbnail with its duration and description, and offers a popup menu to play, share, favourite
 * or remove an item. getView and getCount both read the categoryDetailsData list, which
 * refreshData swaps and showAlertDialog shrinks, so ArrayAdapter's own storage stays empty.
 * getView wires each row's menu button to showPopupMenu, which opens NewsDataSource into the
 * datasource field. Its remove item stores deleteObj and deletePos before calling showAlertDialog,
 * whose OK button reads those fields and datasource. The other public methods are URL string
 * helpers and a dialog factory.
 */
package com.zalneno.customAdapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetro.omygod.ConnectionDetector;
import com.dalmetro.omygod.R;
import com.zalneno.ImageDwnload.ImageLoader;
import com.zalneno.MenuFragments.CustomPlayerVideo;
import com.zalneno.database.NewsDataSource;
import com.zalneno.getset.CategoryDetails;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * This is custom Adapter for category and video lists
 * 
 * */
@SuppressLint("NewApi")
public class AllCategoryListAdapter extends ArrayAdapter<String> {
	/**
	 * Id that onCreateDialog maps to its untitled, non-cancelable progress dialog.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Read once in the constructor and not updated when connectivity changes later.
	 */
	Boolean isInternetPresent = false; // flag for Internet connection status

	String VideoName;
	String type, i, category, dis, var;
	ImageView img;// Video Thumbnail
	Button imgMenu;// Popup Menu
	TextView textDesc;// Video Description TextView
	TextView textViewers;// Viewers TextView
	RatingBar rbVideo;// RatingBar
	ImageLoader imageloader;// ImageLoader for Image Cache
	/**
	 * Set by the remove menu item and read by the OK button in showAlertDialog; a second remove
	 * before confirming overwrites this and deletePos.
	 */
	CategoryDetails deleteObj;// Delete List Object
	int deletePos;// Delete List Position

	String shareLink = "\nShare Via: http://share.example/app";

	/**
	 * Stays null until showPopupMenu runs for the first time.
	 */
	NewsDataSource datasource;// To open Database
	SharedPreferences sharedPreferences;// To Store Value in SharedPreference
	LayoutInflater inflater;// Layout Inflater
	Context context;// Context
	ArrayList<CategoryDetails> categoryDetailsData;// List Data
	int id;
	Typeface tf;// Font Style
	/**
	 * Compared with "Favourite" and "History" in the remove handler, so it must be non-null there.
	 */
	String fromFavourite;// Callback From Favourite and History For Remove option
	int viewDeleteOption = 0;// Flag for Remove option (0 hides it)

	ConnectionDetector cd;//for Check Internet Connection
	String videoUrl;
	int likes;

	public AllCategoryListAdapter(Context context,
			int layout,
			ArrayList<CategoryDetails> categoryDetailsData, int viewDeleteOption,
			String fromFavourite) {
		// The list is not passed to ArrayAdapter, so rows come only from categoryDetailsData.
		super(context, layout);

		this.context = context;
		// Kept by reference, so the remove confirmed in showAlertDialog also shrinks the caller's
		// list.
		this.categoryDetailsData = categoryDetailsData;
		this.viewDeleteOption = viewDeleteOption;
		this.fromFavourite = fromFavourite;
		tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Light.ttf");

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageloader = new ImageLoader(context.getApplicationContext());

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		cd = new ConnectionDetector(context);
		
		isInternetPresent = cd.isConnectingToInternet();
	}

	// Format a number with Indian digit grouping
	String insertComma(String value) {
		// Value must parse as an int, or NumberFormatException is thrown. Everything but the
		// digits, commas and dot is dropped from the currency text, with or without a space after
		// the symbol, and the dot split drops the decimals, so 1234567 shows as "12,34,567".
		int va;
		Locale locale = new Locale("en", "IN");

		NumberFormat formatRupees = NumberFormat.getCurrencyInstance(locale);

		va = Integer.parseInt(value);
		String finalvalue = formatRupees.format(va);

		String setAfterFormat = finalvalue.replaceAll("[^0-9,.]", "");

		// split takes a regex, so the dot is escaped; with no dot, splitP has one element and the
		// whole text is kept.
		String[] splitP = setAfterFormat.split("\\.");
		String lastfinal = splitP[0];

		return lastfinal;

	}

	public void refreshData(ArrayList<CategoryDetails> newData) {

		// Replaces the reference without copying, then redraws the list from newData.
		this.categoryDetailsData = newData;
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored, so no visibility
		// change from an earlier row carries over.
		View rowView = inflater.inflate(R.layout.common_category_row, parent,
				false);

		final CategoryDetails obj = categoryDetailsData.get(position);

		TextView textTitle = (TextView) rowView.findViewById(R.id.tvTitle);
		textTitle.setTypeface(tf);

		RelativeLayout rlVideo = (RelativeLayout) rowView
				.findViewById(R.id.rlVideo);

		TextView tvViewsTitle = (TextView) rowView
				.findViewById(R.id.tvViewsTitle);

		TextView textViewers = (TextView) rowView.findViewById(R.id.tvViews);
		// Viewers must parse as an int in insertComma, or NumberFormatException stops the row from
		// being drawn.
		textViewers.setText(insertComma(obj.getViewers()));
		textViewers.setTypeface(tf);

		RatingBar rbVideo = (RatingBar) rowView.findViewById(R.id.rbVideo);
		// video_rates must parse as a float, for example "3.5" gives a rating of 3.5.
		Float floatRateValue = Float.parseFloat(obj.getVideo_rates());
		rbVideo.setRating(floatRateValue);

		Button imgMenu = (Button) rowView.findViewById(R.id.imgMenu);
		// showPopupMenu reads this tag back to learn the row position.
		imgMenu.setTag(position);

		imgMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showPopupMenu(v, obj);

			}

		});

		TextView textTime = (TextView) rowView.findViewById(R.id.tvTime);
		String time = obj.getVideo_duration();
		textTime.setText(time);

		TextView textDesc = (TextView) rowView.findViewById(R.id.tvDesc);
		String description = obj.getVideo_discription();
		// Description must be non-null; an empty one hides the view instead of leaving a blank
		// gap.
		if (description.equals("")) {
			textDesc.setVisibility(View.GONE);
		} else {
			textDesc.setText(description);
			textDesc.setTypeface(tf);
		}

		ImageView img = (ImageView) rowView.findViewById(R.id.imgVideo);
		String image = obj.getVideo_thumbnail();

		// "0" marks a row with no thumbnail, which gets the folder icon instead of a download.
		if (image.equals("0")) {
			img.setBackgroundResource(R.drawable.ic_icon_folder);
		} else {
			
			imageloader.DisplayImage(image, img);
		}

		// The field is shared by all rows, but only this call reads it before the next row
		// overwrites it.
		type = obj.getCategory_type();

		// Category rows keep only the thumbnail and the category name.
		if (type.equals("0")) {

			textViewers.setVisibility(View.GONE);
			rbVideo.setVisibility(View.GONE);
			imgMenu.setVisibility(View.GONE);
			textDesc.setVisibility(View.GONE);
			textTime.setVisibility(View.GONE);
			tvViewsTitle.setVisibility(View.GONE);
			textTitle.setText(obj.getCategory_name());

		} else if (type.equals("2")) {
			img.setBackgroundResource(R.drawable.ic_icon_mp3);
			textViewers.setVisibility(View.GONE);
			rbVideo.setVisibility(View.GONE);
			imgMenu.setVisibility(View.GONE);
			textDesc.setVisibility(View.GONE);
			tvViewsTitle.setVisibility(View.GONE);
			textTitle.setText(obj.getVideo_title());

		} else {

			textViewers.setVisibility(View.GONE);
			rbVideo.setVisibility(View.GONE);
			imgMenu.setVisibility(View.GONE);
			tvViewsTitle.setVisibility(View.GONE);
			textTitle.setVisibility(View.GONE);

			// Converts dp to pixels: at density 2.0, w = 300 and h = 200; adding 0.5f rounds
			// before the int cast truncates.
			final float scale = getContext().getResources().getDisplayMetrics().density;
			int w = (int) (150 * scale + 0.5f);
			int h = (int) (100 * scale + 0.5f);

			// New params replace those from the layout file, so any margins or rules set there are
			// lost.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rlVideo.setLayoutParams(params);

		}

		return rowView;
	}

	@Override
	public int getCount() {
		return categoryDetailsData.size();
	}

	/*
	 * Show popup menu when user click on three dot button
	 */
	private void showPopupMenu(View source, final CategoryDetails obj) {

		// The tag holds the position set in getView.
		final int position = (Integer) source.getTag();

		datasource = NewsDataSource.getInstance(context);
		datasource.open();

		PopupMenu popup = new PopupMenu(context, source);

		// 0 picks the menu without a remove item; any other value adds it.
		if (viewDeleteOption == 0) {
			popup.getMenuInflater().inflate(R.menu.popupmenu_item,
					popup.getMenu());
		} else {
			popup.getMenuInflater().inflate(R.menu.popupmenu_with_delete,
					popup.getMenu());
		}

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {

				case R.id.menu_play:

					try {
						Intent intent = new Intent(getContext(),
								CustomPlayerVideo.class);
						// The player receives the URL; createLink records obj only if
						// startActivity returns without an IllegalStateException.
						intent.putExtra("URL", obj.getVideo_url());
						context.startActivity(intent);
						datasource.createLink(obj);
					} catch (IllegalStateException e) {
					}

					break;

				case R.id.menu_share:

					Intent intentShare = new Intent(Intent.ACTION_SEND);
					intentShare.setType("text/plain");
					// shareLink begins with its own newline, so a blank line separates the video
					// URL from it.
					intentShare.putExtra(
							Intent.EXTRA_TEXT,obj.getVideo_url()+ "\n"+shareLink);
					// With no app able to share, ActivityNotFoundException is swallowed and
					// nothing opens.
					try {
						context.startActivity(Intent.createChooser(
								intentShare, "Select an action"));
					} catch (ActivityNotFoundException anf) {
					}

					break;

				case R.id.menu_favourite:

					datasource.createLinkFavourite(obj);

					break;

				case R.id.menu_remove:

					datasource = NewsDataSource.getInstance(context);
					datasource.open();

					// Saved for the confirmation dialog, which runs after this listener returns.
					deleteObj = categoryDetailsData.get(position);
					deletePos = position;

					// Only "Favourite" and "History" open the confirmation; any other value does
					// nothing.
					if (fromFavourite.equals("Favourite")) {
						showAlertDialog("Favourite");
					} else {
						if (fromFavourite.equals("History")) {
							showAlertDialog("History");
						}

					}

					break;

				default:
					break;
				}
				return false;
			}
		});

		popup.show();
	}

	public String getVideoName(String videoUrl) {
		// split drops trailing empty strings, so "a/b/" yields "b", and a string with no slash is
		// returned whole.
		String[] videoArray = videoUrl.split("/");
		return videoArray[videoArray.length - 1];
	}

	public Dialog onCreateDialog(int id) {
		Dialog dialog = null; // initialize to null
		// Any id other than DIALOG_DOWNLOAD_PROGRESS returns null.
		switch (id) {

		case DIALOG_DOWNLOAD_PROGRESS: // custom dialog
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Not cancelable, so the back key does not close it.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_progressbar);
			break;
		default:
			break;
		}
		return dialog;

	}

	public void showAlertDialog(final String name) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();
		alertDialog.setTitle("Warning");
		alertDialog.setIcon(R.drawable.error);
		alertDialog.setMessage("Are you sure to want to delete ?");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				context.getString(R.string.alert_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Case is ignored here, and any name other than "Favourite" deletes from
						// history.
						if (name.equalsIgnoreCase("Favourite")) {
							datasource.deleteVideo(deleteObj);
						} else {
							datasource.deleteVideoFromHistory(deleteObj);
						}
						// deletePos is an int, so ArrayList removes by index, not by object.
						categoryDetailsData.remove(deletePos);
						notifyDataSetChanged();
						alertDialog.dismiss();
					}
				});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				context.getString(R.string.alert_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
		alertDialog.show();
	}

	private CharSequence convertLikes(String valueOf) {
		return null;
	}

	/*
	 * Get Video Id from URL
	 */
	public String videoId(String url) {
		// Takes the fifth slash-separated piece and cuts it at the first '?': "p0/p1/p2/p3/ID?t=1"
		// gives "ID"; fewer than five pieces throw ArrayIndexOutOfBoundsException.
		return url.split("/")[4].split("\\?")[0];
	}

	// Build a download URL by inserting "ss" after the first dot
	public String downloadVideo(String video) {
		// Splits on dots and rebuilds from the first three pieces: "a.b.c" becomes "a.ssb.c";
		// fewer than three pieces throw ArrayIndexOutOfBoundsException.
		String[] linkArray = video.split("\\.");
		String value = linkArray[1] + "." + linkArray[2];
		String newDownloadUrl = linkArray[0] + "." + "ss" + value;
		Log.i("splited String is: ", newDownloadUrl);
		return newDownloadUrl;
	}

}
