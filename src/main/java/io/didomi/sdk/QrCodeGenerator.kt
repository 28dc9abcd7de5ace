package io.didomi.sdk

import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * A generator for QR code image based on a text content.
 */
internal object QrCodeGenerator {

    /**
     * Generate a QR code image as [Bitmap].
     * @param content The string to encode
     * @param size The desired size of the squared image
     * @return A [Bitmap] or null
     */
    fun generateBitmap(content: String?, size: Int): Bitmap? {
        val matrix = try {
            QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, null)!!
        } catch (e: IllegalArgumentException) {
            // When the encoder rejects its input with IllegalArgumentException, the caller gets
            // null instead of an exception.
            return null
        }
        // The bitmap takes the matrix's dimensions, not the requested size.
        val w = matrix.width
        val h = matrix.height
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            val offset = y * w
            for (x in 0 until w) {
                // Set modules become opaque black (0xFF000000) and unset ones opaque white
                // (0xFFFFFFFF), as ARGB ints.
                pixels[offset + x] = if (matrix.get(x, y)) -0x1000000 else -0x1
            }
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }
}
