/*
 * Binds a list of saved media entries, used for both favourites and history, to rows that show
 * title, comma-grouped view count, rating, duration, description and thumbnail. Each row's menu
 * button opens a popup whose actions play the item, share its URL, add it to favourites or, when
 * delete is enabled, remove it. Removal is split across two steps: the popup handler stores the
 * chosen entry and index in fields, then the confirm dialog reads them to delete the record from
 * the database and drop it from the list. The list the adapter holds is the caller's own
 * reference, so removals change the caller's list too.
 */
package com.zalneno.customAdapter;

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

public class FavoriteListAdapter extends ArrayAdapter<String> {

	/**
	 * Set by the remove action and read by the dialog's confirm button, together with deletePos; a
	 * later remove choice replaces both before confirmation.
	 */
	CategoryDetails deleteObj;

	String category, var, videoUrl, dis, i;
	String type;
	String fromFavourite;

	RatingBar rbVideo;

	NewsDataSource datasource;

	int id, deletePos;

	int likes;

	ImageView img;
	TextView textDesc, textViewers;
	Button imgMenu;

	String VideoName;
	ImageLoader imageloader;
	Typeface tf;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;

	String shareLink = "\nShare Via: http://app.example/share";

	Context context;
	ArrayList<CategoryDetails> categoryDetailsData;
	LayoutInflater inflater;
	/**
	 * When 0, the popup inflates the menu without the remove item; any other value inflates the
	 * menu with it.
	 */
	int viewDeleteOption;
	SharedPreferences sharedPreferences;

	public FavoriteListAdapter(Context context, int resource,
			ArrayList<CategoryDetails> data, int viewDeleteOption,
			String fromFavourite) {
		super(context, resource);
		this.context = context;
		this.categoryDetailsData = data;
		this.viewDeleteOption = viewDeleteOption;
		this.fromFavourite = fromFavourite;

		tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Light.ttf");

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageloader = new ImageLoader(context.getApplicationContext());
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// check network connection
		cd = new ConnectionDetector(context);
		// Connectivity is sampled once here; the field is not updated afterwards.
		isInternetPresent = cd.isConnectingToInternet();
	}

