/*
 * Builds the side menu rows and turns a tapped row into a new content fragment, an external intent
 * or a toast. refreshList clears the shared items list, appends the fixed rows and one row per
 * entry of Config.copyParsingData, then notifies the static adapter. onListItemClick reads the
 * category count n again to map each position to an action, so every row after the categories is
 * found by its offset from n. The tapped row is stored in Config.lastSelectedPos before the
 * adapter is notified.
 */
package com.dalmetro.omygod;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.zalneno.MenuFragments.CommonCategoryFragment;
import com.zalneno.MenuFragments.CommonFragment;
import com.zalneno.MenuFragments.FavoriteListFragment;
import com.zalneno.MenuFragments.HomeFragment;
import com.zalneno.customAdapter.DrawerCustomAdapter;
import com.zalneno.getset.Header;
import com.zalneno.getset.ListSection;
import com.zalneno.getset.ListSectionData;

import java.util.ArrayList;

/**
 * The side menu. With n categories the rows are: 0 Home, 1 Watched, 2 Favourites, 3 Downloads,
 * 4 to n+3 the categories, n+4 a section, n+5 Share, n+6 Rate, n+7 Feedback, n+8 Suggestion,
 * n+9 Version, n+10 a section, n+11 About Us, n+12 Contact Us, n+13 Terms, n+14 Privacy and
 * n+15 Media lists.
 */
public class MainActivityFragment extends SherlockListFragment {

	/**
	 * Created in onActivityCreated; refreshList and onListItemClick both call notifyDataSetChanged
	 * on it, so neither may run before it exists.
	 */
	public static DrawerCustomAdapter adapter;
	/**
	 * Holds ListSection headers and ListSectionData rows together; an index in this list is the
	 * position onListItemClick dispatches on.
	 */
	ArrayList<Header> items = new ArrayList<Header>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new DrawerCustomAdapter(getActivity(), R.layout.row, items);
		setListAdapter(adapter);
		// Runs after setListAdapter, because refreshList notifies the adapter it has just been
		// given.
		refreshList();
	}

	public void refreshList() {
		// Clearing first stops a repeated refresh from appending a second copy of every row.
		items.clear();
		addRow("Home", R.drawable.home_icon);
		addRow("Watched", R.drawable.wathed_icon);
		addRow("Favourites", R.drawable.rate_icon);
		addRow("Downloads", R.drawable.download_icon);
		// Each category adds one row, with its video count used as the subtitle text and also
		// passed as a number; with three categories they fill positions 4 to 6, so the Share
		// section lands at 7.
		for (ListSectionData category : Config.copyParsingData) {
			items.add(new ListSectionData(category.getCategoryTitle(),
					category.getTotal_cat_video() + " Videos", R.drawable.ic_icon_folder,
					category.getTotal_cat_video()));
		}
		items.add(new ListSection("Share"));
		addRow("Share", R.drawable.share_icon);
		addRow("Rate", R.drawable.rate_icon);
		addRow("Feedback", R.drawable.feedback_icon);
		addRow("Suggestion", R.drawable.suggestion_icon);
		addRow("Version", R.drawable.version_icon);
		items.add(new ListSection("About"));
		addRow("About Us", R.drawable.contact_icon);
		addRow("Contact Us", R.drawable.contact_icon);
		addRow("Terms", R.drawable.terms_icon);
		addRow("Privacy", R.drawable.privercy_icon);
		addRow("Media Lists", R.drawable.ic_icon_mp3);
		adapter.notifyDataSetChanged();
	}

	private void addRow(String title, int icon) {
		// Fixed rows carry an empty subtitle and a count of 0.
		items.add(new ListSectionData(title, "", icon, 0));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Section headers return before lastSelectedPos changes, so tapping one leaves the current
		// highlight alone.
		if (items.get(position).isSection())
			return;
		Config.lastSelectedPos = position;
		adapter.notifyDataSetChanged();

		// Positions past the categories are offsets from n: with n = 4, position 9 is Share (n +
		// 5) and position 19 is Media Lists (n + 15).
		int n = Config.copyParsingData.size();
		Fragment newContent = null;
		Intent intent = null;
		if (position == 0) {
			newContent = new HomeFragment();
		} else if (position == 1) {
			newContent = FavoriteListFragment.newInstance("History");
		} else if (position == 2) {
			newContent = FavoriteListFragment.newInstance("Favourite");
		} else if (position == 3) {
			intent = new Intent(getActivity(), OfflineMediaList.class);
		} else if (position < n + 4) {
			// Positions 4 to n + 3 map to category index position - 4, so position 5 picks the
			// second category. Its id is stored in Config before the fragment is created.
			Config.CATEGORY_ID = Config.copyParsingData.get(position - 4).getCategoryId();
			newContent = new CommonCategoryFragment();
		} else if (position == n + 5) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
					+ ": http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
			// Wrapping the send intent in a chooser shows the app picker on every share.
			intent = Intent.createChooser(intent, "Share via");
		} else if (position == n + 6) {
			intent = view("market://details?id=" + getActivity().getPackageName());
		} else if (position == n + 7 || position == n + 8) {
			// Feedback and Suggestion build the same mailto intent; only the subject suffix
			// differs.
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)
					+ (position == n + 7 ? " Feedback" : " Suggestion"));
		} else if (position == n + 9) {
			// Reads this app's own version name. If the lookup throws NameNotFoundException, no
			// toast is shown.
			try {
				Toast.makeText(getActivity(), "Version " + getActivity().getPackageManager()
						.getPackageInfo(getActivity().getPackageName(), 0).versionName,
						Toast.LENGTH_LONG).show();
			} catch (PackageManager.NameNotFoundException e) {
			}
		} else if (position == n + 11) {
			intent = view(Config.ABOUT_US_LINK);
		} else if (position == n + 12) {
			// Contact Us leaves both newContent and intent null, because Util.goToWebsite handles
			// it. The cast requires the host to be a BaseActivity.
			Util.goToWebsite((BaseActivity) getActivity());
		} else if (position == n + 13) {
			intent = view(Config.ABOUT_TERMS_AND_CONDITIONS);
		} else if (position == n + 14) {
			intent = view(Config.ABOUT_PRIVACY_POLICY);
		} else if (position == n + 15) {
			newContent = new CommonFragment();
		}

		// Both targets can stay null, as for Version, Contact Us or positions past n + 15; then
		// only the highlight changes. The cast requires the host to be a MenuFragmentChange.
		if (newContent != null)
			((MenuFragmentChange) getActivity()).switchContent(newContent);
		if (intent != null)
			startActivity(intent);
	}

	private Intent view(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}
}
