/*
 * Turns a stored text value back into a typed value; it may throw, and getValue then falls back to
 * the default.
 */
package com.rentavik.lib.persistance.preferences.db;

interface ValueParser<T> {

    T parse(String value);
}
