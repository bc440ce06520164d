package com.zalneno.MenuFragments;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalmetro.omygod.R;

import java.io.IOException;

/**
 * The audio player: the same extras and download button as CustomPlayerVideo, with a play and
 * pause button over a MediaPlayer.
 */
public class CustomPlayerAudio extends CustomPlayerVideo {

	MediaPlayer mediaPlayer = new MediaPlayer();
	Button btnPlay;

	@Override
	protected int getLayout() {
		return R.layout.custom_player_audio;
	}

	@Override
	protected void play(String path) {
		btnPlay = (Button) findViewById(R.id.btnPlay);
		btnPlay.setEnabled(false);
		try {
			mediaPlayer.setDataSource(path);
		} catch (IOException e) {
			Toast.makeText(this, "Can't play this file", Toast.LENGTH_LONG).show();
			return;
		}
		// The button works once the player is prepared.
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mediaPlayer.start();
				btnPlay.setEnabled(true);
			}
		});
		mediaPlayer.prepareAsync();

		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					btnPlay.setText("Play");
				} else {
					mediaPlayer.start();
					btnPlay.setText("Pause");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		mediaPlayer.release();
		super.onDestroy();
	}
}
