/*
 * Callback contract with two no-argument hooks, onStart and onStop.
 */
package com.tapjoy;

public interface VirtualGoodsListener {
	public void onStop();
	public void onStart();
}
