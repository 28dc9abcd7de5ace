/*
 * Declares an empty abstract base class with no members or behavior of its own.
 */
package io.didomi.sdk;

public abstract class BaseAbstract {
}
