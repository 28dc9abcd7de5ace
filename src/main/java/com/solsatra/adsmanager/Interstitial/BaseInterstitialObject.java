/*
 * Wraps each provider's Show, Close, Destroy and IsValid so that exceptions are logged and never
 * reach the caller; IsValidInternal then answers false. ShowInternal stores the location, and the
 * provider's later OnDisplay, OnClick, OnClose and OnShowError calls report to the provider with
 * that stored location. The on-screen flag becomes true only in OnDisplay and false in OnClose or
 * OnShowError, and while it is true any further show is refused.
 */
package com.solsatra.adsmanager.Interstitial;

import com.solsatra.adsmanager.BaseAdsProvider;
import com.solsatra.adsmanager.JavaUtils;

/**
 * Base interstitial with the code shared by every provider: the engine shows it through ShowInternal, and its
 * outcome goes back through the provider's callbacks with the location it was shown at.
 */
public abstract class BaseInterstitialObject implements InterstitialObjectInterface
{
	private BaseAdsProvider m_provider;
	private String m_adsLocation;
	private boolean m_onDisplay;

	public BaseInterstitialObject(BaseAdsProvider provider)
	{
		m_provider = provider;
		m_onDisplay = false;
		m_adsLocation = "";
	}

	public void ShowInternal(String adsLocation, String extra)
	{
		// Only OnDisplay sets the flag, so a second ShowInternal made before the ad reports
		// display is not refused here.
		if (m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("BaseInterstitialObject.java", "ShowInternal", "Trying to show on screen interstitial");
			return;
		}
		// Stored before Show so that callbacks fired during Show already carry this location.
		m_adsLocation = adsLocation;
		try
		{
			Show(adsLocation, extra);
		}
		catch (Exception e)
		{
			JavaUtils.LogException("BaseInterstitialObject.java", "ShowInternal", e);
			// A throwing Show is reported straight to the provider as error 8888 with origin
			// "exception", so the on-screen flag stays as it was.
			m_provider.OnInterstitialShowError(8888, m_adsLocation, "exception");
		}
	}

	public void CloseInternal()
	{
		try
		{
			Close();
		}
		catch (Exception e)
		{
			JavaUtils.LogException("BaseInterstitialObject.java", "CloseInternal", e);
		}
	}

	public void DestroyInternal()
	{
		try
		{
			Destroy();
		}
		catch (Exception e)
		{
			JavaUtils.LogException("BaseInterstitialObject.java", "DestroyInternal", e);
		}
	}

	public boolean IsValidInternal()
	{
		try
		{
			return IsValid();
		}
		catch (Exception e)
		{
			JavaUtils.LogException("BaseInterstitialObject.java", "IsValidInternal", e);
			return false;
		}
	}

	public void OnDisplay(String origin)
	{
		m_onDisplay = true;
		m_provider.OnInterstitialOnScreen(m_adsLocation, origin);
	}

	public void OnClick(String origin)
	{
		m_provider.OnInterstitialClicked(m_adsLocation, origin);
	}

	public void OnClose(String origin)
	{
		m_onDisplay = false;
		m_provider.OnInterstitialClosed(m_adsLocation, origin);
	}

	public void OnShowError(int errorCode, String origin)
	{
		m_onDisplay = false;
		m_provider.OnInterstitialShowError(errorCode, m_adsLocation, origin);
	}

	public abstract void Show(String adsLocation, String extra);

	public abstract boolean IsValid();

	public abstract void Close();

	public abstract void Destroy();
}
