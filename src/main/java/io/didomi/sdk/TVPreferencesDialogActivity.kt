/*
 * Hosts a full-screen TV preferences screen with two focusable tabs and three consent buttons, and
 * swaps a purposes or vendors fragment into the right container as the tabs gain focus. onCreate
 * injects dependencies, and must do so before purposesModel is read. It then builds the vendors
 * model, wires each tab and button, and focuses one tab based on a launch extra. Tab focus changes
 * drive tab selection and fragment replacement. Back-stack changes recompute the backgrounds, the
 * focus blocking and the list focus from the current fragment count, and listener callbacks let
 * fragments move focus or close the activity.
 */
package io.didomi.sdk

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import io.didomi.sdk.common.ViewModelsFactory
import io.didomi.sdk.core.injection.DidomiComponentProvider
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.purpose.BulkToggleListener
import io.didomi.sdk.purpose.PurposeListViewModel
import io.didomi.sdk.vendors.VendorListViewModel
import io.didomi.sdk.vendors.VendorsListener

/**
 * Implements BulkToggleListener and VendorsListener so that its fragments can call back into it to
 * refocus a tab or finish.
 */
class TVPreferencesDialogActivity : AppCompatActivity(), BulkToggleListener, VendorsListener {

    /**
     * Filled by the inject call in onCreate and read by the setup methods and click handlers, so
     * that call must come before any of them.
     */
    lateinit var purposesModel: PurposeListViewModel
    private lateinit var vendorsModel: VendorListViewModel
    private lateinit var rootView: ViewGroup
    private lateinit var partnersTab: AppCompatButton
    private lateinit var dataUsageInfoTab: AppCompatButton

    /**
     * Bound to the looper of the thread that creates the activity; it only delays showing the
     * plain background, and its pending posts are cleared whenever the background state changes.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fetching component for dependency injection
        DidomiComponentProvider.getComponent().inject(this)

        // Hides the action bar and gives the window a transparent background, so only the layout's
        // own views are drawn.
        supportActionBar?.hide()
        window.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0))
        setContentView(LayoutIds.activity_tv_preferences_dialog)

        rootView = findViewById(ViewIds.root_fragment_container)

        // Listen to the changes on the backstack!
        supportFragmentManager.addOnBackStackChangedListener {
            onFragmentBackStackChanged()
        }

        // Getting the shared instance can throw when it is not ready; in that case onCreate
        // returns early and no tab, button or initial focus is set up.
        try {
            val didomi = Didomi.getInstance()
            if (!purposesModel.isAdditionalDataEnabled()) {
                didomi.apiEventsRepository.triggerUIActionShownPurposesEvent()
            }
            // The vendors model comes from a factory fed with repositories and helpers of the
            // shared instance, is obtained with this activity as owner, and is cast to
            // VendorListViewModel.
            vendorsModel = ViewModelsFactory.createTVVendorsViewModelFactory(
                didomi.configurationRepository,
                didomi.eventsRepository,
                didomi.vendorRepository,
                didomi.languagesHelper,
                didomi.resourcesHelper,
                didomi.consentRepository,
                didomi.contextHelper
            ).getModel(this) as VendorListViewModel
        } catch (exception: DidomiNotReadyException) {
            // Just ignore.
            return
        }

        // The tab setups assign the lateinit tab fields that the focus calls below and the focus
        // listeners read, so they must run before any requestFocus; setupPartnersTab also needs
        // vendorsModel from above.
        setupDataUsageTab()
        setupPartnersTab()
        setupAgreeButton()
        setupSaveButton()
        setupDisagreeButton()

        // Requesting focus on a tab fires its focus listener, which shows the matching fragment,
        // so this choice decides the first page displayed.
        if (shouldOpenVendors()) {
            partnersTab.requestFocus()
        } else {
            dataUsageInfoTab.requestFocus()
        }
    }

    /**
     * Reads the OPEN_VENDORS boolean extra; a missing intent, missing extras or an absent key all
     * give false, so the purposes tab is the default.
     */
    private fun shouldOpenVendors(): Boolean = intent?.extras?.getBoolean("OPEN_VENDORS") ?: false

