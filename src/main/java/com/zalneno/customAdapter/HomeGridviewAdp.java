/*
 * Fills a grid with home-page categories, each cell showing a title in the Roboto Light font and
 * an image loaded by URL. The count and every cell come from the category list passed to the
 * constructor, and the font and image loader are created once and shared by all cells.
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

import com.dalmetro.omygod.R;
import com.zalneno.ImageDwnload.ImageLoader;
import com.zalneno.getset.CategoryForHomePage;

import java.util.ArrayList;

public class HomeGridviewAdp extends ArrayAdapter<String> {

	Context context;
	ArrayList<CategoryForHomePage> categoryObj;
	LayoutInflater inflater;
	int lastSelectedPos;
	ImageLoader imageloader;
	Typeface tf;
	
	public HomeGridviewAdp(Context context,	int resource, ArrayList<CategoryForHomePage> data) 
	{
		super(context, resource);
		this.context = context;
		// The list is held by reference and never copied, so changes the caller makes show after
		// the adapter is notified.
		this.categoryObj = data;
		tf = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto-Light.ttf");
		imageloader = new ImageLoader(context.getApplicationContext());
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return categoryObj.size();
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each call inflates a new cell rather than reusing convertView.
		View rowView = inflater.inflate(R.layout.home_gridview_row, parent, false);

		CategoryForHomePage obj = categoryObj.get(position);
		
		
		TextView textTitle = (TextView)rowView.findViewById(R.id.tvCategoryTitle);
		textTitle.setText(obj.getCategoryTitle());
		textTitle.setTypeface(tf);
		
		ImageView ivCategory = (ImageView)rowView.findViewById(R.id.ivCategory);
		// The image loader fetches by the category's image value; no placeholder is set here.
		imageloader.DisplayImage(obj.getCategoryImage(), ivCategory);
		
		return rowView;
	}
	
}
