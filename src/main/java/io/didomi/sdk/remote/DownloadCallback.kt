/*
 * Handles the result of one remote file download. On failure it logs and, when shouldRetry is set,
 * hands off to the helper's retry loop. On success the response becomes the file's cached content,
 * unless it is blank or JSON validation is on and it does not parse as a JSON object.
 */
package io.didomi.sdk.remote

import io.didomi.sdk.Log
import org.json.JSONException
import org.json.JSONObject

internal class DownloadCallback(private val file: RemoteFile, private val shouldRetry: Boolean,
                       private val helper: RemoteFilesHelper, private val cacheDate: Long, private val requestTime: Long) : HttpResponseListener {

    override fun onFailure(response: String) {
        Log.e("Unable to download the remote file ${file.remoteFileUrl}")

        if (shouldRetry) {
            helper.retryUpdateCache(file, cacheDate, requestTime)
        }
    }

    override fun onSuccess(response: String) {
        if (response.isBlank()) {
            // Do nothing
            return
        }

        if (file.validateRemoteFileAsJson) {
            try {
                // Parsed only to validate the response; the object itself is discarded.
                JSONObject(response)
            } catch (e: JSONException) {
                Log.e("Unable to parse the remote file ${file.remoteFileUrl} as valid JSON", e)
                return
            }
        }

        file.cachedContent = response
    }
}