	/****************** function For comma seperate **************************/
	String insertComma(String value) {
		// Integer.parseInt throws NumberFormatException for a null, empty or non-integer viewer
		// count, which would fail getView for that row.
		int num = Integer.parseInt(value);
		NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale(
				"en", "IN"));
		// Only the amount's digits, commas and dot are kept, whether or not a space follows the
		// symbol, then the decimals are cut. For 1234567 the amount 12,34,567.00 becomes 12,34,567
		// in Indian grouping.
		return formatter.format(num).replaceAll("[^0-9,.]", "").split("\\.")[0];
	}

	@Override
	public int getCount() {
		// The superclass was built without data, so the count must come from the held list.
		return categoryDetailsData.size();
	}

	public void refreshData(ArrayList<CategoryDetails> data) {
		this.categoryDetailsData = data;
		notifyDataSetChanged();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, so each widget starts from the layout defaults
		// and visibility set for one position cannot leak into another.
		View rowView = inflater.inflate(R.layout.common_category_row, parent,
				false);

		// extract data
		final CategoryDetails obj = categoryDetailsData.get(position);

		TextView textTitle = (TextView) rowView.findViewById(R.id.tvTitle);
		textTitle.setTypeface(tf);

		TextView tvViewsTitle = (TextView) rowView
				.findViewById(R.id.tvViewsTitle);
		
		TextView textViewers = (TextView) rowView.findViewById(R.id.tvViews);
		textViewers.setText(insertComma(obj.getViewers()));
		textViewers.setTypeface(tf);
		
		RatingBar rbVideo = (RatingBar) rowView.findViewById(R.id.rbVideo);
		// Float.parseFloat throws if the rate string is null or not numeric.
		Float floatRateValue = Float.parseFloat(obj.getVideo_rates());
		rbVideo.setRating(floatRateValue);

		Button imgMenu = (Button) rowView.findViewById(R.id.imgMenu);
		// The position is stored on the button so showPopupMenu can look the entry up again when
		// the remove item is chosen.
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
		// An empty description hides the text view so it takes no space in the row.
		if (description.equals(""))
		{
			textDesc.setVisibility(View.GONE);
		} 
		else
		{
			textDesc.setText(description);
			textDesc.setTypeface(tf);
		}

		ImageView img = (ImageView) rowView.findViewById(R.id.imgVideo);
		String image = obj.getVideo_thumbnail();
		// A thumbnail value of "0" means no image, so a folder icon is used instead of loading
		// one.
		if (image.equals("0")) {
			img.setBackgroundResource(R.drawable.ic_icon_folder);
		} else {
			imageloader.DisplayImage(image, img);
		}

		// The shared type field is overwritten by each bound row; only the local decision below
		// uses it.
		type = obj.getCategory_type();
		if (type.equals("2")) {
			// audio
			img.setBackgroundResource(R.drawable.ic_icon_mp3);
			imgMenu.setVisibility(View.VISIBLE);
			tvViewsTitle.setVisibility(View.VISIBLE);
			textTitle.setText(obj.getVideo_title());

		} else {
			textViewers.setVisibility(View.VISIBLE);
			rbVideo.setVisibility(View.VISIBLE);
			imgMenu.setVisibility(View.VISIBLE);
			tvViewsTitle.setVisibility(View.VISIBLE);
			textTitle.setText(obj.getVideo_title());

		}
		return rowView;
	}

	private void showPopupMenu(View view, final CategoryDetails obj) {

		// Reads back the row index set in getView, used only by the remove action.
		final int position = (Integer) view.getTag();

		datasource = NewsDataSource.getInstance(context);
		datasource.open();

		PopupMenu popup = new PopupMenu(context, view);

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

			// Menu item click Listener
				switch (item.getItemId()) {
				case R.id.menu_play:

					try {
						Intent intent = new Intent(getContext(),
								CustomPlayerVideo.class);
						intent.putExtra("URL", obj.getVideo_url());
						context.startActivity(intent);
						// The play is recorded only after startActivity returns; if it throws
						// IllegalStateException the record is skipped.
						datasource.createLink(obj);
					} catch (IllegalStateException e) {

					}
					break;

				case R.id.menu_share:

					Intent intentShare = new Intent(Intent.ACTION_SEND);
					intentShare.setType("text/plain");

					intentShare.putExtra(android.content.Intent.EXTRA_TEXT,
							obj.getVideo_url() + "\n" + shareLink);
					try {
						context.startActivity(Intent.createChooser(
								intentShare, "Select an action"));

					} catch (ActivityNotFoundException anfe) {

					}

					break;

				case R.id.menu_favourite:
					datasource.createLinkFavourite(obj);
					break;

				case R.id.menu_remove:

					datasource = NewsDataSource.getInstance(context);
					datasource.open();

					// Entry and index are saved in fields because the confirmation happens later,
					// in the dialog's callback.
					deleteObj = categoryDetailsData.get(position);
					deletePos = position;

					// Only "Favourite" and "History" show the dialog; any other source value makes
					// remove do nothing.
					if (fromFavourite.equals("Favourite")) {
						showAlertDialog("Favourite");
					} else if (fromFavourite.equals("History")) {
						showAlertDialog("History");
					}

				default:
					break;
				}
				return false;
			}
		});

		popup.show();

	}

	/***************** Get Video name ************************/

	public String getVideoName(String videoUrl) {

		// Returns the text after the last slash; for "a/b/c.mp4" that is "c.mp4", and for an empty
		// string it is the empty string.
		String[] videoArray = videoUrl.split("/");
		return videoArray[videoArray.length - 1];
	}

	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

	@SuppressWarnings("deprecation")
	public Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		switch (id) {
		// Id 0 yields an untitled, non-cancelable dialog with the progress layout; any other id
		// returns null.
		case DIALOG_DOWNLOAD_PROGRESS: // we set this to 0
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout.custom_progressbar);

			break;
		default:
			dialog = null;
		}
		return dialog;

	}

	/****************** method to display dilog **************************/

	public void showAlertDialog(final String name) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle("Warning");
		alertDialog.setIcon(R.drawable.error);
		alertDialog.setMessage("Are you sure to want to delete ?");

		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				context.getString(R.string.alert_ok),
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// Case-insensitive, so "favourite" also deletes from favourites; every
						// other name deletes from history.
						if (name.equalsIgnoreCase("Favourite")) {
							datasource.deleteVideo(deleteObj);
						} else {
							datasource.deleteVideoFromHistory(deleteObj);
						}

						// The database row is deleted first, then the list entry at the saved
						// index is removed and the view refreshed.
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

	/*********************** Function to get Video Id **********************/

	public String videoId(String url) {

		// Takes the fifth slash-separated part and cuts any query; for "p0/p1/p2/p3/ID?x=1" it
		// returns "ID", and fewer than five parts throws ArrayIndexOutOfBoundsException.
		return url.split("/")[4].split("\\?")[0];
	}

	/********************** Fuction For Downloading Video **************************/

	public String downloadVideo(String video) {
		
		// Needs at least three dot-separated parts; for "a.b.c" it builds "a.ssb.c", and any parts
		// after the third are dropped.
		String[] linkArray = video.split("\\.");
		String value = linkArray[1] + "." + linkArray[2];

		String newDownloadUrl = linkArray[0] + "." + "ss" + value;

		Log.i("splited String is: ", newDownloadUrl);

		return newDownloadUrl;

	}
}
