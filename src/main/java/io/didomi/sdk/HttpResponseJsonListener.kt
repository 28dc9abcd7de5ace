package io.didomi.sdk

import org.json.JSONObject

/**
 * Gets a response as JSON: onResult with the object (or each object of an array), onError with the
 * error body when it parses, else null
 */
internal interface HttpResponseJsonListener : HttpCallback {
    fun onResult(vararg responses: JSONObject)

    fun onError(response: JSONObject?)
}
