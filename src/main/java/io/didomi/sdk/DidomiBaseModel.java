/*
 * Empty abstract base type with no fields or methods; it only provides a shared supertype.
 */
package io.didomi.sdk;

public abstract class DidomiBaseModel {
}
