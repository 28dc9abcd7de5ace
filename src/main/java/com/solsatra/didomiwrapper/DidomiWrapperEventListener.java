/*
 * Passes Didomi SDK consent events on to native code. Each overridden callback ignores its event
 * object and calls the matching static native method, so native code learns only which event
 * occurred, not its details. Calls are wrapped so that an unloaded library or unregistered native
 * method (UnsatisfiedLinkError) or any Exception is swallowed and never reaches the SDK's
 * dispatch. Purpose, vendor and view-vendors callbacks have empty bodies, so those events reach no
 * native code.
 */
package com.solsatra.didomiwrapper;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.HidePreferencesEvent;
import io.didomi.sdk.events.LanguageUpdateFailedEvent;
import io.didomi.sdk.events.LanguageUpdatedEvent;
import io.didomi.sdk.events.NoticeClickAgreeEvent;
import io.didomi.sdk.events.NoticeClickDisagreeEvent;
import io.didomi.sdk.events.NoticeClickMoreInfoEvent;
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent;
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent;
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent;
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent;
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent;
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent;
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.events.ShowPreferencesEvent;
import io.didomi.sdk.events.SyncReadyEvent;

public class DidomiWrapperEventListener extends EventListener {
    /**
     * Native methods bind to native symbols by this class's package, class and method names unless
     * registered explicitly. Renaming any of them breaks the binding, which surfaces as the
     * UnsatisfiedLinkError each handler swallows.
     */
    public native static void NativeOnConsentChanged();
    public native static void NativeOnError();
    public native static void NativeOnHideNotice();
    public native static void NativeOnHidePreferences();
    public native static void NativeOnLanguageUpdateFailed();
    public native static void NativeOnLanguageUpdated();
    public native static void NativeOnNoticeClickAgree();
    public native static void NativeOnNoticeClickDisagree();
    public native static void NativeOnNoticeClickMoreInfo();
    public native static void NativeOnPreferencesClickAgreeToAll();
    public native static void NativeOnPreferencesClickDisagreeToAll();
    public native static void NativeOnPreferencesClickSaveChoices();
    public native static void NativeOnReady();
    public native static void NativeOnShowNotice();
    public native static void NativeOnShowPreferences();
    public native static void NativeOnSyncReady();

    /**
     * The multi-catch covers UnsatisfiedLinkError and every Exception, but other Errors still
     * propagate to the caller; the same pattern repeats in each forwarding handler below.
     */
    @Override
    public void consentChanged(ConsentChangedEvent consentChangedEvent) {
        try {
            NativeOnConsentChanged();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    @Override
    public void hideNotice(HideNoticeEvent hideNoticeEvent) {
        try {
            NativeOnHideNotice();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    @Override
    public void hidePreferences(HidePreferencesEvent hidePreferencesEvent) {
        try {
            NativeOnHidePreferences();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    /**
     * Only the fact of failure is forwarded; the event object is dropped here.
     */
    @Override
    public void languageUpdateFailed(LanguageUpdateFailedEvent languageUpdateFailedEvent) {
        try {
            NativeOnLanguageUpdateFailed();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    @Override
    public void languageUpdated(LanguageUpdatedEvent languageUpdatedEvent) {
        try {
            NativeOnLanguageUpdated();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    /**
     * Notice button clicks are forwarded one by one (agree, disagree, more info), each to its own
     * native method.
     */
    @Override
    public void noticeClickAgree(NoticeClickAgreeEvent noticeClickAgreeEvent) {
        try {
            NativeOnNoticeClickAgree();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    @Override
    public void noticeClickDisagree(NoticeClickDisagreeEvent noticeClickDisagreeEvent) {
        try {
            NativeOnNoticeClickDisagree();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    @Override
    public void noticeClickMoreInfo(NoticeClickMoreInfoEvent noticeClickMoreInfoEvent) {
        try {
            NativeOnNoticeClickMoreInfo();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    /**
     * The agree-to-all and disagree-to-all clicks on the preferences screen are forwarded
     * separately from the notice clicks above.
     */
    @Override
    public void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent preferencesClickAgreeToAllEvent) {
        try {
            NativeOnPreferencesClickAgreeToAll();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    @Override
    public void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent preferencesClickDisagreeToAllEvent) {
        try {
            NativeOnPreferencesClickDisagreeToAll();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    /**
     * Per-purpose agree and disagree clicks are received but produce no native call.
     */
    @Override
    public void preferencesClickPurposeAgree(PreferencesClickPurposeAgreeEvent preferencesClickPurposeAgreeEvent) {
    }

    @Override
    public void preferencesClickPurposeDisagree(PreferencesClickPurposeDisagreeEvent preferencesClickPurposeDisagreeEvent) {
    }

    @Override
    public void preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent preferencesClickSaveChoicesEvent) {
        try {
            NativeOnPreferencesClickSaveChoices();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    /**
     * The vendor-level callbacks here and below, including save choices, do nothing; only the
     * general save-choices event is forwarded.
     */
    @Override
    public void preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent preferencesClickVendorAgreeEvent) {
    }

    @Override
    public void preferencesClickVendorDisagree(PreferencesClickVendorDisagreeEvent preferencesClickVendorDisagreeEvent) {
    }

    @Override
    public void preferencesClickVendorSaveChoices(PreferencesClickVendorSaveChoicesEvent preferencesClickVendorSaveChoicesEvent) {
    }

    @Override
    public void preferencesClickViewVendors(PreferencesClickViewVendorsEvent preferencesClickViewVendorsEvent) {
    }

    /**
     * Show and hide callbacks for the notice and the preferences screen are forwarded as separate
     * native calls.
     */
    @Override
    public void showNotice(ShowNoticeEvent showNoticeEvent) {
        try {
            NativeOnShowNotice();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    @Override
    public void showPreferences(ShowPreferencesEvent showPreferencesEvent) {
        try {
            NativeOnShowPreferences();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }

    /**
     * The sync-ready event is forwarded last in this listener.
     */
    @Override
    public void syncReady(SyncReadyEvent syncReadyEvent) {
        try {
            NativeOnSyncReady();
        } catch(UnsatisfiedLinkError | Exception e) {}
    }
};
