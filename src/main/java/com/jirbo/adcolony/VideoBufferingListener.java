/*
 * Copies MediaPlayer buffering progress into the CustomVideoView's bufferPercentage field each
 * time the player reports an update.
 */
package com.jirbo.adcolony;

import android.media.MediaPlayer;

/**
 * Catches updates to buffering status during video playback.
 *
 */
final class VideoBufferingListener implements
	MediaPlayer.OnBufferingUpdateListener {
	final CustomVideoView videoView;

	VideoBufferingListener(CustomVideoView video) {
		videoView = video;
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mplayer, int percent) {
		videoView.bufferPercentage = percent;
	}
}
