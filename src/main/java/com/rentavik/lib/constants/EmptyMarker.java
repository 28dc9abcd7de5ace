/*
 * A final class with no members beyond its implicit constructor.
 */
package com.rentavik.lib.constants;

public final class EmptyMarker {
}
