package io.didomi.sdk

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solsatra.didomilib.DidomiLib
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Walks the visible views of a screen: no text is a text key (a word of letters, digits and underscores with an
 * underscore, or a single lower-case word such as "agree") or holds an unfilled macro ({numberOfPartners}), and
 * every visible button has a label in a colour apart from its background. A list is laid out first, so that its rows are walked.
 */
private fun assertShowsNoKeyAndLabelsEveryButton(view: View) {
    if (view.visibility != View.VISIBLE) return
    if (view is RecyclerView) {
        view.measure(1080, 8000)
        view.layout(0, 0, 1080, 8000)
    }
    if (view is TextView) {
        val text = view.text.toString().trim()
        assertFalse("raw key shown: $text", text.matches(Regex("[A-Za-z0-9_]*_[A-Za-z0-9_]*|[a-z]+")))
        assertFalse("macro left unfilled: $text", text.contains(Regex("\\{\\w+}")))
        if (view is Button) {
            assertFalse("button with no label", text.isBlank())
            (view.background as? GradientDrawable)?.color?.let {
                assertNotEquals("button label in its background colour: $text", it.defaultColor, view.currentTextColor)
            }
        }
    }
    if (view is ViewGroup) for (i in 0 until view.childCount) assertShowsNoKeyAndLabelsEveryButton(view.getChildAt(i))
}

/**
 * From the launcher on the bundled config, the consent screens show their texts, not their keys,
 * and a readable label on every button: the phone notice, the preferences with a purpose's detail, the vendors with
 * a vendor's detail, and the TV notice.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentScreensTextTest {

    /** Runs the main looper a second on, past the sheet's delayed show */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    fun phoneScreensShowTextsAndLabelledButtons() {
        val activity = startConsentFromLauncher()
        val fragments = activity.supportFragmentManager
        DidomiLib.ShowNotice()
        idle()
        assertShowsNoKeyAndLabelsEveryButton(fragments.fragments.first { it is ConsentNoticePopupFragment || it is ConsentNoticeBottomFragment }.requireView())
        DidomiLib.HideNotice()
        idle()

        DidomiLib.ShowPreferences()
        idle()
        val sheet = fragments.fragments.first { it is PurposesDialogFragment }.requireView()
        assertShowsNoKeyAndLabelsEveryButton(sheet)
        rows(sheet.findViewById(R.id.recycler_view)!!).first { it.findViewById<View>(R.id.text_holder_purpose_item_title) != null }.performClick()
        idle()
        assertShowsNoKeyAndLabelsEveryButton(fragments.findFragmentByTag("PurposeDetailFragment")!!.requireView())
        DidomiLib.HidePreferences()
        idle()

        DidomiLib.ShowVendors()
        idle()
        val vendors = fragments.findFragmentByTag("VendorsFragment")!!
        assertShowsNoKeyAndLabelsEveryButton(vendors.requireView())
        rows(vendors.requireView().findViewById(R.id.vendors_list)!!).first { it.findViewById<View>(R.id.text_vendor_item) != null }.performClick()
        idle()
        assertShowsNoKeyAndLabelsEveryButton(vendors.childFragmentManager.findFragmentByTag("VendorDetailFragment")!!.requireView())
    }

    @Test
    @Config(qualifiers = "television")
    fun tvNoticeShowsTextsAndLabelledButtons() {
        assertShowsNoKeyAndLabelsEveryButton(openTvNotice(startConsentOnTvFromLauncher()).window.decorView)
    }
}
