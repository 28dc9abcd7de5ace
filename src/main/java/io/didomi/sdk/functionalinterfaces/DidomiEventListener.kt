/*
 * Declares the contract for receiving SDK events: each of its forty-five methods takes exactly one
 * event class, so a listener reacts to an event by overriding the method whose parameter type
 * matches. None of the methods has a default body here, so a concrete implementation has to supply
 * all of them, even ones it leaves empty. A few events carry data the handler can read, such as a
 * language code, a failure reason or a nullable organization user ID. The rest are bare markers
 * that only signal that the action happened.
 */
package io.didomi.sdk.functionalinterfaces

import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.DcsSignatureErrorEvent
import io.didomi.sdk.events.DcsSignatureReadyEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.IntegrationErrorEvent
import io.didomi.sdk.events.LanguageUpdateFailedEvent
import io.didomi.sdk.events.LanguageUpdatedEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewSPIPurposesEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPICategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSPIPurposeSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewSPIPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.events.SyncErrorEvent
import io.didomi.sdk.events.SyncReadyEvent
import io.didomi.sdk.events.SyncUserChangedEvent

/**
 * One callback per event type that EventDispatcher delivers
 */
interface DidomiEventListener {
    /**
     * ConsentChangedEvent has no fields, so a handler learns only that consent changed and has to
     * read the new consent state from somewhere other than the event.
     */
    fun consentChanged(event: ConsentChangedEvent)
    fun dcsSignatureError(event: DcsSignatureErrorEvent)
    fun dcsSignatureReady(event: DcsSignatureReadyEvent)
    fun error(event: ErrorEvent)
    fun hideNotice(event: HideNoticeEvent)
    fun hidePreferences(event: HidePreferencesEvent)
    fun integrationError(event: IntegrationErrorEvent)
    /**
     * event.languageCode holds the newly selected language; the failure case comes through
     * languageUpdateFailed instead, whose event has a reason string and no language code.
     */
    fun languageUpdated(event: LanguageUpdatedEvent)
    fun languageUpdateFailed(event: LanguageUpdateFailedEvent)
    fun noticeClickAgree(event: NoticeClickAgreeEvent)
    fun noticeClickDisagree(event: NoticeClickDisagreeEvent)
    fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent)
    fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent)
    /**
     * SPI purposes have their own callbacks, separate from the ordinary purpose and vendor ones,
     * so code that tracks both kinds of view has to implement both methods.
     */
    fun noticeClickViewSPIPurposes(event: NoticeClickViewSPIPurposesEvent)
    fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent)
    /**
     * Agreeing to everything, to all purposes and to all vendors are three distinct event classes,
     * so handling only this method misses the other two clicks.
     */
    fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent)
    fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent)
    fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent)
    fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent)
    fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent)
    /**
     * The disagree side mirrors the agree side, with one callback for everything, one for purposes
     * and one for vendors.
     */
    fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent)
    fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent)
    fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent)
    fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent)
    fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent)
    fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent)
    /**
     * Saving purpose choices, SPI purpose choices and vendor choices each come through a distinct
     * callback with its own event class, so one save handler cannot catch all three.
     */
    fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent)
    fun preferencesClickSPICategoryAgree(event: PreferencesClickSPICategoryAgreeEvent)
    fun preferencesClickSPICategoryDisagree(event: PreferencesClickSPICategoryDisagreeEvent)
    fun preferencesClickSPIPurposeAgree(event: PreferencesClickSPIPurposeAgreeEvent)
    fun preferencesClickSPIPurposeDisagree(event: PreferencesClickSPIPurposeDisagreeEvent)
    fun preferencesClickSPIPurposeSaveChoices(event: PreferencesClickSPIPurposeSaveChoicesEvent)
    fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent)
    fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent)
    fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent)
    fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent)
    fun preferencesClickViewSPIPurposes(event: PreferencesClickViewSPIPurposesEvent)
    fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent)
    fun ready(event: ReadyEvent)
    fun showNotice(event: ShowNoticeEvent)
    fun showPreferences(event: ShowPreferencesEvent)
    /**
     * organizationUserId is nullable, so a handler must accept a sync that reports no user ID; for
     * example, SyncDoneEvent(null) is a valid event.
     */
    fun syncDone(event: SyncDoneEvent)
    fun syncError(event: SyncErrorEvent)
    fun syncReady(event: SyncReadyEvent)
    /**
     * The event carries the same nullable organizationUserId as syncDone, so the same null
     * handling applies here.
     */
    fun syncUserChanged(event: SyncUserChangedEvent)
}
