/*
 * Shows a video ad in a fullscreen activity rather than in a banner view. applyResponse takes the
 * video URL from the response data, and isSupported or getBannerView may replace it with a cached
 * file name. getBannerView and pause record whether playback should start by itself, then hand
 * this adaptor to a launcher. Through beforeLaunch, load stores the player params under videoUrl.
 * getLaunchIntent passes that same string in the intent, and the static VideoFullscreen.active
 * flag keeps a second launch from starting while one is in progress.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.video;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rentavik.lib.component.IRentavikAdaptor$AdaptorAction;
import com.rentavik.lib.component.IRentavikAdaptor$RentavikAdType;
import com.rentavik.lib.component.activitylauncher.ActivtyLauncher;
import com.rentavik.lib.component.activitylauncher.LaunchCallback;
import com.rentavik.lib.component.networkcomponent.rentavik.AdapterSettings;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenConfiguration;
import com.rentavik.lib.component.networkcomponent.rentavik.FullscreenParams;
import com.rentavik.lib.network.beans.DestinationType;
import com.rentavik.lib.network.beans.ResponseBean.ResponseData;
import com.rentavik.lib.service.SdCardWatchingService;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Adaptor to show rentavik videos.
 */
public final class RentavikVideoAdaptor extends RentavikAdaptor {

	static final String ADAPTOR_NAME = "rentavikVideo";

	/**
	 * Serves both as the params key in load and as the intent extra in getLaunchIntent, so it must
	 * not change between those two calls.
	 */
	String videoUrl;

	/**
	 * Stored by cancelLifecycleAdaptor and read by load as the autoPlay setting.
	 */
	private boolean fullscreenRequested;

	private VideoCache videoCache;

	public RentavikVideoAdaptor(Context app, String appId) {
		super(app, appId);

		tag = appId + " VideoAdaptor";

		SdCardWatchingService.startWatching(app);

		// The cache is set up with the app context before its shared instance is fetched.
		VideoCache.initCache(app);
		videoCache = VideoCache.getInstance();
	}

	/**
	 * Stores the flag before launching, so load, which runs from beforeLaunch, reads the new
	 * value.
	 */
	private void cancelLifecycleAdaptor(boolean fullscreenRequested) {
		this.fullscreenRequested = fullscreenRequested;
		showActivity(getContext(), tag, this);
	}

	/**
	 * Controls are hidden only when the destination is custom and the encoded URL starts with
	 * "invalid:". For example, a custom ad whose URL is "invalid:x" gets no controls, while any
	 * other ad gets them.
	 */
	private FullscreenParams createFullscreenParams(boolean autoPlay) {
		FullscreenParams fullscreenParams = new FullscreenParams();

		AdapterSettings adapSettings = fullscreenParams.getClientParams();

		ResponseData adaptModel = getBannerAdaptor();

		// A weak reference does not, by itself, keep this adaptor reachable while the params are
		// stored.
		adapSettings.setVideoAdaptorRef(new WeakReference<RentavikVideoAdaptor>(this));
		adapSettings.setAutoPlay(autoPlay);
		// both conditions are always evaluated
		adapSettings.setShowControls(!(adaptModel.getDestType()
				.equals(DestinationType.DestinationType_custom.getValue())
				& adaptModel.getEncodedVideoUrl().startsWith("invalid:")));
		adapSettings.setSkipButtonActivationTime(adaptModel.getSkipButtonActivationTime());
		adapSettings.setImpressionUrls(adaptModel.getCbmList());
		adapSettings.setClickUrls(adaptModel.getCbeList());
		return fullscreenParams;
	}

	/**
	 * The flags keep the player out of the back stack and out of the recent-apps list.
	 */
	private static Intent getIntentWithUrl(Context app, String videoUrl) {
		Intent intent = new Intent(app.getApplicationContext(), RentavikFullscreenActivity.class);
		intent.putExtra("videoUrl", videoUrl);
		intent.putExtra("imlementationIdKey", VideoFullscreen.defaultVideoValue);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		return intent;
	}

	static void showActivity(Context context, String tag, LaunchCallback lifecycleAdaptor) {
		new ActivtyLauncher(lifecycleAdaptor, context)
				.setNetworkName(ADAPTOR_NAME)
				.setLogTag(tag)
				.launch();
	}

