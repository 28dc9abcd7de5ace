package io.didomi.sdk

import android.os.Build
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solsatra.didomilib.DidomiLib
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The TV preferences on the SDK the launcher starts on a TV (bundled config): the activity opens on the
 * purposes list; a purpose switched off with its TV switch and saved turns only that purpose's consent false;
 * the vendors list opens and a vendor opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvUiPreferencesTest {

    /** On a TV, DidomiLib.ShowPreferences starts the TV preferences activity, built here from the started intent */
    private fun openPreferences(consentGiven: Boolean = false): TVPreferencesDialogActivity {
        val launcher = startConsentOnTvFromLauncher()
        if (consentGiven) assertTrue(DidomiLib.SetUserAgreeToAll())
        DidomiLib.ShowPreferences()
        idle()
        val intent = shadowOf(launcher).nextStartedActivity
        assertEquals(TVPreferencesDialogActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(TVPreferencesDialogActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The D-pad moves the menu's focus to [button]. (Robolectric's views start in touch mode, where the focus the
     * activity requests in onCreate is not taken, so a test moves it as the remote does.)
     */
    private fun focus(activity: TVPreferencesDialogActivity, button: Int) {
        activity.findViewById<View>(button)!!.requestFocus()
        idle()
    }

    /** Clicks the first row of the list whose view type is [viewType] */
    private fun clickFirstRow(list: RecyclerView, viewType: Int) {
        val position = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == viewType }
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1920, 1080)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun purposeSwitchedOffAndSavedTurnsOnlyItsConsentFalse() {
        val activity = openPreferences(consentGiven = true)
        focus(activity, R.id.button_ctv_preferences_menu_vendors)
        focus(activity, R.id.button_ctv_preferences_menu_enter)

        clickFirstRow(activity.findViewById<RecyclerView>(R.id.list_ctv_purpose)!!, ListItem3.Purpose.ITEM_TYPE_PURPOSE_VIEW)
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<ConsentPurposeFragment>().single()
        val purpose = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            detail.requireArguments().getParcelable("purpose", InternalPurpose::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            detail.requireArguments().getParcelable<InternalPurpose>("purpose")!!
        }
        val consentSection = detail.requireView().findViewById<View>(R.id.include_ctv_purpose_detail_consent)!!
        val switch = consentSection.findViewById<DidomiTVSwitch>(R.id.switch_tv_purpose_detail_choice)!!
        assertTrue(switch.isChecked)

        consentSection.performClick()
        assertFalse(switch.isChecked)
        activity.findViewById<View>(R.id.button_ctv_preferences_menu_save)!!.performClick()
        idle()

        assertFalse(DidomiLib.GetConsentStatusForPurpose(purpose.id))
        val others = Didomi.getInstance().vendorRepository.getAllPurposes().map { it.id }.filter { it != purpose.id }
        assertTrue(others.isNotEmpty())
        assertTrue(others.all { DidomiLib.GetConsentStatusForPurpose(it) })
    }

    @Test
    fun vendorOpensItsDetail() {
        val activity = openPreferences()

        focus(activity, R.id.button_ctv_preferences_menu_vendors)
        val vendors = activity.supportFragmentManager.findFragmentByTag("io.didomi.dialog.VENDORS") as TvPreferencesDialogFragment
        clickFirstRow(vendors.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!, ListItem5.TypeId.VENDOR_ITEM)

        val detail = activity.supportFragmentManager.fragments.filterIsInstance<TvVendorDetailFragment>().single()
        assertNotNull(detail.model.selectedVendor.value)
        val list = detail.requireView().findViewById<RecyclerView>(R.id.list_ctv_vendor_detail)!!
        assertTrue(list.adapter!!.itemCount > 2)
    }
}
