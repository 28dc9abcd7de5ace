package com.solsatra.adsmanager.OfferWall;

import com.solsatra.adsmanager.BaseAdsProvider;
import com.solsatra.adsmanager.JavaUtils;

/**
 * Base OfferWall object with all the shared common code regardless the provider
 */
public abstract class BaseOfferWallObject implements OfferWallObjectAPIInterface, OfferWallObjectInterface
{
	/**
	 * Ad provider instance that this offerwall belongs to
	 */
	private BaseAdsProvider m_provider;
	
	/**
	 * Location where this ad is being shown
	 */
	private String m_adsLocation;
	
	/**
	 * Flag that indicates if the offerwall is shown on screen
	 */
	private boolean m_onDisplay;
	
	/**
	 * BaseOfferWallObject constructor
	 * @param p Current ad provider instance that this offerwall belongs to
	 */
	public BaseOfferWallObject(BaseAdsProvider p)
	{
		m_provider = p;
		
		m_onDisplay = false;
		m_adsLocation = "";
	}
	
	/**
	 * Sets the location and calls the Show function
	 * @param adsLocation Location where the offerwall is being shown
	 * @param filePath value passed on to Show
	 */
	public void ShowInternal(String adsLocation, String filePath)
	{
		if(m_onDisplay){
			JavaUtils.AdsManagerLogError("BaseOfferWallObject.java", "ShowInternal", "Trying to show on screen offerwall");
			return;
		}
		
		m_adsLocation = adsLocation;
		try
		{
			Show(adsLocation, filePath);
		}
		catch(Exception e)
		{
			JavaUtils.LogException("BaseOfferWallObject.java", "ShowInternal", e);
			
			//send error callback
			m_provider.OnOfferWallShowError(8888, m_adsLocation, "exception");
		}
	}
	
	/**
	 * Calls the Close function
	 */
	public void CloseInternal()
	{
		try
		{
			Close();
		}
		catch(Exception e)
		{
			JavaUtils.LogException("BaseOfferWallObject.java", "CloseInternal", e);
		}
	}
	
	/**
	 * Calls the Destroy function
	 */
	public void DestroyInternal()
	{
		try
		{
			Destroy();
		}
		catch(Exception e)
		{
			JavaUtils.LogException("BaseOfferWallObject.java", "DestroyInternal", e);
		}
	}
	
	/**
	 * Calls the IsValid function
	 */
	public boolean IsValidInternal()
	{
		try
		{
			return IsValid();
		}
		catch(Exception e)
		{
			JavaUtils.LogException("BaseOfferWallObject.java", "IsValidInternal", e);
			return false;
		}
	}
	
	/**
	 * Calls the OnClick callback from the provider
	 */
	public void OnClick(String filePath)
	{
		m_provider.OnOfferWallClicked(m_adsLocation, filePath);
	}
	
	/**
	 * Marks the offerwall as not being shown on screen
	 * and calls the OnClose callback from the provider
	 */
	public void OnClose(String filePath)
	{
		m_onDisplay = false;
		m_provider.OnOfferWallClosed(m_adsLocation, filePath);
	}
	
	/**
	 * Marks the offerwall as being shown on screen
	 * and calls the OnDisplay callback from the provider
	 */
	public void OnDisplay(String filePath)
	{
		m_onDisplay = true;
		m_provider.OnOfferWallOnScreen(m_adsLocation, filePath);
	}
	
	/**
	 * Marks the offerwall as not being shown on screen
	 * and calls the OnShowError callback of this specific provider
	 */
	public void OnShowError(int errorCode, String errorMessage)
	{
		m_onDisplay = false;
		m_provider.OnOfferWallShowError(errorCode, m_adsLocation, errorMessage);
	}
	
	/**
	 * Checks if the offerwall is valid and ready to be shown.
	 * This is a virtual method, so each provider needs to implement it
	 */
	public abstract boolean IsValid();
	
	/**
	 * Shows offerwall.
	 * This is a virtual method, so each provider needs to implement it
	 * @param location Location where the offerwall is being shown
	 * @param interval command used to show this, if any
	 */
	public abstract void Show(String location, String interval);
	
	/**
	 * Closes the offerwall.
	 * This is a virtual method, so each provider needs to implement it
	 */
	public abstract void Close();
	
	/**
	 * Destroy this offerwall.
	 * This is a virtual method, so each provider needs to implement it
	 */
	public abstract void Destroy();
}
