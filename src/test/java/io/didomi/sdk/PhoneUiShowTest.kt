package io.didomi.sdk

import android.os.Looper
import android.widget.Button
import com.solsatra.android.ANMP.GloftPOHM.MainActivity
import com.solsatra.didomilib.DidomiLib
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * C5 from the launcher: ShowNotice opens the notice fragment through the facade's UI provider,
 * IsNoticeVisible follows; its agree button gives consent as SetUserAgreeToAll does and closes it.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneUiShowTest {

    @Test
    fun showNoticeThenAgree() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(DidomiLib.SetActivity(activity))
        DidomiLib.Initialize("0d3c8f8e-5a3e-4b1c-9f2a-7e6d5c4b3a21", "notice-id")
        for (i in 0 until 3000) {
            if (DidomiLib.IsReady()) break
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DidomiLib.IsReady())
        DidomiLib.ResetData()

        DidomiLib.ShowNotice()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DidomiLib.IsNoticeVisible())
        val notice = activity.supportFragmentManager.fragments
            .firstOrNull { it is ConsentNoticePopupFragment || it is ConsentNoticeBottomFragment }
        assertNotNull(notice)

        notice!!.requireView().findViewById<Button>(R.id.button_notice_footer_agree)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        for (purpose in listOf("1", "2", "3", "analytics")) assertTrue(DidomiLib.GetConsentStatusForPurpose(purpose))
        assertFalse(DidomiLib.IsNoticeVisible())
        assertTrue(activity.supportFragmentManager.fragments.none { it is ConsentNoticePopupFragment || it is ConsentNoticeBottomFragment })
    }
}
