package io.didomi.sdk

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.json.JSONObject
import com.solsatra.didomilib.DidomiLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The TV QR code: on a TV, from the launcher with the bundled config, the TV notice's privacy-policy button opens
 * the QR screen, whose bitmap reads back as the config's privacy-policy address, and which back closes, leaving the notice; an
 * empty address gives no bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvUiQrCodeTest {

    @Test
    fun qrBitmapEncodesThePrivacyPolicyAddress() {
        val activity = startConsentOnTvFromLauncher()
        val config = activity.assets.open("didomi_config.json").bufferedReader().use { JSONObject(it.readText()) }
        val address = config.getJSONObject("app").getString("privacyPolicyURL")

        val notice = openTvNotice(activity)
        notice.findViewById<Button>(R.id.reject_all_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val qr = notice.supportFragmentManager.findFragmentByTag("io.didomi.dialog.QR_CODE") as QrCodeFragment
        val bitmap = (qr.requireView().findViewById<ImageView>(R.id.image_ctv_qr_code)!!.drawable as BitmapDrawable).bitmap
        assertEquals(notice.resources.getDimensionPixelSize(R.dimen.didomi_tv_preferences_qr_code_size), bitmap.width)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals(address, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)

        // Back closes the QR screen and gives the notice back its focus; the notice itself stays
        repeat(2) {
            notice.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNull(notice.supportFragmentManager.findFragmentByTag("io.didomi.dialog.QR_CODE"))
        assertEquals(ViewGroup.FOCUS_BEFORE_DESCENDANTS, notice.findViewById<ViewGroup>(R.id.container)!!.descendantFocusability)
        assertFalse(notice.isFinishing)
        assertTrue(DidomiLib.IsNoticeVisible())

        assertNull(QrCodeGenerator.generateBitmap("", 300))
    }
}
