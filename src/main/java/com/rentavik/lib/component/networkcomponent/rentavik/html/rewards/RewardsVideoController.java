package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

import android.content.Context;

import com.rentavik.lib.component.networkcomponent.rentavik.NoForwardMediaController;
import com.rentavik.lib.component.networkcomponent.rentavik.wrapper.MediaPlayerControlWrapper;

/**
 * A MediaController which fires {@link PlaybackListener#onPause3()} and
 * {@link PlaybackListener#onResume2()} events.
 * 
 */
final class RewardsVideoController extends NoForwardMediaController {

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	RewardsVideoController(Context context) {
		super(context);
	}

	/**
	 * Listener storage
	 */
	PlaybackListener listener;

	/**
	 * Playback state flag
	 */
	boolean paused;

	/**
	 * Acquires the {@link #listener}
	 * 
	 * @return current {@link #listener} value.
	 */
	private PlaybackListener getListener() {
		return listener;
	}

	/**
	 * Sets the {@link #listener}
	 * 
	 * @param listener
	 *            is a new {@link #listener} value.
	 */
	final void setListener(PlaybackListener listener) {
		this.listener = listener;
	}

	/**
	 * Acquire {@link #paused} value.
	 * 
	 * @return The value of the {@link #paused} property.
	 */
	final boolean isPaused() {
		return paused;
	}

	/**
	 * Wraps the player into a control delegate that fires playback events to
	 * the {@link #listener}.
	 * 
	 * @see MediaControlDelegate
	 */
	@Override
	final public void setMediaPlayer(MediaPlayerControl player) {
		// Every player handed to the controller is wrapped, so pause and play requests from the
		// controller's buttons pass through the delegate below before reaching the player.
		super.setMediaPlayer(new MediaPlayerControlWrapper(player) {

			@Override
			public final void pause() {
				// The flag is set before the listener is called, and it lets the next start() tell
				// a resume apart from a first start.
				RewardsVideoController.this.paused = true;
				if (RewardsVideoController.this.listener != null) {
					RewardsVideoController.this.listener.onPause3();
				}
				super.pause();
			};

			@Override
			public final void start() {
				// onResume2 fires only after a pause made through this delegate, so the first
				// start raises no resume event.
				if (RewardsVideoController.this.listener != null && RewardsVideoController.this.paused) {
					RewardsVideoController.this.listener.onResume2();
				}
				RewardsVideoController.this.paused = false;
				super.start();
			};
		});
	};
}
