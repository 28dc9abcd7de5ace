package io.didomi.sdk.remote

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import androidx.preference.PreferenceManager
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiExecutor
import io.didomi.sdk.Log
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader

/**
 * A helper class to read files from a remote server asynchronously and cache them locally.
 */
internal class RemoteFilesHelper(context: Context, private val connectivityHelper: ConnectivityHelper, private val httpRequestHelper: HttpRequestHelper) : ConnectivityListener {
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val assetManager: AssetManager = context.assets
    private val filesDirPath: String = context.filesDir.absolutePath
    /**
     * Monitor shared by waitForConnectionAndUpdate and onBackOnline. Both hold it while checking
     * or notifying, so a reconnection can't be signalled between the isConnected check and the
     * wait and then be missed.
     */
    private val lock = Object()

    /**
     * Upper bound on retryUpdateCache attempts. It is open so it can be overridden.
     */
    open fun retryCount(): Int {
        return 5
    }

    /**
     * Milliseconds left of updateTimeout since the given time, negative once it has passed.
     * Example: updateTimeout 10000, 3000 ms elapsed gives 7000. Callers pass either the cache date
     * or the request time.
     */
    private fun remainingCacheTime(remoteFile: RemoteFile, cacheDate: Long): Long {
        return remoteFile.updateTimeout - (System.currentTimeMillis() - cacheDate)
    }

    private fun cacheFilePath(remoteFile: RemoteFile): String {
        return filesDirPath + File.separator + remoteFile.cacheFileName
    }

