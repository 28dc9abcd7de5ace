/*
 * Hosts the TV consent preferences screen: a left menu of buttons next to a primary container that
 * shows either the purposes fragment or the vendors fragment. When the purposes or vendors menu
 * button gains focus, the matching fragment is swapped into the container. A click or a D-pad
 * right press on that button moves focus into the fragment and makes the container accessible. The
 * reject-all, save and accept-all buttons forward to purposesModel. A back-stack listener disables
 * the menu and hides the container while more than one fragment is present, and restores both when
 * the count drops back. The injected fields are set in onCreate, and everything after that point
 * depends on them.
 */
package io.didomi.sdk.preferences.ctv

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import io.didomi.sdk.ActivityTvPreferencesBinding
import io.didomi.sdk.BackHandlingFragment
import io.didomi.sdk.BackgroundFadeActivity
import io.didomi.sdk.ConsentSheetState
import io.didomi.sdk.ConsentUiController
import io.didomi.sdk.Didomi
import io.didomi.sdk.DialogCloseListener
import io.didomi.sdk.Log
import io.didomi.sdk.MenuBinding
import io.didomi.sdk.PreferencesViewModel
import io.didomi.sdk.PurposesViewModel
import io.didomi.sdk.R
import io.didomi.sdk.SubScreenType
import io.didomi.sdk.TVPreferencesFragment
import io.didomi.sdk.TvPreferencesDialogFragment
import io.didomi.sdk.TvVendorDetailsViewModel
import io.didomi.sdk.applyAccessibility
import io.didomi.sdk.applyAccessibilityState
import io.didomi.sdk.isTouchExplorationEnabled2
import javax.inject.Inject

/**
 * Activity that displays TV preferences in a modal dialog.
 */
internal class TVPreferencesDialogActivity : BackgroundFadeActivity(), DialogCloseListener {

    /**
     * Injected in onCreate and also used there as a PreferencesViewModel; supplies the labels,
     * accessibility data and actions for the enter, reject-all, save and accept-all buttons.
     */
    @Inject
    internal lateinit var purposesModel: PurposesViewModel

    /**
     * Its shouldShowVendors result gates every vendors button state and whether the vendors
     * fragment may be shown.
     */
    @Inject
    internal lateinit var vendorsModel: TvVendorDetailsViewModel

    /**
     * Only used in onDestroy, where the isInitialized check covers the case where onCreate
     * finished before injection because the SDK component was null.
     */
    @Inject
    internal lateinit var uiProvider: ConsentSheetState

    /**
     * Asked to hide the preferences when back is pressed with a single fragment present, outside
     * the focus-restoring branches.
     */
    @Inject
    internal lateinit var navigationManager: ConsentUiController

    /**
     * Binding of the activity view
     */
    private lateinit var binding: ActivityTvPreferencesBinding

    /**
     * Bound to the same root view as binding, so both bindings refer to views of one inflated
     * hierarchy.
     */
    private lateinit var bindingMenu: MenuBinding

    /**
     * Set on rejectAllButton; a click runs onAcceptClick, which calls
     * purposesModel.onDisagreeToAllClicked.
     */
    private val onPurposesClickListener = View.OnClickListener {
        onAcceptClick(it)
    }
    /**
     * Set on saveButton; a click runs onPurposesClick, which calls purposesModel.onSaveClicked.
     */
    private val onAcceptClickListener = View.OnClickListener {
        onPurposesClick(it)
    }
    /**
     * Set on acceptAllButton; a click runs onRejectClick, which calls
     * purposesModel.onAgreeToAllClicked.
     */
    private val onVendorsClickListener = View.OnClickListener {
        onRejectClick(it)
    }

    /**
     * Held as a field so that updateFragmentUi can remove a pending post of this exact instance
     * before posting again.
     */
    private val hidePrimaryContainerRunnable = Runnable { hidePrimaryContainer() }

    /**
     * Held as a field for the same reason as hidePrimaryContainerRunnable: removeCallbacks needs
     * the same instance that was posted.
     */
    private val enableMenuRunnable = Runnable { enableMenuDelayed() }

