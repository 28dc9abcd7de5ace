package com.braneria.sdk;

import android.content.Context;
import android.util.AttributeSet;

public final class GSMediumRectangleAdView extends BaseAdView {

	private GSMediumRectangleAdView(final Context context) {
		this(context, (String) null);
	}

	/**
	 * Creates an ad view from an XML definition.
	 * @param context The current activity.
	 * @param attrs XML attributes specifying additional view parameters.
	 */
	public GSMediumRectangleAdView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Creates an ad view from an XML definition.
	 * @param context The current activity.
	 * @param attrs XML attributes specifying additional view parameters.
	 * @param defStyle The style for the view.
	 */
	public GSMediumRectangleAdView(final Context context, final AttributeSet attrs, final int defStyle) {
		this(context, attrs, defStyle, null);
	}
	
	public GSMediumRectangleAdView(final Context context, final String guid) {
		// With null attrs autoLoad is false, so nothing loads until requestAd() is called.
		this(context, null, 0, guid);
	}
	
	private GSMediumRectangleAdView(final Context context,
			final AttributeSet attrs, final int defStyle, final String guid) {
		super(context, attrs, defStyle);
		MediumRectangleAdController mrController = new MediumRectangleAdController(
				context);
		this.setController(mrController);
		// Only the first guid ever stored is kept, and later guid arguments are ignored. XML
		// constructors pass null here.
		if (!Preferences.contains(ConfigKey.GUID)) {
			Preferences.setGuid(guid);
		}
		// The request uses the saved guid, not the argument.
		mrController.setParameter("guid", Preferences.getGuid());
		if (super.isAutoLoad()){
			mrController.requestAd();
		}
	}
}
