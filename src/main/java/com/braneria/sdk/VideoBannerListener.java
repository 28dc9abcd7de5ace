package com.braneria.sdk;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Plays a video for a banner ad. When the video fails,
 * we drop back to the banner and notify the host.
 */
final class VideoBannerListener extends BannerAdBase implements MediaPlayer.OnErrorListener {
	BaseAdView adView;

	public VideoBannerListener(final AdHost host) {
		super(host);
	}

	@Override
	public final void startLoading() {
		super.startLoading();
		TaskRunner.post(new LoadBannerTask(this));
	}
	
	private View bannerChild;

	private void playVideo(final String packet) {
		if (adView == null) {
			Logger.debug("Banner view was not set");
		} else {
			// remember the banner so it can be restored afterwards
			bannerChild = adView.getChildAt(0);
			TaskRunner.post(new PlayVideoTask(this, packet));
			
		}
	}
	
	final void restoreBanner() {
		if (adView != null) {
			// All children are removed, and only the view saved by playVideo (child 0) is put
			// back.
			adView.removeAllViews();
			adView.addView(bannerChild);
		}
		if (host != null) {
			host.onBannerRestored(this);
		}
	}
	
	public final void setAdView(final BaseAdView adView) {
		this.adView = adView;
	}

	@Override
	public final boolean onError(MediaPlayer player, int what, int extra) {
		Logger.debug("Video cannot be played.");
		restoreBanner();
		// Returning true marks the error as handled, so MediaPlayer does not also call its
		// completion listener.
		return true;
	}
	
}