    private fun waitForConnectionAndUpdate(remoteFile: RemoteFile, cacheDate: Long, requestTime: Long): String? {
        val timeout = remoteFile.updateTimeout
        // A wait of 0 means wait with no limit: when blocking, or when there is no positive
        // timeout. A negative remaining time skips waiting entirely.
        val waitTimeout = if (remoteFile.blockUntilUpdated || timeout <= 0) 0L else remainingCacheTime(remoteFile, requestTime)
        if (waitTimeout >= 0) {
            synchronized(lock) {
                try {
                    // Registered before the check. It is removed here once online; while still
                    // offline it stays for other waiting threads, and onBackOnline removes it.
                    connectivityHelper.addListener(this)
                    if (!connectivityHelper.isConnected) {
                        if (waitTimeout > 0) {
                            lock.wait(waitTimeout)
                        } else {
                            lock.wait()
                        }
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                } finally {
                    if (connectivityHelper.isConnected) {
                        connectivityHelper.removeListener(this)
                    }
                }
            }
        }

        val cacheFilePath = cacheFilePath(remoteFile)

        // Without the connectivity margin, this is true when blocking or while any of
        // updateTimeout remains since the request.
        if (shouldRefresh(remoteFile, requestTime, false)) {
            Log.d("Connection retrieved, trying to update cache after ${System.currentTimeMillis() - requestTime}ms")
            // Further waiting, and retrying on failure, are allowed only while updateTimeout has
            // not yet elapsed since the request.
            getContentFromRemote(remoteFile, cacheDate, requestTime, timeout > System.currentTimeMillis() - requestTime)
        }

        // Without content, a blocking caller gets null at once. Otherwise a background refresh is
        // scheduled and null is returned.
        return if (remoteFile.cachedContent.isNullOrBlank()) {
            // If we didn't wait for the file and still don't have content in cache,
            // trigger a cache refresh
            if (remoteFile.blockUntilUpdated) {
                null
            } else {
                requestCacheRefresh(cacheFilePath, remoteFile, cacheDate)
                null
            }
        } else {
            remoteFile.cachedContent
        }
    }

    private fun getContentFromRemote(remoteFile: RemoteFile, cacheDate: Long, requestTime: Long, waitForConnection: Boolean): String? {
        if (!remoteFile.hasRemoteFileUrl()) {
            return null
        }

        // A request time of 0 means the request starts now.
        val realRequestTime = if (requestTime > 0) {
            requestTime
        } else {
            System.currentTimeMillis()
        }

        if (!connectivityHelper.isConnected) {
            return if (waitForConnection) {
                waitForConnectionAndUpdate(remoteFile, cacheDate, realRequestTime)
            } else {
                null
            }
        }
        // Blocking or untimed files get the full 30 s. Otherwise the HTTP timeout is capped by the
        // time left. Example: updateTimeout 10000, 4000 ms elapsed gives min(6000, 30000) = 6000.
        val httpTimeout = if (remoteFile.blockUntilUpdated || remoteFile.updateTimeout == 0L)
            HTTP_TIMEOUT
        else Math.min(remainingCacheTime(remoteFile, realRequestTime).toInt(), HTTP_TIMEOUT)

        // No time left, so no request is made.
        return if (httpTimeout < 0) {
            null
        } else {
            httpRequestHelper.fetch(remoteFile.remoteFileUrl, DownloadCallback(remoteFile, waitForConnection, this, cacheDate, realRequestTime), httpTimeout, cacheDate)
            // The result is whatever DownloadCallback has stored in cachedContent by the time
            // fetch returns. A blank value is reported as null.
            return if (remoteFile.cachedContent.isNullOrBlank()) null else remoteFile.cachedContent
        }
    }

    private fun executeCacheUpdate(remoteFile: RemoteFile, helper: RemoteFilesHelper, cacheFilePath: String, cacheDate: Long) {
        // Runs on the Didomi executor, off the calling thread.
        DidomiExecutor.getInstance().execute {
            refreshCache(remoteFile, helper, cacheFilePath, cacheDate)
        }
    }

    @SuppressLint("CommitPrefEdits")
    private fun updateCache(cacheFilePath: String, remoteFile: RemoteFile, cacheDate: Long) {
        val content = fetchRemoteContent(remoteFile, cacheDate)

        // Blank or missing content writes nothing and keeps the old cache date, so the file still
        // counts as expired next time.
        if (content.isNullOrBlank()) {
            Log.d("No remote content to update for ${remoteFile.remoteFileUrl}")
            return
        }

        val editor = sharedPreferences.edit()
        writeCacheFile(editor, cacheFilePath, remoteFile, content)
    }

    /**
     * With waitForConnectivity, more than waitTimeout must remain, so a retry sleep can't use up
     * the whole budget. Example: 8000 ms left against 5000 is true; 4000 ms left is false.
     */
    private fun shouldRefresh(remoteFile: RemoteFile, requestTime: Long, waitForConnectivity: Boolean): Boolean {
        val connectivityWaitTimeout =
            if (waitForConnectivity) waitTimeout() else 0L
        return (remoteFile.blockUntilUpdated || remainingCacheTime(remoteFile, requestTime) > connectivityWaitTimeout)
    }

    /**
     * Pause in milliseconds between retryUpdateCache attempts.
     */
    open fun waitTimeout(): Long {
        return 5000
    }

    internal fun retryUpdateCache(remoteFile: RemoteFile, cacheDate: Long, requestTime: Long) {
        var i = 0
        // Stops on content, after retryCount attempts, or when too little time is left. Each
        // attempt passes false so that a failed retry can't start a nested retry loop.
        while (remoteFile.cachedContent == null && i < retryCount() && shouldRefresh(remoteFile, requestTime, true)) {
            try {
                // An interrupt only cuts this sleep short. The loop goes on.
                Thread.sleep(waitTimeout())
            } catch (e: InterruptedException) {
                Log.e("Error while waiting to update cache", e)
            }

            Log.d("Retrying to update cache after ${System.currentTimeMillis() - requestTime}ms")
            getContentFromRemote(remoteFile, cacheDate, requestTime, false)
            i++
        }

        // A non-blocking file that is still empty gets one more background refresh.
        if (remoteFile.cachedContent.isNullOrBlank() && !remoteFile.blockUntilUpdated) {
            requestCacheRefresh(cacheFilePath(remoteFile), remoteFile, cacheDate)
        }
    }

    private fun refreshCache(remoteFile: RemoteFile, helper: RemoteFilesHelper, cacheFilePath: String, cacheDate: Long) {
        // Marks the file blocking before fetching. The background fetch then gets the full HTTP
        // timeout and shouldRefresh always holds. The flag stays set on this RemoteFile.
        remoteFile.blockUntilUpdated = true
        helper.updateCache(cacheFilePath, remoteFile, cacheDate)
    }

    /**
     * False when the file has no cache name, whatever is on disk.
     */
    private fun isMissingCacheFile(remoteFile: RemoteFile, cacheFilePath: String): Boolean =
            remoteFile.hasCacheFileName() && getExistingCacheFile(cacheFilePath, remoteFile) == null

    /**
     * Fetch synchronously when immediate update is requested. Also fetch when the cache file is
     * absent and the file is either timed or blocking; otherwise defer to the background.
     */
    private fun shouldUseRemote(remoteFile: RemoteFile, cacheFilePath: String): Boolean =
            remoteFile.updateCacheImmediately ||
                    ((remoteFile.updateTimeout != 0L || remoteFile.blockUntilUpdated) && isMissingCacheFile(remoteFile, cacheFilePath))

    private fun requestCacheRefresh(cacheFilePath: String, remoteFile: RemoteFile, cacheDate: Long) {
        try {
            // The refresh waits until Didomi is ready. Any exception here is logged and no refresh
            // is scheduled.
            Didomi.getInstance().onReady {
                executeCacheUpdate(remoteFile, this, cacheFilePath, cacheDate)
            }
        } catch (ex: Exception) {
            Log.e("Error while requesting cache refresh: " + ex.message, ex)
        }
    }

    /**
     * Null when there is no remote file, no cache name, or no file on disk.
     */
    open fun getExistingCacheFile(cacheFilePath: String, remoteFile: RemoteFile?): File? {
        return if (remoteFile != null && remoteFile.hasCacheFileName()) {
            File(cacheFilePath).takeIf(File::exists)
        } else null
    }

    /**
     * Gets the content of the [remoteFile].
     *
     * If the [remoteFile] has not yet been downloaded or the cached data has expired,
     * download it. If the download fails, use the content of a local file.
     *
     * @param remoteFile the remote file
     * @return the content of the [remoteFile]
     */
    fun getContent(remoteFile: RemoteFile): String? {
        val remoteFileUrl = remoteFile.remoteFileUrl
        // With no URL there is nothing to refresh or cache, so only the bundled asset is used.
        if (remoteFileUrl.isNullOrBlank()) {
            // We have no url for the remote file, no need to call refreshIfExpired
            return readFallbackFile(assetManager, remoteFile)
        }

        val cacheFilePath = cacheFilePath(remoteFile)
        if (remoteFile.hasCacheFileName()) {
            refreshIfExpired(cacheFilePath, remoteFile)
        } else {
            // Without a cache name nothing can be stored, so the remote is tried once with no
            // waiting. On null it falls through to the asset.
            getContentFromRemote(remoteFile, 0, 0, false)?.let {
                return it
            }
        }

        // Read after refreshIfExpired, which may have just rewritten the cache file synchronously.
        return readCacheFile(cacheFilePath, remoteFile) ?: readFallbackFile(assetManager, remoteFile)
    }

    /**
     * Reads the content of the [remoteFile] saved locally.
     *
     * @param remoteFile the remote file
     * @return the content of the [remoteFile]
     */
    fun readCacheFile(cacheFilePath: String, remoteFile: RemoteFile?): String? {
        // A read error leaves content null, which getContent turns into the asset fallback.
        getExistingCacheFile(cacheFilePath, remoteFile)?.let {
            var bufferedReader: BufferedReader? = null
            var content: String? = null

            // Read file
            try {
                bufferedReader = BufferedReader(FileReader(it))
                content = bufferedReader.readText()
            } catch (exception: IOException) {
                Log.e("Error reading file $cacheFilePath from cache", exception)
            } finally {
                // Close stream
                try {
                    bufferedReader?.close()
                } catch (exception: IOException) {
                    Log.e("Error closing file $cacheFilePath from cache", exception)
                }
            }

            return content
        }
        return null
    }

    override fun onBackOnline() {
        synchronized(lock) {
            // Removed before notifying so later broadcasts don't call back. notifyAll wakes every
            // thread waiting on the lock.
            connectivityHelper.removeListener(this)
            lock.notifyAll()
        }
    }

    open fun readFallbackFile(assetManager: AssetManager, remoteFile: RemoteFile): String? {
        val fallbackFilePathInAssets = remoteFile.fallbackFilePathInAssets
        if (fallbackFilePathInAssets == null) {
            Log.d("No fallback available")
            return null
        }

        var content: String? = null
        var bufferedReader: BufferedReader? = null

        try {
            // Any failure, including a missing asset, is logged and yields null.
            bufferedReader = BufferedReader(InputStreamReader(assetManager.open(
                    fallbackFilePathInAssets)))
            content = bufferedReader.readText()

        } catch (e: Exception) {
            Log.e("Unable to read the content of the file assets/$fallbackFilePathInAssets", e)
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: IOException) {
                Log.e("Unable to close the stream reader for the file assets/$fallbackFilePathInAssets", e)
            }

        }

        return content
    }

