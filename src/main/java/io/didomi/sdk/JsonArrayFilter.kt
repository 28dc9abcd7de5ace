/*
 * Converts a JSON array into its objects and drops any object with no keys; an element that is not
 * an object makes getJSONObject throw JSONException.
 */
package io.didomi.sdk

import org.json.JSONArray
import org.json.JSONObject

internal fun JSONArray.toNonEmptyJsonObjects(): Array<JSONObject> {
    val allJsonObjects = (0 until length()).map {
        getJSONObject(it)
    }

    return allJsonObjects.filter { it.length() > 0 }.toTypedArray()
}
