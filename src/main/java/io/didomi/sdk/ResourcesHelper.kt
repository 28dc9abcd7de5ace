package io.didomi.sdk

import android.annotation.SuppressLint
import android.content.Context

/**
 * Looks up a resource of the app by name and type; 0 when there is none
 */
internal object ResourcesHelper {
    @SuppressLint("DiscouragedApi")
    fun getResourceId(context: Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}
