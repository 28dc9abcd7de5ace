package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;
import android.content.Intent;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.ResponseListener;
import com.rentavik.lib.component.activitylauncher.LaunchCallback;
import com.rentavik.lib.network.beans.ResponseBean;

import java.util.Map;

/**
 * Base for Rentavik adaptors. It keeps the ad data from the last applyResponse for click tracking.
 */
public abstract class RentavikAdaptor extends AbstractAdaptor implements LaunchCallback,ViewProvider2 {
	protected ResponseBean.ResponseData adData;
	protected ResponseBean fullResponse;

	public RentavikAdaptor(Context context, String viewId) {
		super(context, viewId);
	}
	
	private void clearData(){
		this.adData = null;
		this.fullResponse = null;
	}
	
	@Override
	public void load() {
		super.load();
		// The data from the previous response is cleared after the base load.
		clearData();
	}

	/**
	 * Allows to pass message to a client about error that occurred in a time of
	 * ad view fulfillment.
	 */
	@SuppressWarnings("boxing")
	@Override
	public final void reportError(String message) {
		getListener().failedToLoad(getNetworkName(), true, message);
	}
	/**
	 * @see com.rentavik.lib.component.AbstractAdaptor#applyResponse(java.util.Map<java.lang.String, ?>)
	 */
	@Override
	protected void applyResponse(final Map<String, ?> response) {
		// A missing key leaves the field null; a value of another type throws ClassCastException.
		adData = (ResponseBean.ResponseData) response.get("currentAdData");
		fullResponse = (ResponseBean) response.get("fullResponse");
	}
	/**
	 * It is not used in this class.
	 */
	@Override
	public void beforeLaunch() {
	}
	/**
	 * It is not used in this class.
	 */
	@Override
	public void onActivityNotFound(final String message) {
	}
	/**
	 * It is not used in this class.
	 */
	@Override
	public final void afterLaunch() {
	}
	/**
	 * It is not used in this class.
	 */
	@Override
	public Intent getLaunchIntent() {
		return new Intent();
	}
	/**
	 * @return Always true.
	 */
	@Override
	public boolean canLaunch() {
		return true;
	}
	/**
	 * Implements track of click.
	 */
	@Override
	public ResponseListener getMediaController() {
		// A new handler is built on each call from the current fields, which are null after load
		// until a response is applied.
		return new RentavikTrackClickResponseHandler(getContext(), adData, fullResponse);
	}
	
	public final ResponseBean.ResponseData getBannerAdaptor() {
		return adData;
	}
	
	protected final ResponseBean getInterstitialAdaptor() {
		return fullResponse;
	}

}
