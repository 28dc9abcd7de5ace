/*
 * Receives Didomi SDK events and turns each forwarded one into a call to a static, argument-free
 * native method, so native code learns only which event fired and never its payload.
 * DidomiLib.Initialize adds a single instance of this listener, guarded by its s_listenerAdded
 * flag. Each forwarding handler follows the same try shape, so adding an event means adding one
 * handler and one matching native declaration.
 */
package com.solsatra.didomilib;

/**
 * Forwards SDK events to native callbacks. UnsatisfiedLinkError is an Error, not an Exception, so
 * it needs its own catch. With it, a missing or unloaded native library drops the event instead of
 * crashing the SDK's callback thread.
 */
public class DidomiLibEventListener extends io.didomi.sdk.events.EventListener {
	/**
	 * The event object is not passed on, so native code must read the new state through getters
	 * such as DidomiLib.GetConsentStatus or GetIABConsentString.
	 */
	public void consentChanged(io.didomi.sdk.events.ConsentChangedEvent event) {
		try
		{
			// Runs on whatever thread the SDK delivers the event on. Unlike DidomiLib's show and
			// hide calls, nothing here switches to the main thread.
			NativeOnConsentChanged();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	public void hideNotice(io.didomi.sdk.events.HideNoticeEvent event) {
		try
		{
			NativeOnHideNotice();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	public void hidePreferences(io.didomi.sdk.events.HidePreferencesEvent event) {
		try
		{
			NativeOnHidePreferences();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	public void noticeClickAgree(io.didomi.sdk.events.NoticeClickAgreeEvent event) {
		try
		{
			NativeOnNoticeClickAgree();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	public void noticeClickDisagree(io.didomi.sdk.events.NoticeClickDisagreeEvent event) {
		try
		{
			NativeOnNoticeClickDisagree();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	public void noticeClickMoreInfo(io.didomi.sdk.events.NoticeClickMoreInfoEvent event) {
		try
		{
			NativeOnNoticeClickMoreInfo();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	public void preferencesClickAgreeToAll(io.didomi.sdk.events.PreferencesClickAgreeToAllEvent event) {
		try
		{
			NativeOnPreferencesClickAgreeToAll();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	public void preferencesClickDisagreeToAll(io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent event) {
		try
		{
			NativeOnPreferencesClickDisagreeToAll();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	/**
	 * Per-purpose and per-vendor clicks and the view-vendors click are received but not forwarded
	 * to native code.
	 */
	public void preferencesClickPurposeAgree(io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent event) {
	}

	public void preferencesClickPurposeDisagree(io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent event) {
	}

	/**
	 * Only the whole-screen save is forwarded. The vendor-screen save below has an empty handler,
	 * so native code sees no event for it.
	 */
	public void preferencesClickSaveChoices(io.didomi.sdk.events.PreferencesClickSaveChoicesEvent event) {
		try
		{
			NativeOnPreferencesClickSaveChoices();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	public void preferencesClickVendorAgree(io.didomi.sdk.events.PreferencesClickVendorAgreeEvent event) {
	}

	public void preferencesClickVendorDisagree(io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent event) {
	}

	public void preferencesClickVendorSaveChoices(io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent event) {
	}

	/**
	 * Not forwarded, so native code is not told when the user opens the vendors view.
	 * DidomiLib.ShowVendors opens the same view directly.
	 */
	public void preferencesClickViewVendors(io.didomi.sdk.events.PreferencesClickViewVendorsEvent event) {
	}

	public void ready(io.didomi.sdk.events.ReadyEvent event) {
		try
		{
			NativeOnReady();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	/**
	 * The ErrorEvent's details are dropped, so native code gets no message or cause and only knows
	 * that an error occurred.
	 */
	public void error(io.didomi.sdk.events.ErrorEvent event) {
		try
		{
			NativeOnError();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	public void showNotice(io.didomi.sdk.events.ShowNoticeEvent event) {
		try
		{
			NativeOnShowNotice();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	public void showPreferences(io.didomi.sdk.events.ShowPreferencesEvent event) {
		try
		{
			NativeOnShowPreferences();
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{ }
		catch (Exception e)
		{ }
	}

	/**
	 * Implemented in the native library. If a method is not yet bound when its event fires, the
	 * call throws UnsatisfiedLinkError and the handler drops the event.
	 */
	public static native void NativeOnConsentChanged();
	/**
	 * Each declaration needs a matching exported symbol under the JNI naming scheme, for example
	 * Java_com_solsatra_didomilib_DidomiLibEventListener_NativeOnError. Renaming the class, the
	 * package or a method breaks that link, and the handler then silently drops its event.
	 */
	public static native void NativeOnError();
	public static native void NativeOnHideNotice();
	public static native void NativeOnHidePreferences();
	public static native void NativeOnNoticeClickAgree();
	public static native void NativeOnNoticeClickDisagree();
	public static native void NativeOnNoticeClickMoreInfo();
	public static native void NativeOnPreferencesClickAgreeToAll();
	public static native void NativeOnPreferencesClickDisagreeToAll();
	public static native void NativeOnPreferencesClickSaveChoices();
	public static native void NativeOnReady();
	public static native void NativeOnShowNotice();
	public static native void NativeOnShowPreferences();
}
