/*
 * Empty abstract base type with no members, state or behavior.
 */
package io.didomi.sdk;

public abstract class BaseDialog {
}
