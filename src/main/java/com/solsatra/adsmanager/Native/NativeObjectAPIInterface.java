/*
 * Empty interface with no members, implemented by BaseNativeObject.
 */
package com.solsatra.adsmanager.Native;

public interface NativeObjectAPIInterface {
}
