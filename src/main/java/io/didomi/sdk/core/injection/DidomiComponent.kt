/*
 * Declares the injection entry points for the SDK's views, fragments, TV items and one activity.
 * Each target type has its own inject overload, which the target calls with itself to receive its
 * collaborators. Kotlin picks the overload from the static type at the call site, so a target must
 * pass itself as its own declared type for the right overload to run. WiredDidomiComponent
 * implements this by setting the target's fields directly.
 */
package io.didomi.sdk.core.injection

import io.didomi.sdk.ActionRow
import io.didomi.sdk.AdditionalDataProcessingDetailFragment
import io.didomi.sdk.BulletItemView
import io.didomi.sdk.ConsentNoticeBottomFragment
import io.didomi.sdk.ConsentNoticePopupFragment
import io.didomi.sdk.DataProcessingView
import io.didomi.sdk.DeviceStorageDisclosureFragment
import io.didomi.sdk.DisclosureContentFragment
import io.didomi.sdk.PurposeCategoryFragment
import io.didomi.sdk.PurposeDetailFragment
import io.didomi.sdk.PurposeVendorsFragment
import io.didomi.sdk.PurposesDialogFragment
import io.didomi.sdk.QrCodeFragment
import io.didomi.sdk.UserInfoDialogFragment
import io.didomi.sdk.VendorDetailFragment
import io.didomi.sdk.VendorsFragment
import io.didomi.sdk.WebNoticeController
import io.didomi.sdk.WebViewUiFragment
import io.didomi.sdk.notice.ctv.CtvConsentPopupFragment
import io.didomi.sdk.purpose.mobile.PurposesFooterView
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.view.mobile.HeaderView

/**
 * The SDK's component, which DidomiComponentProvider holds and DaggerDidomiComponent implements: one
 * inject overload per target type.
 */
internal interface DidomiComponent {

    /**
     * Plain views use these overloads as well as fragments; in WiredDidomiComponent the toggle,
     * header and footer views receive only theme-related fields.
     */
    fun inject(didomiToggle: DidomiToggle)

    fun inject(headerView: HeaderView)

    fun inject(purposesFooterView: PurposesFooterView)

    fun inject(webNoticeController: WebNoticeController)

    /**
     * Called from WebViewUiFragment.onAttach before super.onAttach. That fragment then checks
     * whether its uiProvider was set to tell whether this call ran.
     */
    fun inject(webViewUiFragment: WebViewUiFragment)

    fun inject(userInfoDialogFragment: UserInfoDialogFragment)

    fun inject(dataProcessingView: DataProcessingView)

    fun inject(bulletItemView: BulletItemView)

    fun inject(disclosureContentFragment: DisclosureContentFragment)

    fun inject(deviceStorageDisclosureFragment: DeviceStorageDisclosureFragment)

    fun inject(purposeDetailFragment: PurposeDetailFragment)

    fun inject(purposeVendorsFragment: PurposeVendorsFragment)

    fun inject(consentNoticePopupFragment: ConsentNoticePopupFragment)

    fun inject(consentNoticeBottomFragment: ConsentNoticeBottomFragment)

    fun inject(vendorsFragment: VendorsFragment)

    fun inject(vendorDetailFragment: VendorDetailFragment)

    /**
     * Row views have their own overload too; WiredDidomiComponent gives each row a newly built
     * model on every call.
     */
    fun inject(actionRow: ActionRow)

    fun inject(additionalDataProcessingDetailFragment: AdditionalDataProcessingDetailFragment)

    fun inject(purposesDialogFragment: PurposesDialogFragment)

    fun inject(purposeCategoryFragment: PurposeCategoryFragment)

    // TV notice
    fun inject(ctvConsentPopupFragment: CtvConsentPopupFragment)

    /**
     * The mobile QR screen takes a notice footer model, unlike the TV QR targets declared further
     * down.
     */
    fun inject(qrCodeFragment: QrCodeFragment)

    // TV preferences
    fun inject(fragment: io.didomi.sdk.TextFragment)

    fun inject(fragment: io.didomi.sdk.DataProcessingDetailFragment)

    /**
     * Item classes such as this one go through the same overload pattern as fragments, even though
     * the parameter is named fragment.
     */
    fun inject(fragment: io.didomi.sdk.ConsentTvItem)

    fun inject(fragment: io.didomi.sdk.TvVendorSwitchItem)

    fun inject(fragment: io.didomi.sdk.RequiredLegalTypeItem)

    fun inject(fragment: io.didomi.sdk.TvAdditionalProcessingItem)

    fun inject(fragment: io.didomi.sdk.DataCategoryFragment)

    fun inject(fragment: io.didomi.sdk.TvQrCodeFragment)

    fun inject(fragment: io.didomi.sdk.TvQrCodeFragment2)

    fun inject(fragment: io.didomi.sdk.TvPreferencesQrFragment)

    fun inject(fragment: io.didomi.sdk.VendorLegalTypeFragment)

    fun inject(fragment: io.didomi.sdk.TvPreferencesDialogFragment)

    fun inject(fragment: io.didomi.sdk.TvVendorDetailFragment)

    fun inject(fragment: io.didomi.sdk.DeviceStorageDisclosureFragment2)

    fun inject(fragment: io.didomi.sdk.TvPreferencesFragment2)

    fun inject(fragment: io.didomi.sdk.TVPreferencesFragment)

    fun inject(fragment: io.didomi.sdk.TVPurposeListFragment)

    fun inject(fragment: io.didomi.sdk.ConsentPurposeFragment)

    fun inject(fragment: io.didomi.sdk.TvPreferencesFragment)

    fun inject(fragment: io.didomi.sdk.PurposeListFragment)

    /**
     * The only activity target. In WiredDidomiComponent it receives both shared TV models, so
     * injecting it first creates them.
     */
    fun inject(activity: io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity)
}
