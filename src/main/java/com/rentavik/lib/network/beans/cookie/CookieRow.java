/*
 * Immutable row read from the cookie database: the cookie name, its value as JSON that is parsed
 * into a CookieHolder, and its expiry in epoch milliseconds.
 */
package com.rentavik.lib.network.beans.cookie;

final class CookieRow {

    private final String name;
    private final String value;
    private final Long expiration;

    CookieRow(final String name, final String value, final Long expiration) {
        this.name = name;
        this.value = value;
        this.expiration = expiration;
    }

    final String getName() {
        return name;
    }

    final String getValue() {
        return value;
    }

    final Long getExpiration() {
        return expiration;
    }
}
