/*
 * Runs the consent screens on a config that gains one custom vendor, and checks five things: the
 * purposes sheet's save button, the additional data processing row, the vendor toggles after
 * agree-to-all, the consent toggle in a vendor's detail, and a device storage disclosure. The
 * @Before step puts the disclosure JSON on a local server and passes that file's URL as the
 * vendor's deviceStorageDisclosureUrl, so the server must stay open through each test; @After
 * closes it. Each helper opens a screen through a DidomiLib call and idles the main looper so
 * fragment transactions run. It then lays out the list, because a RecyclerView has no child rows
 * to search until it is laid out.
 */
package io.didomi.sdk

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import com.solsatra.didomilib.DidomiLib
import io.didomi.sdk.purpose.mobile.PurposesFooterView
import io.didomi.sdk.view.mobile.DidomiToggle
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubservers.DidomiConfigServer

/**
 * C5 from the launcher on a served config with a custom vendor that has an additional data processing (an IAB
 * feature) and device storage disclosures, which the config stand-in serves too.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneUiPartnersTest {

    /**
     * Serves the vendor's disclosures file. JUnit builds a new class instance for each test, so
     * each test gets its own server, which stop closes.
     */
    private val disclosures = DidomiConfigServer()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // The identifier and domain put here are the values
        // aDisclosureOpensWithItsVendorsNameAndDetails reads back from the disclosure screen.
        disclosures.put("/game-ads.json", """{"disclosures":[{"identifier":"game_ads_id","type":"cookie","domain":"ads.example"}]}""")
        // The lambda edits the config JSON. getJSONObject and getJSONArray throw JSONException if
        // app.vendors.custom or texts is missing, so the config must hold both.
        activity = startConsentWithServedConfig { config ->
            config.getJSONObject("app").getJSONObject("vendors").getJSONArray("custom").put(
                JSONObject().put("id", "c:game-ads").put("name", "Game ads").put("purposeIds", JSONArray(listOf("analytics")))
                    .put("features", JSONArray(listOf("1"))).put("deviceStorageDisclosureUrl", disclosures.url("/game-ads.json"))
            )
            // The test expects {vendorName} to be filled with the vendor's name, which gives
            // "Stored by Game ads" as the disclosure title.
            config.getJSONObject("texts").put("vendors_data_storage", JSONObject().put("en", "Stored by {vendorName}"))
        }
    }

    @After
    fun stop() = disclosures.close()

    /**
     * Runs only the main-looper tasks that are already due; the clock does not move forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Laid out at 1080 by 8000 pixels so the list binds its rows; a row outside that area is not
     * among the children returned.
     */
    private fun rowsOf(list: RecyclerView): List<View> {
        list.measure(1080, 8000)
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun openPreferences(): Fragment {
        DidomiLib.ShowPreferences()
        idle()
        // first throws NoSuchElementException if no PurposesDialogFragment is attached after the
        // idle.
        return activity.supportFragmentManager.fragments.first { it is PurposesDialogFragment }
    }

    /** The detail of the custom vendor, opened from the vendors list */
    private fun openGameAdsDetail(): Fragment {
        DidomiLib.ShowVendors()
        idle()
        val vendors = activity.supportFragmentManager.findFragmentByTag("VendorsFragment")!!
        rowsOf(vendors.requireView().findViewById(R.id.vendors_list)!!)
            .first { it.findViewById<TextView>(R.id.text_vendor_item)?.text?.startsWith("Game ads") == true }.performClick()
        idle()
        // The detail is added to the vendors fragment's child manager, not the activity's, so it
        // is looked up there.
        return vendors.childFragmentManager.findFragmentByTag("VendorDetailFragment")!!
    }

    @Test
    fun aSwitchedPurposeIsSavedThroughTheVisibleSaveButton() {
        // Clears stored choices, so purpose 2 does not start from a choice an earlier test saved.
        DidomiLib.ResetData()
        val sheet = openPreferences()
        val name = Didomi.getInstance().vendorRepository.getPurpose("2")!!.name
        fun toggle() = rowsOf(sheet.requireView().findViewById(R.id.recycler_view)!!)
            .first { it.findViewById<TextView>(R.id.text_holder_purpose_item_title)?.text?.toString() == name }
            .findViewById<DidomiToggle>(R.id.switch_holder_purpose_item)!!
        // DidomiToggle.State has at least three values (UNKNOWN, DISABLED, ENABLED), so up to
        // three clicks are allowed to reach ENABLED. The row is found again before each read and
        // click.
        repeat(3) { if (toggle().state != DidomiToggle.State.ENABLED) toggle().performClick() }
        idle()
        val footer = sheet.requireView().findViewById<PurposesFooterView>(R.id.footer)!!
        // After a change the save button is visible and its description stays GONE; the test
        // clicks this visible button.
        assertEquals(View.VISIBLE, footer.saveButton!!.visibility)
        assertEquals(View.GONE, footer.findViewById<View>(R.id.text_purposes_footer_save_description)!!.visibility)
        footer.saveButton!!.performClick()
        idle()
        // The save stores consent for purpose 2 and also closes the preferences.
        assertTrue(DidomiLib.GetConsentStatusForPurpose("2"))
        assertFalse(DidomiLib.IsPreferencesVisible())
    }

    @Test
    fun theAdditionalDataProcessingIsListedAndOpensItsDetail() {
        val sheet = openPreferences()
        val feature = "Match and combine data from other data sources"
        // Looks through each row's direct children for a Button labelled with the feature's name.
        // firstNotNullOf throws if no row has one.
        rowsOf(sheet.requireView().findViewById(R.id.recycler_view)!!).firstNotNullOf { row ->
            (row as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).map { group.getChildAt(it) } }
                ?.firstOrNull { it is Button && it.text.toString() == feature }
        }.performClick()
        idle()
        val detail = activity.supportFragmentManager.findFragmentByTag("AdditionalDataProcessingDetailFragment")!!
        assertEquals(feature, detail.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
    }

    @Test
    fun afterAgreeToAllTheVendorsListShowsThemEnabled() {
        // SetUserAgreeToAll must return true. Hidden toggles are left out, and the non-empty check
        // stops an empty list from passing all().
        assertTrue(DidomiLib.SetUserAgreeToAll())
        DidomiLib.ShowVendors()
        idle()
        val vendors = activity.supportFragmentManager.findFragmentByTag("VendorsFragment")!!
        val toggles = rowsOf(vendors.requireView().findViewById(R.id.vendors_list)!!)
            .mapNotNull { it.findViewById<DidomiToggle>(R.id.toggle_vendor_item)?.takeIf { toggle -> toggle.visibility == View.VISIBLE } }
        assertTrue(toggles.isNotEmpty())
        assertTrue(toggles.all { it.state == DidomiToggle.State.ENABLED })
    }

    @Test
    fun aVendorsDetailShowsItsConsentAsAgreedOrRefused() {
        // Applies a bulk choice, opens the custom vendor's detail and reads its consent toggle. It
        // then hides the preferences, so the second call opens a new vendors screen.
        fun consentToggleAfter(choice: () -> Boolean): DidomiToggle.State {
            assertTrue(choice())
            // also runs after the state has been read, so hiding the screen does not change the
            // returned value.
            return openGameAdsDetail().requireView().findViewById<DidomiToggle>(R.id.consent_toggle)!!.state.also { DidomiLib.HidePreferences(); idle() }
        }
        assertEquals(DidomiToggle.State.ENABLED, consentToggleAfter(DidomiLib::SetUserAgreeToAll))
        assertEquals(DidomiToggle.State.DISABLED, consentToggleAfter(DidomiLib::SetUserDisagreeToAll))
    }

    @Test
    fun aDisclosureOpensWithItsVendorsNameAndDetails() {
        val detail = openGameAdsDetail()
        val list = detail.requireView().findViewById<RecyclerView>(R.id.vendor_device_storage_disclosures_list)!!
        // Polls for the adapter up to 3000 times, about 30 seconds in all. sleep gives other
        // threads time, and idle runs whatever they have posted to the main looper.
        for (i in 0 until 3000) {
            if (list.adapter != null) break
            Thread.sleep(10)
            idle()
        }
        rowsOf(list).first().performClick()
        idle()
        val disclosure = detail.childFragmentManager.findFragmentByTag("DeviceStorageDisclosureFragment")!!
        // The content is one level deeper, in the disclosure fragment's own child manager under
        // this tag.
        val content = disclosure.childFragmentManager.findFragmentByTag("io.didomi.dialog.DISCLOSURE_CONTENT")!!.requireView()
        assertEquals("Stored by Game ads", content.findViewById<TextView>(R.id.disclosure_title)!!.text.toString())
        assertEquals("game_ads_id", content.findViewById<TextView>(R.id.disclosure_name)!!.text.toString())
        assertEquals("ads.example", content.findViewById<TextView>(R.id.disclosure_domain)!!.text.toString())
    }
}
