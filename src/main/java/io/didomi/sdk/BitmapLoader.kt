package io.didomi.sdk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineDispatcher
import java.io.InputStream
import java.net.URL

/**
 * Simple bitmap loader
 */
internal class BitmapLoader(coroutineDispatcher: CoroutineDispatcher) : AsyncLoader<BitmapLoader.Param, Bitmap>(coroutineDispatcher) {

    /**
     * Load the bitmap provided by the URL given in params, or return failure if there was a problem
     */
    override suspend fun loadBitmap(param: Param): Result2<Bitmap> {
        // Whitespace-only URLs are also rejected here, before any URL parsing.
        if (param.url.isBlank()) {
            return Result2.failure("Url is empty")
        }

        return try {
            val inputStream = openUrlStream(param.url) ?: return Result2.failure("Unable to load ${param.url}")
            val bitmap = inputStream.use { decodeBitmap(it) } ?: return Result2.failure("Unable to decode ${param.url}")
            Result2.success(bitmap)
        } catch (ex: Exception) {
            // A malformed URL or I/O error becomes a failure result. The generic message is used
            // when the exception has none.
            Result2.failure(ex.message ?: "Unable to load or decode ${param.url}")
        }
    }

    /**
     * Open a URL stream from a URL string.
     */
    fun openUrlStream(url: String): InputStream? {
        return URL(url).openStream()
    }

    /**
     * Decode a Bitmap from an inputStream.
     */
    fun decodeBitmap(inputStream: InputStream): Bitmap? {
        // Returns null when the data cannot be decoded, which the caller reports as a decode
        // failure.
        return BitmapFactory.decodeStream(inputStream)
    }

    data class Param(val url: String)
}
