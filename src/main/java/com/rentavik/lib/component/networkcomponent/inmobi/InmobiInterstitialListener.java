/*
 * Reports interstitial load results to an InmobiAdaptor through the callback base, with the
 * interstitial flag true. Failures pass on the InMobi error code, and screen events are ignored.
 */
package com.rentavik.lib.component.networkcomponent.inmobi;

import com.inmobi.androidsdk.IMAdInterstitial;
import com.inmobi.androidsdk.IMAdInterstitial.State;
import com.inmobi.androidsdk.IMAdInterstitialListener;
import com.inmobi.androidsdk.IMAdRequest.ErrorCode;

final class InmobiInterstitialListener extends InmobiCallbackBase implements IMAdInterstitialListener {
		
	/**
	 * When true, a loaded ad is reported as a success without checking its state.
	 */
	private final boolean loadOnly;
	

	InmobiInterstitialListener(InmobiAdaptor adaptor, boolean loadOnly) {
		super(adaptor, true);
		this.loadOnly = loadOnly;
	}
	
	@Override
	public void onAdRequestLoaded(IMAdInterstitial adInterstitial) {
		// Unless loadOnly is set, the ad's b() is called only when a() returns READY. Any other
		// state is reported as a failure, and the success notification is skipped.
		if (!loadOnly) {
			if (State.READY.equals(adInterstitial.a())) {
				adInterstitial.b();
			} else {
				notifyFailure("Inmobi interstitial ad is not in READY state.");
				return;
			}
		}
		
		notifySuccess();
	}
	
	@Override
	public void onAdRequestFailed(IMAdInterstitial adInterstitial, ErrorCode code) {
		notifyError(code);
	}

	@Override
	public void onDismissAdScreen(IMAdInterstitial adInterstitial) { }

	@Override
	public void onLeaveApplication(IMAdInterstitial adInterstitial) { }

	@Override
	public void onShowAdScreen(IMAdInterstitial adInterstitial) { }
	
}
