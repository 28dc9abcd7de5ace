/*
 * Queues account resets on the pipeline looper, keeping at most one per account pending through a
 * static list that ResetTask clears when done.
 */
package com.rentavik.lib.currency.pipeline;

import android.os.Handler;

import com.rentavik.lib.currency.AccountInfo;
import com.rentavik.lib.util.LoggerExt;

import java.util.ArrayList;
import java.util.List;

public class PipelineHandler extends Handler {

	private static final String TAG = "PipelineHandler";
	private static final LoggerExt LOGGER = LoggerExt.getInstance();
	
	private static final List<AccountInfo> pendingAccounts;
	
	static {
		pendingAccounts = new ArrayList<AccountInfo>(5);
	}
	
	
	/**
	 * Posted at the queue's front, ahead of already queued work; a repeat for a listed account,
	 * matched by equals, is logged and dropped.
	 */
	public final synchronized void resetBalance(final AccountInfo account, final Runnable delegate) {
		if (! pendingAccounts.contains(account)) {
			pendingAccounts.add(account);
			postAtFrontOfQueue(new ResetTask(delegate, account, pendingAccounts));
		} else {
			LOGGER.info(TAG, "Reset request for publisher id {0} and user id {1} is already running. Skipped reset balance request."
					, account.getPublisherId(), account.getUserId());
		}
	}
	
}
