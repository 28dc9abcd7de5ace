package io.didomi.sdk

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * C6, the TV QR code: on a TV, from the launcher with the bundled config, the QR bitmap of the config's
 * privacy-policy address reads back as that address; an empty address gives no bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvUiQrCodeTest {

    @Test
    fun qrBitmapEncodesThePrivacyPolicyAddress() {
        val activity = startConsentFromLauncher()
        val config = activity.assets.open("didomi_config.json").bufferedReader().use { JSONObject(it.readText()) }
        val address = config.getJSONObject("app").getString("privacyPolicyURL")

        val bitmap = QrCodeGenerator.generateBitmap(address, 300)!!
        assertEquals(300, bitmap.width)
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals(address, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)

        assertNull(QrCodeGenerator.generateBitmap("", 300))
    }
}