    /**
     * Fetches and returns the content of the [remoteFile] by remote server.
     *
     * @param remoteFile the remote file
     * @param cacheDate the cache date in preferences
     * @return the content of the [remoteFile]
     */
    fun fetchRemoteContent(remoteFile: RemoteFile, cacheDate: Long): String? {
        // Request time 0 starts the clock now. isUpdateBlocking decides whether to wait for
        // connectivity.
        return getContentFromRemote(remoteFile, cacheDate, 0, remoteFile.isUpdateBlocking)
    }

    /**
     * Refreshes the [remoteFile] on the local storage if its data has expired.
     *
     * The data has expired when the difference between the current timestamp
     * and the cache date timestamp stored in preferences has reached the expiration time of
     * the [remoteFile] data.
     *
     * @param remoteFile the remote file
     */
    fun refreshIfExpired(cacheFilePath: String, remoteFile: RemoteFile) {
        if (remoteFile.hasRemoteFileUrl() && remoteFile.hasCacheFileName()) {
            // Check expiration
            val cacheDate = sharedPreferences.getLong(remoteFile.cacheDateKey, 0L)
            // Truncated to whole seconds. Example: written 7200 s ago with a 3600 s expiration
            // counts as expired.
            val expirationInSeconds = (System.currentTimeMillis() - cacheDate) / 1000

            if (expirationInSeconds >= remoteFile.cacheFileExpirationInSeconds) {
                // Data is expired, refresh it
                if (shouldUseRemote(remoteFile, cacheFilePath)) {
                    updateCache(cacheFilePath, remoteFile, cacheDate)
                } else {
                    requestCacheRefresh(cacheFilePath, remoteFile, cacheDate)
                }
            }
        }
    }

    /**
     * Writes the content of the [remoteFile] to the device.
     *
     * @param sharedPreferencesEditor SharedPreferences editor to save caching metadata
     * @param remoteFile the remote file
     * @param content the content to write to the file
     */
    fun writeCacheFile(sharedPreferencesEditor: SharedPreferences.Editor, cacheFilePath: String, remoteFile: RemoteFile, content: String) {
        // Files without a cache name are never written.
        if (!remoteFile.hasCacheFileName()) {
            return
        }

        var bufferedWriter: BufferedWriter? = null

        try {
            // Write file
            bufferedWriter = BufferedWriter(FileWriter(cacheFilePath))
            bufferedWriter.write(content)

            // Register cache date
            sharedPreferencesEditor.putLong(remoteFile.cacheDateKey, System.currentTimeMillis()).apply()
        } catch (ex: IOException) {
            Log.e("Error writing cache file $cacheFilePath", ex)
        } finally {
            // Close cache file
            try {
                bufferedWriter?.close()
            } catch (ex: IOException) {
                Log.e("Error closing cache file $cacheFilePath", ex)
            }
        }
    }

    companion object {
        /**
         * HTTP Request timeout set at 30 seconds
         */
        private const val HTTP_TIMEOUT = 30000
    }
}
