/*
 * Wraps one native ad: callers use the *Internal methods, which check the on-screen flag, call the
 * subclass's abstract Show, Close, Destroy, ChangeBounds or IsValid, and log any exception instead
 * of throwing it. Subclasses report results through OnDisplay, OnShowError, OnClosed and OnClick.
 * These set the flag and pass the stored ad location to the provider.
 */
package com.solsatra.adsmanager.Native;

import com.solsatra.adsmanager.BaseAdsProvider;
import com.solsatra.adsmanager.JavaUtils;

public abstract class BaseNativeObject implements NativeObjectAPIInterface, NativeObjectInterface{
	
	public BaseNativeObject(BaseAdsProvider provider)
	{
		m_provider = provider;
		m_onDisplay = false;
		m_adsLocation = "";
	}
	
	/**
	 * Expects args with at least six ints (x, y, w, h, a, z) and extraParam with at least four
	 * strings (location, title, description, image URL). Shorter or null arrays throw inside the
	 * try and are only logged.
	 */
	public void ShowInternal(int[] args, String[] extraParam)
	{
		// Only OnDisplay sets this flag, so a second call made before the subclass reports display
		// is not blocked here.
		if (m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_671_android/lib/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[20]",
					"ShowInternal", "Trying to show on screen native");
			return;
		}
		try {
		// Set before Show so that callbacks fired during Show already report this location; it
		// stays set even if Show then throws.
		m_adsLocation = extraParam[0];
		Show(extraParam[0], args[0], args[1], args[2], args[3], args[4], args[5], extraParam[1], extraParam[2], extraParam[3]);
		}
		catch (Exception e)
		{
			JavaUtils.LogException("C:/Projects/MLP/MyLittlePony_671_android/lib/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[30]",
					"ShowInternal", e);
		}
	}
	public abstract void Show(String adsLocation, int x, int y, int w, int h, int a, int z, String title, String description, String imageUrl);


	public void CloseInternal()
	{
		if (!m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_671_android/lib/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[37]",
					"ShowInternal", "Trying to close native that is not on screen");
			return;
		}
		try {
		Close();
		}
		catch (Exception e) {
			JavaUtils.LogException("C:/Projects/MLP/MyLittlePony_671_android/lib/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[45]",
					"CloseInternal", e);
		}
	}
	public abstract void Close();
	
	/**
	 * Unlike the other wrappers, this runs without checking whether the ad is on screen.
	 */
	void DestroyInternal()
	{
		try {
			Destroy(); 
		}
		catch (Exception e) {
			JavaUtils.LogException("C:/Projects/MLP/MyLittlePony_671_android/lib/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[56]",
					"DestroyInternal", e);
		}
	}
	public abstract void Destroy();
	
	
	public void ChangeBoundsInternal(int x, int y, int w, int h, int a, int z)
	{
		if (!m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("C:/Projects/MLP/MyLittlePony_671_android/lib/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[64]",
					"ChangeBoundsInternal", "Trying to chage the bound for native that is not on screen");
			return;
		}
		try {
			ChangeBounds(x, y, w, h, a, z);
		}
		catch (Exception e) {
			JavaUtils.LogException("C:/Projects/MLP/MyLittlePony_671_android/lib/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[73]",
					"ChangeBoundsInternal", e);
		}
	}
	abstract public void ChangeBounds(int x, int y, int w, int h, int a, int z);
	
	public boolean IsValidInternal()
	{
		try {
			return IsValid();
		}
		catch (Exception e) {
			JavaUtils.LogException("C:/Projects/MLP/MyLittlePony_671_android/lib/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[84]",
					"IsValidInternal", e);
			// A check that throws counts as not valid.
			return false;
		}
		
	}
	abstract public boolean IsValid();
	
	public void OnDisplay(String origin)
	{
		m_onDisplay = true;
		m_provider.OnNativeOnScreen(m_adsLocation, origin);
	}
	
	public void OnShowError(int errorCode, String origin)
	{
		// Clearing the flag lets a later ShowInternal go ahead, and makes close and bounds calls
		// be refused.
		m_onDisplay = false;
		m_provider.OnNativeShowError(errorCode, m_adsLocation, origin);
	}
	
	public void OnClosed(String origin)
	{
		m_onDisplay = false;
		m_provider.OnNativeClosed(m_adsLocation, origin);
	}
	
	public void OnClick(String origin)
	{
		// A click leaves the on-screen flag unchanged.
		m_provider.OnNativeClicked(m_adsLocation, origin);
	}
	
	private BaseAdsProvider m_provider;	
	private boolean m_onDisplay;
	private String m_adsLocation;
}
