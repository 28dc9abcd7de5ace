package com.braneria.sdk;

import android.content.Context;
import android.util.AttributeSet;

public final class GSMobileBannerAdView extends BaseAdView {
	
	private GSMobileBannerAdView(final Context context) {
		this(context, (String) null);
	}

	/**
	 * Creates an ad view from an XML definition.
	 * @param context The current activity.
	 * @param attrs XML attributes specifying additional view parameters.
	 */
	public GSMobileBannerAdView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Creates an ad view from an XML definition.
	 * @param context The current activity.
	 * @param attrs XML attributes specifying additional view parameters.
	 * @param defStyle The style for the view.
	 */
	public GSMobileBannerAdView(final Context context, final AttributeSet attrs, final int defStyle) {
		this(context, attrs, defStyle, null);
	}
	
	public GSMobileBannerAdView(final Context context, final String guid) {
		// With null attrs autoLoad is false, so nothing loads until requestAd() is called.
		this(context, null, 0, guid);
	}
	
	private GSMobileBannerAdView(final Context context,
			final AttributeSet attrs, final int defStyle, final String guid) {
		super(context, attrs, defStyle);
		MobileBannerAdController mbController = new MobileBannerAdController(
				context);
		this.setController(mbController);
		// Only the first guid ever stored is kept, and later guid arguments are ignored. XML
		// constructors pass null here.
		if (!Preferences.contains(ConfigKey.GUID)) {
			Preferences.setGuid(guid);
		}
		// The request uses the saved guid, not the argument.
		mbController.setParameter("guid", Preferences.getGuid());
		//Check to see if auto-load is set or not
		if (super.isAutoLoad()){
			mbController.requestAd();
		}
	} 
	
}
