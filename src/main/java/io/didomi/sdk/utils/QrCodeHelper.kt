/*
 * Turns a string into a square QR code bitmap. ZXing encodes the text into a bit matrix, and each
 * set module is copied as a black pixel and each unset one as a white pixel into an ARGB_8888
 * bitmap. Content the writer rejects gives null.
 */
package io.didomi.sdk.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

class QrCodeHelper {
    companion object {
        fun generateQrCode(contentText: String?, size: Int): Bitmap? {
            val bitMatrix = try {
                // ZXing throws IllegalArgumentException for input such as empty content, and the
                // method then returns null instead of a bitmap.
                MultiFormatWriter().encode(contentText, BarcodeFormat.QR_CODE, size, size, null)
            } catch (e: IllegalArgumentException) {
                // return null if no data
                return null
            }

            val bitMatrixWidth = bitMatrix.width
            val bitMatrixHeight = bitMatrix.height
            val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)

            for (y in 0 until bitMatrixHeight) {
                // Pixels are stored row by row, so row y starts at y * width. In a 25x25 matrix,
                // module (3, 2) goes to index 53.
                val offset = y * bitMatrixWidth

                for (x in 0 until bitMatrixWidth) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }

            }

            val bitmap = Bitmap.createBitmap(
                bitMatrixWidth,
                bitMatrixHeight,
                Bitmap.Config.ARGB_8888
            )

            bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight)

            return bitmap
        }
    }
}
