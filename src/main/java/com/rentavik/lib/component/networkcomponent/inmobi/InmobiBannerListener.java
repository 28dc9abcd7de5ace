/*
 * Reports banner load results to an InmobiAdaptor through the callback base, with the interstitial
 * flag false. A completed request becomes a success and a failed one an error carrying the InMobi
 * code; screen events are ignored.
 */
package com.rentavik.lib.component.networkcomponent.inmobi;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest.ErrorCode;
import com.inmobi.androidsdk.IMAdView;

final class InmobiBannerListener extends InmobiCallbackBase implements IMAdListener {

	InmobiBannerListener(InmobiAdaptor adaptor) {
		super(adaptor, false);
	}

	@Override
	public void onAdRequestCompleted(IMAdView adView) {
		notifySuccess();
	}

	@Override
	public void onAdRequestFailed(IMAdView adView, ErrorCode code) {
		notifyError(code);
	}

	@Override
	public void onDismissAdScreen(IMAdView adView) { }

	@Override
	public void onLeaveApplication(IMAdView adView) { }

	@Override
	public void onShowAdScreen(IMAdView adView) { }

}
