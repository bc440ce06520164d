/*
 * Shows either the favourites or the watched history from NewsDataSource, chosen by the FROM
 * argument, in FavoriteListAdapter rows built from common_category_row.
 */
package com.zalneno.MenuFragments;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockListFragment;
import com.dalmetro.omygod.R;
import com.zalneno.customAdapter.FavoriteListAdapter;
import com.zalneno.database.NewsDataSource;
import com.zalneno.getset.CategoryDetails;

import java.util.ArrayList;

/**
 * The Watched ("History") or the Favourite list, with the row menu's Remove option.
 */
public class FavoriteListFragment extends SherlockListFragment {

	/**
	 * The choice is stored in the fragment's arguments, so it is still there when the system
	 * recreates the fragment.
	 */
	public static FavoriteListFragment newInstance(String fromFavourite) {
		FavoriteListFragment fragment = new FavoriteListFragment();
		Bundle args = new Bundle();
		args.putString("FROM", fromFavourite);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String fromFavourite = getArguments().getString("FROM");

		NewsDataSource datasource = NewsDataSource.getInstance(getActivity());
		datasource.open();
		// Only the exact string "Favourite" loads favourites; any other value, such as "History",
		// loads getAllData. A missing argument throws a NullPointerException here.
		ArrayList<CategoryDetails> data = fromFavourite.equals("Favourite")
				? datasource.getAllFavouriteData() : datasource.getAllData();

		setListAdapter(new FavoriteListAdapter(getActivity(), R.layout.common_category_row,
				data, 1, fromFavourite));
	}
}
