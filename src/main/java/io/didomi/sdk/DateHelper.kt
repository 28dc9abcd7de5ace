/*
 * Supplies "now" and date formatting for the SDK. currentDate and currentTimeMillis read the
 * private calendar when it is non-null and the system clock otherwise. getSecondsSince,
 * getDaysSince and isInPast all go through currentTimeMillis, so that calendar fixes "now" for
 * each of them. ISO parsing and formatting use UTC. formatTimeAgo passes a seconds count to
 * formatUnit with no unit, which routes it to formatElapsedTime. That method splits the span into
 * year-to-second parts, and formatDurationParts renders at most two of them through
 * LanguageTextManager keys like "day_plural" and "composed_duration".
 */
package io.didomi.sdk

import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object DateHelper {
    /**
     * When non-null, this calendar replaces the system clock as the source of "now".
     */
    private var calendar: Calendar? = null

    /**
     * Returns the current date, or the time of the set calendar if there is one.
     *
     * @return the current or set date
     */
    val currentDate: Date
        get() = (calendar ?: Calendar.getInstance()).time

    /**
     * Returns the current time in milliseconds, or the time of the set calendar if there is one.
     */
    val currentTimeMillis: Long
        get() = (calendar ?: Calendar.getInstance()).timeInMillis

    /**
     * Get the standard ISO date format (always in UTC)
     *
     * @return the date format
     */
    val isoDateFormat: SimpleDateFormat
        get() =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
                .apply {
                    // UTC makes the literal Z in the pattern truthful. A fresh instance is built
                    // on every access, which matters because SimpleDateFormat is not thread-safe.
                    timeZone = TimeZone.getTimeZone("UTC")
                }

    /**
     * Format a date into standard ISO format
     *
     * @param date the date to format
     * @return the formatted date
     */
    fun formatIsoDate(date: Date?): String? = date?.let { isoDateFormat.format(it) }

    /**
     * Parse ISO date, with or without milliseconds
     */
    fun parseIsoDate(dateString: String?): Date? {
        // Null input returns null without trying any pattern.
        if (dateString == null) {
            return null
        }
        // Patterns are tried in order and the first successful parse wins. A value with ".123Z"
        // fails the first pattern and matches the second.
        val formatPatterns = arrayOf("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        for (formatPattern: String in formatPatterns) {
            val format = SimpleDateFormat(formatPattern, Locale.ENGLISH)
            format.timeZone = TimeZone.getTimeZone("UTC")
            try {
                return format.parse(dateString)
            } catch (e: ParseException) {
                // Format not compatible, let's try the next one
            }
        }
        // If neither pattern matches, the result is null rather than an exception.
        return null
    }

    /**
     * Integer division truncates, so 59,999 ms gives 59. Dates in the future give negative
     * results.
     */
    public fun getSecondsSince(date: Date): Int = ((currentTimeMillis - date.time) / 1000).toInt()

    /**
     * One day is 86,400,000 ms, which fits in Int. For example, 36 hours gives 1, and future dates
     * give zero or a negative value.
     */
    public fun getDaysSince(date: Date): Int = ((currentTimeMillis - date.time) / (1000 * 60 * 60 * 24)).toInt()

    /**
     * Null counts as not in the past, and a time equal to now also returns false.
     */
    public fun isInPast(date: Date?): Boolean {
        if (date == null) {
            return false
        }
        val now = currentTimeMillis
        return date.time < now
    }

    /**
     * utcDate is in epoch milliseconds. "GMT" is appended as literal text after the formatted day,
     * date and time.
     */
    fun formatHttpDate(utcDate: Long): String {
        val simpleDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.ENGLISH)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return "${simpleDateFormat.format(utcDate)} GMT"
    }

    /**
     * elapsed is in seconds, with a year counted as 365 days and a month as 30 days. The largest
     * nonzero unit decides which three values are passed on, and formatDurationParts shows at most
     * two of them.
     */
    private fun formatElapsedTime(
        languagesHelper: LanguageTextManager,
        elapsed: Long,
    ): String {
        var year: Int
        var month: Long
        var day: Long
        var hour: Long
        var minutes: Long
        var seconds: Long
        year = (elapsed / (365 * 24 * 60 * 60)).toInt()
        // Seconds left over after whole years; every smaller unit is derived from this.
        val monthRemainder = (elapsed % (365 * 24 * 60 * 60)).toInt()
        // An exact multiple of a year prints only the years.
        if (monthRemainder == 0 && year > 0) {
            return formatDurationParts(languagesHelper, year.toLong(), "year", 0L, null, 0L, null)
        }
        // A remainder over 360 days rounds up to the next year, so 364 days prints as 1 year.
        if (monthRemainder > (360 * 24 * 60 * 60)) {
            year += 1
            return formatDurationParts(languagesHelper, year.toLong(), "year", 0L, null, 0L, null)
        }
        // The month count tops out at 12 when the remainder is exactly 360 days, and that case is
        // carried into the year.
        month = monthRemainder % (365 * 24 * 60 * 60) / (30 * 24 * 60 * 60L)
        if (month == 12L) {
            year += 1
            month = 0L
        }
        // Example: 45 days (3,888,000 s) gives month 1, day 15 and hour 0, which reaches the month
        // branch and prints month and days.
        day = (monthRemainder % (30 * 24 * 60 * 60L)) / (24 * 60 * 60)
        if (year > 0) {
            return formatDurationParts(languagesHelper, year.toLong(), "year", month, "month", day, "day")
        }
        hour = ((monthRemainder % (24 * 60 * 60L)) / (60 * 60))
        if (month > 0) {
            return formatDurationParts(languagesHelper, month, "month", day, "day", hour, "hour")
        }
        minutes = (monthRemainder % (60 * 60) / 60).toLong()
        if (day > 0) {
            return formatDurationParts(languagesHelper, day, "day", hour, "hour", minutes, "minute")
        }
        seconds = (monthRemainder % 60).toLong()
        if (hour > 0) {
            return formatDurationParts(languagesHelper, hour, "hour", minutes, "minute", seconds, "second")
        }
        if (minutes > 0) {
            return formatDurationParts(languagesHelper, minutes, "minute", seconds, "second", 0L, null)
        }
        // Below one minute only seconds remain; 0 goes through the plural key with {nb} = 0.
        return formatUnit(languagesHelper, seconds, "second")
    }

    /**
     * With no unit, value is treated as seconds and composed into parts. A value of 1 uses the
     * "_singular" key with no number; anything else uses "_plural" with {nb}.
     */
    internal fun formatUnit(
        languagesHelper: LanguageTextManager,
        value: Long,
        unit: String? = null,
        includeInParenthesis: Boolean = false,
    ): String {
        if (unit == null) {
            return formatElapsedTime(languagesHelper, value)
        }
        if (value == 1L) {
            return languagesHelper.getTranslatedText("%s_singular".format(unit))
        }

        // In parentheses the number is grouped for the selected language, so 3600 may read "3,600"
        // while the plain form stays "3600".
        val text =
            when (includeInParenthesis) {
                false -> value.toString()
                true ->
                    NumberFormat.getNumberInstance(Locale(languagesHelper.selectedLanguageCode)).format(value)
            }
        return languagesHelper.getTranslatedText(
            "%s_plural".format(unit),
            TextTransform.NONE,
            contextualMacros = mapOf("{nb}" to text),
        )
    }

    /**
     * Joins two already-translated parts through the "composed_duration" template's {unit1} and
     * {unit2} macros.
     */
    private fun formatComposedDuration(
        languagesHelper: LanguageTextManager,
        unit1: String,
        unit2: String,
    ): String = languagesHelper.getTranslatedText(
        "composed_duration",
        TextTransform.NONE,
        mapOf("{unit1}" to unit1, "{unit2}" to unit2),
    )

    /**
     * Prints 1 or 2 value parts to get a duration string like "1 month and 4 days".
     * Used by [formatElapsedTime] to split the time into parts.
     */
    private fun formatDurationParts(
        languagesHelper: LanguageTextManager,
        value1: Long,
        unit1: String,
        value2: Long,
        unit2: String?,
        value3: Long,
        unit3: String?,
    ): String {
        // value2 takes precedence over value3. With month 1, day 0 and hour 5, the output joins
        // the month and the hours.
        val part1: String = formatUnit(languagesHelper, value1, unit1)
        if (value2 > 0L) {
            val part2 = formatUnit(languagesHelper, value2, unit2)
            return formatComposedDuration(languagesHelper, part1, part2)
        }
        if (value3 > 0L) {
            val part2 = formatUnit(languagesHelper, value3, unit3)
            return formatComposedDuration(languagesHelper, part1, part2)
        }
        return part1
    }

    /**
     * At 60 seconds or more, the exact seconds are appended in parentheses. For example, 90 gives
     * the composed minute-and-seconds text followed by "(90 …)".
     */
    fun formatTimeAgo(
        languagesHelper: LanguageTextManager,
        secondsSince: Long,
    ): String {
        val formattedElapsedTime = formatUnit(languagesHelper, secondsSince)
        return if (secondsSince >= 60L) {
            "$formattedElapsedTime (${formatUnit(languagesHelper, secondsSince, "second", true)})"
        } else {
            formattedElapsedTime
        }
    }
}
