/*
 * Asks the server for an account's current state. run copies the account's publisher and user ids
 * into a FindAccountRequest and wraps it in a FindAccount payload. It then executes a
 * CurrencyRequestTask typed to AccountInfoResponse, whose result goes to a CurrencyUpdateCallback
 * built from the requester's features and currency config.
 */
package com.rentavik.lib.currency.request;

import com.rentavik.lib.currency.AccountInfo;
import com.rentavik.lib.currency.CurrencyUpdateCallback;
import com.rentavik.lib.currency.account.AccountRequestBuilder;
import com.rentavik.lib.currency.account.RequestPayload;
import com.rentavik.lib.network.request.CurrencyRequestTask;

final class FindAccountTask implements Runnable {
	final CurrencyRequester requester;
	final AccountInfo account;

	FindAccountTask(final CurrencyRequester requester, final AccountInfo ai) {
		this.requester = requester;
		this.account = ai;
	}

	@Override
	public final void run() {
		final FindAccountRequest request = new FindAccountRequest();
		request.setPublisher(account.getPublisherId());
		request.setUserUid(account.getUserId());
		CurrencyRequester.LOGGER.logDebug("CurrencyRequester", "Check actual balance for: {0}", this.account);
		// withData must precede findAccount, which returns the finished payload rather than the
		// builder.
		final RequestPayload payload = new AccountRequestBuilder().withData(request).findAccount();
		CurrencyRequester.LOGGER.logDebug("CurrencyRequester", "FindAccountRequest object is : {0}", request);
		CurrencyRequestTask<AccountInfoResponse> task = new CurrencyRequestTask<AccountInfoResponse>(payload, AccountInfoResponse.class);
		task.setCallback(new CurrencyUpdateCallback(this.requester.features, this.requester.currencyConfig));
		task.execute();
	}
}
