package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

/**
 * View start and stop events listener. 
 *
 */
interface ViewEventListener {

	/**
	 * Fires at the moment when view appears on the UI
	 */
	void onStart();

	/**
	 * Fires at the moment when view disappears from the UI
	 */
	void onStop();
}
