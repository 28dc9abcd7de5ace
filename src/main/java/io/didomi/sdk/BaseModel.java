/*
 * Empty abstract base class that declares no fields or methods.
 */
package io.didomi.sdk;

public abstract class BaseModel {
}
