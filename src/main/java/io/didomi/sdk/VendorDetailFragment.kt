/*
 * Shows one selected vendor's consent details in a bottom sheet, with toggles for consent and
 * legitimate interest, purpose and data category lists, policy links, cookie information and
 * device storage disclosures. The companion show adds the sheet to a fragment manager. After
 * injection in onAttach and inflation in onCreateView, onViewCreated reads the selected vendor
 * from VendorsViewModel, wires both toggles back into that model, then runs a fixed sequence of
 * bind helpers that each fill or hide one section. Device storage disclosures may load
 * asynchronously, so a LiveData observer is kept in a field until loading completes or the view is
 * destroyed. Every bind helper returns early once binding is null, so late callbacks after
 * onDestroyView change nothing.
 */
package io.didomi.sdk

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.models.DeviceStorageDisclosures
import io.didomi.sdk.models.InternalVendor
import io.didomi.sdk.view.mobile.DidomiToggle
import javax.inject.Inject

internal class VendorDetailFragment : DidomiBottomSheetDialogFragment() {

    /**
     * Registered at the end of onViewCreated and unregistered in onDestroyView, so each view
     * instance has exactly one registration.
     */
    private val dismissHelper: FragmentDismissHelper = FragmentDismissHelper()

    /**
     * Non-null only between onCreateView and onDestroyView; helpers read it through a null check
     * rather than assuming it is set.
     */
    private var binding: VendorDetailBinding? = null

    /**
     * Bound to the included footer layout inside binding, so it shares binding's lifetime and is
     * cleared with it.
     */
    private var footerBinding: VendorDetailFooterBinding? = null
    @Inject
    lateinit var uiProvider: ConsentSheetState
    @Inject
    lateinit var themeProvider: ThemeProvider
    @Inject
    lateinit var model: VendorsViewModel
    @Inject
    lateinit var disclosuresModel: DisclosureContentModel

    /**
     * Kept so the observer can be removed by reference, either once loading completes or in
     * onDestroyView; null means nothing is registered.
     */
    private var deviceStorageObserver: Observer<Boolean>? = null

    override fun getThemeConfig(): ThemeProvider = themeProvider

    /**
     * Opens the URL with an ACTION_VIEW intent started from the button's context; the view
     * argument is not read.
     */
    private fun openUrl(url : String,  button : AppCompatButton, view: View){
        val browserIntent : Intent=  Intent(Intent.ACTION_VIEW, Uri.parse(url));
        button.context.startActivity(browserIntent);
    }
    private fun openUrl2(url : String,  button : AppCompatButton, view: View){
        val browserIntent : Intent=  Intent(Intent.ACTION_VIEW, Uri.parse(url));
        button.context.startActivity(browserIntent);
    }

    /**
     * Opens the model's IAB policy URL, read at click time rather than at bind time.
     */
    private fun openPolicyLink( button : AppCompatButton, view: View){
        val browserIntent : Intent=  Intent(Intent.ACTION_VIEW, Uri.parse(model.iabPolicyUrl));
        button.context.startActivity(browserIntent);
    }

    companion object{
        /**
         * The tag lookup stops a second sheet being stacked when show is called twice; a repeat
         * call only logs a warning.
         */
        fun show(fragmentManager: FragmentManager){
            if (fragmentManager.findFragmentByTag("VendorDetailFragment") == null) {
                VendorDetailFragment().show(fragmentManager, "VendorDetailFragment")
            } else {
                Log.w("Fragment with tag 'VendorDetailFragment' is already present")
            }

        }
    }


    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Sets the disclosure index on the shared disclosures model before showing the child fragment,
     * so the index is already in place when the disclosure screen is opened for that position.
     */
    private val itemClickListener = object : ItemAdapter2.ItemClickListener {
        override fun onItemClick(position: Int) {
            disclosuresModel.setCurrentIndex(position)
            DeviceStorageDisclosureFragment.show(childFragmentManager)
        }
    }



    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach; if getComponentOrDismiss returns null, nothing is
        // injected and the lateinit fields remain unset.
        getComponentOrDismiss()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VendorDetailBinding.inflate(inflater, container, false)
        // The footer's root comes from the parent binding, so binding must be inflated first; the
        // non-null assertions rely on the assignment on the previous line.
        footerBinding = VendorDetailFooterBinding.bind(binding!!.footer.root)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissHelper.unregister()

