/*
 * Shows a transparent, full-screen dialog activity for TV that hosts the consent notice fragment
 * and can slide a QR-code fragment over it on the back stack. Each back stack change counts the
 * fragment manager's fragments to fade a colored background in or out and to move focus. When more
 * than one fragment is present, focus is blocked on the root and every fragment view, and then the
 * last fragment gets focus again. Back presses are ignored while only the notice is shown, so it
 * closes through closeActivity.
 */
package io.didomi.sdk

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import io.didomi.sdk.tv.view.TvQrCodeFragment

internal class TVNoticeDialogActivity : AppCompatActivity(), NoticeNavigator {

    /**
     * Set in onCreate after setContentView and read by updateFocusability, so it must not be used
     * before onCreate runs.
     */
    private lateinit var rootView: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("Create Notice Activity")
        supportActionBar?.hide()
        // A transparent window background with zero insets lets only the layout's own views draw
        // over what lies behind the activity.
        val transparentDrawable = ColorDrawable(Color.TRANSPARENT)
        val inset = InsetDrawable(transparentDrawable, 0, 0, 0, 0)
        window.setBackgroundDrawable(inset)
        setContentView(LayoutIds.activity_tv_notice_dialog)

        rootView = findViewById(ViewIds.root_fragment_container)

        // Runs after every back stack change, including the pop that removes the QR screen. The
        // background is updated before focus is reassigned.
        val callback = FragmentManager.OnBackStackChangedListener {
            // Update the colored background visibility if needed
            updateColoredBackground()
            updateFocusability()
        }

        supportFragmentManager.addOnBackStackChangedListener(callback)

        // The notice replaces whatever is in its container and is not put on the back stack, so a
        // back press can never pop it.
        showConsentPopup()
    }

    override fun onResume() {
        // The window's width and height are set to match the parent before super.onResume runs.
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        super.onResume()
    }

    override fun showQrCode() {
        showQrCodeScreen()
    }

    override fun closeActivity() {
        finish()
    }

    // From BackStackChangedListener
    private fun updateColoredBackground() {
        val coloredBackground: View = findViewById(ViewIds.view_colored_background)
        val fragmentsCount = supportFragmentManager.fragments.size
        // The notice alone gives a count of 1, so the background fades out. Notice plus QR gives
        // 2, so it fades in. Counts above 2 leave it as it is.
        if (fragmentsCount == 2) {
            // Show
            fadeInView(coloredBackground)
        } else if (fragmentsCount < 2) {
            // Hide
            fadeOutView(coloredBackground)
        }
    }

    private fun fadeInView(view: View) {
        // Starts from invisible and animates to the alpha from resources. Passing a null listener
        // clears any HideOnAnimationEndListener left by an earlier fade-out, which would otherwise
        // hide the view at the end.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        val alphaTypedValue = TypedValue()
        resources.getValue(DidomiResourceIds.colored_background_alpha, alphaTypedValue, true)
        val alpha = alphaTypedValue.float
        view.animate()
            .alpha(alpha)
            .setDuration(resources.getInteger(IntegerResources.fragment_slide_animation_time).toLong())
            .setListener(null)
    }

    private class HideOnAnimationEndListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Hides the view only after the fade ends, so it stays visible while it fades.
            view.visibility = View.GONE
        }
    }

    private fun fadeOutView(view: View) {
        val alphaTypedValue = TypedValue()
        resources.getValue(DidomiResourceIds.colored_background_alpha, alphaTypedValue, true)
        val alpha = alphaTypedValue.float
        // Always starts from the configured alpha, whatever the current alpha is.
        view.alpha = alpha
        view.animate()
            .alpha(0f)
            .setDuration(resources.getInteger(IntegerResources.fragment_slide_animation_time).toLong())
            .setListener(HideOnAnimationEndListener(view))
    }

    fun showConsentPopup() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            ViewIds.notice_fragment_container,
            TvConsentNoticeFragment(),
            "io.didomi.dialog.CONSENT_POPUP"
        )
        transaction.commit()
    }

    private fun showQrCodeScreen() {
        val transaction = supportFragmentManager.beginTransaction()
        // The order is enter, exit, pop enter, pop exit. The QR screen slides in from the right
        // while the notice fades out, and a pop reverses this.
        transaction.setCustomAnimations(
            AnimationResources.enter_from_right,
            AnimationResources.fade_out,
            AnimationResources.fade_in,
            AnimationResources.exit_to_right
        )

        // Uses add rather than replace in a separate container, so the notice stays and the
        // fragment count becomes 2.
        transaction.add(
            ViewIds.slider_fragment_container,
            TvQrCodeFragment(),
            "io.didomi.dialog.QR_CODE"
        )

        // Backstack
        transaction.addToBackStack("io.didomi.dialog.QR_CODE")
        transaction.commit()
    }

    private fun updateFocusability() {
        val fragmentsCount = supportFragmentManager.fragments.size
        // Focus is blocked on every fragment first, and then focusTopFragment opens only the last
        // one in the list.
        if (fragmentsCount > 1) {
            rootView.isFocusable = false
            rootView.isFocusableInTouchMode = false
            rootView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            rootView.clearFocus()

            for (i in 0 until fragmentsCount) {
                val view = (supportFragmentManager.fragments[i].view as ViewGroup)
                view.isFocusable = false
                view.isFocusableInTouchMode = false
                view.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        } else {
            rootView.isFocusable = true
            rootView.isFocusableInTouchMode = true
            rootView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        }

        focusTopFragment()
    }

    private fun focusTopFragment() {
        // With no fragments, lastOrNull is null and nothing gets focus.
        supportFragmentManager.fragments.lastOrNull()?.let { topFragment ->
            (topFragment.view as? ViewGroup)?.descendantFocusability =
                ViewGroup.FOCUS_BEFORE_DESCENDANTS
            topFragment.view?.requestFocus()
        }
    }

    override fun onBackPressed() {
        val fragmentCount = supportFragmentManager.fragments.size
        // With only the notice, the method returns without calling super. With the QR screen
        // shown, super pops it off the back stack.
        if (fragmentCount == 1) {
            return
        }
        super.onBackPressed()
    }
}
