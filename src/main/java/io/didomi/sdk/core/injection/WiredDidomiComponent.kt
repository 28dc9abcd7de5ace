/*
 * Implements DidomiComponent by hand. Each inject writes lateinit fields of its target from
 * Didomi's repositories and helpers. Models are either built fresh on each call or taken from lazy
 * properties shared across the screens named in the existing comments. The sheetState lambda is
 * called at each inject that needs host state and its result is force-unwrapped, so injecting such
 * a target before the facade has a provider throws NullPointerException. Lazy models capture the
 * sheet state current at their first use and keep it afterwards.
 */
package io.didomi.sdk.core.injection

import android.content.Context
import io.didomi.sdk.BitmapLoader
import io.didomi.sdk.ActionRow
import io.didomi.sdk.AdditionalDataProcessingDetailFragment
import io.didomi.sdk.BulletItemView
import io.didomi.sdk.ConsentNoticeBottomFragment
import io.didomi.sdk.ConsentNoticePopupFragment
import io.didomi.sdk.ConsentUiController
import io.didomi.sdk.DataProcessingDetailViewModel
import io.didomi.sdk.ConsentModel
import io.didomi.sdk.ConsentSheetState
import io.didomi.sdk.ConsentViewModel
import io.didomi.sdk.DataProcessingView
import io.didomi.sdk.DeviceStorageDisclosureFragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.DisclosureContentFragment
import io.didomi.sdk.DisclosureContentModel
import io.didomi.sdk.LocaleResources
import io.didomi.sdk.LogoProvider
import io.didomi.sdk.NoticeFooterViewModel
import io.didomi.sdk.NoticeViewModel
import io.didomi.sdk.PreferencesViewModel
import io.didomi.sdk.PurposeCategoryFragment
import io.didomi.sdk.PurposesDialogFragment
import io.didomi.sdk.PurposeDetailFragment
import io.didomi.sdk.PurposeVendorsFragment
import io.didomi.sdk.PurposeViewModel
import io.didomi.sdk.QrCodeFragment
import io.didomi.sdk.ThemeProvider
import io.didomi.sdk.UserInfoDialogFragment
import io.didomi.sdk.VendorDetailFragment
import io.didomi.sdk.VendorListViewModel
import io.didomi.sdk.VendorsFragment
import io.didomi.sdk.VendorsViewModel
import io.didomi.sdk.WebNoticeController
import io.didomi.sdk.WebViewUiFragment
import io.didomi.sdk.notice.ctv.CtvConsentPopupFragment
import io.didomi.sdk.purpose.mobile.PurposesFooterView
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.view.mobile.HeaderView
import kotlinx.coroutines.Dispatchers

/**
 * The component that Didomi hands its views and screens while the generated graphs stay out of the
 * build: each inject sets the target's fields from the facade's collaborators, as the graph would.
 * The screens' host state comes from the facade's UI provider once one is chosen; the notice's user state
 * from the facade's own when it hands it (until then a fresh one, so the notice sees no underage flag).
 */
