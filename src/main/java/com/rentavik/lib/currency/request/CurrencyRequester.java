/*
 * Sends account lookups, account links and zero-balance resets to the server, all on one shared
 * pipeline thread started on first use. checkBalance reports the cached session balance instead of
 * calling the server when the same account asked within the throttle window. linkAccounts reposts
 * itself with a growing handler delay, while resetBalance blocks the pipeline thread in a
 * sleep-and-retry loop until an account comes back; both share this instance's retryDelay.
 */
package com.rentavik.lib.currency.request;

import com.rentavik.lib.currency.AccountInfo;
import com.rentavik.lib.currency.AccountSaveCallback;
import com.rentavik.lib.currency.UpdateCurrencyCallback;
import com.rentavik.lib.currency.UserAccount;
import com.rentavik.lib.currency.balance.BalanceUpdateEvent;
import com.rentavik.lib.currency.pipeline.PipelineHandler;
import com.rentavik.lib.currency.pipeline.PipelineThread;
import com.rentavik.lib.currency.protocol.Request;
import com.rentavik.lib.currency.protocol.RequestBuilder;
import com.rentavik.lib.feature.currency.LifecycleListener;
import com.rentavik.lib.network.request.CurrencyRequestTask;
import com.rentavik.lib.util.LoggerExt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class CurrencyRequester {
	
	static final LoggerExt LOGGER = LoggerExt.getInstance();
	
	/**
	 * Compared with getStatusCode; "2" ends a link or reset without retry, while "1" is only
	 * logged and the reply is still checked for accounts.
	 */
	static final String NO_SUCH_ACCOUNT_STATUS = "2";
	static final String INTERNAL_ERROR_STATUS = "1";
	
	private static final String OK_STATUS = "0";
	
	/**
	 * Turns System.nanoTime differences into whole seconds; integer division drops the fraction,
	 * so 10.9 s counts as 10.
	 */
	private static final int NANOS_PER_SECOND = 1000000000;

	/**
	 * A request passes only once more than this many whole seconds have gone by, so 11 s elapsed
	 * passes and 10.9 s does not.
	 */
	private static final int THROTTLE_SECONDS = 10;
	
	/**
	 * Backoff counter in seconds. Each failed attempt doubles it: 10, 20, 40, and so on; a success
	 * sets it back to 10.
	 */
	private static final int INITIAL_BACKOFF_SECONDS = 10;
	
	private static final String TAG = "CurrencyRequester";

	/**
	 * Single looper thread shared by every CurrencyRequester; created in the static block but
	 * started only by startPipeline.
	 */
	private final static PipelineThread pipeline;
	
	static final int RETRY_DELAY_MS;

	static {
		RETRY_DELAY_MS = 1000;
		pipeline = new PipelineThread();
		lastRequestTimes = new HashMap<String, Long>(5);
	}
	
	
	final List<LifecycleListener> features;
	
	final UserAccount session;
	
	/**
	 * Current backoff in seconds, shared by the link and reset retries of this instance; each
	 * failure reads it, waits delay × 1000 ms, then stores double.
	 */
	final AtomicLong retryDelay;
	
	
	public CurrencyRequester(final List<LifecycleListener> aExtensionPoints, final UserAccount aSession) {
		features = aExtensionPoints;
		session = aSession;
		retryDelay = new AtomicLong(INITIAL_BACKOFF_SECONDS);
	}

	/** Notifies features of the current balance. */
	@SuppressWarnings("unused")
	private void notifyCurrentBalance() {
		// Old and new balance are both the session's cached value, so listeners get a report of no
		// change; used when a balance check is throttled.
		int currentBalance = session.getBalance();
		notifyFeatures(new BalanceUpdateEvent(currentBalance, currentBalance), true);
	}
	
	@SuppressWarnings("unused")
	private void dispatchEvent(BalanceUpdateEvent event) {
		notifyFeatures(event, true);
	}
	
	private void notifyFeatures(BalanceUpdateEvent event, boolean update) {
		if (! features.isEmpty()) {
			for (LifecycleListener listener : features) {
				listener.onBalanceUpdate(event);
			}
		}
	}
	
	private static final Map<String, Long> lastRequestTimes;

	private static synchronized boolean isThrottled(final AccountInfo account) {
		// Key is the user id followed by the publisher id.
		final String accountId = account.getUserId() + account.getPublisherId();

		// Ensure that we only make one request every THROTTLE_SECONDS seconds.
		final Long lastRequestTime = lastRequestTimes.get(accountId);
		// First request for a key records the time and is allowed.
		if (null == lastRequestTime) {
			lastRequestTimes.put(accountId, System.nanoTime());
			return false;
		} else {

			final long delta = System.nanoTime() - lastRequestTime;
			// Once the window has passed, the entry is removed rather than refreshed, so this call
			// is allowed and the next one starts a new window as a first request.
			if (delta / NANOS_PER_SECOND > THROTTLE_SECONDS) {
				lastRequestTimes.remove(accountId);
				return false;
			} else {
				LOGGER.debug(TAG, "Update balance request for {0} user is throttled!", account);
				return true;
			}

		}
	}

	private static synchronized void startPipeline() {
		// Only a thread in state NEW may be started; being synchronized and static, this keeps two
		// callers from both starting it, and later calls do nothing.
		if (pipeline.getState().equals(Thread.State.NEW)) {
			pipeline.start();
		}
	}

	public final void linkAccounts(final AccountInfo account) {
		startPipeline();

		final PipelineHandler handler = pipeline.getHandler();
		handler.post(new Runnable() {

			// The same Runnable is reposted on retry, so this flag carries over: set true after a
			// success with no accounts, it makes the next attempt send searchActiveOnly 0 once,
			// then it turns false again.
			private boolean firstRequest = false;

			@SuppressWarnings("unused")
			private LinkAccountRequest buildRequest(final AccountInfo account) {
				// Create the request object.
				final LinkAccountRequest refLinkReq = new LinkAccountRequest();
				if (this.firstRequest) {
					refLinkReq.clearSearchActiveOnly(false); // only unset it
																// on firstRequest
					this.firstRequest = false;
				}
				refLinkReq.setPublisher(session.getPubId());
				refLinkReq.setUserUid(session.getUserId());
				refLinkReq.setExternalPublisher(account.getPublisherId());
				refLinkReq.setExternalUserUid(account.getUserId());

				return refLinkReq;
			}

			@Override
			public final void run() {
				final Runnable retryTask = this;

				// Create the request object.
				final LinkAccountRequest refLinkReq = new LinkAccountRequest();
				if (this.firstRequest) {
					refLinkReq.clearSearchActiveOnly(false); // only unset it
																// on firstRequest
					this.firstRequest = false;
				}
				refLinkReq.setPublisher(session.getPubId());
				refLinkReq.setUserUid(session.getUserId());
				refLinkReq.setExternalPublisher(account.getPublisherId());
				refLinkReq.setExternalUserUid(account.getUserId());

				LOGGER.debug(TAG, "Linking account {0} to account {1}", session.getUserId(), account.getUserId());

				// Create the request wrapper.
				final Request request = new RequestBuilder().withData(refLinkReq).linkAccounts();

				LOGGER.debug(TAG, "LinkAccountsRequest object is : {0}", refLinkReq);

				final CurrencyRequestTask<AccountInfoResponse> cln = new CurrencyRequestTask<AccountInfoResponse>(
						request, AccountInfoResponse.class);

				cln.setListener(new AccountSaveCallback(session, account) {

					private void handleLinkResponse(final AccountInfoResponse details) {
						final String status = details.getStatusCode();
						// Status "0" with no accounts counts as a failure and retries with
						// searchActiveOnly cleared; with accounts, the backoff resets and the
						// parent callback handles the save.
						if (OK_STATUS.equals(status)) {
							final AccountBean[] accounts = details.getAccounts();
							if (null == accounts || 0 == accounts.length) {
								firstRequest = true;
								retry();
							} else {
								CurrencyRequester.this.retryDelay.set(INITIAL_BACKOFF_SECONDS);
								super.onSuccess(details);
							}
						} else if (!NO_SUCH_ACCOUNT_STATUS.equals(status)) {
							retry();
						} else {
							LOGGER.debug(TAG, "LinkAccountsRequest account not found on server : {0}", account);
						}
					}

					private void retry() {
						final long delay = CurrencyRequester.this.retryDelay.get();
						// Waits through the handler rather than sleeping, so other pipeline work
						// runs meanwhile; delay 10 means 10 × 1000 = 10000 ms, and the next delay
						// becomes 20.
						handler.postDelayed(retryTask, ((long) RETRY_DELAY_MS) * delay);
						CurrencyRequester.this.retryDelay.set(delay * 2L);
					}

					@Override
					public void onSuccess(final Object data) {
						final AccountInfoResponse details = (AccountInfoResponse) data;
						this.handleLinkResponse(details);
					}

					@Override
					public void onError(final Object data) {
						this.retry();
					}
				});

				cln.execute();
			}
		});
	}

	final void resetToZero(final boolean sendEvents) {
		// Always send out an event.
		final BalanceUpdateEvent detailsEvent = new BalanceUpdateEvent(0, 0);
		notifyFeatures(detailsEvent, true);
	}

	public final void checkBalance(final AccountInfo account) {
		// Ensure that we only make one request every THROTTLE_SECONDS seconds.
		if (isThrottled(account)) {
			notifyCurrentBalance();
		} else {

			startPipeline();

			// Runs on the pipeline thread, so it waits behind any reset already looping there.
			pipeline.getHandler().post(new Runnable() {

				@Override
				public final void run() {
					// Create the request object.
					final FindAccountRequest refFindReq = new FindAccountRequest();
					refFindReq.setPublisher(account.getPublisherId());
					refFindReq.setUserUid(account.getUserId());

					LOGGER.debug(TAG, "Check actual balance for: {0}", account);

					// Create the request wrapper.
					final Request request = new RequestBuilder().withData(refFindReq).findAccount();

					LOGGER.debug(TAG, "FindAccountRequest object is : {0}", refFindReq);

					final CurrencyRequestTask<AccountInfoResponse> cln = new CurrencyRequestTask<AccountInfoResponse>(
							request, AccountInfoResponse.class);

					cln.setListener(new UpdateCurrencyCallback(features, session));

					cln.execute();
				}
			});

		}
	}

	public final void resetBalance(final AccountInfo account) {

		// Make all balance requests go through pipeline
		startPipeline();

		pipeline.getHandler().resetBalance(account, new Runnable() {

			/**
			 * wait delay on unsuccessful request for update or link accounts
			 * requests and exponentially increase waiting time on next requests
			 */
			@SuppressWarnings("unused")
			private void waitBeforeRetry() {
				try {
					final long delay = CurrencyRequester.this.retryDelay.get();
					Thread.sleep(((long) RETRY_DELAY_MS) * delay);

					// exponential backoff
					CurrencyRequester.this.retryDelay.set(delay * 2L);
				} catch (InterruptedException ignore) {
				}
			}

			/**
			 * Returns balance or {@code null} if remote call failed.
			 */
			private Integer getResetResult(final AccountBalanceChangeResponse details) {
				// Takes the balance of the first account only; a null or empty list means the
				// reply did not confirm the reset, which makes the loop try again.
				final AccountBean[] rawAccounts = details.getAccounts();
				if (null == rawAccounts || rawAccounts.length == 0) {
					return null;
				} else {
					return rawAccounts[0].getBalance();
				}
			}

			/**
			 * prepares reset balance request object
			 */
			@SuppressWarnings("unused")
			private UpdateAccountBalanceRequest prepareRequest(AccountInfo account) {
				// Create the request object.
				final UpdateAccountBalanceRequest refUpdateReq = new UpdateAccountBalanceRequest();
				refUpdateReq.setPublisher(account.getPublisherId());
				refUpdateReq.setUserUid(account.getUserId());
				refUpdateReq.setAmount(0.0);

				refUpdateReq.clearCreateIfNew(false); // only unset on zero
				// balance changes

				LOGGER.debug(TAG, "Reset balance object is: {0}", refUpdateReq);
				
				return refUpdateReq;
			}

			@Override
			public final void run() {
				// Create the request object.
				final UpdateAccountBalanceRequest refUpdateReq = new UpdateAccountBalanceRequest();
				refUpdateReq.setPublisher(account.getPublisherId());
				refUpdateReq.setUserUid(account.getUserId());
				// setAmount and clearCreateIfNew ignore their arguments and store 0.0 and 0, so
				// every reset request carries amount 0 and createIfNew 0.
				refUpdateReq.setAmount(0.0);

				refUpdateReq.clearCreateIfNew(false);

				LOGGER.debug(TAG, "Reset balance object is: {0}", refUpdateReq);

				final Request request = new RequestBuilder().withData(refUpdateReq).setBalance();

				
				final CurrencyRequestTask<AccountBalanceChangeResponse> cln = new CurrencyRequestTask<AccountBalanceChangeResponse>(
						request, AccountBalanceChangeResponse.class);
				
				Integer balanceResult = null;
				// Loops until an account comes back, blocking the pipeline thread: queued link and
				// balance requests wait meanwhile, and a delayed link retry cannot run either.
				while (null == balanceResult) {

					final AccountBalanceChangeResponse details = (AccountBalanceChangeResponse) cln.executeSynchronously();
					LOGGER.debug(TAG, "Reset balance object is : {0}", details);

					// A null reply skips the status checks and counts as a failure.
					if (null != details) {
						final String status = details.getStatusCode();
						// "2" leaves without notifying listeners or resetting the backoff;
						// ResetTask still clears the pending entry.
						if (NO_SUCH_ACCOUNT_STATUS.equals(status)) {
							LOGGER.debug(TAG, "No such user {0} on server, can not reset his balance!", account);
							return;
						} else if (INTERNAL_ERROR_STATUS.equals(status)) {
							// Internal server error
							LOGGER.debug(TAG, "Internal server error occured {0}", details.getMessage());
						}

						balanceResult = getResetResult(details);
					}

					if (null == balanceResult) {
						// Log the failure and retry after a backoff delay.
						LOGGER.error(TAG, "Update balance request has ended unsecessfully! It will be queued.");
						// Sleeps on the pipeline thread for 10 s, then 20 s, 40 s; an interrupt
						// cuts the wait short and, by skipping the set, leaves the delay
						// undoubled.
						try {
							final long delay = CurrencyRequester.this.retryDelay.get();
							Thread.sleep(((long) RETRY_DELAY_MS) * delay);
							CurrencyRequester.this.retryDelay.set(delay * 2L);
						} catch (InterruptedException ignore) {
						}
					} else {
						// Features get a 0 → 0 event; the balance the server returned is not
						// passed on. The backoff starts again from its first delay.
						CurrencyRequester.this.retryDelay.set(INITIAL_BACKOFF_SECONDS);
						resetToZero(true);

					}
				}
			}
		});

	}
}
