package com.solsatra.adsmanager.Incentivized;

import com.solsatra.adsmanager.BaseAdsProvider;
import com.solsatra.adsmanager.JavaUtils;

/**
 * Base rewarded ad with the code shared by every provider: the engine shows it through ShowInternal, and its
 * outcome goes back through the provider's callbacks with the location it was shown at.
 */
public abstract class BaseIncentivizedObject implements IncentivizedObjectInterface
{
	private BaseAdsProvider m_provider;
	private String m_adsLocation;
	private boolean m_onDisplay;

	public BaseIncentivizedObject(BaseAdsProvider provider)
	{
		m_provider = provider;
		m_onDisplay = false;
		m_adsLocation = "";
	}

	/**
	 * Shows the ad at adsLocation; customId, uuid and rewards go into the id the network reports the view with.
	 */
	public void ShowInternal(String adsLocation, String customId, String uuid, String rewards)
	{
		if (m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("BaseIncentivizedObject.java", "ShowInternal", "Trying to show on screen incentivized");
			return;
		}
		m_adsLocation = adsLocation;
		try
		{
			Show(adsLocation, customId, uuid, rewards);
		}
		catch (Exception e)
		{
			JavaUtils.LogException("BaseIncentivizedObject.java", "ShowInternal", e);
			m_provider.OnIncentivizedShowError(8888, m_adsLocation, "exception");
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
			JavaUtils.LogException("BaseIncentivizedObject.java", "CloseInternal", e);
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
			JavaUtils.LogException("BaseIncentivizedObject.java", "DestroyInternal", e);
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
			JavaUtils.LogException("BaseIncentivizedObject.java", "IsValidInternal", e);
			return false;
		}
	}

	public void OnDisplay(String origin)
	{
		m_onDisplay = true;
		m_provider.OnIncentivizedOnScreen(m_adsLocation, origin);
	}

	public void OnClick(String origin)
	{
		m_provider.OnIncentivizedClicked(m_adsLocation, origin);
	}

	public void OnReward(String uuid, boolean rewarded, String origin)
	{
		m_provider.OnIncentivizedReward(uuid, rewarded, m_adsLocation, origin);
	}

	public void OnClose(String origin)
	{
		m_onDisplay = false;
		m_provider.OnIncentivizedClosed(m_adsLocation, origin);
	}

	public void OnShowError(int errorCode, String origin)
	{
		m_onDisplay = false;
		m_provider.OnIncentivizedShowError(errorCode, m_adsLocation, origin);
	}

	public abstract void Show(String adsLocation, String customId, String uuid, String rewards);

	public abstract boolean IsValid();

	public abstract void Close();

	public abstract void Destroy();
}
