/* Stand-in for ARCore (not on Maven Central): one of its failures. */
package com.google.ar.core.exceptions;

public class UnavailableUserDeclinedInstallationException extends Exception {
}
