package io.didomi.sdk

import android.os.Looper
import android.widget.Button
import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import com.solsatra.didomilib.DidomiLib
import io.didomi.sdk.notice.ctv.CtvConsentPopupFragment
import io.didomi.sdk.notice.ctv.TVNoticeDialogActivity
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
 * ShowNotice on a TV starts the TV notice activity from the launcher; it shows the notice content
 */
internal fun openTvNotice(launcher: MainActivity): TVNoticeDialogActivity {
    DidomiLib.ShowNotice()
    shadowOf(Looper.getMainLooper()).idle()
    val intent = shadowOf(launcher).nextStartedActivity
    assertEquals(TVNoticeDialogActivity::class.java.name, intent.component!!.className)
    val notice = Robolectric.buildActivity(TVNoticeDialogActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertNotNull(notice.supportFragmentManager.fragments.firstOrNull { it is CtvConsentPopupFragment })
    assertTrue(DidomiLib.IsNoticeVisible())
    return notice
}

/**
 * The TV notice: on a TV, from the launcher with the bundled config, ShowNotice opens the TV notice activity;
 * agree gives consent, disagree after a reset refuses it, and each closes the notice and its activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvUiNoticeTest {

    @Test
    fun agreeAndDisagreeSetTheConsentAndCloseTheNotice() {
        val launcher = startConsentOnTvFromLauncher()
        var notice = openTvNotice(launcher)
        notice.findViewById<Button>(R.id.agree_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        for (purpose in listOf("1", "2", "analytics")) assertTrue(DidomiLib.GetConsentStatusForPurpose(purpose))
        assertTrue(DidomiLib.GetConsentStatus("2"))
        assertTrue(notice.isFinishing)
        assertFalse(DidomiLib.IsNoticeVisible())

        DidomiLib.ResetData()
        notice = openTvNotice(launcher)
        notice.findViewById<Button>(R.id.disagree_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        for (purpose in listOf("1", "2", "analytics")) assertFalse(DidomiLib.GetConsentStatusForPurpose(purpose))
        assertFalse(DidomiLib.GetConsentStatus("2"))
        assertFalse(DidomiLib.IsUserConsentStatusPartial())
        assertTrue(notice.isFinishing)
        assertFalse(DidomiLib.IsNoticeVisible())
    }
}