	/**
	 * Sets the flag and stores the params before starting the activity, so that when no activity
	 * is found both can be undone and false returned.
	 */
	public static boolean showActivity(Context context, String lifecycleKey, FullscreenParams params, String tag) {
		try {
			VideoFullscreen.active = true;
			RentavikFullscreenConfiguration.setFullscreenParams(lifecycleKey, params);
			context.startActivity(getIntentWithUrl(context, lifecycleKey));
		} catch (ActivityNotFoundException ex) {
			RentavikFullscreenConfiguration.removeFullscreenParams(lifecycleKey);
			VideoFullscreen.active = false;
			logger.error(tag, "Cannot load Rentavik video player. Did you add com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity activity to your manifest file?");
			return false;
		}
		return true;
	}

	@Override
	protected final void applyResponse(Map<String, ?> params) {
		super.applyResponse(params);

		// A null or empty URL is rejected here, so later steps receive a non-empty string.
		videoUrl = getBannerAdaptor().getEncodedVideoUrl();

		if (videoUrl == null || videoUrl.length() == 0) {
			throw new IllegalArgumentException("video url can not be null");
		}

	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor#load()
	 */
	@Override
	public final void load() {
		// Sets the flag first, and from then on canLaunch returns false.
		VideoFullscreen.active = true;
		// Is true after pause, or after getBannerView found the video in the cache.
		boolean autoPlay = fullscreenRequested;

		FullscreenParams fullscreenParams = createFullscreenParams(autoPlay);
		RentavikFullscreenConfiguration.setFullscreenParams(videoUrl, fullscreenParams);
		getListener().didLoad(ADAPTOR_NAME, true);
	}

	/**
	 * The launcher calls this before it starts the activity: with no banner view nothing else
	 * runs load(), which stores the video's params for the activity.
	 */
	@Override
	public final void beforeLaunch() {
		load();
	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor#onFullscreenClosed(java.lang.String)
	 */
	@Override
	public final void onActivityNotFound(String packageName) {
		// Reverses what load did, which allows a later launch.
		VideoFullscreen.active = false;
		RentavikFullscreenConfiguration.removeFullscreenParams(videoUrl);
	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor#getActivityIntent()
	 */
	@Override
	public final Intent getLaunchIntent() {
		// Passes the current videoUrl, which may be a cached file name rather than the remote URL.
		return getIntentWithUrl(getContext(), videoUrl);
	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor#isSupported(java.lang.String)
	 */
	@Override
	public final boolean isSupported(String action) {
		// If the video is not cached, a precache request starts a download and returns false,
		// while any other action returns true with the remote URL. If it is cached, videoUrl
		// becomes the file name and the method returns true.
		String fileName = VideoCache.hasFileInCache(videoUrl);
		if (fileName == null) {
			if (action.equals(IRentavikAdaptor$AdaptorAction.PRECACHE_INTERSTITIAL.getActionName())) {
				videoCache.preloadVideo(videoUrl);
				return false;
			}
		} else { // use cached file
			videoUrl = fileName;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor#canShowFullscreen()
	 */
	@Override
	public final boolean canLaunch() {
		return !VideoFullscreen.active;
	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor#clear()
	 */
	@Override
	public final void clear() {
		// Reports a successful load to the listener, as load does.
		getListener().didLoad(ADAPTOR_NAME, true);
	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor#pause()
	 */
	@Override
	public final void pause() {
		// Always launches with autoplay requested.
		cancelLifecycleAdaptor(true);
	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor#getBannerView()
	 */
	@Override
	public final View getBannerView() {
		// Autoplay is enabled only when a cached file exists. The method returns no view and
		// starts the launch instead.
		boolean autoPlay = false;
		String fileName = VideoCache.hasFileInCache(videoUrl);
		if (fileName != null) {
			videoUrl = fileName;
			autoPlay = true;
		}
		cancelLifecycleAdaptor(autoPlay);
		return null;
	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor#getInterstitialView()
	 */
	@Override
	public final View getInterstitialView() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor#getNetworkName()
	 */
	@Override
	public final String getNetworkName() {
		return ADAPTOR_NAME;
	}

	/* (non-Javadoc)
	 * @see com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptor#getAdType()
	 */
	@Override
	public final IRentavikAdaptor$RentavikAdType getAdType() {
		return IRentavikAdaptor$RentavikAdType.INTERSTITIAL_AD_TYPE;
	}
}
