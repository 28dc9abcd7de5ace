/*
 * Declares the injection entry points for SDK views, fragments, activities and controllers. Each
 * overload takes one concrete target type, and the implementation fills that target's injected
 * members. Because the methods are overloads, the compiler picks the one to call from the
 * argument's static type, not its runtime type. Some targets come from the notice, preferences,
 * purpose and view subpackages imported above.
 */
package io.didomi.sdk;

import io.didomi.sdk.notice.ctv.CtvConsentPopupFragment;
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;
import io.didomi.sdk.purpose.mobile.PurposesFooterView;
import io.didomi.sdk.view.mobile.DidomiToggle;
import io.didomi.sdk.view.mobile.HeaderView;

public interface ViewInjector {

    /**
     * Injects the main SDK object along with the UI classes below.
     */
    void inject(Didomi didomi);

    void inject(DisclosureContentFragment disclosureContentFragment);

    void inject(DataProcessingView dataProcessingView);

    void inject(TvQrCodeFragment tvQrCodeFragment);

    void inject(VendorsFragment vendorsFragment);

    void inject(UserInfoDialogFragment userInfoDialogFragment);

    void inject(DeviceStorageDisclosureFragment deviceStorageDisclosureFragment);

    void inject(AdditionalDataProcessingDetailFragment additionalDataProcessingDetailFragment);

    void inject(BulletItemView bulletItemView);

    void inject(TvAdditionalProcessingItem tvAdditionalProcessingItem);

    void inject(TvVendorDetailFragment tvVendorDetailFragment);

    void inject(QrCodeFragment qrCodeFragment);

    void inject(TvPreferencesDialogFragment tvPreferencesDialogFragment);

    void inject(PurposeVendorsFragment purposeVendorsFragment);

    void inject(PurposeCategoryFragment purposeCategoryFragment);

    void inject(VendorLegalTypeFragment vendorLegalTypeFragment);

    /**
     * TVPreferencesFragment and TvPreferencesFragment at the later overload differ only in letter
     * case. Java treats them as two distinct types, so each has its own overload.
     */
    void inject(TVPreferencesFragment tvPreferencesFragment);

    void inject(PurposeDetailFragment purposeDetailFragment);

    void inject(DeviceStorageDisclosureFragment2 deviceStorageDisclosureFragment2);

    void inject(CtvConsentPopupFragment ctvConsentPopupFragment);

    void inject(PurposesDialogFragment purposesDialogFragment);

    void inject(WebViewUiFragment webViewUiFragment);

    void inject(TvPreferencesFragment tvPreferencesFragment);

    void inject(TextFragment textFragment);

    void inject(RequiredLegalTypeItem requiredLegalTypeItem);

    void inject(WebNoticeController webNoticeController);

    void inject(TVPreferencesDialogActivity tvPreferencesDialogActivity);

    void inject(PurposesFooterView purposesFooterView);

    void inject(ConsentTvItem consentTvItem);

    void inject(DataCategoryFragment dataCategoryFragment);

    void inject(VendorDetailFragment vendorDetailFragment);

    /**
     * The parameter name does not match its type. The overload is chosen by TVPurposeListFragment,
     * not by the name.
     */
    void inject(TVPurposeListFragment tvPreferencesPurposeVendorsFragment);

    void inject(TvPreferencesQrFragment tvPreferencesQrFragment);

    void inject(ActionRow actionRow);

    void inject(PurposeListFragment purposeListFragment);

    void inject(ConsentNoticeBottomFragment consentNoticeBottomFragment);

    void inject(DidomiToggle didomiToggle);

    void inject(HeaderView headerView);

    void inject(RetentionTimeView retentionTimeView);

    /**
     * TvPreferencesFragment2 and TvQrCodeFragment2 are separate types from TvPreferencesFragment
     * and TvQrCodeFragment, and each has its own overload.
     */
    void inject(TvPreferencesFragment2 tvPreferencesFragment2);

    void inject(TvQrCodeFragment2 tvQrCodeFragment2);

    void inject(DataProcessingDetailFragment dataProcessingDetailFragment);

    void inject(ConsentNoticePopupFragment consentNoticePopupFragment);

    void inject(TvVendorSwitchItem tvVendorSwitchItem);

    void inject(TvPurposeDetailFragment tvPurposeDetailFragment);
}
