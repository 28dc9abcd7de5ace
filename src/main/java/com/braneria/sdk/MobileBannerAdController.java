/*
 * Ad controller for the mobile banner slot; it tags requests with s=mb. A static flag shared by
 * every such controller makes requestAd report FETCH_LIMIT_EXCEEDED instead of requesting, until
 * clearFetchLimit runs.
 */
package com.braneria.sdk;

import android.content.Context;

final class MobileBannerAdController extends AdController {

	private static boolean fetchLimitReached = false;
	
	public MobileBannerAdController(final Context context) {
		super(context);
		setParameter("s", "mb");
	}

	@Override
	protected final void requestAd() {
		if (fetchLimitReached) {
			reportError(GSAdErrorCode.FETCH_LIMIT_EXCEEDED);
		} else {
			super.requestAd();
		}
	}

	@Override
	final void markFetchLimit() {
		fetchLimitReached = true;
	}

	@Override
	final void clearFetchLimit() {
		fetchLimitReached = false;
	}
}
