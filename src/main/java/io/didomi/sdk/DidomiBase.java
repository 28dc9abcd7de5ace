/*
 * Declares an abstract base type with no fields, constructors or methods of its own.
 */
package io.didomi.sdk;

public abstract class DidomiBase {
}
