package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.MediaController;
import android.widget.VideoView;

import com.rentavik.lib.component.networkcomponent.rentavik.NoForwardMediaController;
import com.rentavik.lib.component.networkcomponent.rentavik.html.BaseVideoPlayer;
import com.rentavik.lib.component.networkcomponent.rentavik.video.VideoCache;
import com.rentavik.lib.util.Utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Embedded video player for Rewards views.
 * 
 * 
 */
final class RewardsVideoPlayer extends BaseVideoPlayer implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, Runnable,
		ThreadFactory {

	/**
	 * Progress update interval in seconds
	 */
	final static private long UPDATE_INTERVAL = 1;

	/**
	 * Storage of the video playback events listener
	 */
	private volatile PlaybackListener playbackListener;

	/**
	 * Media controller of the player
	 */
	private RewardsVideoController controller;

	/**
	 * Pooling executor for progress events generation
	 */
	private ScheduledExecutorService progressExecutor = Executors
			.newSingleThreadScheduledExecutor(this);

	/**
	 * Currently scheduled progress polling task
	 */
	private ScheduledFuture<?> progressTask;

	/**
	 * Video URI recently set for playing
	 */
	private String videoUrl;

	/**
	 * prepared flag
	 */
	private volatile boolean prepared;

	/**
	 * Storage for the external {@link MediaPlayer#setOnPreparedListener}
	 */
	private MediaPlayer.OnPreparedListener preparedListener;

	/**
	 * Storage for the external
	 * {@link MediaPlayer#setOnCompletionListener(MediaPlayer.OnCompletionListener)}
	 * listener
	 */
	private MediaPlayer.OnCompletionListener completionListener;

	/**
	 * Storage for the external {@link MediaPlayer#setOnErrorListener} listener
	 */
	private MediaPlayer.OnErrorListener errorListener;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	RewardsVideoPlayer(Context context) {
		super(context);
		// The base player gets this object as its listeners. The override below only stores
		// callers' listeners, and the handlers in this class forward events to them.
		super.setMediaPlayerListeners(this, this, this);
	}

	/**
	 * Acquires {@link #playbackListener} value
	 * 
	 * @return current value of the {@link #playbackListener}
	 */
	private PlaybackListener getPlaybackListener() {
		return playbackListener;
	}

	/**
	 * Lazily creates the {@link #controller}
	 * 
	 * @return {@link #controller}
	 */
	private NoForwardMediaController getController() {
		if (controller == null) {
			controller = new RewardsVideoController(getContext());
		}
		return controller;
	}

	/**
	 * Checks if the {@link #controller} marked as paused.
	 * 
	 * @return <code>true</code> if the {@link #controller} is paused,
	 *         <code>false</code> otherwise.
	 */
	private boolean isControllerPaused() {
		// Needs the controller to exist already, through createMediaController or
		// setPlaybackListener. Unlike getController(), this does not create it.
		return controller.isPaused();
	}

	/**
	 * Gives access to the underlying controller.
	 */
	@Override
	protected final MediaController createMediaController(Context context) {
		return getController();
	}

	/**
	 * Initiates the mediaPlayer handlers
	 * 
	 * @param preparedListener
	 *            the listener to call when the video is loaded and ready to
	 *            play
	 * 
	 * @param completionListener
	 *            the listener to call when the video is completed.
	 * 
	 * @param errorListener
	 *            the listener to call if there is an error during playback.
	 */
	@Override
	final public void setMediaPlayerListeners(MediaPlayer.OnPreparedListener preparedListener,
			MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener) {
		this.preparedListener = preparedListener;
		this.completionListener = completionListener;
		this.errorListener = errorListener;
	}

	/**
	 * Saves event listener
	 * 
	 * @param playbackListener
	 */
	final void setPlaybackListener(PlaybackListener playbackListener) {
		// The controller gets the same listener so that pause and resume events reach it too.
		this.playbackListener = playbackListener;
		((RewardsVideoController) getController())
				.setListener(playbackListener);
	}

	/**
	 * Sets a video to the player
	 * 
	 * @param mediaUri
	 *            is a new value of the {@link #videoUrl}
	 */
	@Override
	public final void setVideoUri(String mediaUri) {
		// reuse file from cache if the same file is in cache
		String localMediaUri = VideoCache.getInstance(getContext()).hasFileInCache(mediaUri);
		// The requested URI is kept rather than the cached local path, so getVideoUrl() returns
		// what the caller passed. Clearing prepared makes video tasks report "videoNotLoaded"
		// until onPrepared runs for this source.
		videoUrl = mediaUri;
		prepared = false;
		super.setVideoUri(localMediaUri == null ? mediaUri : localMediaUri);
	}

	/**
	 * release internal resource
	 */
	final void release() {
		VideoView videoView = getVideoView();
		videoView.stopPlayback();
		videoView.setMediaController(null);
		// Stops progress polling. The executor is nulled, so this instance cannot be prepared
		// again: onPrepared schedules on it.
		progressExecutor.shutdownNow();
		progressExecutor = null;

		preparedListener = null;
		completionListener = null;
		errorListener = null;
	}

	/**
	 * Checks whether the video is prepared
	 */
	final boolean isPrepared() {
		return prepared;
	}

	/**
	 * Acquires current value of the {@link #videoUrl}
	 * 
	 * @return {@link #videoUrl}
	 */
	final String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * Creates a low priority thread.
	 * 
	 * @param r
	 *            is a task to execute in the thread.
	 * @return a new low priority thread.
	 */
	@Override
	final public Thread newThread(Runnable r) {
		Thread newThread = new Thread(r);
		// Progress polling runs on a lowered-priority thread.
		Utils.lowerThreadPriority(newThread);
		return newThread;
	}

	/**
	 * Forwards the event to the external listener and fires
	 * {@link PlaybackListener#onCompletion2()} event
	 * 
	 * @param mediaPlayer
	 *            is an instance of the {@link MediaPlayer}.
	 */
	@Override
	final public void onCompletion(MediaPlayer mediaPlayer) {
		// The external listener is called first, then the playback listener.
		if (this.completionListener != null) {
			this.completionListener.onCompletion(mediaPlayer);
		}
		if (playbackListener != null) {
			playbackListener.onCompletion2();
		}
	}

	/**
	 * Fires {@link PlaybackListener#onError2()}
	 */
	@Override
	final public boolean onError(MediaPlayer mp, int what, int extra) {
		if (playbackListener != null) {
			playbackListener.onError2();
		}
		// With no external listener this returns false, which tells the media framework the error
		// was not handled.
		return this.errorListener != null ? this.errorListener.onError(mp, what, extra) : false;
	}

	/**
	 * Fires {@link PlaybackListener#onPrepared2()} event and starts tracking
	 * the playback progress.
	 * 
	 * @param mp
	 *            is an instance of the {@link MediaPlayer}.
	 */
	@Override
	final public void onPrepared(MediaPlayer mp) {
		// The flag is set before the listener is notified, so the listener already sees
		// isPrepared() as true.
		prepared = true;
		if (playbackListener != null) {
			playbackListener.onPrepared2();
		}

		// Polling starts at once and repeats every UPDATE_INTERVAL second. Each onPrepared
		// cancels the earlier repeating task before adding a new one.
		if (progressTask != null) {
			progressTask.cancel(false);
		}
		progressTask = progressExecutor.scheduleAtFixedRate(this, 0, UPDATE_INTERVAL,
				TimeUnit.SECONDS);
		if (this.preparedListener != null) {
			this.preparedListener.onPrepared(mp);
		}
	}

	/**
	 * Tracks the playback progress.
	 * 
	 * @see Runnable#run()
	 */
	@Override
	final public void run() {
		VideoView videoView = getVideoView();
		// Runs on the executor thread. Ticks while paused or stopped report nothing, and the
		// position is in milliseconds.
		if (playbackListener != null && videoView != null
				&& videoView.isPlaying()) {
			playbackListener.onProgress(videoView.getCurrentPosition());
		}
	}
}