    private fun setupAgreeButton() {
        findViewById<AppCompatButton>(ViewIds.button_agree).apply {
            setOnClickListener(agreeClickListener)
            text = purposesModel.getAgreeToAllText()
            // Consuming DPAD_RIGHT stops focus from leaving the button to the right; every other
            // key returns false and gets default handling.
            setOnKeyListener { view, keyCode, _ ->
                isAgreeRightKey(view, keyCode)
            }
        }
    }

    /**
     * Returns true only for DPAD_RIGHT; the view argument is not read.
     */
    private fun isAgreeRightKey(view: View, keyCode: Int): Boolean =
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> true
                else -> false
            }

    private fun setupPartnersTab() {
        partnersTab = findViewById(ViewIds.tab_partners)
        partnersTab.text = vendorsModel.getOurPartnersCustomTitle()
        // Setting stateListAnimator to null on API 21 and above removes any state-driven animation
        // on the tab button.
        if (Build.VERSION.SDK_INT >= 21) {
            partnersTab.stateListAnimator = null
        }
        partnersTab.setOnFocusChangeListener { view, isFocused -> onPartnersTabFocusChanged(view, isFocused) }
        partnersTab.setOnKeyListener { view, keyCode, keyEvent ->
            onPartnersTabKey(view, keyCode, keyEvent)
        }
    }

    /**
     * If focus leaves this tab and the other tab is not focused either, focus has moved outside
     * the tabs, so this tab stays marked selected and the model shows the data processing page. If
     * this tab gains focus, both selections are cleared and the vendors fragment is shown. If
     * focus moves to the other tab, nothing happens here, because that tab's own listener handles
     * it.
     */
    private fun onPartnersTabFocusChanged(view: View, isFocused: Boolean) {
        if (!isFocused && !dataUsageInfoTab.isFocused) {
            selectPartnersTab()
            dataUsageInfoTab.isSelected = false
            return
        }

        if (isFocused) {
            deselectTabs()
            showVendorsFragment()
        }
    }

    /**
     * Mirror of onPartnersTabFocusChanged for the data usage tab: when focus leaves both tabs,
     * this tab stays selected and the model switches to the purposes page; when it gains focus,
     * the purposes fragment is shown.
     */
    private fun onDataUsageTabFocusChanged(view: View, isFocused: Boolean) {
        if (!isFocused && !partnersTab.isFocused) {
            selectDataUsageTab()
            partnersTab.isSelected = false
            return
        }

        if (isFocused) {
            deselectTabs()
            showPurposesFragment()
        }
    }

    /**
     * Returns early when the purposes fragment is already visible, so refocusing the same tab does
     * not recreate it. Otherwise it replaces whatever fills right_container, using the tag that
     * the other methods use to find it.
     */
    private fun showPurposesFragment() {
        val purposesFragment = supportFragmentManager.findFragmentByTag("io.didomi.dialog.PURPOSES")
        if (purposesFragment != null && purposesFragment.isVisible) {
            return
        }
        supportFragmentManager.beginTransaction().apply {
            replace(ViewIds.right_container, TVPurposesFragment(), "io.didomi.dialog.PURPOSES")
            commit()
        }
    }

    /**
     * DPAD_RIGHT turns select-all off on the model and moves focus into the vendors list. It is
     * consumed even when no vendors fragment is found, while other keys fall through.
     */
    private fun onPartnersTabKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                vendorsModel.setSelectAllEnabled(false)
                supportFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS")?.let {
                    (it as? TVVendorsFragment)?.focusVendorsList()
                }
                return true
            }
            else -> return false
        }
    }

    private fun setupDataUsageTab() {
        dataUsageInfoTab = findViewById(ViewIds.tab_use_data)
        dataUsageInfoTab.text = purposesModel.getViewAllPurposesLabel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dataUsageInfoTab.stateListAnimator = null
        }
        dataUsageInfoTab.setOnFocusChangeListener { view, isFocused -> onDataUsageTabFocusChanged(view, isFocused) }
        dataUsageInfoTab.setOnKeyListener { view, keyCode, keyEvent ->
            onDataUsageTabKey(view, keyCode, keyEvent)
        }
    }

    /**
     * Same pattern as onPartnersTabKey, but it collapses the purposes model before focusing the
     * purposes list.
     */
    private fun onDataUsageTabKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                purposesModel.setExpanded(false)
                supportFragmentManager.findFragmentByTag("io.didomi.dialog.PURPOSES")?.let {
                    (it as? TVPurposesFragment)?.focusPurposesList()
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Runs on every back-stack change in this order: backgrounds, then focus blocking, then list
     * focus when only one fragment is left.
     */
    private fun onFragmentBackStackChanged() {
        updateBackgroundViews()
        updateFocusForFragments()
        resetFragmentStates()
    }

    private fun selectPartnersTab() {
        partnersTab.isSelected = true
        purposesModel.showDataProcessingPage()
    }

    /**
     * Runs after the default back handling; if that handling removed the last fragment, the
     * activity finishes instead of staying open with an empty container.
     */
    private fun finishIfNoFragments() {
        if (supportFragmentManager.fragments.isEmpty()) {
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishIfNoFragments()
    }

    private fun selectDataUsageTab() {
        dataUsageInfoTab.isSelected = true
        purposesModel.showPurposesPage()
    }

    private fun deselectTabs() {
        dataUsageInfoTab.isSelected = false
        partnersTab.isSelected = false
    }

    private fun showVendorsFragment() {
        val vendorsFragment = supportFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS")
        if (vendorsFragment != null && vendorsFragment.isVisible) {
            return
        }
        supportFragmentManager.beginTransaction().apply {
            replace(ViewIds.right_container, TVVendorsFragment(), "io.didomi.dialog.VENDORS")
            commit()
        }
    }

    private fun setupSaveButton() {
        findViewById<AppCompatButton>(ViewIds.button_save).apply {
            setOnClickListener(saveClickListener)
            text = purposesModel.getSaveButtonText()
            setOnKeyListener { view, keyCode, _ ->
                isSaveRightKey(view, keyCode)
            }
        }
    }

    private fun isSaveRightKey(view: View, keyCode: Int): Boolean =
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> true
                else -> false
            }

    private fun setupDisagreeButton() {
        findViewById<AppCompatButton>(ViewIds.button_disagree).apply {
            setOnClickListener(disagreeClickListener)
            text = purposesModel.getDisagreeToAllText()
            setOnKeyListener { view, keyCode, _ ->
                isDisagreeRightKey(view, keyCode)
            }
        }
    }

    private fun isDisagreeRightKey(view: View, keyCode: Int): Boolean =
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> true
                else -> false
            }

    /**
     * The fragment count drives the backdrop. At exactly two fragments, with the plain background
     * hidden, the colored view fades in at once and the plain view is shown one slide-animation
     * time later. Below two, pending shows are cancelled, the plain view hides at once and the
     * colored view fades out. Counts above two, or two while the plain view is already visible,
     * change nothing.
     */
    private fun updateBackgroundViews() {
        val viewBackground = findViewById<View>(ViewIds.view_background)
        val viewBackgroundColor = findViewById<View>(ViewIds.view_colored_background)
        val fragmentsCount = supportFragmentManager.fragments.size
        if (fragmentsCount == 2 && viewBackground.visibility == View.GONE) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                showView(viewBackground)
            }, resources.getInteger(IntegerResources.fragment_slide_animation_time).toLong())
            fadeInView(viewBackgroundColor)
        } else if (fragmentsCount < 2) {
            handler.removeCallbacksAndMessages(null)
            viewBackground.visibility = View.GONE
            fadeOutView(viewBackgroundColor)
        }
    }

    /**
     * Animates from 0 to the float resource colored_background_alpha over the slide time. Clearing
     * the listener keeps a leftover hide-on-end listener from fadeOutView from setting this view
     * GONE when the fade ends.
     */
    private fun fadeInView(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        val typedValue = TypedValue()
        resources.getValue(DidomiResourceIds.colored_background_alpha, typedValue, true)
        val desiredAlpha = typedValue.float
        view.animate()
                .alpha(desiredAlpha)
                .setDuration(resources.getInteger(IntegerResources.fragment_slide_animation_time).toLong())
                .setListener(null)
    }

    /**
     * Starts at the configured alpha and animates to 0 over the slide time;
     * HideOnAnimationEndListener then sets the view GONE.
     */
    private fun fadeOutView(view: View) {
        val typedValue = TypedValue()
        resources.getValue(DidomiResourceIds.colored_background_alpha, typedValue, true)
        val desiredAlpha = typedValue.float
        view.alpha = desiredAlpha
        view.animate()
                .alpha(0f)
                .setDuration(resources.getInteger(IntegerResources.fragment_slide_animation_time).toLong())
                .setListener(HideOnAnimationEndListener(view))
    }

    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * With more than one fragment, the root and every fragment view block descendant focus, and
     * then only the last fragment is reopened and focused, so D-pad navigation stays inside the
     * top fragment. With one fragment or none, the root becomes focusable again and the last
     * fragment, if any, allows descendant focus.
     */
    private fun updateFocusForFragments() {
        val fragmentsCount = supportFragmentManager.fragments.size

        if (fragmentsCount > 1) {
            rootView.isFocusable = false
            rootView.isFocusableInTouchMode = false
            rootView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            rootView.clearFocus()

            // Casts each fragment's view to ViewGroup, so every added fragment must already have a
            // created view that is a ViewGroup.
            for (i in 0 until fragmentsCount) {
                (supportFragmentManager.fragments[i].view as ViewGroup).descendantFocusability =
                    ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }

            updateLastFragmentFocus()

            val lastFragment = supportFragmentManager.fragments.lastOrNull() ?: return

            lastFragment.view?.requestFocus()
        } else {
            rootView.isFocusable = true
            rootView.isFocusableInTouchMode = true
            rootView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

            updateLastFragmentFocus()
        }
    }

    /**
     * FOCUS_AFTER_DESCENDANTS lets the children take focus before the group itself; the method
     * does nothing when there are no fragments.
     */
    private fun updateLastFragmentFocus() {
        val lastFragment = supportFragmentManager.fragments.lastOrNull() ?: return
        (lastFragment.view as ViewGroup).descendantFocusability =
            ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    /**
     * When exactly one fragment is left, it asks whichever of the purposes or vendors fragments is
     * present to focus its list; a fragment that is not found is skipped.
     */
    private fun resetFragmentStates() {
        if (supportFragmentManager.fragments.size == 1) {
            supportFragmentManager.findFragmentByTag("io.didomi.dialog.PURPOSES")?.let {
                (it as? TVPurposesFragment)?.focusPurposesList()
            }
            supportFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS")?.let {
                (it as? TVVendorsFragment)?.focusVendorsList()
            }
        }
    }

    /**
     * Agree calls saveAllPurposes, disagree calls saveChoices and save calls saveAllChanges; none
     * of the three handlers reads the clicked view.
     */
    private fun onAgreeClicked(view: View) {
        purposesModel.saveAllPurposes()
    }

    private fun onDisagreeClicked(view: View) {
        purposesModel.saveChoices()
    }

    private fun onSaveClicked(view: View) {
        purposesModel.saveAllChanges()
    }

    /**
     * Listener callbacks: closeActivity and onDisableAll finish the activity, while
     * focusPartnersTab and onEnableAll move focus to a tab, whose focus listener then swaps the
     * right-hand fragment.
     */
    override fun closeActivity() {
        finish()
    }

    override fun focusPartnersTab() {
        partnersTab.requestFocus()
    }

    override fun onEnableAll() {
        dataUsageInfoTab.requestFocus()
    }

    override fun onDisableAll() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        val didomi = Didomi.getInstance()

        // Reports the closed preferences screen to the UI provider after the superclass teardown.
        didomi.uiProvider.onPreferencesClosed()
    }

    override fun onStart() {
        super.onStart()

        // Sets the window attribute width and height to MATCH_PARENT on each start.
        window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * The click listeners are property initializers, so they already exist when the setup methods
     * in onCreate attach them.
     */
    private val saveClickListener: View.OnClickListener = View.OnClickListener { onSaveClicked(it) }

    private val agreeClickListener: View.OnClickListener = View.OnClickListener { onAgreeClicked(it) }

    private val disagreeClickListener: View.OnClickListener = View.OnClickListener { onDisagreeClicked(it) }

    /**
     * A nested, non-inner class, so it holds only the view it hides and no reference to the
     * activity.
     */
    private class HideOnAnimationEndListener(val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            view.visibility = View.GONE
        }
    }
}