    /**
     * Reads the OPEN_SUBSCREEN extra once, on first access. The result is true only when the extra
     * equals SubScreenType.Vendors, and false when the intent, the extras or the key is absent.
     */
    private val openVendorsLazy = lazy {
        // From API 33 the typed getSerializable overload is used; older versions fall back to the
        // untyped, deprecated get.
        val openVendors = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.extras?.getSerializable(
                "OPEN_SUBSCREEN",
                SubScreenType::class.java,
                )
        } else {
            @Suppress("DEPRECATION")
            intent?.extras?.get("OPEN_SUBSCREEN")
        }
        openVendors == SubScreenType.Vendors
    }

    /**
     * Back pressed handler.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // Three cases, in order: pop an overlay fragment; return focus to the menu when touch
        // exploration is on and focus sits outside the menu; otherwise leave the vendors content
        // for the purposes button, or hide the preferences.
        override fun handleOnBackPressed() {
            // More than one fragment means a screen sits on top of the primary fragment. Popping
            // it also triggers updateFragmentUi through the back-stack listener.
            if (supportFragmentManager.fragments.size > 1) {
                supportFragmentManager.popBackStack()
                finishIfNoFragments()
            } else {
                // A focused view whose direct parent is the menu root counts as the menu; a view
                // nested deeper, or no focus at all, counts as outside.
                val currentFocusView = currentFocus
                // Check if the menu (not the secondary content) is focused
                val isMenuFocused = (currentFocusView?.parent == binding.menuLayout.root)
                // With accessibility enabled and the focus outside of the menu, move the focus back to the menu
                if (!isMenuFocused && this@TVPreferencesDialogActivity.isTouchExplorationEnabled2()) {
                    // Returns focus to whichever menu button matches the visible fragment, without
                    // closing anything.
                    if (supportFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS")?.isVisible == true) {
                        focusVendorsMenu()
                    } else {
                        focusPurposesMenu()
                    }
                } else {
                    // If the vendors fragment is visible, move the focus to the purposes menu button
                    if (supportFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS")?.isVisible == true) {
                        // Back in the vendors fragment moves focus to the purposes button instead
                        // of closing. That focus change reaches onPurposesFocusChanged, which
                        // swaps in the purposes fragment if the button is not activated.
                        bindingMenu.enterButton.apply {
                            isFocusable = true
                            isFocusableInTouchMode = true
                            requestFocus()
                        }
                    } else {
                        // Let the navigation manager handle the back action
                        navigationManager.hidePreferences()
                    }
                }
            }
        }
    }

    /**
     * The order matters: inflate, inject, set content, register back and back-stack handlers,
     * update the model, bind the buttons, then pick the first screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTvPreferencesBinding.inflate(layoutInflater)
        // Created before the injection check, so these bindings exist even when the activity
        // finishes early.
        bindingMenu = MenuBinding.bind(binding.root)

        // Inject from the SDK configuration
        val inject = Didomi.getInstance().component
        // Without the SDK component the lateinit models stay unset, so the activity finishes and
        // returns before any code reads them.
        if (inject == null) {
            Log.w("Didomi SDK is not correctly initialized, preferences cannot be displayed")
            finish()
            return
        } else {
            inject.inject(this)
        }

        // Change the activity background color
        window.setBackgroundDrawable(
            InsetDrawable(
                ColorDrawable(
                    ContextCompat.getColor(this, R.color.didomi_tv_background_a)
                ),
                0,
                0,
                0,
                0
            )
        )

        setContentView(binding.root)
        // Sets the inherited background property to the background view of this layout.
        background = binding.viewCtvPreferencesBackground

        // Registered with this activity as lifecycle owner, so the callback is tied to the
        // activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Update the UI when the back stack changes
        supportFragmentManager.addOnBackStackChangedListener {
            // Fires on every push or pop, including pops from the back handler.
            updateFragmentUi()
        }

        // Vendor defaults, consent revocation and vendor states are applied in this order before
        // any button is bound or any fragment is shown.
        val preferencesModel: PreferencesViewModel = purposesModel
        preferencesModel.applyVendorDefaults()
        preferencesModel.revokeConsentIfRequested()
        preferencesModel.applyVendorStates()
        preferencesModel.orderedPurposes

        // Every listener must be attached before decideInitialScreen, because the focus request
        // made there works only through the focus listeners.
        bindPrimaryButton()
        bindVendorsButton()
        bindRejectButton()
        bindRightButton()
        bindSecondaryButton()

        // The focus request fires the focus listener bound above, and that is what first places a
        // fragment in the primary container.
        decideInitialScreen()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Detaches the focus listeners, so focus changes during teardown no longer reach the
        // fragment-switching methods.
        bindingMenu.enterButton.onFocusChangeListener = null
        bindingMenu.vendorsButton.onFocusChangeListener = null

        // uiProvider is unset when onCreate returned before injection, and reading it would then
        // throw.
        if (::uiProvider.isInitialized) {
            uiProvider.hideActivity()
        }
    }

    /**
     * Called when the activity is starting in the foreground.
     */
    override fun onStart() {
        super.onStart()
        // Make it fullscreen
        window.attributes.apply {
            // Re-applied on every start, so the window fills the screen each time the activity
            // becomes visible.
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Detects when purposes button has sidebar focus and display purposes fragment
     */
    private fun onPurposesFocusChanged(view: View?, hasFocus: Boolean) {
        // Only gaining focus counts. An activated button already marks its section as current, so
        // no fragment is reloaded.
        if (hasFocus) {
            if (view?.isActivated != true) {
                showPurposesFragment()
            }
        }
    }

    /**
     * Detects when vendors button has sidebar focus and display vendors fragment
     */
    private fun onVendorsFocusChanged(view: View?, hasFocus: Boolean) {
        // Mirrors onPurposesFocusChanged for the vendors button and the vendors fragment.
        if (hasFocus) {
            if (view?.isActivated != true) {
                showVendorsFragment()
            }
        }
    }

    /**
     * A click action to purposes menu
     */
    private fun onPurposesClickAction(@Suppress("UNUSED_PARAMETER") view: View?) {
        // Reached by a click, or by a D-pad right press through onKey.
        showPurposes()
    }

    /**
     * Click action to vendors menu
     */
    private fun onVendorsClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        showVendors()
    }

    /**
     * Close the management interface
     */
    private fun finishIfNoFragments() {
        // Finishes only when the fragment manager reports no fragments at all at the moment of the
        // call.
        if (supportFragmentManager.fragments.isEmpty()) {
            finish()
        }
    }

    /**
     * Update the menu and the primary container when the back stack changes, then focus the last fragment
     */
    private fun updateFragmentUi() {
        // A count above one means an overlay screen is on top; one or zero means only the primary
        // content remains.
        val fragmentsCount = supportFragmentManager.fragments.size
        // Cancelling both pending runnables means only the latest change acts after 300 ms.
        // Example: a push followed by a pop within 300 ms cancels the hide, so the container stays
        // visible.
        binding.root.removeCallbacks(hidePrimaryContainerRunnable)
        binding.root.removeCallbacks(enableMenuRunnable)
        if (fragmentsCount > 1) {
            // Disable the menu to select from other items if there are screens showed to the user
            setMenuEnabled(false)
            // Fade in the background
            fadeIn()
            // The container is hidden 300 ms after the overlay appears, not at once.
            binding.root.postDelayed(
                hidePrimaryContainerRunnable,
                300L
            )
        } else {
            // The menu is re-enabled only after 300 ms, while the container becomes visible at
            // once.
            binding.root.postDelayed(
                enableMenuRunnable,
                300L
            )
            // Show the primary container again
            binding.containerCtvPreferencesPrimary.visibility = View.VISIBLE
            // Fade out the background
            fadeOut()
        }
        // Posted so that the focus request runs on a later main-thread pass, not inside the
        // listener call.
        binding.root.post { focusLastFragment() }
    }

    /**
     * Update the activation, focusability and accessibility of the menu views.
     */
    private fun updateFocusState(purposesFocused: Boolean, purposesMenuFocused: Boolean, vendorsMenuFocused: Boolean) {
        // Accessibility importance of the menu views
        val accessibilityState = if (purposesFocused) {
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        // Example: entering the purposes content (false, true, false) keeps enterButton activated
        // and focusable but makes vendorsButton unfocusable. Entering the vendors content (false,
        // false, true) does the reverse. With purposesFocused true, both buttons are focusable.
        with(bindingMenu) {
            enterButton.isActivated = purposesMenuFocused
            enterButton.isFocusable = purposesFocused || !vendorsMenuFocused
            enterButton.isFocusableInTouchMode = purposesFocused || !vendorsMenuFocused
            // When shouldShowVendors is false, the vendors button is never activated, focusable or
            // important for accessibility, whatever the arguments.
            vendorsButton.isActivated = vendorsModel.shouldShowVendors() && vendorsMenuFocused
            vendorsButton.isFocusable = vendorsModel.shouldShowVendors() && (purposesFocused || !purposesMenuFocused)
            vendorsButton.isFocusableInTouchMode = vendorsModel.shouldShowVendors() && (purposesFocused || !purposesMenuFocused)

            enterButton.importantForAccessibility = accessibilityState
            vendorsButton.importantForAccessibility = if (vendorsModel.shouldShowVendors()) {
                accessibilityState
            } else View.IMPORTANT_FOR_ACCESSIBILITY_NO
            rejectAllButton.importantForAccessibility = accessibilityState
            saveButton.importantForAccessibility = accessibilityState
            acceptAllButton.importantForAccessibility = accessibilityState
        }
        binding.menuLayout.root.importantForAccessibility = accessibilityState
    }

    /**
     * The vendors button stays disabled whenever vendors are not shown, even when enabled is true.
     */
    private fun setMenuEnabled(enabled: Boolean) {
        with(bindingMenu) {
            enterButton.isEnabled = enabled
            vendorsButton.isEnabled = vendorsModel.shouldShowVendors() && enabled
            rejectAllButton.isEnabled = enabled
            saveButton.isEnabled = enabled
            acceptAllButton.isEnabled = enabled
        }
    }

    /**
     * NO_HIDE_DESCENDANTS hides the container's whole subtree from accessibility services, while
     * AUTO lets the system decide.
     */
    private fun setContainerAccessible(accessible: Boolean) {
        binding.containerCtvPreferencesPrimary.importantForAccessibility = if (accessible) {
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }

    private fun shouldOpenVendors(): Boolean {
        return openVendorsLazy.value
    }

    private fun hidePrimaryContainer() {
        binding.containerCtvPreferencesPrimary.visibility = View.GONE
    }

    /**
     * Focus the vendors menu if the intent asks for it, else the purposes menu.
     */
    private fun decideInitialScreen() {
        // Both the intent extra and shouldShowVendors must hold; otherwise the purposes menu is
        // focused.
        if (shouldOpenVendors() && vendorsModel.shouldShowVendors()) {
            focusVendorsMenu()
        } else {
            focusPurposesMenu()
        }
    }

    /**
     * Focuses the enter button and marks the menu as the focused, accessible area with the
     * container hidden from accessibility.
     */
    override fun focusPurposesMenu() {
        bindingMenu.enterButton.requestFocus()
        updateFocusState(purposesFocused = true, purposesMenuFocused = true, vendorsMenuFocused = false)
        setContainerAccessible(false)
    }

    /**
     * Dismissing simply finishes the activity.
     */
    override fun dismissDialog() {
        finish()
    }

    /**
     * Same as focusPurposesMenu, but for the vendors button and the vendors section.
     */
    override fun focusVendorsMenu() {
        bindingMenu.vendorsButton.requestFocus()
        updateFocusState(purposesFocused = true, purposesMenuFocused = false, vendorsMenuFocused = true)
        setContainerAccessible(false)
    }

    /**
     * Closing also finishes the activity, the same way as dismissDialog.
     */
    override fun closeDialog() {
        finish()
    }

    /**
     * Both the down and up events of D-pad right are consumed, and the click runs only on up, so
     * one press gives one click. Other keys return false for default handling.
     */
    private fun onKey(button: Button, @Suppress("UNUSED_PARAMETER") v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // The right key acts as a click on the button
        return if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.action == KeyEvent.ACTION_UP) {
                button.performClick()
            }
            true
        } else {
            false
        }
    }

    /**
     * Bind the primary (left menu) button.
     */
    private fun bindPrimaryButton() {
        bindingMenu.enterButton.run {
            // Accessibility data, click, key and focus handlers are all set on the enter button,
            // which drives the purposes section.
            applyAccessibilityState(purposesModel.getPurposeConfigurationButton())
            setOnClickListener { onPurposesClickAction(it) }
            setOnKeyListener { view, keyCode, event -> onKey(this, view, keyCode, event) }
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                onPurposesFocusChanged(view, hasFocus)
            }
            text = purposesModel.allPurposesLabel
        }
    }

    /**
     * Bind the secondary (left menu) button.
     */
    private fun bindSecondaryButton() {
        // The reject-all button has no key or focus handlers, so only a click triggers its action.
        bindingMenu.rejectAllButton.run {
            applyAccessibilityState(purposesModel.getRejectAllButtonAccessibility())
            setOnClickListener(onPurposesClickListener)
            text = purposesModel.disagreeAllLabel
        }
    }

    /**
     * Bind the vendors (left menu) button.
     */
    private fun bindVendorsButton() {
        bindingMenu.vendorsButton.run {
            if (vendorsModel.shouldShowVendors()) {
                // Handlers are attached only when vendors are shown; otherwise the button is
                // removed from the layout with GONE.
                applyAccessibilityState(vendorsModel.partnersInfo)
                setOnClickListener { onVendorsClick(it) }
                setOnKeyListener { view, keyCode, event -> onKey(this, view, keyCode, event) }
                visibility = View.VISIBLE
                onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                    onVendorsFocusChanged(view, hasFocus)
                }

                text = vendorsModel.ourPartnersSubtitle
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * Reject button.
     */
    private fun bindRejectButton() {
        bindingMenu.saveButton.run {
            // The save button and the accept-all button share this condition, so they are hidden
            // or shown together.
            if (purposesModel.shouldHideSaveAndAcceptAllButtons()) {
                visibility = View.GONE
            } else {
                applyAccessibility(
                    purposesModel.statusText,
                    actionDescription = purposesModel.getSaveButtonDescription()
                )
                setOnClickListener(onAcceptClickListener)
                visibility = View.VISIBLE

                // The label is statusText, the same text passed to applyAccessibility above.
                text = purposesModel.statusText
            }
        }
    }

    /**
     * Right menu button, hidden together with the reject button.
     */
    private fun bindRightButton() {
        bindingMenu.acceptAllButton.run {
            if (purposesModel.shouldHideSaveAndAcceptAllButtons()) {
                visibility = View.GONE
            } else {
                applyAccessibility(
                    purposesModel.agreeAllLabel,
                    actionDescription = purposesModel.getAcceptAllButtonDescription()
                )
                // The listener set here leads to onAgreeToAllClicked, as described at
                // onVendorsClickListener.
                setOnClickListener(onVendorsClickListener)
                visibility = View.VISIBLE
                text = purposesModel.agreeAllLabel
            }
        }
    }

    /**
     * Focus last fragment from the stack.
     */
    private fun focusLastFragment() {
        // Returns without doing anything when there are no fragments.
        val fragment = supportFragmentManager.fragments.lastOrNull() ?: return

        // A BackHandlingFragment handles its own focus
        if (fragment is BackHandlingFragment) {
            // A BackHandlingFragment picks its own initial focus target.
            fragment.requestInitialFocus()
        } else {
            // Fallback to regular behavior if the fragment is not a BackHandlingFragment
            (fragment.view as ViewGroup).also {
                // FOCUS_BEFORE_DESCENDANTS lets the fragment's root view take focus before any of
                // its children.
                it.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                it.requestFocus()
            }
        }
    }

    /**
     * Show purposes page from the menu.
     */
    private fun showPurposes() {
        // On entering the content, the menu leaves accessibility and the container joins it, while
        // the enter button stays activated.
        updateFocusState(purposesFocused = false, purposesMenuFocused = true, vendorsMenuFocused = false)
        setContainerAccessible(true)
        // Update the views state
        bindingMenu.enterButton.clearFocus()
        // Move into the purposes fragment
        val purposes = supportFragmentManager.findFragmentByTag("TVPurposesFragment") as? TVPreferencesFragment
        purposes?.requestInitialFocus()
    }

    /**
     * Show vendors page from the menu.
     */
    private fun showVendors() {
        // Clicks do nothing while vendors are hidden, since the button is gone then.
        if (vendorsModel.shouldShowVendors()) {
            updateFocusState(purposesFocused = false, purposesMenuFocused = false, vendorsMenuFocused = true)
            setContainerAccessible(true)
            // Update the views state
            bindingMenu.vendorsButton.clearFocus()
            // Move into the vendors fragment
            val vendors = supportFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS") as? TvPreferencesDialogFragment
            vendors?.requestInitialFocus()
        }
    }

    /**
     * Show preferences fragment.
     */
    private fun showPurposesFragment() {
        // No transaction is committed while the activity is finishing.
        if (isFinishing) return
        updateFocusState(purposesFocused = true, purposesMenuFocused = true, vendorsMenuFocused = false)
        setContainerAccessible(false)

        // The menu state is always refreshed, but the fragment is recreated only when it is not
        // already visible.
        if (supportFragmentManager.findFragmentByTag("TVPurposesFragment")?.isVisible == true) return

        // Show purposes
        purposesModel.onViewPurposesClicked()
        // Replacing, without adding to the back stack, swaps out the vendors fragment and leaves
        // the fragment count unchanged.
        supportFragmentManager.beginTransaction().replace(R.id.container_ctv_preferences_primary, TVPreferencesFragment(), "TVPurposesFragment").commit()
    }

    /**
     * Show vendors fragment.
     */
    private fun showVendorsFragment() {
        // The vendors check comes before the isFinishing check and the state update, so nothing
        // changes while vendors are hidden.
        if (!vendorsModel.shouldShowVendors()) return
        if (isFinishing) return
        updateFocusState(purposesFocused = true, purposesMenuFocused = false, vendorsMenuFocused = true)
        setContainerAccessible(false)

        if (supportFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS")?.isVisible == true) return

        // Show vendors
        vendorsModel.openVendorsScreen()
        supportFragmentManager.beginTransaction().replace(R.id.container_ctv_preferences_primary, TvPreferencesDialogFragment(), "io.didomi.dialog.VENDORS").commit()
    }

    /**
     * Runs when rejectAllButton is clicked.
     */
    private fun onAcceptClick(@Suppress("UNUSED_PARAMETER") v: View?) {
        purposesModel.onDisagreeToAllClicked()
    }

    /**
     * Runs when acceptAllButton is clicked.
     */
    private fun onRejectClick(@Suppress("UNUSED_PARAMETER") v: View?) {
        purposesModel.onAgreeToAllClicked()
    }

    /**
     * Runs when saveButton is clicked.
     */
    private fun onPurposesClick(@Suppress("UNUSED_PARAMETER") v: View?) {
        purposesModel.onSaveClicked()
    }

    /**
     * Re-enable the menu.
     */
    private fun enableMenuDelayed() {
        // Runs 300 ms after the fragment count falls back to one or less, unless a later
        // back-stack change cancels it first.
        setMenuEnabled(true)
    }
}
