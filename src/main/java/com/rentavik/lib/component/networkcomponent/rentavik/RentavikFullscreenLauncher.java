/*
 * Supplies the launch hooks and intent that open a fullscreen activity for one URL. Before launch
 * it builds fullscreen params from the stored response and saves them under that URL. The intent
 * carries the same URL in its extras.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;
import android.content.Intent;

import com.rentavik.lib.component.activitylauncher.LaunchCallback;
import com.rentavik.lib.component.networkcomponent.rentavik.html.ScriptFullscreen;
import com.rentavik.lib.network.beans.ResponseBean;

/**
 * Launches RentavikFullscreenActivity for one URL, storing its fullscreen params under that URL
 * beforehand.
 */
final class RentavikFullscreenLauncher implements LaunchCallback {

	private final Context context;
	private final String url;
	private final ResponseBean.ResponseData responseData;
	private final ResponseBean responseBean;

	RentavikFullscreenLauncher(Context context, String url, 
			ResponseBean.ResponseData responseData, ResponseBean responseBean) {
		super();
		this.url = url;
		this.context = context;
		this.responseData = responseData;
		this.responseBean = responseBean;
	}

	@Override
	public void onActivityNotFound(String message) {
	}

	@Override
	public void beforeLaunch() {
		// Saved before launch so the params are already under this URL when the activity starts.
		FullscreenParams params = createFullscreenParams();
		RentavikFullscreenConfiguration.setFullscreenParams(url, params);
	}

	private FullscreenParams createFullscreenParams(){
		FullscreenParams p = new FullscreenParams();
		NetworkResponseInfo r = p.getResponseParams();
		r.setResponse(responseBean);
		r.setResponseData(responseData);
		r.setRefreshInterval(5000000);
		return p;
	}
	
	@Override
	public void reportError(String message) {
	}

	@Override
	public void afterLaunch() {
	}

	@Override
	public Intent getLaunchIntent() {
		// The intent is built from the application context, not the caller's context.
		Intent intent = new Intent(context.getApplicationContext(),RentavikFullscreenActivity.class);
		intent.putExtra("imlementationIdKey", ScriptFullscreen.DEFAULT_IMPL_ID);
		intent.putExtra("url",url);
		return intent;
	}

	@Override
	public boolean canLaunch() {
		// Refuses to launch while a script fullscreen is marked active, so a second one does not
		// open on top of it.
		return !ScriptFullscreen.fullscreenActive;
	}

}
