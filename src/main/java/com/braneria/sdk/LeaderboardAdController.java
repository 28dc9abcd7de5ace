/*
 * Ad controller for the leaderboard slot; it tags requests with s=lb. A static flag shared by
 * every leaderboard controller makes requestAd report FETCH_LIMIT_EXCEEDED instead of requesting,
 * until clearFetchLimit runs.
 */
package com.braneria.sdk;

import android.content.Context;

final class LeaderboardAdController extends AdController {

	private static boolean fetchLimitReached = false;

	public LeaderboardAdController(final Context context) {
		super(context);
		setParameter("s", "lb");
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
