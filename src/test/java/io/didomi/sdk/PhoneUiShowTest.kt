/*
 * Drives the notice, preferences and vendors screens through DidomiLib calls on an activity that
 * startConsentFromLauncher returns. After each call the main looper is idled, so fragment
 * transactions and posted work finish before the checks. Each test checks both what the calls
 * report, such as visibility and per-purpose consent, and which fragments the activity's manager
 * holds. Didomi.getInstance() is shared across tests, so tests set their starting state with
 * SetUserAgreeToAll or ResetData where the result depends on it.
 */
package io.didomi.sdk

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import com.solsatra.didomilib.DidomiLib
import io.didomi.sdk.purpose.mobile.PurposesFooterView
import io.didomi.sdk.view.mobile.DidomiToggle
import nativeengine.NativeEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * C5 from the launcher, the screens opened through the facade's UI provider by the bridges: the notice,
 * the preferences and the vendors list.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneUiShowTest {

    private fun launch(): MainActivity = startConsentFromLauncher()

    /**
     * ShowNotice opens the notice, IsNoticeVisible follows; HideNotice closes it, each event reaching the engine; shown again, agree gives consent
     * as SetUserAgreeToAll and closes it; after a reset, disagree refuses it as SetUserDisagreeToAll
     */
    @Test
    fun showNoticeThenAgree() {
        val activity = launch()
        // Clears what the engine has recorded, so the show and hide events checked below come from
        // this test.
        NativeEngine.clear()
        DidomiLib.ShowNotice()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DidomiLib.IsNoticeVisible())
        DidomiLib.HideNotice()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(DidomiLib.IsNoticeVisible())
        // The show and hide events reach the engine
        assertTrue(NativeEngine.received().containsAll(listOf("DidomiLibEventListener.NativeOnShowNotice[]", "DidomiLibEventListener.NativeOnHideNotice[]")))
        // The getter and the fragment list are both checked, so a notice fragment left attached
        // after hiding would fail here.
        assertTrue(activity.supportFragmentManager.fragments.none { it is ConsentNoticePopupFragment || it is ConsentNoticeBottomFragment })

        DidomiLib.ShowNotice()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DidomiLib.IsNoticeVisible())
        val notice = activity.supportFragmentManager.fragments
            .firstOrNull { it is ConsentNoticePopupFragment || it is ConsentNoticeBottomFragment }
        assertNotNull(notice)

        // Clicking agree on the notice gives consent for purposes 1, 2, 3 and analytics and
        // removes the notice.
        notice!!.requireView().findViewById<Button>(R.id.button_notice_footer_agree)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        for (purpose in listOf("1", "2", "3", "analytics")) assertTrue(DidomiLib.GetConsentStatusForPurpose(purpose))
        assertFalse(DidomiLib.IsNoticeVisible())
        assertTrue(activity.supportFragmentManager.fragments.none { it is ConsentNoticePopupFragment || it is ConsentNoticeBottomFragment })

        // Reset drops the agreement, so the disagree that follows starts from no stored choice.
        DidomiLib.ResetData()
        DidomiLib.ShowNotice()
        shadowOf(Looper.getMainLooper()).idle()
        val again = activity.supportFragmentManager.fragments
            .first { it is ConsentNoticePopupFragment || it is ConsentNoticeBottomFragment }
        again.requireView().findViewById<Button>(R.id.button_notice_footer_disagree)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        for (purpose in listOf("1", "2", "3", "analytics")) assertFalse(DidomiLib.GetConsentStatusForPurpose(purpose))
        // All four purposes are refused, so the status is not partial.
        assertFalse(DidomiLib.IsUserConsentStatusPartial())
        assertFalse(DidomiLib.IsNoticeVisible())
    }

    /**
     * After SetUserAgreeToAll, ShowPreferences opens the purposes sheet with a row for each purpose; one purpose
     * switched off and saved turns that consent false, leaves the others, and closes the sheet. Opened again,
     * HidePreferences closes it.
     */
    @Test
    fun showPreferencesSaveAndHide() {
        val activity = launch()
        // Agreeing first makes every toggle start ENABLED, so switching purpose 2 off is the only
        // change that gets saved.
        DidomiLib.SetUserAgreeToAll()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DidomiLib.GetConsentStatusForPurpose("2"))
        DidomiLib.ShowPreferences()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DidomiLib.IsPreferencesVisible())
        val sheet = activity.supportFragmentManager.fragments.first { it is PurposesDialogFragment }
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(1080, 8000)
        list.layout(0, 0, 1080, 8000)
        // Finds the row by the purpose's name each time it is called, so every read after a click
        // uses the current row.
        fun toggleOf(purposeId: String): DidomiToggle {
            val name = Didomi.getInstance().vendorRepository.getPurpose(purposeId)!!.name
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first {
                it.findViewById<TextView>(R.id.text_holder_purpose_item_title)?.text?.toString() == name
            }
            return row.findViewById(R.id.switch_holder_purpose_item)!!
        }
        fun switchTo(purposeId: String, state: DidomiToggle.State) {
            // Up to three clicks, because State has more than two values; the final assert fails
            // if the target was not reached.
            repeat(3) { if (toggleOf(purposeId).state != state) toggleOf(purposeId).performClick() }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(state, toggleOf(purposeId).state)
        }
        assertEquals(DidomiToggle.State.ENABLED, toggleOf("1").state)
        switchTo("2", DidomiToggle.State.DISABLED)
        // The save refuses purpose 2 only, and closes the sheet both by the getter and in the
        // fragment list.
        sheet.requireView().findViewById<PurposesFooterView>(R.id.footer)!!.saveButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(DidomiLib.GetConsentStatusForPurpose("2"))
        for (purpose in listOf("1", "3", "analytics")) assertTrue(DidomiLib.GetConsentStatusForPurpose(purpose))
        assertFalse(DidomiLib.IsPreferencesVisible())
        assertTrue(activity.supportFragmentManager.fragments.none { it is PurposesDialogFragment })

        // Reopened after the save, the sheet is closed again through HidePreferences.
        DidomiLib.ShowPreferences()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DidomiLib.IsPreferencesVisible())
        DidomiLib.HidePreferences()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(DidomiLib.IsPreferencesVisible())
        assertTrue(activity.supportFragmentManager.fragments.none { it is PurposesDialogFragment })
    }

    /** ShowVendors opens the preferences on the vendors list, which lists the configured vendors; one opens its detail */
    @Test
    fun showVendorsOpensADetail() {
        val activity = launch()
        DidomiLib.ShowVendors()
        shadowOf(Looper.getMainLooper()).idle()
        // ShowVendors makes IsPreferencesVisible true; the list is in the fragment tagged
        // VendorsFragment.
        assertTrue(DidomiLib.IsPreferencesVisible())
        val vendors = activity.supportFragmentManager.findFragmentByTag("VendorsFragment")!!
        val list = vendors.requireView().findViewById<RecyclerView>(R.id.vendors_list)!!
        list.measure(1080, 8000)
        list.layout(0, 0, 1080, 8000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.text_vendor_item) != null }
        val names = rows.map { it.findViewById<TextView>(R.id.text_vendor_item)!!.text.toString() }
        val configured = Didomi.getInstance().vendorRepository.getVendors().map { it.name }
        assertTrue(names.isNotEmpty())
        // Each row's text must start with the name of some configured vendor; matching by prefix
        // allows extra text after the name.
        assertTrue(names.all { name -> configured.any { name.startsWith(it) } })

        // The first clickable row opens its detail as a child of the vendors fragment.
        rows.first { it.isClickable }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(vendors.childFragmentManager.findFragmentByTag("VendorDetailFragment"))
    }
}
