/*
 * Posts a request bean, serialized once as JSON, through the AbortableAsyncTask base class. It
 * reads the UTF-8 response only on HTTP 200 with a content length under the limit, then parses it
 * into T with a converter chosen by the target class. The listener hears about the task in order:
 * onComplete in onPreExecute; then, on the worker thread, onCached or onCacheMiss for the value
 * the base runInBackground returns; finally onSuccess or onError in onPostExecute. The listener
 * must be set before execute; RequestManager does this. Every failure in sendPost becomes a null
 * result rather than an exception.
 */
package com.rentavik.lib.network.request;

import com.rentavik.lib.network.TimeoutManager;
import com.rentavik.lib.network.beans.cookie.CookieSyncListener;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import junit.framework.Assert;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * Task handles making post request to remote
 * server. It converts returned json according to the
 * user requested class and returns corresponding
 * bean.
 *
 * @param <T> target type
 */
class RentavikRequestTask<T> extends AbortableAsyncTask<T> {
    static final LoggerExt LOGGER2 = LoggerExt.getInstance();
    /**
     * Limit in bytes on the declared content length. An entity of 99,999 is read and one of
     * 100,000 is dropped. An unknown length is reported as negative, so it is below the limit and
     * is read.
     */
    private static final int MAX_RESPONSE_LENGTH = 100000;
    private final Class<T> targetClass;

    private RequestListener<T> listener;
    /**
     * Null when ConverterFactory has no parser for the target class; convertResponse then logs an
     * error and returns null.
     */
    private ResponseParser<T> converter;
    /**
     * Filled by the first getRequestData call and reused for every later send.
     */
    private String cachedRequestData;
    private Object requestBean;

    /**
     * Constructor for task. If {@code cookieSyncListener} is not null it is
     * serialized as the request body.
     *
     * @param cookieSyncListener request bean, may be null
     * @param url url to send requests
     * @param targetClass class to convert json
     * @param taskName name of the task
     */
    RentavikRequestTask(final CookieSyncListener cookieSyncListener, final String url, final Class<T>
            targetClass, final String taskName) {
        super(url, taskName);
        // Fails with an assertion error before any field is set, so a task without a target class
        // is never built.
        Assert.assertNotNull("Target class to convert can not be NULL."
                + getClass().getCanonicalName(), targetClass);

        this.targetClass = targetClass;
        converter = ConverterFactory.getConverter(this.targetClass);
        // syncCookies runs once, here at construction. The bean is serialized only later, on the
        // first getRequestData call.
        if (cookieSyncListener != null) {
            this.requestBean = cookieSyncListener;
            cookieSyncListener.syncCookies();
        }
    }

    @Override
    protected T convertResponse(final String serverResponse) {
        final T result;

        if (converter != null) {
            result = converter.parse(serverResponse);
        } else {
            result = null;
            LOGGER2.error(TAG, "No valid converter could be found for {0}", targetClass
                    .getCanonicalName());
        }

        return result;
    }

    @Override
    protected final T runInBackground(final Void ... nothings) {
        final T responseObj = super.runInBackground(nothings);
        // The field is read once into a local, so the null check and the callback use the same
        // reference. Aborted tasks get no cache callback.
        final RequestListener<T> listener = this.listener;
        if (listener != null && !isAborted()) {
            if (responseObj != null) {
                listener.onCached(responseObj);
            } else {
                listener.onCacheMiss(null);
            }
        }
        return responseObj;
    }

    @Override
    protected final String sendPost(final HttpHost httpHost, final HttpPost httpPost) {
        // Timeouts are logged as warnings with the configured timeout, and any other exception is
        // logged at info. All of them return null, which leads to onError.
        try {
            return makeRequest(httpHost, httpPost);
        } catch (final ConnectTimeoutException eHttpConnect) {
            LOGGER2.warn(TAG,
                        "Could not establish connection for {0} to {1} host",
                        TimeoutManager.getConnectTimeout(), httpHost.getHostName());
        } catch (final SocketTimeoutException eSocketConnect) {
            LOGGER2.warn(TAG,
                        "Could not get response for {0} millisec from {1}",
                        TimeoutManager.getReadimeout(), httpHost.getHostName());
        } catch (final Exception e) {
            LOGGER2.info(TAG, "Request to {0} failed.", httpHost.getHostName());
        }

        return null;
    }


    /**
     * Add listener to process state of the request.
     * 
     * @param requestListener the user listener
     */
    public void setListener(final RequestListener<T> requestListener) {
        this.listener = requestListener;
    }

    /**
     * Returns the request body as JSON, serialized once and cached.
     */
    protected String getRequestData() {
        String serializedData;

        // Without a bean the posted body is an empty string. With one, later changes to the bean
        // are not sent, because the first serialization is cached.
        if (requestBean != null) {
            if (cachedRequestData == null) {
                cachedRequestData = Utils.toJson(requestBean);
            }

            serializedData = cachedRequestData;
        } else {
            serializedData = "";
        }

        return serializedData;
    }

    protected String makeRequest(final HttpHost host, final HttpPost httpPost) throws IOException {
        final String data = getRequestData();
        LOGGER2.debug(TAG, "Request data to post to server : {0}", data);
        String result = null;
        httpPost.setEntity(new StringEntity(data, "UTF-8"));

        final HttpResponse response = Utils.makeRequest(host, httpPost);
        final int statusCode = response.getStatusLine().getStatusCode();

        // Any status other than 200, including other 2xx codes such as 204, is logged and yields
        // null.
        if (statusCode != HttpURLConnection.HTTP_OK) {
            LOGGER2.error(TAG,
                         "Request to {0} has finished with {1} http status.",
                         host.getHostName(),
                         statusCode);
        } else {
            final HttpEntity httpEntity = response.getEntity();

            final long contenLength = httpEntity.getContentLength();

            // Strictly less than the limit, so a response exactly MAX_RESPONSE_LENGTH bytes long
            // is rejected.
            if (contenLength < MAX_RESPONSE_LENGTH) {
                LOGGER2.debug(TAG, "Raw response data length: {0}",
                        contenLength);
                result = EntityUtils.toString(httpEntity, "UTF-8");
                LOGGER2.debug(TAG, "Raw response data : {0}",
                        result);
            } else {
                LOGGER2.error(TAG, "Response length is too big to handle: {0}",
                        contenLength);
            }
        }

        return result;
    }

    /**
     * Return last passed instance of {@link RequestListener}
     *
     * @return instance of request listener
     */
    public RequestListener<T> getListener() {
        return listener;
    }

    /**
     * Return target class to convert response
     *
     * @return target class for convertion
     */
    public Class<T> getTargetClass() {
        return targetClass;
    }

    @Override
    protected T doInBackground(final Void... arg0) {
        return runInBackground(arg0);
    }

    @Override
    protected void onPostExecute(final T result) {
        // An aborted task gets no final callback. Otherwise the listener is cleared after one
        // delivery, so the task holds no reference to it afterwards.
        if (listener != null && !isAborted()) {
            if (result != null) {
                listener.onSuccess(result);
            } else {
                listener.onError(null);
            }

            listener = null;
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onComplete fires before the request starts, not after it finishes.
        if (listener != null) {
            listener.onComplete();
        }
    }

}
