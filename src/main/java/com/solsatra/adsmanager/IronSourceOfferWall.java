/*
 * Lets an IronSource offer wall be shown through the shared offer wall interface. Show marks this
 * object as the parent's on-screen offer wall, then posts work to the parent view that pauses game
 * audio and opens the SDK offer wall for sdkLocation. If posting fails, a fallback reports a show
 * error and resets the parent.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.OfferWall.BaseOfferWallObject;

public class IronSourceOfferWall extends BaseOfferWallObject
{
	private IronSource parent;
	
	public IronSourceOfferWall(IronSource adManager,String location)
	{
		super(adManager);
		this.sdkLocation = location;
		this.parent = adManager;
	}
	
	public String sdkLocation;
	
	@Override
	public boolean IsValid()
	{
		// Always true, so callers never see this offer wall as unavailable.
		return true;
	}

	@Override
	public void Show(String displayLocation, String placement)
	{
		// Recorded before posting, so it is already set by the time either runnable runs.
		this.parent.onScreenOfferWall = this;
		JavaUtils.PostAndLogException(AdsManager.parentView, 
			new Runnable() {
				@Override
				public void run() {
					// Audio is paused before the SDK call so game sound stops while the offer wall
					// is up.
					parent.OnPauseGameAudio();
					com.ironsource.mediationsdk.IronSource.showOfferwall(sdkLocation);
				}
			},
			new Runnable() {
				@Override
				public void run() {
					// Posting failed: report the error and clear the on-screen offer wall.
					OnShowError(8888 , sdkLocation);
					parent.ResetOfferWall();
				}
			});
	}

	@Override
	public void Close()
	{
	}

	
	@Override
	public void Destroy()
	{
		//doesnt need to destroy.	
	}

}
