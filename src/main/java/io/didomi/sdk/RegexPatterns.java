/*
 * Holds compiled Kotlin regexes created once at class load and shared through getters on the
 * single INSTANCE. They cover locale codes and their separators, two- and four-letter codes, HTML
 * list tags, UUIDs, and dotted strings containing a tilde. The constructor is private, so INSTANCE
 * is the only way to reach the getters.
 */
package io.didomi.sdk;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

public final class RegexPatterns {

    public static final RegexPatterns INSTANCE = new RegexPatterns();

    private static final Regex separatorRegex = new Regex("[_-]");
    /**
     * With IGNORE_CASE it fully matches strings such as en-US, zh_Hant or fra; case is not
     * enforced, so en-us matches too.
     */
    private static final Regex localeRegex =
            new Regex("^[a-z]{2,3}[_-](?:[A-Z]{2}|[A-Z][a-z]{3})|[a-z]{2,3}$", RegexOption.IGNORE_CASE);
    private static final Regex twoLetterRegex = new Regex("^[A-Za-z]{2}$");
    private static final Regex fourLetterRegex = new Regex("^[A-Za-z]{4}$");
    /**
     * Matches an opening li tag case-insensitively, with optional spaces and attributes, such as <
     * LI class=x>; the other list-tag patterns follow the same shape.
     */
    private static final Regex liOpenRegex = new Regex("(?i)<\\s*li[^>]*>");
    private static final Regex liCloseRegex = new Regex("(?i)<\\s*/\\s*li[^>]*>");
    private static final Regex ulOpenRegex = new Regex("(?i)<\\s*ul[^>]*>");
    private static final Regex ulCloseRegex = new Regex("(?i)<\\s*/\\s*ul[^>]*>");
    private static final Regex olOpenRegex = new Regex("(?i)<\\s*ol[^>]*>");
    private static final Regex olCloseRegex = new Regex("(?i)<\\s*/\\s*ol[^>]*>");
    /**
     * Five hyphen-separated hex groups of 8, 4, 4, 4 and 12 digits, in either case.
     */
    private static final Regex uuidRegex =
            new Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");
    /**
     * Needs a dot before a tilde, with at least one character around each, so a.b~c matches but
     * a~b.c does not.
     */
    private static final Regex dottedTildeRegex = new Regex("^.+\\..+~.+$");

    public final Regex getTwoLetterRegex() {
        return twoLetterRegex;
    }

    public final Regex getDottedTildeRegex() {
        return dottedTildeRegex;
    }

    public final Regex getLiCloseRegex() {
        return liCloseRegex;
    }

    public final Regex getLiOpenRegex() {
        return liOpenRegex;
    }

    public final Regex getSeparatorRegex() {
        return separatorRegex;
    }

    public final Regex getLocaleRegex() {
        return localeRegex;
    }

    public final Regex getOlCloseRegex() {
        return olCloseRegex;
    }

    public final Regex getOlOpenRegex() {
        return olOpenRegex;
    }

    public final Regex getFourLetterRegex() {
        return fourLetterRegex;
    }

    public final Regex getUlCloseRegex() {
        return ulCloseRegex;
    }

    public final Regex getUlOpenRegex() {
        return ulOpenRegex;
    }

    public final Regex getUuidRegex() {
        return uuidRegex;
    }

    private RegexPatterns() {
    }
}