        unregisterDeviceStorageObserver()

        // Observers of the logo provider attached to the view lifecycle in the header bind are
        // removed along with the view.
        model.logoProvider.removeObservers(viewLifecycleOwner)

        // Dropping the adapter and layout manager stops the RecyclerView from holding on to them,
        // and through the adapter the item click listener, after the view is gone.
        binding?.vendorDeviceStorageDisclosuresList?.let { recyclerView: RecyclerView ->
            recyclerView.adapter = null
            recyclerView.layoutManager = null
        }
        // Clearing binding makes any later observer callback hit the early return in the bind
        // helpers.
        binding = null
        footerBinding = null
        // Sets the model's isUpdating flag to true each time the view is torn down.
        model.isUpdating = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get vendor
        val vendor = model.selectedVendor.value
        // Without a selected vendor nothing can be shown, so the sheet closes itself and skips all
        // binding and the dismiss helper registration.
        if (vendor == null) {
            Log.e("Vendor not initialized, abort")
            dismiss()
            return
        }

        if (binding != null) {
            // header
            binding?.vendorDetailHeader?.bind(model.logoProvider, viewLifecycleOwner, model.tcfPolicyLink)

            // back button
            binding?.backButton?.let {
                // The back button takes its accessibility state from the model, is tinted with the
                // dimmed theme color and closes the sheet when clicked.
                it.applyAccessibilityState(model.partnersBackButton)
                ImageViewTintUtils.setTint(it, themeProvider.dimmedColor)
                it.setOnClickListener(this::onCloseClick)
            }

            // vendor name
            binding?.vendorName?.let {
                TextViewStyler.applyTheme(it, themeProvider.shapeHelper.titleStyle)
                it.text = model.getVendorNameText(vendor)
            }

            // toggle for consent
            binding?.consentToggle?.let { view ->
                view.applyAccessibilityState(model.vendorRowItem)
                // A missing consent state is shown as UNKNOWN; for example a vendor whose state
                // LiveData has no value yet gets a toggle in the UNKNOWN position.
                var state = model.selectedVendorConsentState.value
                if (state == null) {
                    state = DidomiToggle.State.UNKNOWN
                }
                view.state = state
                // Each toggle change writes the new state to the model, notifies listeners of
                // changed preferences and then refreshes the toggle's accessibility state from the
                // same model item.
                view.setCallback(object : DidomiToggle.OnStateChangedListener {
                    override fun onStateChanged(toggleView: DidomiToggle, newState: DidomiToggle.State) {
                        // update and send state to model
                        model.setSelectedVendorConsentState(newState)
                        model.notifyPreferencesChanged()
                        view.updateState(model.vendorRowItem)
                    }
                })
            }

            // toggle for legit interest
            binding?.legIntToggle?.let { view ->
                view.applyAccessibilityState(model.vendorDetailsItem)
                // update only if non null
                model.selectedVendorLegIntState.value?.let {
                    // Unlike consent, a null legitimate interest state leaves the toggle in
                    // whatever state it already holds instead of forcing UNKNOWN.
                    view.state = it
                }
                view.setCallback(object : DidomiToggle.OnStateChangedListener {
                    override fun onStateChanged(toggleView: DidomiToggle, newState: DidomiToggle.State) {
                        // update and send state to model
                        model.setSelectedVendorLegIntState(newState)
                        model.notifyPreferencesChanged()
                        view.updateState(model.vendorDetailsItem)
                    }
                })
            }

            // The order matters at one point: bindCookies sets the cookie disclaimer's visibility
            // before observeDeviceStorage, which may copy that visibility onto the cookie section
            // title through syncDeviceStorageLinkVisibility.
            bindConsentDataProcessing(vendor)
            bindLegitimateInterest(vendor)
            bindAdditionalDataProcessing(vendor)
            bindEssentialPurposes(vendor)
            bindDataCategories(vendor)
            bindActionButtons(vendor)
            bindCookies(vendor)
            observeDeviceStorage(vendor)
            bindFooter()
        }
        // Registered even when binding is null, but only after the vendor check has passed.
        dismissHelper.registerForPreferencesState(this, uiProvider)
    }

    // connexion to consent
    private fun bindConsentDataProcessing(vendor: InternalVendor) {
        val binding = binding ?: return

        // The model returns a pair of section title and purpose items; null means the vendor has
        // no consent purposes, and the header, list and separator are all hidden.
        val purposesInfo = model.getPurposesByVendor(vendor)
        if (purposesInfo == null) {
            binding.vendorConsentDataprocessingHeader.visibility = View.GONE
            binding.vendorConsentDataprocessingList.visibility = View.GONE
            binding.vendorConsentSeparator.visibility = View.GONE
            return
        }

        binding.consentDataprocessingTitle.apply {
            TextViewStyler.applyTheme(this, themeProvider.shapeHelper.titleStyle)
            text = purposesInfo.first
        }

        binding.vendorConsentDataprocessingList.apply {
            // remove views
            removeAllViews()
            // add purposes
            for ((i,purposeItem) in purposesInfo.second.withIndex()) {
                // Each row receives its position from withIndex, so the first purpose is bound
                // with index 0.
                val view=DataProcessingView(context)
                view.bind(i,purposeItem)
                addView(view)
            }
            ViewUtils.applyCollectionInfo(this)
        }

        binding.vendorConsentSeparator.let { separatorView ->
            ViewUtils.applyTheme(separatorView, themeProvider)
        }
    }

    // connexion to cookies
    private fun bindCookies(vendor: InternalVendor) {
        val binding = binding ?: return

        // Three outcomes: no device storage hides title and disclaimer; device storage without
        // storage use shows only the title; device storage with storage use shows both, with the
        // disclaimer holding the duration text.
        if (vendor.hasDeviceStorage()) {
            binding.vendorCookiesSectionTitle.let {
                TextViewStyler.applyTheme(it, themeProvider.shapeHelper.titleStyle)
                it.text = model.deviceStorageLabel
            }

            binding.vendorCookiesSectionDisclaimer.let {
                if (vendor.usesStorage()) {
                    TextViewStyler.applyTheme(it, themeProvider.shapeHelper.textTheme)
                    it.text = model.getStorageDurationText(vendor)
                } else {
                    // hide if storage not used
                    it.visibility = View.GONE
                }
            }
        } else {
            // hide both title label and disclaimer if no device storage
            binding.vendorCookiesSectionTitle.visibility = View.GONE
            binding.vendorCookiesSectionDisclaimer.visibility = View.GONE
        }
    }

    // connexion to dataCategories
    private fun bindDataCategories(vendor: InternalVendor) {
        val binding = binding ?: return

        // Null hides the title, list and separator together, just as the purpose sections do.
        val categoriesInfo = model.getDataCategoriesInfo(vendor)
        if (categoriesInfo == null) {
            binding.vendorDataCategoriesTitle.visibility = View.GONE
            binding.vendorDataCategoriesList.visibility = View.GONE
            binding.vendorDataCategoriesSeparator.visibility = View.GONE
            return
        }

        binding.vendorDataCategoriesTitle.apply {
            TextViewStyler.applyTheme(this, themeProvider.shapeHelper.titleStyle)
            text = categoriesInfo.first
        }

        binding.vendorDataCategoriesList.apply {
            // remove views
            removeAllViews()
            // add data categories
            for (dataCategoryItem in categoriesInfo.second) {
                val view=DataCategoryView(context)
                // Data category rows take no index, only the item and the theme's text style.
                view.bind(dataCategoryItem,themeProvider.shapeHelper.textTheme)
                addView(view)
            }
        }

        binding.vendorDataCategoriesSeparator.let { separatorView ->
            ViewUtils.applyTheme(separatorView, themeProvider)
        }
    }

    // connexion to essentialPurposes
    private fun bindEssentialPurposes(vendor: InternalVendor) {
        val binding = binding ?: return

        // Special purposes are rendered with the same DataProcessingView rows as regular purposes,
        // indexed from 0.
        val specialPurposesInfo = model.getSpecialPurposesInfo(vendor)
        if (specialPurposesInfo == null) {
            binding.vendorEssentialPurposesTitle.visibility = View.GONE
            binding.vendorEssentialPurposesList.visibility = View.GONE
            binding.vendorEssentialPurposesSeparator.visibility = View.GONE
            return
        }

        binding.vendorEssentialPurposesTitle.apply {
            TextViewStyler.applyTheme(this, themeProvider.shapeHelper.titleStyle)
            text = specialPurposesInfo.first
        }

        binding.vendorEssentialPurposesList.apply {
            // remove views
            removeAllViews()

            // add purposes


            for ((i,specialPurposeItem) in specialPurposesInfo.second.withIndex()) {
                val view = DataProcessingView(context)
                view.bind(i, specialPurposeItem)
                addView(view)
            }
            ViewUtils.applyCollectionInfo(this)
        }

        binding.vendorEssentialPurposesSeparator.let { separatorView ->
            ViewUtils.applyTheme(separatorView, themeProvider)
        }
    }

    // device storage disclosures
    private fun observeDeviceStorage(vendor: InternalVendor) {
        // When disclosures are already loaded they are bound immediately and no observer or loader
        // is set up.
        if (model.isDeviceStorageComplete) {
            bindDeviceStorage(vendor)
            return
        }

        // indeterminate progressBar => disclosures are being loaded
        binding?.vendorDeviceStorageDisclosuresLoader?.setIndeterminateTintList(ColorStateList.valueOf(themeProvider.disabledTextColor))
        binding?.vendorDeviceStorageDisclosuresLoader?.setVisibility(View.VISIBLE)

        val observer = Observer<Boolean> { isComplete -> onDeviceStorageChanged(vendor, isComplete) }
        // Observed with the fragment as lifecycle owner rather than the view, which is why
        // onDestroyView removes the observer explicitly.
        model.deviceStorageCompleteState.observe(this, observer)
        deviceStorageObserver = observer
        // Loading starts only after the observer is registered, so a completion reported during
        // the call still reaches onDeviceStorageChanged.
        model.loadVendorDeviceStorageDisclosures(vendor)
    }



    // called on each change of the device storage loading state
    private fun onDeviceStorageChanged(vendor: InternalVendor, isComplete: Boolean?) {
        // A null or false value is treated as still loading; only true ends observation.
        if (isComplete == true) {
            // first remove listener to not receive more callbacks
            unregisterDeviceStorageObserver()
            // then show disclosures now available
            bindDeviceStorage(vendor)
        }
        else {
            // While loading, the cookie section title follows the disclaimer's visibility, so a
            // disclaimer hidden by bindCookies also hides the title.
            syncDeviceStorageLinkVisibility()
        }
    }


    // connection to action buttons
    private fun bindActionButtons(vendor: InternalVendor) {
        // Read once and shared by the disclaimer and the privacy policy button, so a null URL
        // hides both.
        val privacyPolicyUrl: String? = model.getPrivacyPolicyUrl(vendor)

        // disclaimer
        binding?.disclaimerText?.let { view ->
            if (privacyPolicyUrl == null) {
                view.visibility = View.GONE
            } else {
                view.text = model.getVendorDisclaimer(vendor)
                TextViewStyler.applyTheme(view, themeProvider.shapeHelper.fallbackStyle)
            }
        }

        // iab button
        binding?.iabTransparencyButton?.let { view ->
            if (!model.isIabVendor(vendor)) {
                view.visibility = View.GONE
            } else {
                TextViewStyler.applyTheme(view, themeProvider.layoutHelper.secondaryStyle)
                // The underlined link text gets external link icons in the button's own text
                // colors.
                view.text = model.getIabTransparencyLinkUnderlined().applyExternalLinkIcons(view, view.textColors)
                view.applyAccessibility(label = model.iabTcfLinkLabel)
                // The click handler fetches the policy URL from the model only when tapped.
                view.setOnClickListener{v:View->openPolicyLink(view,v)}
            }
        }

        // privacy button
        binding?.privacyPolicyButton?.let { view ->
            if (privacyPolicyUrl == null) {
                view.visibility = View.GONE
            } else {
                TextViewStyler.applyTheme(view, themeProvider.layoutHelper.secondaryStyle)
                view.text = model.getPrivacyPolicyTextUnderlined(vendor).applyExternalLinkIcons(view, view.textColors)
                view.applyAccessibility(label = model.privacyPolicyLinkLabel)
                // The lambda captures the non-null privacyPolicyUrl checked above.
                view.setOnClickListener{v:View ->   openUrl(privacyPolicyUrl,view,v)  }
            }
        }

        // iab legIntClaim
        binding?.legIntClaimButton?.let { view ->
            val legIntClaimUrl = model.getLegIntClaimUrl(vendor)
            // Shown only when the model returns a legitimate interest claim URL; the accessibility
            // label reuses the privacy policy link label.
            if (legIntClaimUrl == null) {
                view.visibility = View.GONE
            } else {
                TextViewStyler.applyTheme(view, themeProvider.layoutHelper.secondaryStyle)
                view.applyAccessibility(label = model.privacyPolicyLinkLabel)
                view.setOnClickListener{v:View ->   openUrl2(legIntClaimUrl,view,v)  }

                view.text = model.getLegitimateInterestLinkUnderlined().applyExternalLinkIcons(view, view.textColors)
            }
        }
    }

    // connection to legit interest
    private fun bindLegitimateInterest(vendor: InternalVendor) {
        val binding = binding ?: return

        // Same structure as consent purposes: a title and item list, or null to hide the header,
        // list and separator.
        val legIntPurposesInfo = model.getLegIntPurposesInfo(vendor)
        if (legIntPurposesInfo == null) {
            binding.vendorLiDataprocessingHeader.visibility = View.GONE
            binding.vendorLiDataprocessingList.visibility = View.GONE
            binding.vendorLiSeparator.visibility = View.GONE
            return
        }

        binding.legIntTitle.apply {
            TextViewStyler.applyTheme(this, themeProvider.shapeHelper.titleStyle)
            text = legIntPurposesInfo.first
        }

        binding.vendorLiDataprocessingList.apply {
            // remove views
            removeAllViews()
            // add purposes

            for ((i,purposeItem) in legIntPurposesInfo.second.withIndex()) {
                val view = DataProcessingView(context)
                view.bind(i,purposeItem)
                addView(view)
            }
            ViewUtils.applyCollectionInfo(this)
        }

        binding.vendorLiSeparator.let { separatorView ->
            ViewUtils.applyTheme(separatorView, themeProvider)
        }
    }

    // connection to additional processing
    private fun bindAdditionalDataProcessing(vendor: InternalVendor) {
        val binding = binding ?: return

        // Here the list items are titles, each bound with its position.
        val additionalDataInfo = model.getAdditionalDataInfo(vendor)
        if (additionalDataInfo == null) {
            binding.vendorAdditionalDataprocessingTitle.visibility = View.GONE
            binding.vendorAdditionalDataprocessingList.visibility = View.GONE
            binding.vendorAdditionalDataprocessingSeparator.visibility = View.GONE
            return
        }

        binding.vendorAdditionalDataprocessingTitle.apply {
            TextViewStyler.applyTheme(this, themeProvider.shapeHelper.titleStyle)
            text = additionalDataInfo.first
        }

        binding.vendorAdditionalDataprocessingList.apply {
            // remove views
            removeAllViews()

            // add purposes
            for ((i,titleText) in additionalDataInfo.second.withIndex()) {
                val view = DataProcessingView(context)
                view.bind(i,titleText)
                addView(view)
            }

            ViewUtils.applyCollectionInfo(this)
        }

        binding.vendorAdditionalDataprocessingSeparator.let { separatorView ->
            ViewUtils.applyTheme(separatorView, themeProvider)
        }
    }

    /**
     * Has three outcomes: a disclosure list, a single link to an external disclosure page, or
     * neither, in which case the link is hidden and the title visibility is synced.
     */
    private fun bindDeviceStorage(vendor: InternalVendor) {
        val binding = binding ?: return

        // hide loader
        binding.vendorDeviceStorageDisclosuresLoader.visibility = View.GONE

        // Without inline disclosures the list stays hidden and the section relies on a link, if
        // the model holds a valid URL.
        if (!model.hasDeviceStorageDisclosures(vendor)) {
            // hide disclosures list
            binding.vendorDeviceStorageDisclosuresList.visibility = View.GONE

            // show link if it exists
            if (!model.hasValidDeviceStorageUrl(vendor)) {
                // if none hide this link
                binding.vendorDeviceStorageDisclosuresLink.visibility = View.GONE
                // sync section title visibility with the disclaimer
                syncDeviceStorageLinkVisibility()
                // Returning here skips the list setup; the title now matches the disclaimer's
                // visibility.
                return
            }

            binding.vendorDeviceStorageDisclosuresLink.apply {
                setTextColor(themeProvider.dimmedColor)
                text = model.getDeviceStorageDisclosureText(vendor)
                // LinkMovementMethod makes the link spans in the disclosure text clickable.
                movementMethod = LinkMovementMethod.getInstance()
                if (themeProvider.hasHighlight) {
                    // The link color is overridden only when the theme defines a highlight;
                    // otherwise the view's default link color stays.
                    setLinkTextColor(themeProvider.highlightColor)
                }
            }

            return
        }

        // disclosures available
        // hide link
        binding.vendorDeviceStorageDisclosuresLink.visibility = View.GONE

        // click will open another fragment with the whole list
        disclosuresModel.setVendor(vendor.name, vendor.deviceStorageDisclosures as DeviceStorageDisclosures)

        binding.vendorDeviceStorageDisclosuresList.apply {
            // Clicks on a row go through itemClickListener with the adapter position.
            adapter = ItemAdapter2(itemClickListener, disclosuresModel.getDisclosureItems(),themeProvider)
            layoutManager = LinearLayoutManager(context)
            // setup divider
            val dividerColor = ContextCompat.getColor(context, if (themeProvider.isColorUnset()) R.color.didomi_dark_divider else R.color.didomi_light_divider)
            addItemDecoration(DrawableItemDecoration(ColorDrawable(dividerColor)))
            visibility = View.VISIBLE
        }
    }

    /**
     * Copies the disclaimer's visibility onto the section title, for example GONE on the
     * disclaimer makes the title GONE; nothing changes if either view is missing.
     */
    private fun syncDeviceStorageLinkVisibility() {
        binding?.vendorCookiesSectionTitle?.let { title ->
            binding?.vendorCookiesSectionDisclaimer?.let { link ->
                title.visibility = link.visibility
            }
        }
    }

    private fun unregisterDeviceStorageObserver() {
        // Clearing the field after removal makes a second call a no-op, so both the completion
        // path and onDestroyView can call it.
        deviceStorageObserver?.let {
            model.deviceStorageCompleteState.removeObserver(it)
            deviceStorageObserver = null
        }
    }

    // footer
    private fun bindFooter() {
        // divider
        binding?.dividerView?.let {
            // The divider is themed even when the footer binding is missing.
            ViewUtils.applyTheme(it, themeProvider)
        }

        val footerBinding = footerBinding ?: return

        // When the cookie notice is visible the whole footer is hidden; otherwise only the subtext
        // and save button are hidden and the tinted footer logo is shown.
        if (model.isCookieNoticeVisible){
            footerBinding.root.visibility = View.GONE
        }  else {
            // hide save button
            footerBinding.vendorsSubtext.visibility = View.GONE
            footerBinding.buttonSave.visibility = View.GONE

            // display footer logo
            footerBinding.footerLogo.apply {
                visibility = View.VISIBLE
                ImageViewTintUtils.setTint(this, themeProvider.logoColor)
            }
        }

    }
}
