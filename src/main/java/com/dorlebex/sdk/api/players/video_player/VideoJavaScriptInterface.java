/*
 * Receives calls from JavaScript running in a WebView video page and relays view readiness, video
 * readiness, player state changes and error codes to the listeners set through the two setters.
 * Time and quality reports are accepted but discarded.
 */
package com.dorlebex.sdk.api.players.video_player;

import android.webkit.JavascriptInterface;

public class VideoJavaScriptInterface {

	private IOnReadyLocalListener mReadyLocalListener;
	private JavascriptListener mJavascriptListener;

	public void setJavascriptListener(JavascriptListener mJavascriptListener) {
		this.mJavascriptListener = mJavascriptListener;
	}

	public void setLocalReadyListener(IOnReadyLocalListener mReadyLocalListener) {
		this.mReadyLocalListener = mReadyLocalListener;
	}

	/**
	 * Exposed only so page scripts that call it find a method; the value is dropped.
	 */
	@JavascriptInterface
	public void setVideoTotalTime(int totalTime) {
		// Ignored.
	}

	@JavascriptInterface
	public void setVideoCurrentTime(int currentTime) {
		// Ignored.
	}

	@JavascriptInterface
	public void onViewReady() {
		// The local ready listener is notified before the JavaScript listener, and either may be
		// unset, in which case its call is skipped.
		if (mReadyLocalListener != null) mReadyLocalListener.onLocalReady();
		if (mJavascriptListener != null) mJavascriptListener.onViewReady();
	}

	@JavascriptInterface
	public void onVideoReady() {
		if (mJavascriptListener != null) mJavascriptListener.onVideoReady();
	}

	@JavascriptInterface
	public void onStateChange(int state) {
		if (mJavascriptListener != null) mJavascriptListener.onStateChange(state);
	}

	@JavascriptInterface
	public void onError(int errorCode) {
		if (mJavascriptListener != null) mJavascriptListener.onError(errorCode);
	}

	@JavascriptInterface
	public void onQualityChanged(String quality) {
		// Ignored.
	}


	/** Interface - Handle WebView Messages. **/

	public interface JavascriptListener {
		public void onViewReady();
		public void onVideoReady();
		public void onError(int code);
		public void onStateChange(int state);
	}

	/** Interface - Handle WebView Messages. **/

	public interface IOnReadyLocalListener
	{
		public void onLocalReady();
	}



}
