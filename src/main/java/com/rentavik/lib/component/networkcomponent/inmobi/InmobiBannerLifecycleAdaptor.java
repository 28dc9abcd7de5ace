/*
 * Adapts InMobi banner listener callbacks to the lifecycle base class. onAdRequestCompleted goes
 * to onSuccess and onAdRequestFailed goes to onFailure, with the error code as an argument. The
 * overridden handleCompleted and handleFailed hand the result on to the wrapped delegate listener,
 * casting the source to IMAdView. Show-screen, dismiss and leave-application events are dropped.
 */
package com.rentavik.lib.component.networkcomponent.inmobi;

import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;
import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest.ErrorCode;
import com.inmobi.androidsdk.IMAdView;

final class InmobiBannerLifecycleAdaptor extends AbstractLifecycleAdaptor implements IMAdListener {

	private final IMAdListener delegate;
	
	InmobiBannerLifecycleAdaptor(IMAdListener delegate, final String id) {
		// The base gets the id followed by the class name, so id "b1" gives "b1
		// InmobiBannerLifecycleAdaptor".
		super(id + " InmobiBannerLifecycleAdaptor");
		this.delegate = delegate;
	}
	
	private void deliverCompleted(IMAdView adView) {
		delegate.onAdRequestCompleted(adView);
	}
	
	private void deliverFailed(IMAdView adView, Object... args) {
		if (args != null && args.length > 0) {
			delegate.onAdRequestFailed(adView, (ErrorCode) args[0]);
		} else {
			delegate.onAdRequestFailed(adView, null);
		}
	}
	
	@Override
	protected final void handleCompleted(Object source, Object[] args) {
		delegate.onAdRequestCompleted((IMAdView) source);
	}
	
	@Override
	protected final void handleFailed(Object source, Object[] args) {
		// The error code is taken from the first argument; with no arguments the delegate gets a
		// null code.
		if (args != null && args.length > 0) {
			delegate.onAdRequestFailed((IMAdView) source, (ErrorCode) args[0]);
		} else {
			delegate.onAdRequestFailed((IMAdView) source, null);
		}
	}
	
	@Override
	public final void onAdRequestCompleted(final IMAdView adView) {
		onSuccess(adView);
	}

	@Override
	public final void onAdRequestFailed(final IMAdView adView, final ErrorCode errorCode) {
		onFailure(adView, errorCode);
	}
	
	@Override
	public final void onDismissAdScreen(final IMAdView adView) { }

	@Override
	public final void onShowAdScreen(final IMAdView adView) { }

	@Override
	public final void onLeaveApplication(IMAdView adView) { }
}
