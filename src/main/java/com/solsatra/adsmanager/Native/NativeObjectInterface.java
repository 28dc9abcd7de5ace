/*
 * Empty interface with no members, implemented by BaseNativeObject alongside the API interface.
 */
package com.solsatra.adsmanager.Native;

public interface NativeObjectInterface {
}
