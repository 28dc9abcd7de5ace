/*
 * Wraps a reset delegate so its account leaves the shared pending collection after the delegate
 * finishes or throws, letting later resets for that account be queued again.
 */
package com.rentavik.lib.currency.pipeline;

import com.rentavik.lib.currency.AccountInfo;

import java.util.Collection;

final class ResetTask implements Runnable {

	private final Runnable delegate;
	
	private final AccountInfo account;

	private final Collection<AccountInfo> pending;
	
	
	ResetTask(final Runnable aDelegate, final AccountInfo aAccount, final Collection<AccountInfo> aPending) {
		delegate = aDelegate;
		account = aAccount;
		pending = aPending;
	}
	
	
	@Override
	public final void run() {
		try {
			delegate.run();
		} finally {
			pending.remove(account);
		}
	}
}
