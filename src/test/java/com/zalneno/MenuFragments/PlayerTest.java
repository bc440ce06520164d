package com.zalneno.MenuFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalmetro.omygod.AppTestBase;
import com.dalmetro.omygod.OfflineMediaList;
import com.dalmetro.omygod.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PlayerTest extends AppTestBase {

	static final String CLIP = "http://www.media-portal.example/media/clip.mp4";
	static final String SONG = "http://www.media-portal.example/media/song.mp3";

	static Intent play(Class<?> player, String url, int id, String title, String type) {
		return new Intent(RuntimeEnvironment.getApplication(), player).putExtra("URL", url)
				.putExtra("ID", id).putExtra("TITLE", title).putExtra("TIME", "01:07").putExtra("TYPE", type);
	}

	@Test
	public void videoPlaysItsUrlAndDownloadsIntoTheOfflineList() throws Exception {
		CustomPlayerVideo player = Robolectric.buildActivity(CustomPlayerVideo.class,
				play(CustomPlayerVideo.class, CLIP, 101, "Funny clip 1", "1")).setup().get();
		assertEquals(CLIP, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());

		player.findViewById(R.id.btnDownload).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(OfflineDownloadService.class.getName(), service.getComponent().getClassName());
		assertEquals(CLIP, service.getStringExtra("URL"));

		Robolectric.buildIntentService(OfflineDownloadService.class, service).create().handleIntent();
		final File file = new File(app.getFilesDir(), "Funny clip 1.mp4");
		waitFor(() -> datasource().checkifmediaexist(101));
		assertEquals(1024, file.length());
		assertEquals(file.getPath(), datasource().getMediaUrl(101));

		// Downloaded: the file plays and the button is gone.
		player = Robolectric.buildActivity(CustomPlayerVideo.class,
				play(CustomPlayerVideo.class, CLIP, 101, "Funny clip 1", "1")).setup().get();
		assertEquals(file.getPath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
		assertEquals(View.GONE, player.findViewById(R.id.btnDownload).getVisibility());
	}

	@Test
	public void eachOfTwoDownloadsKeepsItsOwnFileAndRow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// One service takes both intents, the second as soon as the first is handed over.
		OfflineDownloadService service = Robolectric.buildIntentService(OfflineDownloadService.class).create().get();
		service.onHandleIntent(play(OfflineDownloadService.class, CLIP, 101, "Funny clip 1", "1"));
		service.onHandleIntent(play(OfflineDownloadService.class, SONG, 512, "Song 2", "2"));
		waitFor(() -> datasource().checkifmediaexist(512));
		assertEquals(new File(app.getFilesDir(), "Funny clip 1.mp4").getPath(), datasource().getMediaUrl(101));
		assertEquals(new File(app.getFilesDir(), "Song 2.mp3").getPath(), datasource().getMediaUrl(512));
	}

	@Test
	public void audioPlaysAndPauses() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(30000, 0));
		final CustomPlayerAudio player = Robolectric.buildActivity(CustomPlayerAudio.class,
				play(CustomPlayerAudio.class, SONG, 512, "Song 2", "2")).setup().get();
		waitFor(() -> player.mediaPlayer.isPlaying());

		Button btnPlay = (Button) player.findViewById(R.id.btnPlay);
		btnPlay.performClick();
		assertFalse(player.mediaPlayer.isPlaying());
		assertEquals("Play", btnPlay.getText().toString());
		btnPlay.performClick();
		assertTrue(player.mediaPlayer.isPlaying());
	}

	@Test
	public void offlineListPlaysEachFileInItsPlayer() {
		String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
		datasource().insertofflinelist(dir + "/Funny clip 1.mp4", "Funny clip 1", "01:07", 101, "1");
		datasource().insertofflinelist(dir + "/Song 2.mp3", "Song 2", "03:22", 512, "2");

		OfflineMediaList activity = Robolectric.setupActivity(OfflineMediaList.class);
		ListView list = (ListView) activity.findViewById(R.id.pathlist);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Song 2", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("03:22", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());

		list.performItemClick(null, 1, 1);
		Intent audio = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomPlayerAudio.class.getName(), audio.getComponent().getClassName());
		assertEquals(dir + "/Song 2.mp3", audio.getStringExtra("URL"));
		assertTrue(audio.getBooleanExtra("OFFLINE_LIST", false));
		list.performItemClick(null, 0, 0);
		assertEquals(CustomPlayerVideo.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Opened from the offline list, the player offers no download.
		CustomPlayerVideo player = Robolectric.buildActivity(CustomPlayerVideo.class, audio
				.setClass(activity, CustomPlayerVideo.class)).setup().get();
		assertEquals(View.GONE, player.findViewById(R.id.btnDownload).getVisibility());
	}
}
