/*
 * Declares a final, package-private class that has no fields or methods.
 */
package com.rentavik.lib.currency;

final class CurrencyHolder {
} // class
