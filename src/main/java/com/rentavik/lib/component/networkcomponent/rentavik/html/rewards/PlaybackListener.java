package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

/**
 * Handles video ad playback events
 * 
 */
interface PlaybackListener {

	/**
	 * Fires a progress event
	 * 
	 * @param progress
	 *            current progress
	 */
	void onProgress(int progress);

	/**
	 * Fires an error event
	 */
	void onError2();

	/**
	 * Fires a prepared event
	 */
	void onPrepared2();

	/**
	 * Fires a completed event
	 */
	void onCompletion2();

	/**
	 * Fires a pause event
	 */
	void onPause3();

	/**
	 *Fires a resume event
	 */
	void onResume2();
}
