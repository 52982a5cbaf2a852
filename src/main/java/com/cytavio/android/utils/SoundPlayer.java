/*
 * Plays one of four raw sound resources by creating a MediaPlayer for each call and keeping it in
 * a single field. The completion callback releases the player once playback ends.
 */
package com.cytavio.android.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.cytavio.android.R;

public class SoundPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener {

	private MediaPlayer mediaPlayer;

	public void playPoi(Context ctx) {
		initMediaPlayer(ctx, R.raw.poi);
	}

	public void playTrackLost(Context ctx) {
		initMediaPlayer(ctx, R.raw.track_lost);
	}

	public void playTrackFound(Context ctx) {
		initMediaPlayer(ctx, R.raw.track_found);

	}

	public void playTrackEnd(Context ctx) {
		initMediaPlayer(ctx, R.raw.track_end);
	}

	public void initMediaPlayer(Context ctx, int resId) {

		mediaPlayer = MediaPlayer.create(ctx, resId);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.start();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mediaPlayer.start();
		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The release happens before the identity check, so every finished player is freed. The
		// field is cleared only if no newer player has replaced it.
		mp.release();
		if (mp == mediaPlayer) {
			mediaPlayer = null;
		}
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer call onCompletion after an error, so the player is
		// still released there.
		return false;
	}
}
