package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

/**
 * Runnable which executed only when view is not released and the video for the
 * view is prepared.
 * 
 */
abstract class VideoViewTask extends ViewTask {

	/**
	 * Reference to the RewardsView
	 *
	 */
	final RewardsView rewardsView;

	/**
	 * Constructor
	 * 
	 * @param rewardsView
	 */
	VideoViewTask(RewardsView rewardsView, byte unused) {
		super(rewardsView, unused);
		this.rewardsView = rewardsView;
	}

	/**
	 * @see ViewTask#execute()
	 */
	@Override
	final void execute() {
		// A missing or not yet prepared player reports "videoNotLoaded" to the view instead of
		// playing.
		if (rewardsView.videoPlayer != null && rewardsView.videoPlayer.isPrepared()) {
			playVideo();
		} else {
			rewardsView.fireVideoEvent("videoNotLoaded", new Object[0]);
		}
	}

	/**
	 * Implementation of the job which should be executed when the view is not
	 * released and the video is prepared.
	 */
	abstract void playVideo();
}
