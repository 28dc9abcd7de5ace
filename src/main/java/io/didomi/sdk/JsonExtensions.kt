package io.didomi.sdk

import com.google.gson.JsonObject

/**
 * True when the object holds every one of the keys
 */
internal fun JsonObject.hasKeys(vararg keys: String): Boolean = keys.all { has(it) }
