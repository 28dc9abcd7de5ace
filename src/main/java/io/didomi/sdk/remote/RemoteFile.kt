/*
 * Describes a remote file to fetch, together with its cache file, expiry, assets fallback and
 * update rules. The derived properties report whether a URL and a cache name are present and
 * whether an update must block.
 */
package io.didomi.sdk.remote

internal data class RemoteFile(
    val remoteFileURL: String?,
    val validateRemoteFileAsJSON: Boolean,
    val cacheFileName: String?,
    val cacheFileExpirationInSeconds: Int,
    val fallbackFilePathInAssets: String?,
    val isUpdateCacheImmediately: Boolean = true,
    val updateTimeout: Long = 0,
    var isBlockUntilUpdated: Boolean = false
) {
    val hasCacheFileName: Boolean
        get() {
            return cacheFileName.isNullOrBlank().not()
        }

    val hasRemoteFileUrl: Boolean
        get() {
            return remoteFileURL.isNullOrBlank().not()
        }

    /**
     * True when the flag is set or any positive timeout is given, so the defaults (timeout 0, flag
     * false) do not block.
     */
    val isUpdateBlocking: Boolean
        get() = isBlockUntilUpdated || updateTimeout > 0

    /**
     * The cached content of the remote file
     */
    var cachedContent: String? = null

    /**
     * The key used to save the cache date
     */
    val cacheDateKey: String = String.format("Didomi_CacheDate_%s", cacheFileName)
}
