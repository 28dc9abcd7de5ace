/*
 * Sends a request object to the currency endpoint and turns the reply into targetClass.
 * getRequestData serializes the request once, optionally encrypts it and wraps it in a
 * RequestWrapper, then caches the text. convertResponse reverses this: it strips quotes, decrypts
 * when encrypted, cuts at the first NUL character and parses JSON. The task registers itself as
 * its own listener, and onCached is the only callback that keeps a value, which
 * executeSynchronously returns. Each call to getRetryDelay doubles the wait.
 */
package com.rentavik.lib.network.request;

import com.rentavik.lib.constants.UriConstants;
import com.rentavik.lib.currency.request.RequestWrapper;
import com.rentavik.lib.service.HostsProviderManager;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

public class CurrencyRequestTask<T> extends RentavikRequestTask<T> implements
        RequestListener<T> {
    private static final String TAG2 = "CurrencyRequestTask";
    /**
     * Starting point for the doubling in getRetryDelay: 60 × 1000 = 60000 ms.
     */
    private static final int INITIAL_DELAY_MS = 60 /*sec*/* 1000;
    private static final String EMPTY_STRING = "";
    private static final String TASK_NAME = "CurrencyRequestTask";
    private static final LoggerExt LOGGER3 = LoggerExt.getInstance();

    private Object request;
    private String serializedRequest;
    private long delayMs;
    private boolean encrypted;
    /**
     * Set only by onCached, and stays null otherwise.
     */
    T result;

    /**
     * @param request object to serialize and send to the server.
     * @param targetClass class which will be as result of parsing.
     */
    public CurrencyRequestTask(final Object request, final Class<T> targetClass) {
        // Uses the encrypted currency endpoint, then switches the hosts provider to the currency
        // provider.
        super(null, UriConstants.currencyEncryptedPoint, targetClass, TASK_NAME);
        encrypted = true;
        initialize(request);
        disableRetry(false);
        setHostsProvider(HostsProviderManager.getCurrencyProvider());
    }

    /**
     * Leaves encrypted false and keeps the hosts provider chosen by the superclass.
     */
    private CurrencyRequestTask(final String url, final Object request,
            final Class<T> targetClass) {
        super(null, url, targetClass, TASK_NAME);
        initialize(request);
    }

    private void setEncrypted(final boolean encrypted) {
        this.encrypted = encrypted;
    }

    private void initialize(final Object request) {
        this.request = request;
        // Marks the task as not cancellable and resets the delay, so each new task starts doubling
        // from 60000 ms.
        this.setCancellable(false);
        super.setListener(this);
        this.delayMs = INITIAL_DELAY_MS;
    }

    private static String removeTrailingZeroBytes(final String data) {
        String result;
        // indexOf(0) finds the first NUL character and drops it and everything after. For example,
        // "ab\0\0" gives "ab", and text with no NUL is returned as is.
        final int length = data.indexOf(0);
        if (length != -1) {
            result = data.substring(0, length);
        } else {
            result = data;
        }

        return result;
    }

    @Override
    protected final T convertResponse(final String serverResponse) {
        final T result;

        if (serverResponse == null) {
            result = null;
        } else {
            // Removes every double-quote character anywhere in the response, not only at the ends.
            String data = serverResponse.replaceAll("\"", "");
            if (encrypted) {
                try {
                    data = Utils.decrypt(EMPTY_STRING, data);
                } catch (final Exception eDecryption) {
                    LOGGER3.logException(TAG2, eDecryption);
                    // A decryption failure is logged and turned into a null result instead of
                    // being thrown.
                    data = null;
                }
            }

            if (data == null) {
                result = null;
            } else {
                result = Utils.fromJson(removeTrailingZeroBytes(data), super.getTargetClass());
            }
        }

        return result;
    }

    @Override
    public final void onSuccess(final T result) {
    }

    @Override
    public final void onNoConnection() {
    }

    @Override
    public final void onError(final T result) {
    }

    @Override
    public final void onCached(final T result) {
        this.result = result;
    }

    @Override
    public final void onCacheMiss(final T result) {
    }

    @Override
    protected final long getRetryDelay() {
        // Doubles before returning, so successive calls give 120000, 240000 and 480000 ms.
        delayMs *= 2;
        return delayMs;
    }

    @Override
    protected final String getRequestData() {
        // The text is built on the first call only. On failure the empty string is cached, so
        // later calls do not serialize again.
        if (serializedRequest == null) {
            try {
                serializedRequest = Utils.toJson(request);
                if (encrypted) {
                    serializedRequest = Utils.encryp(EMPTY_STRING, serializedRequest);
                    // The encrypted text is wrapped in a RequestWrapper and serialized a second
                    // time.
                    serializedRequest = Utils.toJson(new RequestWrapper(serializedRequest));
                }
            } catch (final Exception eEncryption) {
                LOGGER3.logException(TAG2, eEncryption);
                serializedRequest = EMPTY_STRING;
            }

            // The source object is released once serialized, so later calls depend on the cached
            // string.
            request = null;
        }

        return serializedRequest;
    }

    /**
     * Calls runInBackground directly on the current thread. It returns result, which is null
     * unless onCached ran during that call.
     */
    public final T executeSynchronously() {
        runInBackground();
        return result;
    }

    @Override
    public final void onComplete() {
    }
}
