/*
 * Limits how many AsyncTasks run at once. execute starts a task while fewer than maxTasks are
 * running and otherwise queues the task with its arguments. taskFinished, which a finished task
 * calls, removes that task from the running list and hands the oldest queued task back to execute.
 */
package com.tapjoy;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

public final class AsyncTaskPool {
	
	private ArrayList<AsyncTask> runningTasks = new ArrayList<AsyncTask>();
	/**
	 * Each entry is a two-element Object[] holding the task and its argument array, which
	 * taskFinished unpacks.
	 */
	private ArrayList<Object> pendingTasks = new ArrayList<Object>();
	private int maxTasks = 2;
	
	public AsyncTaskPool(int max) {
		super();
		// Values of 5 or more become 4, so new AsyncTaskPool(7) runs at most four tasks at once,
		// while 3 stays 3.
		maxTasks = max;
		// Cap the maximum allowed tasks
		if (maxTasks >= 5) {
			maxTasks = 4;
		}
	}
	private int getMaxTasks() {
		return maxTasks;
	}
	private boolean removeTask(AsyncTask task) {
		if (runningTasks.contains(task)) {
			runningTasks.remove(task);
			return true;
		}
		return false;
	}
	public final boolean taskFinished(AsyncTask task) {
		if (runningTasks.contains(task)) {
			runningTasks.remove(task); // WARNING - not thread safe
		}
		// At most one queued task starts per finished task, oldest first. It goes back through
		// execute, which adds it to runningTasks again.
		if (pendingTasks.size() > 0 && runningTasks.size() < maxTasks) {
			Object[] objs = (Object[]) pendingTasks.get(0);
			pendingTasks.remove(objs); // WARNING - not thread safe
			execute((AsyncTask) objs[0],(Object[]) objs[1]);
		}
		return false;
	}
	
	public final boolean execute(AsyncTask task, Object... objs) {
		if (runningTasks.size() < maxTasks) {
			runningTasks.add(task); // WARNING - not thread safe
			try {
				if (objs != null) {
					task.execute(objs);
				} else {
					task.execute();
				}
			} catch (RejectedExecutionException ree) {
			}
		} else {
			// A null objs is stored as it is and later makes execute call task.execute() with no
			// arguments.
			Object[] objects = {task, objs};
			pendingTasks.add(objects); // WARNING - not thread safe
		}
		return true;
	}
}
