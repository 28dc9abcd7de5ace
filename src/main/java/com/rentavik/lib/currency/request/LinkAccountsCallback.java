/*
 * Handles the reply to a link-accounts request. A zero status with at least one account falls
 * through to the parent callback's success handling. A zero status with no accounts flags the task
 * to widen its next search and retries. The not-found status only logs, and any other status or a
 * failure retries. Each retry posts the retry runnable to the task's pipeline handler, using a
 * delay shared through the requester.
 */
package com.rentavik.lib.currency.request;

import com.rentavik.lib.currency.AccountInfo;
import com.rentavik.lib.currency.AccountUpdateCallback;
import com.rentavik.lib.currency.UserAccount;

final class LinkAccountsCallback extends AccountUpdateCallback {
	final LinkAccountsTask linkTask;
	final Runnable retryTask;

	LinkAccountsCallback(final LinkAccountsTask linkTask, final UserAccount config, final AccountInfo account, final Runnable retryTask) {
		super(config, account);
		this.linkTask = linkTask;
		this.retryTask = retryTask;
	}

	/**
	 * Retries this account-linking task after the stored delay, and backs off
	 * the delay by a factor of 2.
	 */
	private void retryWithBackoff() {
		Long delay = this.linkTask.requester.retryDelaySeconds.get();
		// Example: a stored value of 2 posts the retry after 2 * DEFAULT_DELAY_MS and stores 4.
		// The counter lives on the requester, so it is shared by every callback using that
		// requester.
		this.linkTask.handler.postDelayed(this.retryTask, delay * CurrencyRequester.DEFAULT_DELAY_MS);
		this.linkTask.requester.retryDelaySeconds.set(delay * 2);
	}

	private void handleLinkResponse(final AccountInfoResponse originalResponse) {

		final AccountInfoResponse response = originalResponse;
		if ("0".equals(response.getStatusCode())) {
			final AccountBean[] accounts = response.getAccounts();
			if (accounts != null && accounts.length != 0) {
				super.onSuccessInBackground(originalResponse);
			} else {
				// The next buildRequest will send searchActiveOnly as false.
				this.linkTask.resetOnNextRequest = true;
				this.retryWithBackoff();
			}
		} else {
			// account not found
			if (CurrencyRequester.ACCOUNT_NOT_FOUND_STATUS.equals(response.getStatusCode())) {
				CurrencyRequester.LOGGER.logDebug("CurrencyRequester", "LinkAccountsRequest account not found on server : {0}", this.linkTask.account);
				// No retry is posted, so linking stops for this account.
				return;
			} else {
				this.retryWithBackoff();
			}

		}
	}

	@Override
	public final void onFailInBackground(final Object result) {
		this.retryWithBackoff();
	}

	@Override
	public final void onSuccessInBackground(final Object result) {
		handleLinkResponse((AccountInfoResponse) result);
	}
}
