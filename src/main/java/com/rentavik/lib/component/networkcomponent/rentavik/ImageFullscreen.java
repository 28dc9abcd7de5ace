package com.rentavik.lib.component.networkcomponent.rentavik;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Serves user data of adUnit.
 * 
 * Closes fullscreen.
 */
final class ImageFullscreen implements FullscreenContent {

	/**
	 * Handler for scheduled fullscreen close.
	 */
	private Handler handler;
	/**
	 * Task for fullscreen closing.
	 */
	private Runnable finishTask;
	/**
	 * Time to watch ad interstitial.
	 */
	private int showTimeSeconds;
	Activity activity;

	static final Integer zeroValue = 0;

	/**
	 * No specific layout params are provided.
	 */
	@Override
	public final ViewGroup.LayoutParams getLayoutParams() {
		return null;
	}

	/**
	 * Removes any scheduled task related to the finish action.
	 */
	@Override
	public final void onActivityPaused(final Activity activity) {
		cancelFinish();
	}

	/**
	 * Flag of activity presence.
	 */
	static boolean active = false;

	@Override
	public final boolean onKey(final Activity activity, final int keyCode,
			final KeyEvent event) {
		return false;
	}

	/**
	 * Disposed buffered elements for proper GC.
	 */
	@Override
	public final void onActivityDestroyed(final Activity activity) {
		cancelFinish();

		handler = null;
		finishTask = null;

		active = false;
	}

	/** Back key is not handled here. */
	@Override
	public final boolean handlesBackKey() {
		return false;
	}

	/**
	 * Schedules fullscreen finish after its showtime.
	 */
	@Override
	public final void onActivityResumed(Activity activity) {
		scheduleFinish(showTimeSeconds);
	}

	/**
	 * Schedules closing of the activity after the given count of seconds.
	 */
	private void scheduleFinish(final Integer showTimeSeconds) {
		cancelFinish();
		handler = new Handler();
		finishTask = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};

		// Seconds to milliseconds; the default 15 gives 15000 ms.
		handler.postDelayed(finishTask, showTimeSeconds * 1000);
	}

	/**
	 * Cancels a pending finish. The handler exists only after scheduleFinish has run, and a
	 * pause can come before anything was scheduled.
	 */
	private void cancelFinish() {
		if (handler != null) {
			handler.removeCallbacks(finishTask);
		}
	}

	/**
	 * Called when fullscreen acquired control. Must consume its user data if it
	 * provides any to the fullscreen. Must return wrapper if needed.
	 */
	@Override
	public final View createView(final Activity activity) {

		FrameLayout.LayoutParams fp = null;
		FrameLayout parent = null;
		this.activity = activity;
		// The adaptor's view is taken once: both references are cleared, so a second call returns
		// null and the view is never added to two parents.
		RentavikImageAdaptor adaptor = RentavikImageAdaptor.current;
		if (adaptor != null && adaptor.adView != null) {
			View view = adaptor.adView;

			RentavikImageAdaptor.current = null;
			adaptor.adView = null;

			parent = new FrameLayout(activity);
			fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			parent.addView(view, fp);

			// 15 seconds applies when the intent has no "interstitialShowtime" extra.
			showTimeSeconds = activity.getIntent()
					.getIntExtra("interstitialShowtime", 15);
			scheduleFinish(showTimeSeconds);
		}

		return parent;
	}
}
