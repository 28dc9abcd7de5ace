package io.didomi.sdk

import android.text.Spanned
import android.util.Patterns
import androidx.core.text.HtmlCompat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Returns true if the link <code>&lt;a href="..."&gt;</code> in <code>description</code>
 * matches <code>url</code>
 */
internal fun matchesLinkHref(description: String?, url: String?): Boolean {
    // A null url never matches. A null description is tested as an empty string.
    return url?.let { urlEscaped ->
        val urlEscapedForRegex = Pattern.quote(urlEscaped)
        // The url is matched literally. The href value must be double-quoted, and the
        // tag may sit anywhere in the description, ignoring case.
        val pattern = String.format("([\\s\\S]*)< *a [^>]*href *= *\\\"%s\\\".*>([\\s\\S]*)", urlEscapedForRegex)
        Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(description ?: "").matches()
    } ?: false
}

/**
 * Wraps the given text into <a href="url">.
 */
internal fun String.toLinkHtml(url: String): Spanned {
    val result = String.format("<a href=\"%s\">%s</a>", url, this)
    return result.fromHtml2()
}

/**
 * Marks special links (those that start with <a href= etc.) with [§].
 * The ones that already start with javascript:Didomi.preferences.show('vendors')
 * are ignored.
 */
internal fun String.markSpecialLinks(): String {
    // The negative lookahead leaves links whose href is the vendors preferences call unmarked,
    // with or without quotes around vendors.
    val tagNotVendors = "(?!javascript:Didomi\\.preferences\\.show\\(['\"]?vendors['\"]?\\))"
    val attrLink = "(< *a [^>]*href *= *\"" + tagNotVendors + "[^\"]*\"[^>]*>.*?)(< */ *a *>)"
    // Inserts [§] just before the closing tag. Example: <a href="x">Terms</a> becomes <a
    // href="x">Terms[§]</a>.
    return attrLink.toRegex().replace(this, "$1[§]$2")
}

internal fun String?.isPreferencesUrl(): Boolean {
    return RegexPatterns.INSTANCE.twoLetterRegex.matches(this ?: "")
}

fun isWebUrl(url: String?): Boolean {
    return Patterns.WEB_URL.matcher(url ?: "").matches()
}

fun isJsonUrl(url: String?): Boolean {
    return isWebUrl(url) && url?.endsWith(".json", true) == true
}

internal fun String?.isFilteredUrl(): Boolean {
    return RegexPatterns.INSTANCE.localeRegex.matches(this ?: "")
}

internal fun String?.isTermsUrl(): Boolean {
    return RegexPatterns.INSTANCE.fourLetterRegex.matches(this ?: "")
}

// Converts a string to a slug, that is a string with all spaces and case replaced
internal fun String?.toSlug(): String? {
    // Example: "  My Vendor  Name " becomes "my_vendor_name".
    return this?.trim()?.lowercase(Locale.ROOT)?.replace("\\s+".toRegex(), "_")
}

private fun isListItem(htmlBlock: String): Boolean {
    return htmlBlock.trim().startsWith("*")
}

fun transform(str: String?, transformation: TextTransform, locale: Locale): String {
    return if (!str.isNullOrBlank()) {
        when (transformation) {
            TextTransform.UPPER_CASE -> str.uppercase(locale)
            TextTransform.LOWER_CASE -> str.lowercase(locale)
            else -> str
        }
    } else {
        ""
    }
}

fun parseLongOrDefault(str: String?, default: Long): Long {
    return try {
        // Any fraction after a dot or comma is dropped before parsing. "12.9" gives 12; "abc" or
        // null gives the default.
        str?.substringBefore(".")?.substringBefore(",")?.toLong()
    } catch (e: NumberFormatException) {
        null
    } ?: default
}

internal fun String.unescapeAmpersands(): String {
    return replace("&amp;", "&").trim()
}

internal fun String.stripAnchorTags(): String {
    return replace("</?a[^>]*>".toRegex(), "")
}

internal fun String.stripListTags(): String {
    val patterns = RegexPatterns.INSTANCE
    // List tags are renamed so that the tag handler passed in fromMarkdownList receives them
    // instead of the default parser.
    return this
        .replace(patterns.liOpenRegex, "<li-tag>")
        .replace(patterns.liCloseRegex, "</li-tag>")
        .replace(patterns.ulOpenRegex, "<ul-tag>")
        .replace(patterns.ulCloseRegex, "</ul-tag>")
        .replace(patterns.olOpenRegex, "<ol-tag>")
        .replace(patterns.olCloseRegex, "</ol-tag>")
        .trim()
}

private fun markdownListToHtml(listContent: String?): String {
    // Each line is one block. A line whose trimmed text starts with * is a list item.
    val lines = listContent?.split("\n") ?: return ""

    val htmlBlocks = ArrayList<String>(lines.size)
    lines.forEachIndexed { index, htmlBlock ->
        val previousIsListItem = index != 0 && isListItem(lines[index - 1])
        var listItem = htmlBlock
        val nextIsListItem = index < lines.lastIndex && isListItem(lines[index + 1])
        if (isListItem(listItem)) {
            // Every asterisk in the item is removed, not only the leading one.
            listItem = "<li-tag>" + listItem.replace("*", "").trim() + "</li-tag>"
            if (!previousIsListItem) {
                // Consecutive item lines share one <ul-tag>, opened on the first line and closed
                // on the last.
                listItem = "<ul-tag>$listItem"
            }
            if (!nextIsListItem) {
                listItem += "</ul-tag>"
            }
        } else if (!nextIsListItem) { // If the next is not a li, add a break line
            listItem += "<br />"
        }
        htmlBlocks.add(listItem)
    }
    return htmlBlocks.joinToString("")
}

// custom version of Html.fromHtml
fun String.fromHtml2(): Spanned {
    return HtmlCompat.fromHtml(trim(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        .trim() as Spanned
}

// convert HTML to spanned, where HTML ul and li tags are converted to bullet tabs
fun String.toSpanned(): Spanned {
    // Any tag means the text is HTML. Otherwise it is read as asterisk-marked lines.
    return if ("<.*?>".toRegex().containsMatchIn(this)) {
        fromMarkdownList()
    } else {
        listToSpanned(this) as Spanned
    }
}

fun String.fromMarkdownList(): Spanned {
    return HtmlCompat.fromHtml(stripListTags(), HtmlCompat.FROM_HTML_MODE_LEGACY, null, ListTagHandler())
        .trim() as Spanned
}

fun listToSpanned(str: String?): CharSequence {
    return HtmlCompat.fromHtml(markdownListToHtml(str), HtmlCompat.FROM_HTML_MODE_LEGACY, null, ListTagHandler())
        .trim()
}

fun String.capitalizeFirst() =
    substring(0, 1).uppercase(Locale.ENGLISH) + substring(1).lowercase(Locale.ENGLISH)
