package com.dalmetro.omygod;

import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Holds the content frame and the side menu frame with MainActivityFragment. The home/up button
 * shows and hides the menu.
 */
public class BaseActivity extends SherlockFragmentActivity {

	protected MainActivityFragment menuFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_frame);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		menuFragment = new MainActivityFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, menuFragment).commit();
	}

	// The menu's rows are rebuilt each time it is shown, so they follow Config.copyParsingData.
	public void toggle() {
		View menu = findViewById(R.id.menu_frame);
		if (menu.getVisibility() == View.VISIBLE) {
			menu.setVisibility(View.GONE);
		} else {
			menuFragment.refreshList();
			menu.setVisibility(View.VISIBLE);
		}
	}

	public void showContent() {
		findViewById(R.id.menu_frame).setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			toggle();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
