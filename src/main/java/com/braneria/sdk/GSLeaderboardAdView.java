package com.braneria.sdk;

import android.content.Context;
import android.util.AttributeSet;

public final class GSLeaderboardAdView extends BaseAdView {
	
	private GSLeaderboardAdView(final Context context) {
		this(context, (String) null);
	}

	/**
	 * Creates an ad view from an XML definition.
	 * @param context The current activity.
	 * @param attrs XML attributes specifying additional view parameters.
	 */
	public GSLeaderboardAdView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Creates an ad view from an XML definition.
	 * @param context The current activity.
	 * @param attrs XML attributes specifying additional view parameters.
	 * @param defStyle The style for the view.
	 */
	public GSLeaderboardAdView(final Context context, final AttributeSet attrs, final int defStyle) {
		this(context, attrs, defStyle, null);
	}

	
	public GSLeaderboardAdView(final Context context, final String guid) {
		// Passes null attrs, so autoLoad is false and no ad loads until requestAd() is called.
		this(context, null, 0, guid); // Does not display ad unless expliticly 
									  // calling requestAd()
	}
	
	private GSLeaderboardAdView(final Context context,
			final AttributeSet attrs, final int defStyle, final String guid) {
		super(context, attrs, defStyle);
		LeaderboardAdController lbController = new LeaderboardAdController(
				context);
		this.setController(lbController);
		// The guid is stored only if none is saved yet, so later guid arguments are ignored. XML
		// constructors pass a null guid here.
		if (!Preferences.contains(ConfigKey.GUID)) {
			Preferences.setGuid(guid);
		}
		// The request uses the saved guid, not the argument.
		lbController.setParameter("guid", Preferences.getGuid());
		if (super.isAutoLoad()){
			lbController.requestAd();
		}
	}
}
