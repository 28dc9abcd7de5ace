package io.didomi.sdk

/**
 * Data class to store a remote file related information
 * @property remoteFileUrl the remote file url
 * @property validateAsJson flag that controls the JSON validation process
 * @property cacheFileName the name of the file where it will be cached locally
 * @property cacheFileExpirationSeconds the time before the file is refreshed from remote url and locally cached (in seconds)
 * @property fallbackFilePath the fallback file path in assets
 * @property updateTimeout the timeout to wait for the remote file update
 * @property blockUntilUpdated whether to wait until the remote file update is done
 */
internal data class RemoteFile(
    val remoteFileUrl: String?,
    val validateAsJson: Boolean,
    val cacheFileName: String?,
    val cacheFileExpirationSeconds: Int,
    val fallbackFilePath: String?,
    val updateCacheImmediately: Boolean = true,
    var updateTimeout: Long = 0L,
    var blockUntilUpdated: Boolean = false
) {
    // the local file path, once the remote file is cached locally
    var filePath: String? = null

    // the cache key
    val cacheDateKey = "Didomi_CacheDate_$cacheFileName"

    /**
     * Blank or whitespace-only names count as absent, as well as null.
     */
    fun hasCacheFileName(): Boolean {
        return cacheFileName.isNullOrBlank().not()
    }

    fun hasRemoteFileUrl(): Boolean {
        return remoteFileUrl.isNullOrBlank().not()
    }

    /**
     * Pending when blocking is requested or any positive timeout is set. Example: timeout 0
     * without blocking is not pending, while timeout 500 is.
     */
    val isUpdatePending: Boolean
        get() = blockUntilUpdated || updateTimeout > 0
}
