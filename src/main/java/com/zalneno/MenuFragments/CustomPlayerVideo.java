/*
 * Reads the item's extras, then either hides the download button or wires it, and finally hands a
 * path to play. Subclasses override play and getLayout, while onCreate keeps the shared setup.
 * NewsDataSource is asked by ID whether the item is already downloaded. A downloaded item plays
 * from the stored media URL; an offline-list item and any other item play from the URL extra.
 */
package com.zalneno.MenuFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dalmetro.omygod.R;
import com.zalneno.database.NewsDataSource;

/**
 * Plays the item named by the extras URL, ID, TITLE, TIME, TYPE and OFFLINE_LIST. An item in the
 * offline list plays from its downloaded file; any other item can be downloaded.
 */
public class CustomPlayerVideo extends SherlockActivity {

	String url, title;
	int id;
	boolean fromOfflineList;
	NewsDataSource datasource;
	Button btnDownload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());

		Intent intent = getIntent();
		url = intent.getStringExtra("URL");
		id = intent.getIntExtra("ID", 0);
		title = intent.getStringExtra("TITLE");
		// Items opened from the offline list already carry their file path as URL.
		fromOfflineList = intent.getBooleanExtra("OFFLINE_LIST", false);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(title);

		datasource = NewsDataSource.getInstance(this);
		datasource.open();
		// The database is consulted only when the item is not from the offline list. For example,
		// OFFLINE_LIST false with a stored ID 101 gives true: the button is hidden and the stored
		// path plays.
		boolean downloaded = !fromOfflineList && datasource.checkifmediaexist(id);

		btnDownload = (Button) findViewById(R.id.btnDownload);
		if (fromOfflineList || downloaded) {
			btnDownload.setVisibility(View.GONE);
		} else {
			btnDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent service = new Intent(CustomPlayerVideo.this, OfflineDownloadService.class);
					// Copying every extra gives the service the same URL, ID, TITLE, TIME and TYPE
					// this screen received.
					service.putExtras(getIntent());
					startService(service);
					// Disabling the button after one tap stops this screen from starting the
					// service a second time.
					btnDownload.setEnabled(false);
					Toast.makeText(CustomPlayerVideo.this, "Downloading...", Toast.LENGTH_SHORT).show();
				}
			});
		}

		// play runs last, after setContentView(getLayout()), so an overriding play finds its views
		// in its own layout.
		play(downloaded ? datasource.getMediaUrl(id) : url);
	}

	/**
	 * A subclass layout must still contain btnDownload, because onCreate looks it up and uses it
	 * without a null check.
	 */
	protected int getLayout() {
		return R.layout.custom_player_video;
	}

	protected void play(String path) {
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(path);
		videoView.start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up finishes the player instead of navigating to a parent activity.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
