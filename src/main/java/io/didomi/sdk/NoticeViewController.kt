/*
 * Drives the consent notice screen: it inflates a header and footer from stubs chosen by screen
 * size, fills the logo, title, description, vendor link and buttons from the view model and theme,
 * and forwards clicks to the model and to the preferences navigation. The init block inflates both
 * stubs before any setup step, because their inflate listeners assign the lateinit header and
 * footer bindings that the button setup reads. On large screens a scroll listener on the
 * description hides the action buttons once the text's bottom is reached, then detaches itself.
 * Each click handler reports to the model before any navigation.
 */
package io.didomi.sdk

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import io.didomi.sdk.AppConfiguration.Theme.ButtonType

/**
 * Controller handling UI interactions for the notice consent view.
 */
internal class NoticeViewController(
    private val activity: FragmentActivity,
    private val binding: ConsentNoticeBinding,
    private val model: NoticeViewModel,
    private val themeProvider: ThemeProvider,
    private val navigationManager: ConsentUiController,
    lifecycleOwner: LifecycleOwner
) {
    // ViewBindings for lazy-inflated header and footer
    lateinit var headerBinding: NoticeHeaderBinding
    lateinit var footerBinding: NoticeFooterBinding

    /**
     * Registered only in the large-screen branch of init, so hideButtonsIfNoticeFits never runs
     * from scrolling on small screens; it fires on every scroll change of the description's view
     * tree until removed.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        hideButtonsIfNoticeFits()
    }

    init {
        // Inflate header based on screen size
        val headerStub = if (model.isLargeScreen) {
            binding.stubNoticeHeaderLarge
        } else {
            binding.stubNoticeHeader
        }
        headerStub.apply {
            // The listener is set before inflate(), and ViewStub calls it during inflate(), so
            // headerBinding is assigned before setupButtons reads it; reading it unassigned would
            // throw.
            setOnInflateListener { _, inflated -> bindHeader(inflated) }
            inflate()
        }

        // Inflate footer based on screen size
        val footerStub = if (model.isLargeScreen) {
            binding.textNoticeContent.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            binding.stubNoticeFooterLarge
        } else {
            binding.stubNoticeFooter
        }
        footerStub.apply {
            setOnInflateListener { _, inflated -> bindFooter(inflated) }
            inflate()
        }

        // The setup calls come after both inflations because setupFooterAgree,
        // setupLearnMoreButton and setupButtons read footerBinding and headerBinding.
        LogoViews.bindLogo(binding.imageNoticeLogo, lifecycleOwner, model.logoProvider)
        setupTitle()
        setupDescription()
        setupFooterAgree()
        setupLearnMoreButton()
        setupButtons()

        // Caps the footer flow at two elements per row, only when the model's config flag and the
        // large-screen layout both apply.
        if (model.isConfigEnabled && model.isLargeScreen) {
            footerBinding.footerFlow.setMaxElementsWrap(2)
        }

        // With a custom footer on large screens, the scroll check also runs once after 200 ms
        // without any scroll, so a description that already fits can have its buttons hidden;
        // without a custom footer, the root gets the bottom sheet top margin instead.
        if (themeProvider.hasCustomFooter) {
            if (model.isLargeScreen) {
                binding.root.postDelayed({
                    scrollListener.onScrollChanged()
                }, 200)
            }
        } else {
            ViewUtils.setMargins(
                binding.root,
                0,
                R.dimen.didomi_bottom_sheet_top_margin,
                0,
                0
            )
        }
    }

    private fun bindHeader(inflated: View) {
        headerBinding = NoticeHeaderBinding.bind(inflated)
    }

    private fun bindFooter(inflated: View) {
        footerBinding = NoticeFooterBinding.bind(inflated)
    }

    /**
     * Once the scroll view reports the description as at its bottom, hides the agree, disagree and
     * learn-more footer buttons and both header disagree controls, then detaches the listener so
     * later scrolls no longer trigger it.
     */
    private fun hideButtonsIfNoticeFits() {
        if (binding.scrollNotice.isChildAtBottom(binding.textNoticeContent)) {
            ViewUtils.hideView(footerBinding.agreeButton)
            ViewUtils.hideView(footerBinding.disagreeButton)
            ViewUtils.hideView(footerBinding.learnMoreButton)
            ViewUtils.hideView(headerBinding.disagreeCrossButton)
            ViewUtils.hideView(headerBinding.disagreeLinkButton)
            removeScrollListener()
        }
    }

    /**
     * Handlers take the View only so they can be passed as method references to
     * setOnClickListener; the argument is unused.
     */
    private fun onAgreeClicked(view: View) {
        model.onAgreeClick()
    }

    private fun onDisagreeClicked(view: View) {
        model.onDisagreeClick()
    }

    /**
     * Bound to the header cross; like the header link and the footer disagree button, it records a
     * disagree click on the model.
     */
    private fun onPrimaryClicked(view: View) {
        model.onDisagreeClick()
    }

    private fun onSecondaryClicked(view: View) {
        model.onDisagreeClick()
    }

    private fun onVendorsClicked(view: View) {
        openVendors()
    }

    private fun onLearnMoreClicked(view: View) {
        openLearnMore()
    }

    /**
     * Records the vendors click on the model first, then opens the preferences on the vendors
     * sub-screen.
     */
    private fun openVendors() {
        model.onViewVendorsClick()
        navigationManager.showPreferences(activity, SubScreenType.Vendors)
    }

    /**
     * Opens the preferences without a sub-screen, after recording the more-info click.
     */
    private fun openLearnMore() {
        model.onMoreInfoClick()
        navigationManager.showPreferences(activity)
    }

    /**
     * GONE rather than invisible, so the button also gives up its space in the footer.
     */
    private fun hideDisagreeButton() {
        footerBinding.disagreeButton.visibility = View.GONE
    }

    /**
     * Called by hideButtonsIfNoticeFits and public, so code outside this class can detach the
     * listener too.
     */
    fun removeScrollListener() {
        binding.textNoticeContent.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    /**
     * Clears the top spacing of only the first visible element among logo, title and description,
     * checked in that order: padding for the logo, ConstraintLayout top margin for title or
     * description; if none is visible nothing changes. The casts assume a ConstraintLayout parent.
     */
    private fun resetTopMargin() {
        when {
            binding.imageNoticeLogo.isVisible -> {
                binding.imageNoticeLogo.setPadding(0, 0, 0, 0)
            }

            binding.textNoticeTitle.isVisible -> {
                (binding.textNoticeTitle.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                    0
            }

            binding.textNoticeContent.isVisible -> {
                (binding.textNoticeContent.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                    0
            }
        }
    }

    /**
     * With a partner counter the accept button is hidden and left unconfigured; otherwise it gets
     * accessibility, primary style, focus on large screens, click handler and text.
     */
    private fun setupFooterAgree() {
        footerBinding.agreeButton.apply {
            if (model.hasPartnerCounter) {
                isVisible = false
                return@apply
            }
            AccessibilityHelper.applyAccessibilityState(this, model.buildAcceptAccessibility())
            TextViewStyler.applyTheme(this, themeProvider.layoutHelper.primaryStyle)
            if (model.isLargeScreen) {
                ViewUtils.makeFocusable(this)
            }
            setOnClickListener(::onAgreeClicked)
            text = model.getAcceptText()
        }
    }

    /**
     * With a partner counter the description shows the model's title text; otherwise it shows the
     * notice text and the vendor link button is set up from the same properties.
     */
    private fun setupDescription() {
        binding.textNoticeContent.apply {
            if (model.hasPartnerCounter) {
                TextViewStyler.applyTextStyle(
                    this,
                    TextKey.NOTICE_DESCRIPTION,
                    themeProvider
                )
                // Converted text gets list margins sized from the description text size, then
                // external link icons tinted with the view's link colors.
                text = model.getTitleText().toSpanned()
                    .applyListMargins(themeProvider.layoutHelper.descriptionTextSize)
                    .applyExternalLinkIcons(this, this.linkTextColors)
            } else {
                val noticeAndPartnerProperties = model.getNoticeAndPartnersProperties()
                // When partner links sit inside the text, URLs are intercepted: a preferences-show
                // URL opens vendors and returns true to consume the click, any other returns
                // false.
                val consentClickableSpan = if (noticeAndPartnerProperties.partnersLinkInText) {
                    UrlClickMovementMethod { url ->
                        if (model.containsPreferencesShow(url)) {
                            openVendors()
                            true
                        } else {
                            false
                        }
                    }
                } else {
                    null
                }
                setupVendorLink(noticeAndPartnerProperties.partnersButtonText)
                TextViewStyler.applyTextStyle(
                    this,
                    TextKey.NOTICE_DESCRIPTION,
                    themeProvider
                )
                // Without a custom method, plain link handling is used.
                movementMethod = consentClickableSpan ?: LinkMovementMethod.getInstance()
                text = noticeAndPartnerProperties.noticeText.toSpanned()
                    .applyListMargins(themeProvider.layoutHelper.descriptionTextSize)
                    .applyExternalLinkIcons(this, this.linkTextColors)
            }
        }
    }

    /**
     * With a partner counter only the primary-styled footer disagree button is set up and both
     * header controls stay hidden by applyConsentState; otherwise NONE hides the footer disagree
     * button and any other type styles it with that type.
     */
    private fun setupButtons() {
        if (model.hasPartnerCounter) {
            applyConsentState(ButtonType.PRIMARY)
            return
        }
        when (model.buttonMode) {
            ButtonType.NONE -> hideDisagreeButton()
            else -> applyConsentState(model.buttonMode)
        }

        // Runs after applyConsentState hid both header controls, so each is explicitly re-shown or
        // set GONE here; showing one also clears the top spacing of the first visible content
        // element.
        if (model.showPartnersLink) {
            setupHeaderCross()
            resetTopMargin()
        } else {
            headerBinding.disagreeCrossButton.visibility = View.GONE
        }
        if (model.showDisagreeOption) {
            setupDisagreeLinkButton()
            resetTopMargin()
        } else {
            headerBinding.disagreeLinkButton.visibility = View.GONE
        }
    }

    /**
     * A blank legal text hides the title, which changes which element resetTopMargin treats as
     * first.
     */
    private fun setupTitle() {
        val legalText = model.getLegalText()
        binding.textNoticeTitle.apply {
            if (legalText.isBlank()) {
                isVisible = false
            } else {
                TextViewStyler.applyTextStyle(
                    this,
                    TextKey.NOTICE_TITLE,
                    themeProvider
                )
                text = legalText
            }
        }
    }

    /**
     * Header link form of disagree: the model builders get true here, while the footer disagree
     * button passes false.
     */
    private fun setupDisagreeLinkButton() {
        headerBinding.disagreeLinkButton.apply {
            AccessibilityHelper.applyAccessibilityState(this, model.buildRefuseAccessibility(true))
            TextViewStyler.applyTheme(this, themeProvider.layoutHelper.secondaryStyle)
            if (model.isLargeScreen) {
                ViewUtils.makeFocusable(this)
            }
            setOnClickListener(::onSecondaryClicked)
            underlineBelowSdk()
            text = model.getRefuseButtonText(true)
            isVisible = true
        }
    }

    /**
     * Hidden with a partner counter, like the accept button.
     */
    private fun setupLearnMoreButton() {
        footerBinding.learnMoreButton.apply {
            if (model.hasPartnerCounter) {
                isVisible = false
                return@apply
            }

            AccessibilityHelper.applyAccessibilityState(this, model.buildPurposesAccessibility())
            if (model.isLargeScreen) {
                ViewUtils.makeFocusable(this)
            }
            TextViewStyler.applyTheme(this, themeProvider.layoutHelper.secondaryStyle)
            setOnClickListener(::onLearnMoreClicked)
            text = model.getDescriptionFormatted()
            isVisible = true
        }
    }

    /**
     * Header cross icon, tinted with the theme's dimmed color; its click records a disagree.
     */
    private fun setupHeaderCross() {
        headerBinding.disagreeCrossButton.apply {
            AccessibilityHelper.applyAccessibilityState(this, model.buildCloseAccessibility())
            if (model.isLargeScreen) {
                ViewUtils.makeFocusable(this)
            }
            ImageViewTintUtils.setTint(this, themeProvider.dimmedColor)
            this.setOnClickListener(::onPrimaryClicked)
            isVisible = true
        }
    }

    /**
     * Hides both header disagree controls first, so callers that want one must show it afterwards,
     * then shows the footer disagree button styled for buttonType.
     */
    private fun applyConsentState(
        buttonType: ButtonType
    ) {
        headerBinding.disagreeCrossButton.isVisible = false
        headerBinding.disagreeLinkButton.isVisible = false
        footerBinding.disagreeButton.apply {
            AccessibilityHelper.applyAccessibilityState(this, model.buildRefuseAccessibility(false))
            TextViewStyler.applyTheme(this, themeProvider.layoutHelper.getStyle(buttonType))
            if (model.isLargeScreen) {
                ViewUtils.makeFocusable(this)
            }
            setOnClickListener(::onDisagreeClicked)
            text = model.getRefuseButtonText(false)
            isVisible = true
        }
    }

    /**
     * Null or blank text hides the vendor link; otherwise one UnderlineSpan covers the whole
     * label, e.g. 0 to 12 for a 12-character text.
     */
    private fun setupVendorLink(partnersButtonText: String?) {
        if (partnersButtonText.isNullOrBlank()) {
            binding.buttonNoticeVendorLink.isVisible = false
        } else {
            binding.buttonNoticeVendorLink.apply {
                AccessibilityHelper.applyAccessibility(
                    this,
                    partnersButtonText,
                    model.getManagePartnersText()
                )
                TextViewStyler.applyTheme(this, themeProvider.layoutHelper.fallbackStyle)
                underlineBelowSdk()
                val spannable = SpannableString(partnersButtonText)
                spannable.setSpan(
                    UnderlineSpan(),
                    0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text = spannable
                isVisible = true
                setOnClickListener(::onVendorsClicked)
            }
        }
    }
}