internal class WiredDidomiComponent(
    private val didomi: Didomi,
    context: Context,
    private val sheetState: () -> ConsentSheetState?
) : DidomiComponent {

    /**
     * Built eagerly from the context at construction; only this wrapper is kept, not the context
     * itself.
     */
    private val localeResources = LocaleResources(context)

    /**
     * One ThemeProvider per component. Reading the configuration repository is deferred until the
     * first injection needs the theme.
     */
    private val themeProvider: ThemeProvider by lazy {
        ThemeProvider(didomi.configurationRepository, localeResources)
    }

    /**
     * One LogoProvider shared by every model built here, with the IO dispatcher passed to both the
     * bitmap loader and the provider.
     */
    private val logoProvider by lazy {
        LogoProvider(didomi.configurationRepository, didomi.contextHelper, BitmapLoader(Dispatchers.IO), Dispatchers.IO)
    }

    // One disclosure model for the vendor detail and the disclosure screens it opens, as the graph's scope gives
    private val disclosureModel by lazy {
        DisclosureContentModel(didomi.configurationRepository, didomi.languagesHelper, didomi.vendorRepository, logoProvider)
    }

    /**
     * A new ConsentModel on every call. WebNoticeController and WebViewUiFragment therefore each
     * get their own instance, and any state held in one is not seen through the other.
     */
    private fun consentModel() =
        ConsentModel(didomi.eventDispatcher, sheetState()!!, didomi.sharedPreferences)

    /**
     * Views receive only the shared theme; no model or host state is involved.
     */
    override fun inject(didomiToggle: DidomiToggle) {
        didomiToggle.themeProvider = themeProvider
    }

    override fun inject(headerView: HeaderView) {
        headerView.themeProvider = themeProvider
        headerView.localeResources = localeResources
    }

    override fun inject(purposesFooterView: PurposesFooterView) {
        purposesFooterView.themeProvider = themeProvider
    }

    override fun inject(webNoticeController: WebNoticeController) {
        webNoticeController.model = consentModel()
    }

    override fun inject(webViewUiFragment: WebViewUiFragment) {
        // The host state is read first. If it is null, the throw happens before any of the three
        // fields is set, which WebViewUiFragment detects through its isInitialized check.
        webViewUiFragment.uiProvider = sheetState()!!
        webViewUiFragment.model = consentModel()
        webViewUiFragment.themeProvider = themeProvider
    }

    override fun inject(userInfoDialogFragment: UserInfoDialogFragment) {
        // A new ConsentViewModel on every call, so reopening the user info dialog starts from a
        // fresh model.
        userInfoDialogFragment.model = ConsentViewModel(
            didomi.configurationRepository, didomi.consentRepository, didomi.contextHelper, didomi.languagesHelper,
            didomi.userRepository, logoProvider
        )
        userInfoDialogFragment.themeProvider = themeProvider
    }

    override fun inject(dataProcessingView: DataProcessingView) {
        dataProcessingView.themeProvider = themeProvider
    }

    override fun inject(bulletItemView: BulletItemView) {
        bulletItemView.themeProvider = themeProvider
    }

    override fun inject(disclosureContentFragment: DisclosureContentFragment) {
        // The same instance that vendorDetailFragment receives as disclosuresModel, so the
        // disclosure screen sees what the vendor detail set up.
        disclosureContentFragment.model = disclosureModel
        disclosureContentFragment.themeProvider = themeProvider
    }

    override fun inject(deviceStorageDisclosureFragment: DeviceStorageDisclosureFragment) {
        deviceStorageDisclosureFragment.model = disclosureModel
        deviceStorageDisclosureFragment.themeProvider = themeProvider
        // The sheet state is read last here, so a null state throws after model and themeProvider
        // have already been assigned.
        deviceStorageDisclosureFragment.uiProvider = sheetState()!!
    }

    // One model for the preferences sheet and the category and purpose sheets it opens, as the graph's scope gives
    private val preferencesViewModel by lazy {
        // The sheet state is taken once, on the first access, and a later provider from the facade
        // is not seen by this instance.
        PreferencesViewModel(
            didomi.apiEventsRepository, didomi.configurationRepository, didomi.consentRepository, didomi.contextHelper,
            didomi.eventDispatcher, didomi.languagesHelper, didomi.userChoicesInfoProvider, didomi.userStatusRepository,
            sheetState()!!, didomi.vendorRepository, logoProvider
        )
    }

    /**
     * Returns the shared lazy instance each time, unlike consentModel and consentUiController,
     * which build new objects on every call.
     */
    private fun preferencesModel() = preferencesViewModel

    override fun inject(purposeDetailFragment: PurposeDetailFragment) {
        purposeDetailFragment.model = preferencesModel()
        purposeDetailFragment.themeProvider = themeProvider
    }

    override fun inject(purposeVendorsFragment: PurposeVendorsFragment) {
        purposeVendorsFragment.themeProvider = themeProvider
        purposeVendorsFragment.uiProvider = sheetState()!!
        // A new VendorListViewModel on every call; it is not the vendorsViewModel shared by the
        // vendor list and detail.
        purposeVendorsFragment.model = VendorListViewModel(
            didomi.configurationRepository, didomi.vendorRepository, didomi.languagesHelper, logoProvider
        )
    }

    /**
     * A new ConsentUiController on every call, each capturing the sheet state current at that
     * moment.
     */
    private fun consentUiController() = ConsentUiController(
        didomi.configurationRepository, didomi.eventDispatcher, didomi.apiEventsRepository, didomi.consentRepository,
        sheetState()!!, didomi.userChoicesInfoProvider, didomi.sharedPreferences
    )

    /**
     * Takes the controller from the caller, so the notice fragments below can hand the same object
     * to both the model and their navigationManager.
     */
    private fun noticeViewModel(navigationManager: ConsentUiController) = NoticeViewModel(
        didomi.configurationRepository, didomi.consentRepository, didomi.eventDispatcher, didomi.vendorRepository,
        localeResources, didomi.languagesHelper, logoProvider, navigationManager, didomi.userState
    )

    // One model for the vendor list and the vendor detail it opens, as the graph's scope gives
    private val vendorsViewModel by lazy {
        // Also takes themeProvider, so its first access forces the theme to be built as well.
        VendorsViewModel(
            didomi.apiEventsRepository, didomi.configurationRepository, didomi.eventDispatcher, didomi.languagesHelper,
            themeProvider, didomi.userChoicesInfoProvider, didomi.vendorRepository, logoProvider, Dispatchers.IO
        )
    }

    override fun inject(consentNoticePopupFragment: ConsentNoticePopupFragment) {
        // One controller per notice fragment, shared by that fragment's model and its
        // navigationManager, so both drive the same navigation.
        val navigationManager = consentUiController()
        consentNoticePopupFragment.uiProvider = sheetState()!!
        consentNoticePopupFragment.model = noticeViewModel(navigationManager)
        consentNoticePopupFragment.themeProvider = themeProvider
        consentNoticePopupFragment.navigationManager = navigationManager
    }

    /**
     * Same wiring as the popup: one controller for both the model and navigationManager of this
     * fragment.
     */
    override fun inject(consentNoticeBottomFragment: ConsentNoticeBottomFragment) {
        val navigationManager = consentUiController()
        consentNoticeBottomFragment.uiProvider = sheetState()!!
        consentNoticeBottomFragment.model = noticeViewModel(navigationManager)
        consentNoticeBottomFragment.themeProvider = themeProvider
        consentNoticeBottomFragment.navigationManager = navigationManager
    }

    override fun inject(vendorsFragment: VendorsFragment) {
        // The shared instance, so a vendor chosen in the list is the one the detail screen's model
        // sees.
        vendorsFragment.model = vendorsViewModel
        vendorsFragment.themeProvider = themeProvider
        vendorsFragment.uiProvider = sheetState()!!
    }

    override fun inject(vendorDetailFragment: VendorDetailFragment) {
        vendorDetailFragment.uiProvider = sheetState()!!
        vendorDetailFragment.themeProvider = themeProvider
        vendorDetailFragment.model = vendorsViewModel
        // The shared disclosure model, the same one the disclosure content and device storage
        // screens get.
        vendorDetailFragment.disclosuresModel = disclosureModel
    }

    override fun inject(actionRow: ActionRow) {
        // A new model for every row, so rows hold no model state in common.
        actionRow.model = DataProcessingDetailViewModel(didomi.configurationRepository, didomi.languagesHelper, logoProvider)
        actionRow.themeProvider = themeProvider
        actionRow.uiProvider = sheetState()!!
    }

    override fun inject(additionalDataProcessingDetailFragment: AdditionalDataProcessingDetailFragment) {
        // A new PurposeViewModel on every call, separate from the shared preferences model.
        additionalDataProcessingDetailFragment.model = PurposeViewModel(
            didomi.configurationRepository, didomi.eventDispatcher, logoProvider, didomi.languagesHelper
        )
        additionalDataProcessingDetailFragment.themeProvider = themeProvider
        additionalDataProcessingDetailFragment.uiProvider = sheetState()!!
    }

    override fun inject(purposesDialogFragment: PurposesDialogFragment) {
        purposesDialogFragment.model = preferencesModel()
        // The shared preferences model together with a newly built controller; this controller is
        // not shared with any other screen.
        purposesDialogFragment.navigationManager = consentUiController()
        purposesDialogFragment.themeProvider = themeProvider
    }

    override fun inject(purposeCategoryFragment: PurposeCategoryFragment) {
        purposeCategoryFragment.model = preferencesModel()
        purposeCategoryFragment.themeProvider = themeProvider
    }

    // TV notice
    private fun noticeFooterViewModel(navigationManager: ConsentUiController) = NoticeFooterViewModel(
        didomi.configurationRepository, didomi.consentRepository, didomi.eventDispatcher, didomi.vendorRepository,
        localeResources, didomi.languagesHelper, logoProvider, navigationManager, didomi.uiStateRepository, didomi.userState
    )

    /**
     * As with the mobile notices, one controller serves as both the footer model's navigation
     * manager and the fragment's.
     */
    override fun inject(ctvConsentPopupFragment: CtvConsentPopupFragment) {
        val navigationManager = consentUiController()
        ctvConsentPopupFragment.model = noticeFooterViewModel(navigationManager)
        ctvConsentPopupFragment.uiProvider = sheetState()!!
        ctvConsentPopupFragment.navigationManager = navigationManager
    }

    override fun inject(qrCodeFragment: QrCodeFragment) {
        // The controller exists only inside the model; this fragment gets no navigationManager or
        // host state of its own.
        qrCodeFragment.model = noticeFooterViewModel(consentUiController())
    }

    // TV preferences
    // One purposes model for the TV preferences activity and the screens it opens, as the graph's scope gives
    private val tvPurposesViewModel by lazy {
        // A separate instance from preferencesViewModel, so TV and mobile purpose screens do not
        // share choices through their models. It captures the sheet state on first use.
        io.didomi.sdk.PurposesViewModel(
            didomi.apiEventsRepository, didomi.configurationRepository, didomi.consentRepository, didomi.contextHelper,
            didomi.eventDispatcher, didomi.languagesHelper, didomi.userChoicesInfoProvider, didomi.userStatusRepository,
            sheetState()!!, didomi.vendorRepository, logoProvider
        )
    }

    override fun inject(fragment: io.didomi.sdk.TextFragment) {
        // A new description builder on every call.
        fragment.model = io.didomi.sdk.SpannableDescriptionBuilder(
            didomi.configurationRepository, didomi.languagesHelper, logoProvider, localeResources
        )
    }

    override fun inject(fragment: io.didomi.sdk.DataProcessingDetailFragment) {
        // The shared TV purposes model, plus a per-screen item model built fresh each time.
        fragment.purposesModel = tvPurposesViewModel
        fragment.model = io.didomi.sdk.AdditionalDataProcessingItem(
            didomi.configurationRepository, didomi.eventDispatcher, logoProvider, didomi.languagesHelper
        )
    }

    // One vendors model for the TV vendors list, the vendor detail and the screens it opens
    private val tvVendorDetailsViewModel by lazy {
        // Shared by every TV vendor target below, so the first one injected decides when it is
        // built. It also forces the theme to be built.
        io.didomi.sdk.TvVendorDetailsViewModel(
            didomi.apiEventsRepository, didomi.configurationRepository, didomi.eventDispatcher, didomi.languagesHelper,
            themeProvider, didomi.userChoicesInfoProvider, didomi.vendorRepository, logoProvider, localeResources, Dispatchers.IO
        )
    }

    // The vendor detail hands the selected vendor's disclosures to the disclosure screen through one formatter
    private val tvDisclosureFormatter by lazy {
        // Built once and handed to both the TV vendor detail and the device storage disclosure
        // screen.
        io.didomi.sdk.DeviceStorageDisclosureFormatter(
            didomi.configurationRepository, didomi.languagesHelper, didomi.vendorRepository, logoProvider
        )
    }

    override fun inject(fragment: io.didomi.sdk.ConsentTvItem) {
        // Each of these TV items gets only the shared vendors model and no host state.
        fragment.model = tvVendorDetailsViewModel
    }

    override fun inject(fragment: io.didomi.sdk.TvVendorSwitchItem) {
        fragment.model = tvVendorDetailsViewModel
    }

    override fun inject(fragment: io.didomi.sdk.RequiredLegalTypeItem) {
        fragment.model = tvVendorDetailsViewModel
    }

    override fun inject(fragment: io.didomi.sdk.TvAdditionalProcessingItem) {
        fragment.model = tvVendorDetailsViewModel
    }

    override fun inject(fragment: io.didomi.sdk.DataCategoryFragment) {
        fragment.model = tvVendorDetailsViewModel
    }

    override fun inject(fragment: io.didomi.sdk.TvQrCodeFragment) {
        fragment.model = tvVendorDetailsViewModel
    }

    override fun inject(fragment: io.didomi.sdk.TvQrCodeFragment2) {
        fragment.model = tvVendorDetailsViewModel
    }

    override fun inject(fragment: io.didomi.sdk.TvPreferencesQrFragment) {
        fragment.model = tvVendorDetailsViewModel
    }

    override fun inject(fragment: io.didomi.sdk.VendorLegalTypeFragment) {
        fragment.model = tvVendorDetailsViewModel
    }

    override fun inject(fragment: io.didomi.sdk.TvPreferencesDialogFragment) {
        fragment.model = tvVendorDetailsViewModel
        // Unlike the item targets, this dialog also needs host state, so it throws when the facade
        // has none.
        fragment.uiProvider = sheetState()!!
    }

    override fun inject(fragment: io.didomi.sdk.TvVendorDetailFragment) {
        fragment.model = tvVendorDetailsViewModel
        // The same formatter instance as DeviceStorageDisclosureFragment2 receives.
        fragment.disclosuresModel = tvDisclosureFormatter
    }

    override fun inject(fragment: io.didomi.sdk.DeviceStorageDisclosureFragment2) {
        fragment.model = tvVendorDetailsViewModel
        fragment.disclosuresModel = tvDisclosureFormatter
    }

    override fun inject(fragment: io.didomi.sdk.TvPreferencesFragment2) {
        // A new UserInformationViewModel on every call.
        fragment.model = io.didomi.sdk.UserInformationViewModel(
            didomi.configurationRepository, didomi.consentRepository, didomi.contextHelper, didomi.languagesHelper,
            didomi.userRepository, logoProvider
        )
    }

    override fun inject(fragment: io.didomi.sdk.TVPreferencesFragment) {
        fragment.model = tvPurposesViewModel
        // The shared TV purposes model plus host state; a null sheet state throws after the model
        // is set.
        fragment.uiProvider = sheetState()!!
    }

    override fun inject(fragment: io.didomi.sdk.TVPurposeListFragment) {
        fragment.model = tvPurposesViewModel
        fragment.uiProvider = sheetState()!!
    }

    override fun inject(fragment: io.didomi.sdk.ConsentPurposeFragment) {
        fragment.model = tvPurposesViewModel
    }

    override fun inject(fragment: io.didomi.sdk.TvPreferencesFragment) {
        // Only the shared model; no host state is needed.
        fragment.model = tvPurposesViewModel
    }

    override fun inject(fragment: io.didomi.sdk.PurposeListFragment) {
        // A new VendorDetailsItemsProvider for each PurposeListFragment, not one of the shared
        // lazy models.
        fragment.model = io.didomi.sdk.VendorDetailsItemsProvider(
            didomi.configurationRepository, didomi.vendorRepository, didomi.languagesHelper, logoProvider
        )
    }

    /**
     * Injecting the activity first creates both shared TV models with the current sheet state. The
     * activity also gets a fresh controller that none of its screens share.
     */
    override fun inject(activity: io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity) {
        activity.purposesModel = tvPurposesViewModel
        activity.vendorsModel = tvVendorDetailsViewModel
        activity.uiProvider = sheetState()!!
        activity.navigationManager = consentUiController()
    }
}
