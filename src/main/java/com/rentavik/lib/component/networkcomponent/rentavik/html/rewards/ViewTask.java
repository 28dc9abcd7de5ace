package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

/**
 * Runnable which executed only when the {@link #view} is not released.
 * 
 */
abstract class ViewTask implements Runnable {

	/**
	 * Reference to the RewardsView
	 */
	final RewardsView view;

	/**
	 * Constructor
	 * 
	 * @param view
	 */
	ViewTask(RewardsView view, byte unused) {
		this.view = view;
	}

	/**
	 * @see #execute()
	 */
	@Override
	final public void run() {
		// Checked when the task runs, not when it is posted, so a task queued before release does
		// nothing afterwards.
		if (!this.view.released) {
			execute();
		}
	}

	/**
	 * Implementation of the job which should be executed when the view is not
	 * released.
	 */
	abstract void execute();
}
