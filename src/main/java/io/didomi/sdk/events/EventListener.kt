/*
 * Implements every DidomiEventListener callback with an empty body, so a subclass overrides only
 * the events it needs and any other event is silently ignored. The class is open for that
 * subclassing, and @Keep stops code shrinking from removing or renaming it. Each callback receives
 * its own event object and returns nothing, so none of these defaults changes SDK behaviour.
 */
package io.didomi.sdk.events

import androidx.annotation.Keep
import io.didomi.sdk.functionalinterfaces.DidomiEventListener

/**
 * A no-op implementation of [DidomiEventListener].
 */
@Keep
open class EventListener : DidomiEventListener {
    /**
     * Overriding any method below is optional, and a method that is not overridden simply discards
     * its event.
     */
    override fun consentChanged(event: ConsentChangedEvent) {}
    override fun dcsSignatureError(event: DcsSignatureErrorEvent) {}
    override fun dcsSignatureReady(event: DcsSignatureReadyEvent) {}
    /**
     * ErrorEvent carries a nullable errorMessage and an errorType, so an override must handle a
     * missing message.
     */
    override fun error(event: ErrorEvent) {}
    override fun hideNotice(event: HideNoticeEvent) {}
    override fun hidePreferences(event: HidePreferencesEvent) {}
    /**
     * IntegrationErrorEvent gives the failing integration through integrationName and the cause
     * through reason.
     */
    override fun integrationError(event: IntegrationErrorEvent) {}
    override fun languageUpdated(event: LanguageUpdatedEvent) {}
    override fun languageUpdateFailed(event: LanguageUpdateFailedEvent) {}
    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {}
    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {}
    override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {}
    override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {}
    override fun noticeClickViewSPIPurposes(event: NoticeClickViewSPIPurposesEvent) {}
    override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {}
    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {}
    override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent) {}
    override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {}
    /**
     * Category events carry a categoryId string, and the SPI category variants below use the same
     * field.
     */
    override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent) {}
    override fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent) {}
    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {}
    override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent) {}
    override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {}
    /**
     * Purpose agree and disagree events, both regular and SPI, identify the choice through a
     * purposeId string.
     */
    override fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent) {}
    override fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent) {}
    override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent) {}
    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {}
    override fun preferencesClickSPICategoryAgree(event: PreferencesClickSPICategoryAgreeEvent) {}
    override fun preferencesClickSPICategoryDisagree(event: PreferencesClickSPICategoryDisagreeEvent) {}
    override fun preferencesClickSPIPurposeAgree(event: PreferencesClickSPIPurposeAgreeEvent) {}
    override fun preferencesClickSPIPurposeDisagree(event: PreferencesClickSPIPurposeDisagreeEvent) {}
    override fun preferencesClickSPIPurposeSaveChoices(event: PreferencesClickSPIPurposeSaveChoicesEvent) {}
    /**
     * Vendor agree and disagree events identify the vendor through vendorId, which is a string
     * rather than an integer.
     */
    override fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent) {}
    override fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent) {}
    override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {}
    override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent) {}
    override fun preferencesClickViewSPIPurposes(event: PreferencesClickViewSPIPurposesEvent) {}
    override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {}
    override fun ready(event: ReadyEvent) {}
    override fun showNotice(event: ShowNoticeEvent) {}
    override fun showPreferences(event: ShowPreferencesEvent) {}
    override fun syncDone(event: SyncDoneEvent) {}
    /**
     * SyncErrorEvent.error defaults to null, so an override must not assume a message is present.
     */
    override fun syncError(event: SyncErrorEvent) {}
    override fun syncReady(event: SyncReadyEvent) {}
    override fun syncUserChanged(event: SyncUserChangedEvent) {}
}
