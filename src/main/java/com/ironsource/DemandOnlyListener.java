/*
 * Callback contract for demand-only ad lifecycle events (ready, load failure, open, close, click),
 * each naming the instance. The Delayed variants also pass a delay value with the ready or failure
 * event.
 */
package com.ironsource;

import com.ironsource.mediationsdk.demandOnly.DemandOnlyAdInstance;
import com.ironsource.mediationsdk.logger.IronSourceError;

public interface DemandOnlyListener {
	public abstract void onAdReady(DemandOnlyAdInstance adInstance);
	public abstract void onAdReadyDelayed(DemandOnlyAdInstance adInstance, long delay);
	public abstract void onAdLoadFailed(IronSourceError error, DemandOnlyAdInstance adInstance);
	public abstract void onAdLoadFailedDelayed(IronSourceError error, DemandOnlyAdInstance adInstance, long delay);
	public abstract void onAdOpened(DemandOnlyAdInstance adInstance);
	public abstract void onAdClosed(DemandOnlyAdInstance adInstance);
	public abstract void onAdClicked(DemandOnlyAdInstance adInstance);
}
