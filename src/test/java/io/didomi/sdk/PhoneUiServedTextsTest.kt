/*
 * Starts the consent screens on configs served from a local server and checks two cases. First,
 * purpose names come from a language file on the host that the didomi.sdk.url system property
 * points to. Second, the notice's partners button hides when the notice text already links to the
 * vendors with the partner count. The property is cleared after each test, so later tests do not
 * read this host.
 */
package io.didomi.sdk

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solsatra.didomilib.DidomiLib
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubservers.DidomiConfigServer

/**
 * From the launcher on served configs: the IAB purposes' names in the chosen language (the purposes file from
 * the SDK's host, the didomi.sdk.url setting pointing it at the config stand-in) and the notice's partners button
 * beside an in-text partners link.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneUiServedTextsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun clearSetting() {
        System.clearProperty("didomi.sdk.url")
    }

    @Test
    fun thePurposesTakeTheServedNamesOfTheChosenLanguage() {
        // use closes the server when the block ends, even if an assertion fails.
        DidomiConfigServer().use { sdkHost ->
            System.setProperty("didomi.sdk.url", sdkHost.url("/"))
            fun purposeNamesInFrench(): List<String> {
                // Each call starts the consent screens again with language fr and returns the
                // purpose titles of the bound rows, hiding the sheet afterwards.
                val activity = startConsentWithServedConfig("fr") {}
                DidomiLib.ShowPreferences()
                idle()
                val sheet = activity.supportFragmentManager.fragments.first { it is PurposesDialogFragment }
                val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
                list.measure(1080, 8000)
                list.layout(0, 0, 1080, 8000)
                return (0 until list.childCount).mapNotNull {
                    list.getChildAt(it).findViewById<TextView>(R.id.text_holder_purpose_item_title)?.text?.toString()
                }.also { DidomiLib.HidePreferences(); idle() }
            }
            // On the first run there is no purposes-fr.json on the host, so the list shows the IAB
            // configuration's name for purpose 2.
            val english = purposeNamesInFrench()
            assertTrue(english.contains(Didomi.getInstance().configurationRepository.iabConfiguration.purposes["2"]!!.purposeName))
            // With the file now on the host, the next start shows the served French name.
            sdkHost.put("/tcf/v3/purposes-fr.json", """{"purposes":{"2":{"id":"2","name":"Publicité sur données limitées"}}}""")
            assertTrue(purposeNamesInFrench().contains("Publicité sur données limitées"))
        }
    }

    @Test
    fun anInTextPartnersLinkWithTheCountReplacesThePartnersButton() {
        // Returns the partners button's visibility for the given notice text and hides the notice
        // before returning.
        fun partnersButtonWith(noticeText: String): Int {
            val activity = startConsentWithServedConfig { config ->
                config.getJSONObject("notice").put("content", JSONObject().put("notice", JSONObject().put("en", noticeText)))
            }
            DidomiLib.ShowNotice()
            idle()
            val notice = activity.supportFragmentManager.fragments.first { it is ConsentNoticePopupFragment || it is ConsentNoticeBottomFragment }
            return notice.requireView().findViewById<View>(R.id.button_notice_vendor_link)!!.visibility.also { DidomiLib.HideNotice(); idle() }
        }
        val link = "javascript:Didomi.preferences.show(vendors)"
        // GONE only when the in-text link holds {numberOfPartners}; the same link without the
        // macro leaves the button VISIBLE.
        assertEquals(View.GONE, partnersButtonWith("We and <a href=\"$link\">our {numberOfPartners} partners</a> store data."))
        assertEquals(View.VISIBLE, partnersButtonWith("We and <a href=\"$link\">our partners</a> store data."))
    }
}
