package io.didomi.sdk

import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import com.solsatra.didomilib.DidomiLib
import io.didomi.sdk.notice.ctv.CtvConsentPopupFragment
import io.didomi.sdk.notice.ctv.TVNoticeDialogActivity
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
 * Opens the TV notice activity on the launcher as the TV host (TvNoticeController.showActivity) does: the notice state
 * raised, the activity started; it shows the notice content
 */
internal fun openTvNotice(launcher: MainActivity): TVNoticeDialogActivity {
    Didomi.getInstance().uiProvider.mutableActivityFlow.value = true
    val notice = Robolectric.buildActivity(
        TVNoticeDialogActivity::class.java, Intent(launcher, TVNoticeDialogActivity::class.java)
    ).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertNotNull(notice.supportFragmentManager.fragments.firstOrNull { it is CtvConsentPopupFragment })
    assertTrue(DidomiLib.IsNoticeVisible())
    return notice
}

/**
 * C6, the TV notice: on a TV, from the launcher with the bundled config, the TV notice activity shows its notice;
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
