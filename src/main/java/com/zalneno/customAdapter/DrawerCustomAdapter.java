/*
 * Draws the navigation drawer from Header items, each either a section title or an entry with an
 * icon, a title and an optional subtitle. getView inflates a fresh row per call. For the entry at
 * Config.lastSelectedPos it sets a white background, red text and a selected icon picked by
 * position. The highlight styles the views held in the tvTitle, tvSubTitle and imgIconView fields,
 * which each entry row overwrites as it is drawn. Positions past the first three are matched
 * against offsets from Config.copyParsingData.size().
 */
package com.zalneno.customAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetro.omygod.Config;
import com.dalmetro.omygod.R;
import com.zalneno.ImageDwnload.ImageLoader;
import com.zalneno.getset.Header;
import com.zalneno.getset.ListSection;
import com.zalneno.getset.ListSectionData;

import java.util.ArrayList;

/**
 * This is custom Adapter for Slide Menu
 * 
 * */
public class DrawerCustomAdapter extends ArrayAdapter<String> {

	/**
	 * tf styles entry titles and tfh styles section headers.
	 */
	Typeface tf;// Font Style
	Typeface tfh;// Font Style
	/**
	 * Assigned by the latest entry row in getView and read by the highlight step.
	 */
	TextView tvTitle, tvSubTitle, tvTotalVideo;
	ImageView imgIconView;
	LayoutInflater inflater;
	ImageLoader imageloader; // ImageLoader for Image Cache
	ArrayList<Header> item;// Main List
	Context context;

	public DrawerCustomAdapter(Context context,
			int layout, ArrayList<Header> item) {
		// The list is not given to ArrayAdapter; getCount and getView read item instead.
		super(context, layout);

		this.context = context;
		this.item = item;
		tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Light.ttf");

		tfh = Typeface.createFromAsset(context.getAssets(),
				"fonts/BebasNeue.otf");

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageloader = new ImageLoader(context.getApplicationContext());

	}

	public void refreshData(ArrayList<Header> newData) {
		// getView hands in the list it draws: notifying then would mark the list changed while it
		// is drawn, and it would take no taps until its next layout.
		if (newData == item)
			return;

		this.item = newData;
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A null entry skips inflation, so the passed-in convertView is used as is.
		Header headerObj = item.get(position);

		if (headerObj != null) {
			if (headerObj.isSection()) {
				ListSection section = (ListSection) headerObj;

				convertView = inflater.inflate(R.layout.drawer_list_section,
						parent, false);
				// Setting a click listener, even null, makes the view clickable, so a section
				// header takes its own taps and does not behave as a selectable list item.
				convertView.setOnLongClickListener(null);
				convertView.setLongClickable(false);
				convertView.setOnClickListener(null);

				TextView tvSectionTitle = (TextView) convertView
						.findViewById(R.id.textView1);
				
				tvSectionTitle.setTypeface(tfh);
				tvSectionTitle.setText(section.getSectionTitle());

			} else {
				// Any header that is not a section must be a ListSectionData, or the cast throws
				// ClassCastException.
				ListSectionData obj = (ListSectionData) headerObj;

				convertView = inflater.inflate(R.layout.row, parent, false);

				imgIconView = (ImageView) convertView
						.findViewById(R.id.row_icon);
				imgIconView.setImageResource(obj.getCat_image());

				tvTitle = (TextView) convertView.findViewById(R.id.row_title);
				tvTitle.setTypeface(tf);
				tvTitle.setText(obj.getTitle());

				tvSubTitle = (TextView) convertView
						.findViewById(R.id.row_subTitle);
				tvSubTitle.setText(obj.getSubTitle());

				// An empty subtitle hides its view so the title is not followed by a blank line.
				if (obj.getSubTitle().length() < 1) {
					tvSubTitle.setVisibility(View.GONE);
				}
			}
		}

		// Only the row at the remembered position is restyled; other rows keep the layout
		// defaults.
		if (Config.lastSelectedPos == position) {
			convertView.setBackgroundColor(getContext().getResources()
					.getColor(R.color.white));

			tvTitle.setTextColor(getContext().getResources().getColor(
					R.color.red));

			tvSubTitle.setTextColor(getContext().getResources().getColor(
					R.color.red));

			// The first three positions map to fixed icons.
			if (position == 0) {
				imgIconView.setImageResource(R.drawable.home_icon_select);
			} else if (position == 1) {
				imgIconView.setImageResource(R.drawable.wathed_icon_red);
			} else if (position == 2) {
				imgIconView.setImageResource(R.drawable.rate_icon_select);
			}

			else if (position == Config.copyParsingData.size() + 3 + 2) {
				imgIconView.setImageResource(R.drawable.share_icon_select);
			}
			else if (position == Config.copyParsingData.size() + 3 + 3) {
				imgIconView.setImageResource(R.drawable.rate_icon_select);

			} else if (position == Config.copyParsingData.size() + 3 + 4) {
				imgIconView.setImageResource(R.drawable.feedback_select);
			} else if (position == Config.copyParsingData.size() + 3 + 5) {
				imgIconView.setImageResource(R.drawable.suggestion_select);
			} else if (position == Config.copyParsingData.size() + 3 + 6) {
				imgIconView.setImageResource(R.drawable.version_icon_select);
			} else if (position == Config.copyParsingData.size() + 3 + 8) {
				imgIconView.setImageResource(R.drawable.contact_icon_select);
			} else if (position == Config.copyParsingData.size() + 3 + 9) {
				imgIconView.setImageResource(R.drawable.contact_icon_select);
			} else if (position == Config.copyParsingData.size() + 3 + 10) {
				imgIconView.setImageResource(R.drawable.terms_icon_select);
			} else if (position == Config.copyParsingData.size() + 3 + 11) {
				imgIconView.setImageResource(R.drawable.privercy_icon_select);
			}

			refreshData(item);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// The count comes from item, matching the list getView indexes.
		return item.size();
	}

}
