package com.dalmetro.omygod;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalneno.MenuFragments.HomeFragment;

/**
 * The main screen: HomeFragment first, then whatever the side menu switches to.
 */
public class MenuFragmentChange extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switchContent(new HomeFragment());
	}

	public void switchContent(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		showContent();
	}
}
