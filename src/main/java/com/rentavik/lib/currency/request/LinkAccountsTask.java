/*
 * Links an external account to the user's own account. run fills a LinkAccountRequest with the
 * user's ids from the requester's currency config and the external ids from the given account,
 * then sends it as a LinkAccounts payload. The attached LinkAccountsCallback receives this task as
 * its retry runnable. Retries post this same instance to the handler again, so resetOnNextRequest
 * persists between attempts.
 */
package com.rentavik.lib.currency.request;

import com.rentavik.lib.currency.AccountInfo;
import com.rentavik.lib.currency.account.AccountRequestBuilder;
import com.rentavik.lib.currency.account.RequestPayload;
import com.rentavik.lib.currency.pipeline.PipelineHandler;
import com.rentavik.lib.network.request.CurrencyRequestTask;

final class LinkAccountsTask implements Runnable {
	final CurrencyRequester requester;
	final AccountInfo account;
	final PipelineHandler handler;

	/**
	 * The callback sets this after a successful response with no accounts. buildRequest reads it
	 * and clears it, so it affects only one request.
	 */
	boolean resetOnNextRequest;

	LinkAccountsTask(final CurrencyRequester requester, final AccountInfo account, final PipelineHandler handler) {
		this.requester = requester;
		this.account = account;
		this.handler = handler;
	}

	private LinkAccountRequest buildRequest(final AccountInfo account) {
		LinkAccountRequest result = new LinkAccountRequest();
		// Only in this case is searchActiveOnly set explicitly; otherwise LinkAccountRequest keeps
		// its own default.
		if (resetOnNextRequest) {
			result.setSearchActiveOnly(false);
			resetOnNextRequest = false;
		}
		result.setPublisher(requester.currencyConfig.getPublisherId());
		result.setUserUid(requester.currencyConfig.getUserId());
		result.setExternalPublisher(account.getPublisherId());
		result.setExternalUserUid(account.getUserId());

		return result;
	}

	@Override
	public final void run() {
		final LinkAccountRequest request = buildRequest(this.account);
		CurrencyRequester.LOGGER.logDebug("CurrencyRequester", "Linking account {0} to account {1}", requester.currencyConfig.getUserId(), this.account.getUserId());
		final RequestPayload payload = new AccountRequestBuilder().withData(request).linkAccounts();
		CurrencyRequester.LOGGER.logDebug("CurrencyRequester", "LinkAccountsRequest object is : {0}", request);
		CurrencyRequestTask<AccountInfoResponse> task = new CurrencyRequestTask<AccountInfoResponse>(payload, AccountInfoResponse.class);
		// Passing this as both the link task and the retry runnable lets the callback set the
		// reset flag and re-run this same task.
		task.setCallback(new LinkAccountsCallback(this, requester.currencyConfig, account, this));
		task.execute();
	}
}
