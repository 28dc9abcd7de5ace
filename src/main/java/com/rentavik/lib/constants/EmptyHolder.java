/*
 * Final and empty: it declares no fields, methods or constructor.
 */
package com.rentavik.lib.constants;

public final class EmptyHolder {
}
