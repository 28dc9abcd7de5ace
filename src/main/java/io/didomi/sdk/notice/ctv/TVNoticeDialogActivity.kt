/*
 * Shows the TV consent notice full screen and lays a QR code panel over it on request. The consent
 * popup fragment sits in the primary container and reports close and QR requests through the
 * listener callbacks. The QR fragment is added to the secondary container on the back stack. While
 * its tag is present, the main container is blocked for focus and accessibility. A back stack
 * listener recomputes that block after every push or pop, so popping the QR panel gives focus back
 * to the popup.
 */
package io.didomi.sdk.notice.ctv

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import io.didomi.sdk.BackgroundFadeActivity
import io.didomi.sdk.Log
import io.didomi.sdk.QrCodeFragment
import io.didomi.sdk.R
import io.didomi.sdk.TvNoticeDialogBinding

internal class TVNoticeDialogActivity() : BackgroundFadeActivity(), CtvConsentPopupFragment.TVConsentPopupListener {
  private lateinit var binding: TvNoticeDialogBinding

  private val backPressedCallback = BackPressedCallback()

  // Back only pops fragments stacked above the notice, never the notice itself
  inner class BackPressedCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      // A count of one means only the consent popup is attached; the callback stays enabled, so
      // back is consumed here and the activity is not finished.
      if (supportFragmentManager.fragments.size == 1) {
        return;
      }

      supportFragmentManager.popBackStack()
    }
  }

  private fun syncFocusWithQrCode(activity: TVNoticeDialogActivity) {
    activity.setFocusBlocked(activity.supportFragmentManager.findFragmentByTag("io.didomi.dialog.QR_CODE") != null)
  }

  private fun showConsentPopup() {
    // After the activity is recreated, the fragment manager has already restored the popup under
    // this tag, so replacing it would throw away its state.
    if (supportFragmentManager.findFragmentByTag("io.didomi.dialog.CONSENT_POPUP") != null) return
    val popupFragment = CtvConsentPopupFragment()

    supportFragmentManager
      .beginTransaction()
      .replace(R.id.container_ctv_notice_primary, popupFragment, "io.didomi.dialog.CONSENT_POPUP")
      .commit()
  }

  private fun showQrCodeFragment() {
    if (supportFragmentManager.findFragmentByTag("io.didomi.dialog.QR_CODE") != null) return
    val qrCodeFragment = QrCodeFragment()

    // Blocked before the commit so the popup loses focus while the panel animates in; the back
    // stack listener confirms the state once the transaction lands.
    setFocusBlocked(true)
    supportFragmentManager
      .beginTransaction()
      .setCustomAnimations(
        R.anim.didomi_enter_from_right, R.anim.didomi_fade_out,
        R.anim.didomi_fade_in, R.anim.didomi_exit_to_right
      )
      .add(R.id.container_ctv_notice_secondary, qrCodeFragment, "io.didomi.dialog.QR_CODE")
      .addToBackStack("io.didomi.dialog.QR_CODE")
      .commit()
  }

  override fun onCloseRequested() {
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = TvNoticeDialogBinding.inflate(layoutInflater)
    setContentView(binding.root)
    val backgroundView = binding.viewCtvNoticeBackground
    background = backgroundView
    onBackPressedDispatcher.addCallback(this, backPressedCallback)
    // After a pop the QR tag is gone, so this passes false, which unblocks the container and
    // reverts focus to the popup.
    supportFragmentManager.addOnBackStackChangedListener { syncFocusWithQrCode(this) }
    // A QR fragment restored after recreation does not fire the back stack listener, so the
    // blocked state is reapplied here.
    if (supportFragmentManager.findFragmentByTag("io.didomi.dialog.QR_CODE") != null) setFocusBlocked(true)
    showConsentPopup()
  }

  override fun onStart() {
    super.onStart();

    /**
     * Use a transparent inset color drawable to fill the whole window.
     * */
    val insetBackground = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0)
    window.setBackgroundDrawable(insetBackground)

    /**
     * Use match_parent for both dimensions to override any parent settings.
     * */
    window.attributes.run {
      width = WindowManager.LayoutParams.MATCH_PARENT
      height = WindowManager.LayoutParams.MATCH_PARENT
    }
  }

  override fun onQrCodeRequested() {
    showQrCodeFragment()
  }

  private fun setFocusBlocked(blocked: Boolean) {
    if (blocked) fadeIn() else fadeOut()
    // FOCUS_BLOCK_DESCENDANTS keeps D-pad focus out of the views under the QR overlay.
    binding.container.descendantFocusability =
      if (blocked)
        FrameLayout.FOCUS_BLOCK_DESCENDANTS
      else
        FrameLayout.FOCUS_BEFORE_DESCENDANTS

    binding.container.importantForAccessibility =
      if (blocked)
        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
      else
        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO

    if (!blocked) {
      // The as? cast yields null when no fragment has this tag or it is another type, and focus
      // then stays where it is.
      val noticeFragment: CtvConsentPopupFragment? =
        supportFragmentManager.findFragmentByTag("io.didomi.dialog.CONSENT_POPUP") as? CtvConsentPopupFragment

      if (noticeFragment == null) {
        Log.w("Cannot revert focus, notice fragment is null.")
        return
      }

      noticeFragment.revertFocus()
    }
  }
}
