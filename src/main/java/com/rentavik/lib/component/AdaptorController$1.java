/*
 * Declares an empty final class with no members in this package.
 */
package com.rentavik.lib.component;

final class AdaptorController$1 {}
