/*
 * Fills offline_row views from a list of CategoryDetails: the title goes in tvTitle and the
 * duration string in tvTime.
 */
package com.dalmetro.omygod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalneno.getset.CategoryDetails;

import java.util.ArrayList;

/**
 * Rows of the offline list: the title and the time of each downloaded item.
 */
public class OfflinelistAdapter extends ArrayAdapter<CategoryDetails> {

	LayoutInflater inflater;

	public OfflinelistAdapter(Context context, ArrayList<CategoryDetails> data) {
		super(context, R.layout.offline_row, data);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already holds the layout, so only a null one is inflated.
		// attachToRoot is false because the ListView adds the row itself.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.offline_row, parent, false);
		CategoryDetails obj = getItem(position);
		((TextView) convertView.findViewById(R.id.tvTitle)).setText(obj.getVideo_title());
		((TextView) convertView.findViewById(R.id.tvTime)).setText(obj.getVideo_duration());
		return convertView;
	}
}
