/*
 * Joins the strings one per line, putting the bullet and a space before each; a null bullet leaves
 * lines bare.
 */
package io.didomi.sdk

internal object BulletFormatter {
    fun format(list: List<String>, bullet: String? = "•"): String =
        list
            .map { bullet?.let { b -> "$b $it" } ?: it }
            .joinToString("\n")
}
