/*
 * Hosts an ad in a layout and hands nearly all work to an AdController: ad events, dismissals and
 * hasAd all go through it. Every method here does nothing while the controller is null, so
 * setController must run first. Showing or hiding resets the controller, registers the view again
 * with its view tracker and sets the controller's visible flag. Hiding also ends visibility
 * tracking and asks for a new ad.
 */
package com.braneria.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public abstract class BaseAdView extends ManagedAdLayout implements AdEventListener {
	AdController controller;
	Animation fadeAnimation;
	private VisibilityTracker visibilityTracker;

	private boolean autoLoad;

	public BaseAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(attrs != null){
			// A view built from XML gets autoload true when the attribute is absent. A view built
			// without attributes keeps the field's default of false.
			autoLoad = attrs.getAttributeBooleanValue(
					"http://schemas.android.com/apk/lib/com.braneria.sdk",
					"autoload", true);
		}
	}
	
	private void registerWithController() {
		if (controller != null) {
			controller.viewTracker.register(this);
		}
	}

	public void setVisibleWithAnimations(final Animation in,
			final Animation out) {
		setVisibleAnimated(true, in, out);
	}

	/**
	 * The field is assigned first because registerWithController reads it, so the controller must
	 * be in place before registering.
	 */
	protected final void setController(final AdController controller) {
		this.controller = controller;
		super.setController(this.controller);
		this.controller.attachView(this);
		registerWithController();
	}

	@Override
	public void onAdEvent(final AdEvent event) {
		if (controller != null) {
			controller.onAdEvent(event);
		}
	}

	public void setVisible(final boolean visible) {
		setVisibleAnimated(visible, null, null);
	}

	public void setVisibleAnimated(final boolean visible,
			final Animation viewIn, final Animation viewOut) {
		if (controller != null) {
			controller.reset();
			registerWithController();

			controller.visible = visible;
			if (visible) {
				if (viewIn != null) {
					fadeAnimation = viewIn;
				} else {
					fadeAnimation = new AlphaAnimation(0, 1);
					fadeAnimation.setDuration(500);
					fadeAnimation.setFillAfter(true);
				}
				// The tracker is made once per shown period and sent on as an ad event. Hiding
				// dismisses and clears it, so the next show makes a new one.
				if (visibilityTracker == null) {
					visibilityTracker = new VisibilityTracker(this);
					onAdEvent(visibilityTracker);
				}

				// The in animation is only stored in fadeAnimation. The out animation starts now,
				// either the one given or a 500 ms default fade to transparent, with an
				// AnimationCompletion listener attached.
				if (viewOut != null) {
					viewOut.setAnimationListener(new AnimationCompletion(this));
					startAnimation(viewOut);
				} else {
					final Animation defaultFadeOut = new AlphaAnimation(1, 0);
					defaultFadeOut.setDuration(500);
					defaultFadeOut.setFillAfter(true);
					defaultFadeOut.setAnimationListener(new AnimationCompletion(
							this));
					startAnimation(defaultFadeOut);
				}
			} else {
				if (visibilityTracker != null) {
					clearAnimation();
					onAdDismissed(visibilityTracker);
					visibilityTracker = null;
				}

				controller.requestAd();
			}
		}
	}

	protected final boolean isAutoLoad() {
		return autoLoad;
	}

	public void hide() {
		setVisibleAnimated(false, null, null);
	}

	@Override
	public void onAdDismissed(final AdEvent event) {
		if (controller != null) {
			controller.onAdDismissed(event);
		}
	}

	@Override
	public boolean hasAd() {
		return controller == null ? false : controller.hasAd();
	}
}
