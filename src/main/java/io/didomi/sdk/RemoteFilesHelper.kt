package io.didomi.sdk

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import kotlin.math.min

/**
 * Manage remote files & cache
 */
internal open class RemoteFilesHelper(
    context: Context,
    private val connectivityHelper: ConnectivityHelper,
    private val httpRequestHelper: JsonHttpClient,
    private val coroutineDispatcher: CoroutineDispatcher
) : ConnectivityListener {
    open val didomi: Didomi by lazy { Didomi.getInstance() }
    private val sharedPreferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }
    private val assetManager: AssetManager by lazy { context.assets }
    private val cacheDirPath: String by lazy { context.filesDir.absolutePath }
    private val lock = Object()
    open val maxRetries: Int
        get() = MAX_RETRIES
    open val retryDelay: Long
        get() = RETRY_DELAY

    /**
     * Removing itself means the listener is notified once per wait; notifyAll() wakes every thread
     * waiting on lock.
     */
    override fun onNetworkChanged() {
        synchronized(lock) {
            connectivityHelper.removeListener(this) // Network is available again
            lock.notifyAll() // Wake the waiting threads
        }
    }

    open fun refreshCache(cacheFilePath: String, remoteFile: RemoteFile) {
        if (!remoteFile.hasRemoteFileUrl() || !remoteFile.hasCacheFileName()) {
            // nothing to do when there is no cache or no remote url
            return
        }
        val file = getCacheFile(cacheFilePath, remoteFile)
        // Stays 0 when there is no readable cache file, and that 0 is what gets passed on to the
        // HTTP request.
        var lastUpdate: Long = 0
        if (file != null && file.canRead()) {
            // Check if the cache file is still considered fresh
            lastUpdate = sharedPreferences.getLong(remoteFile.cacheDateKey, 0)
            // Elapsed milliseconds are cut to whole seconds before comparing. With
            // cacheFileExpirationSeconds = 3600 and a write 600 000 ms ago, 600 < 3600 keeps the
            // file. A missing date key reads as 0, so the file counts as expired.
            if (((System.currentTimeMillis() - lastUpdate) / 1000 < remoteFile.cacheFileExpirationSeconds)) {
                return // Do nothing if the cached file is fresh
            }
        } else if (file != null) {
            // The cache file exists but cannot be read
            Log.e("Cache file is not readable ($cacheFilePath)")
        }

        // Fetches synchronously only when shouldRefreshCache allows it. An existing but expired
        // file is refreshed in the background, so callers read the old content meanwhile.
        if (shouldRefreshCache(remoteFile, cacheFilePath)) {
            // Update the remote file in the same thread to get available content as soon as possible
            refreshCacheFile(cacheFilePath, remoteFile, lastUpdate)
        } else {
            // Otherwise schedule the update
            scheduleCacheRefresh(cacheFilePath, remoteFile, lastUpdate)
        }
    }

    /**
     * Order: no URL gives the asset. With a cache name, the cache is refreshed and then read.
     * Without one, the remote content is fetched directly. Failing that, the cache, then the
     * asset. readCacheFile is always null without a cache name, so that branch falls to the asset.
     */
    open fun getRemoteContent(remoteFile: RemoteFile): String? {
        if (remoteFile.remoteFileUrl.isNullOrBlank()) {
            // If no remote URL has been set, use the local fallback file
            return readFallbackAsset(assetManager, remoteFile)
        }

        val cachePath = getCachePath(remoteFile)
        if (remoteFile.hasCacheFileName()) {
            refreshCache(cachePath, remoteFile)
        } else {
            // Always fetch the remote content if the cache is not needed
            val remoteContent = requestRemoteContent(remoteFile, 0, 0, false)
            if (remoteContent != null) {
                // The file filePath has been set, use it
                return remoteContent
            }
        }
        // Read the content from the cache file
        return readCacheFile(cachePath, remoteFile)
            // Otherwise use the local fallback file
            ?: readFallbackAsset(assetManager, remoteFile)
    }

    open fun getCacheFile(cacheFilePath: String, remoteFile: RemoteFile): File? {
        if (remoteFile.hasCacheFileName()) {
            val file = File(cacheFilePath)
            if (file.exists()) {
                return file
            }
        }
        return null
    }

    @Throws(IOException::class)
    open fun writeCacheFile(cacheFilePath: String, remoteFile: RemoteFile, content: String) {
        if (!remoteFile.hasCacheFileName()) {
            // Do not write a cache file if no name is given
            return
        }
        // The date is stored only after the write succeeds, so a failed write leaves the old
        // freshness date in place.
        File(cacheFilePath).writeText(content)
        sharedPreferences.edit {
            putLong(remoteFile.cacheDateKey, System.currentTimeMillis())
        }
    }

    open fun readCacheFile(cacheFilePath: String, remoteFile: RemoteFile): String? {
        return getCacheFile(cacheFilePath, remoteFile)?.readText()
    }

    private fun getRemainingTtl(remoteFile: RemoteFile, startTime: Long): Long {
        return remoteFile.updateTimeout - (System.currentTimeMillis() - startTime)
    }

    private fun scheduleCacheRefresh(
        cacheFilePath: String,
        remoteFile: RemoteFile,
        lastUpdate: Long
    ) {
        try {
            // The refresh runs only once the SDK is ready, on coroutineDispatcher; registration
            // errors are logged and the refresh is dropped.
            didomi.onReady {
                // Schedule the update when the SDK is ready
                CoroutineScope(coroutineDispatcher).launch {
                    // Set before refreshing so the scheduled request gets MAX_HTTP_TIMEOUT and may
                    // wait for the network indefinitely. It also stops the failure paths from
                    // scheduling yet another refresh.
                    remoteFile.blockUntilUpdated = true
                    refreshCacheFile(cacheFilePath, remoteFile, lastUpdate)
                }
            }
        } catch (exception: Exception) {
            Log.e("Error while requesting cache refresh: ${exception.message}", exception)
        }
    }

    private fun waitForRemoteContent(remoteFile: RemoteFile, lastUpdate: Long, startTime: Long) {
        // At most maxRetries attempts, each after retryDelay. With the defaults that is 5 × 5000
        // ms = 25 s of sleeping, plus the request time.
        for (i in 0 until maxRetries) {
            if (remoteFile.filePath != null) {
                // The file filePath has been set, no need to wait
                break
            }
            // Stops when the remaining budget is no longer than retryDelay, so a sleep cannot
            // overrun updateTimeout unless blockUntilUpdated is set.
            if (!isRefreshNeeded(remoteFile, startTime, true)) {
                // The file update has timeout, no need to wait
                break
            }
            try {
                Thread.sleep(retryDelay)
            } catch (e: InterruptedException) {
                Log.e("Error while waiting to update cache", e)
            }
            Log.d("Retrying to update cache after ${System.currentTimeMillis() - startTime}ms")
            // retryOnFailure is false so a failed attempt does not start a nested wait loop.
            requestRemoteContent(remoteFile, lastUpdate, startTime, false)
        }

        // Rescheduling happens only outside scheduled mode; a scheduled refresh already has
        // blockUntilUpdated set and ends here.
        if (remoteFile.filePath.isNullOrBlank() && !remoteFile.blockUntilUpdated) {
            // The file filePath has not been set, re-schedule the update
            scheduleCacheRefresh(getCachePath(remoteFile), remoteFile, lastUpdate)
        }
    }

    open fun readFallbackAsset(assetManager: AssetManager, remoteFile: RemoteFile): String? {
        return if (!remoteFile.fallbackFilePath.isNullOrBlank()) {
            try {
                InputStreamReader(assetManager.open(remoteFile.fallbackFilePath), Charsets.UTF_8).use {
                    it.readText()
                }
            } catch (ioException: IOException) {
                Log.e(
                    "Unable to read the content of the file assets/${remoteFile.fallbackFilePath}", ioException
                )
                null
            }
        } else {
            Log.d("No fallback available")
            null
        }
    }

    /**
     * Retries on failure only while an update is pending; 0 as the start time gives a fresh time
     * budget.
     */
    open fun fetchRemoteContent(remoteFile: RemoteFile, lastUpdate: Long): String? {
        return requestRemoteContent(
            remoteFile,
            lastUpdate,
            0,
            remoteFile.isUpdatePending
        )
    }

    private fun getCachePath(remoteFile: RemoteFile): String {
        return "$cacheDirPath${File.separator}${remoteFile.cacheFileName}"
    }

    private fun requestRemoteContent(
        remoteFile: RemoteFile,
        lastUpdate: Long,
        startTime: Long,
        retryOnFailure: Boolean
    ): String? {
        if (remoteFile.remoteFileUrl.isNullOrBlank()) {
            // Do nothing if no remote URL has been set
            return null
        }
        // A startTime of 0 means the budget starts now; retries pass the original start so the
        // budget keeps shrinking.
        val refStartTime = if (startTime > 0) startTime else System.currentTimeMillis()

        if (!connectivityHelper.isNetworkAvailable()) {
            // No network, wait for the connection if retrying is allowed
            return if (retryOnFailure) {
                fetchWithConnection(remoteFile, lastUpdate, refStartTime)
            } else null
        }
        // Set the timeout using the remaining ttl
        val timeout = if (remoteFile.blockUntilUpdated || remoteFile.updateTimeout == 0L) {
            MAX_HTTP_TIMEOUT
        } else {
            min(getRemainingTtl(remoteFile, refStartTime).toInt(), MAX_HTTP_TIMEOUT)
        }
        // A negative timeout means the budget is already spent, so no request is made; 0 still
        // goes through.
        if (timeout < 0) {
            return null
        }

        httpRequestHelper.get(
            remoteFile.remoteFileUrl,
            object : ConsentEventListener {
                override fun onConsentChanged(response: String) {
                    // Blank and, when validateAsJson is set, non-JSON responses leave filePath
                    // unchanged.
                    if (response.isBlank()) {
                        // Ignore empty responses
                        return
                    }
                    if (remoteFile.validateAsJson) {
                        // Validate JSON responses
                        try {
                            JSONObject(response)
                        } catch (jsonException: JSONException) {
                            Log.e("Unable to parse the remote file ${remoteFile.remoteFileUrl} as valid JSON", jsonException)
                            return
                        }
                    }
                    // filePath receives the response body itself, and it is read back below as the
                    // return value.
                    remoteFile.filePath = response
                }

                override fun onVendorChanged(response: String) {
                    Log.e("Unable to download the remote file ${remoteFile.remoteFileUrl}: $response")
                    if (retryOnFailure) {
                        waitForRemoteContent(remoteFile, lastUpdate, refStartTime)
                    }
                }
            },
            timeout,
            lastUpdate
        )

        // A value left in filePath by an earlier request is returned as well.
        return if (remoteFile.filePath.isNullOrBlank()) {
            null
        } else {
            remoteFile.filePath
        }
    }

    private fun fetchWithConnection(remoteFile: RemoteFile, lastUpdate: Long, startTime: Long): String? {
        val timeout = remoteFile.updateTimeout
        // 0 means wait without a limit: the blocking case, or when no updateTimeout is set. A
        // negative budget skips waiting.
        val remainingTtl = if (remoteFile.blockUntilUpdated || timeout <= 0L) 0L else getRemainingTtl(remoteFile, startTime)

        if (remainingTtl >= 0) {
            // Block the thread until the internet connectivity is back
            synchronized(lock) {
                // Checked again under the lock: onNetworkChanged needs the same lock to notify, so
                // the wake-up cannot come between this check and wait().
                if (!connectivityHelper.isNetworkAvailable()) {
                    try {
                        connectivityHelper.addListener(this)
                        if (remainingTtl > 0) {
                            // Block the thread until the internet connectivity is back or until the timeout is reached
                            lock.wait(remainingTtl)
                        } else {
                            // Block the thread indefinitely
                            lock.wait() // This will be ended by notification
                        }
                    } catch (interruptedException: InterruptedException) {
                        interruptedException.printStackTrace()
                        // Remove listener if the wait is interrupted
                        connectivityHelper.removeListener(this)
                    }
                }
            }
        }

        val cachePath = getCachePath(remoteFile)
        if (isRefreshNeeded(remoteFile, startTime, false)) {
            // An update has to be executed, use the request loop
            val retryTime = System.currentTimeMillis() - startTime
            Log.d("Connection retrieved, trying to update cache after ${retryTime}ms")
            requestRemoteContent(
                remoteFile,
                lastUpdate,
                startTime,
                timeout > (System.currentTimeMillis() - startTime)
            )
        }

        val result: String? =
            if (remoteFile.filePath.isNullOrBlank()) {
                // In scheduled mode an empty result is returned as is, without scheduling again.
                if (remoteFile.blockUntilUpdated) null
                else {
                    // The file filePath has not been set, schedule the update
                    scheduleCacheRefresh(cachePath, remoteFile, lastUpdate)
                    null
                }
            } else {
                remoteFile.filePath
            }

        return result
    }

    private fun shouldRefreshCache(
        remoteFile: RemoteFile,
        cacheFilePath: String
    ): Boolean {
        return when {
            remoteFile.updateCacheImmediately -> {
                // Force update if the flag is present
                true
            }
            // With no time budget and no blocking, nothing is fetched synchronously; the update is
            // scheduled instead.
            remoteFile.updateTimeout == 0L && !remoteFile.blockUntilUpdated -> {
                // We won't update
                false
            }
            else -> {
                isCacheStale(remoteFile, cacheFilePath)
            }
        }
    }

    private fun isCacheStale(remoteFile: RemoteFile, cacheFilePath: String): Boolean {
        // True only when the cache file is missing; an existing expired file is not considered
        // stale here.
        return remoteFile.hasCacheFileName() && getCacheFile(cacheFilePath, remoteFile) == null
    }

    private fun isRefreshNeeded(remoteFile: RemoteFile, startTime: Long, addRetryDelay: Boolean): Boolean {
        // Always true in blocking mode; otherwise the remaining budget must exceed the retry delay
        // when one is about to be slept.
        return remoteFile.blockUntilUpdated || getRemainingTtl(remoteFile, startTime) > (if (addRetryDelay) retryDelay else 0L)
    }

    private fun refreshCacheFile(
        cacheFilePath: String,
        remoteFile: RemoteFile,
        lastUpdate: Long
    ) {
        val remoteFileContent = fetchRemoteContent(remoteFile, lastUpdate)
        if (remoteFileContent.isNullOrBlank()) {
            Log.d("No remote content to update for ${remoteFile.remoteFileUrl}")
        } else {
            try {
                writeCacheFile(cacheFilePath, remoteFile, remoteFileContent)
            } catch (exception: Exception) {
                Log.e("Error while updating cache file $cacheFilePath", exception)
            }
        }
    }

    companion object {
        private const val RETRY_DELAY: Long = 5000
        private const val MAX_RETRIES: Int = 5
        private const val MAX_HTTP_TIMEOUT: Int = 30000
    }
}
