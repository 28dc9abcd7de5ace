package com.rentavik.lib.network.beans;

/**
 * Package-private field holder. The no-argument constructor is private.
 */
final class CookieSpec {
    String domain;
    String name;
    String value;

    private CookieSpec() {
    }

    // Lets other classes in the package create instances.
    CookieSpec(byte marker) {
        // The marker value is ignored; it only provides a separate constructor signature.
        this();
    }
}
