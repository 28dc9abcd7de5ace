package com.rentavik.lib.network.request;

import com.rentavik.lib.constants.UriConstants;
import com.rentavik.lib.service.HostsProviderManager;
import com.rentavik.lib.service.IpProvider;
import com.rentavik.lib.util.LoggerExt;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpPost;

/**
 * This request class adds ability to kill all currently
 * running requests with SAFE task removal.
 * It means that requests will be removed from
 * map of running tasks on completion.
 *
 */
public abstract class AbortableAsyncTask<T> extends SafeAsyncTask<T> implements Abortable {
    protected static final String TAG = "RentavikRequestTask";
    private static final LoggerExt LOGGER = LoggerExt.getInstance();

    /**
     * Running asynchronous requests keyed by rentavik view id.
     */
    private static final Map<String, List<AbortableAsyncTask<?>>> runningTasks =
            new HashMap<String, List<AbortableAsyncTask<?>>>();
    private static final Object LOCK = new Object();
    private static final int DEFAULT_RETRY_DELAY = 1000 * 60 * 15;

    private IpProvider hostsProvider;
    private String contentType;
    private boolean fallbackEnabled = true;
    private boolean retryEnabled = true;
    private volatile boolean aborted;
    private Thread runningThread;
    private boolean cancellable;

    /**
     * Constructor for class
     *
     * @param url base url to send POST requests
     * @param taskName name of the task used as key in {@link #runningTasks}
     */
    public AbortableAsyncTask(final String url, final String taskName) {
        setUri(url);
        setTaskName(taskName);
        cancellable = true;
        final String rentavikViewID = getTaskName();
        if (rentavikViewID != null) {
            synchronized (LOCK) {
                if (runningTasks.get(rentavikViewID) == null) {
                    runningTasks.put(rentavikViewID,
                            new ArrayList<AbortableAsyncTask<?>>(10));
                }
            }
        } else {
            LOGGER.warn(TAG,
                            "Can not create running tasks map for rentavik view with null rentavikViewID!");
        }
        hostsProvider = HostsProviderManager.getAdProvider();
        contentType = "text/json; charset=utf-8";
    }

    /**
     * Set {@link IpProvider} to give a list of host which
     * would be used for trying to connect. Generally
     * there are two types of providers:
     * <ul>
     *  <li>{@link HostsProviderManager#getAdProvider()}</li>
     *  <li>{@link HostsProviderManager#getCurrencyProvider()}</li>
     * </ul>
     *
     * @param hostsProvider target hosts provider
     */
    public final void setHostsProvider(final IpProvider hostsProvider) {
        this.hostsProvider = hostsProvider;
    }

    private boolean isCancellable() {
        return cancellable;
    }

    protected final void setCancellable(final boolean cancellable) {
        this.cancellable = cancellable;
    }

    /**
     * Set content type to be used in POST requests
     *
     * @param contentType new content type to be used
     */
    public final void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    private String getContentType() {
        return contentType;
    }

    /**
     * Allows to disable usage of secondary set of hosts
     *
     * @param flag placeholder. Currently is ignored.
     */
    public final void disableFallback(final boolean flag) {
        fallbackEnabled = false;
    }

    private boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    @Override
    public void abort() {
        if (cancellable) {
            aborted = true;
        }
        if (runningThread != null) {
            runningThread.interrupt();
        }
    }

    /**
     * Allows to disable making requests after connect failure occurs to all servers
     * from both hosts lists.
     *
     * @param flag placeholder. Currently is ignored.
     */
    public final void disableRetry(final boolean flag) {
        retryEnabled = false;
    }

    private boolean isRetryEnabled() {
        return retryEnabled;
    }

    /**
     * Is used to determine if task has been aborted.
     * One can call this method in {@link #runInBackground(Void...)}
     * to check if task has been already aborted to
     * avoid redundant processing.
     *
     * @return {@code true} if this task has been aborted. {@code false}
     *         if task is still in running state.
     */
    public final boolean isAborted() {
        return aborted;
    }
    
    /**
     * Converts given string to target type
     *
     * @param serverResponse server response to convert to result
     * @return result which encapsulates server
     *         response
     */
    protected abstract T convertResponse(final String serverResponse);

    protected String performRequest() {
        final HttpPost post = new HttpPost(getUri());
        post.setHeader("Content-type", contentType);

        return tryHosts(hostsProvider.getHosts(), post, false);
    }

    private String tryHosts(final List<String> hosts,
            final HttpPost post, final boolean fallback) {
        String result = null;
        try {

            for (Iterator<String> iter = hosts.iterator(); iter.hasNext();) {
                final String host = iter.next();
                setHost(host);
                final HttpHost httpHost = new HttpHost(host);
                throwIfNetworkIsUnavailable();

                result = tryToConnect(httpHost, post);
                if (result != null) {
                    return result;
                }

                // try fallback hosts
                if (!iter.hasNext() && isFallbackEnabled() && !fallback) {
                    result = tryHosts(hostsProvider.getDownloadedHosts(), post, true);

                    if (result == null && isRetryEnabled()) {
                        // The fallback pass swallows an abort, so it is checked before waiting.
                        throwIfAborted();
                        try {
                            final long nextCallDelay = getRetryDelay();
                            LOGGER.info(TAG,
                                        "Servers are not available. Scheduling next attempt in {0} ms.",
                                        nextCallDelay);
                            runningThread = Thread.currentThread();
                            Thread.sleep(nextCallDelay);
                        } catch (final InterruptedException eIntr) {
                            LOGGER.debug(TAG, "Aborted scheduled request to server.");
                        } finally {
                            runningThread = null;
                        }

                        iter = hosts.iterator();
                    } else {
                        return result;
                    }
                }
                
                throwIfAborted();
            }
        } catch (final RequestException requestE) {
            LOGGER.debug(TAG, requestE.getDetail());
        }

        return result;
    }

    /**
     * Abort all requests for given rentavik view id.
     */
    public static void abortAllRequests(final String rentavikViewID)
    {
        if (rentavikViewID != null) {
            synchronized (LOCK) {
                LOGGER.info(TAG,
                            "Aborting all running requests for {0} banner instance...",
                            rentavikViewID);
                final List<AbortableAsyncTask<?>> tasks = runningTasks
                        .get(rentavikViewID);
                int numOfRequestsAborted = 0;
                if (tasks != null) {
                    for (final Iterator<AbortableAsyncTask<?>> it = tasks.iterator(); it.hasNext();) {
                        final AbortableAsyncTask<?> task = it.next();
                        LOGGER.debug(TAG, "Aborting {0} request...", task);
                        if (task.isCancellable()) {
                            task.abort();
                            ++numOfRequestsAborted;
                            LOGGER.info(TAG,
                                        "Running request {0} banner instance has been aborted.",
                                        task);
                        } else {
                            LOGGER.info(TAG,
                                        "Running request {0} banner instance could not be aborted.",
                                        task);
                        }
                        it.remove();
                    }

                    LOGGER.info(TAG,
                                "{0} running requests for {1} banner instance have been aborted.",
                                numOfRequestsAborted, rentavikViewID);
                } else {
                    LOGGER.warn(TAG,
                                "Can not cancel requests for {0} rentavik banner because no requests have been made yet.",
                                rentavikViewID);
                }
            }
        }
    }

    /**
     * Sends post request using standard methods
     *
     * @param httpHost target host
     * @param httpPost HTTP POST request to be sent
     * @return string which represents server response
     */
    protected abstract String sendPost(final HttpHost httpHost, final HttpPost httpPost);

    private String tryToConnect(final HttpHost host, final HttpPost httpPost) {
        final String uri = getHost();
        String result = null;

        try {
            result = sendPost(host, httpPost);
        } catch (final Exception e) {
            LOGGER.error(TAG, "tryToConnect threw unchecked exception!");
            LOGGER.logException(TAG, e);
        }

        return result;
    }

    private void createRunningTasksList() {
        final String rentavikViewID = getTaskName();
        if (rentavikViewID != null) {
            synchronized (LOCK) {
                if (runningTasks.get(rentavikViewID) == null) {
                    runningTasks.put(rentavikViewID,
                            new ArrayList<AbortableAsyncTask<?>>(10));
                }
            }
        } else {
            LOGGER.warn(TAG,
                            "Can not create running tasks map for rentavik view with null rentavikViewID!");
        }
    }

    /**
     * Returns delay to wait before the next attempt when all
     * hosts are down. By default this method returns 15 minutes.
     * Method can be overridden in order to set another delay.
     *
     * @return delay for next call in milliseconds
     */
    protected long getRetryDelay() {
        return DEFAULT_RETRY_DELAY;
    }

    private void throwIfNetworkIsUnavailable() {
        if (!RequestManager.isOnline()) {
            final String uri = getHost();
            throw new RequestException(
                    (new StringBuilder())
                            .append("Request to ")
                            .append(
                                    uri != null ? uri : UriConstants
                                            .getInstance().getPrimaryHostUrl())
                            .append(" can not be done due network is unavailable. Aborted.")
                            .toString());
        }
    }

    private void throwIfAborted() {
        if (aborted) {
            final String uri = getHost();
            throw new RequestException(
                    (new StringBuilder())
                            .append("Request to ")
                            .append(
                                    uri != null ? uri : UriConstants
                                            .getInstance().getPrimaryHostUrl())
                            .append(" host has been aborted due closing of application or making it run in background. ")
                            .toString());
        }
    }

    @Override
    protected T runInBackground(final Void ... nothings) {
        super.runInBackground(nothings);
        final String response = performRequest();

        if (response != null) {
            try {
                return convertResponse(response);
            } catch (final Exception e) {
                LOGGER.error(TAG, "convertServerResponse threw unchecked exception!");
                LOGGER.logException(TAG, e);
            }
        }

        return null;
    }

    /**
     * Returns the list of running tasks for {@link #getTaskName()},
     * or null if there is none.
     */
    private List<AbortableAsyncTask<?>> getRunningTasks() {
        List<AbortableAsyncTask<?>> tasks = null;
        final String targetViewId = getTaskName();

        if (targetViewId != null) {
            tasks = runningTasks.get(targetViewId);
            if (tasks == null) {
                tasks = null;
            }
        }

        return tasks;
    }

    private List<String> getPrimaryHosts() {
        return hostsProvider.getHosts();
    }

    private List<String> getBackupHosts() {
        return hostsProvider.getDownloadedHosts();
    }

    private static boolean isHostAlive() {
        return true;
    }

    private void waitBeforeRetry() {
        try {
            final long nextCallDelay = getRetryDelay();
            LOGGER.info(TAG,
                        "Servers are not available. Scheduling next attempt in {0} ms.",
                        nextCallDelay);
            runningThread = Thread.currentThread();
            Thread.sleep(nextCallDelay);
        } catch (final InterruptedException eIntr) {
            LOGGER.debug(TAG, "Aborted scheduled request to server.");
        } finally {
            runningThread = null;
        }
    }

    private void logConnectFailure() {
        LOGGER.error(TAG, "Could not connect to remote host: {0}", getUri());
        LOGGER.error(TAG, "Moving to next one...");
    }

    @Override
    protected T doInBackground(final Void... arg0) {
        return runInBackground(arg0);
    }

    @Override
    protected void onPostExecute(final T result) {
        super.onPostExecute(result);

        synchronized (LOCK) {
            final List<AbortableAsyncTask<?>> tasks = getRunningTasks();

            if (tasks != null) {
                tasks.remove(this);
            } else {
                LOGGER.warn(TAG,
                            "Current asynchronous task for {0} rentavik banner can not be canceled on banner destroy! It will be finished in background.",
                            getTaskName());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        synchronized(LOCK) {
            final List<AbortableAsyncTask<?>> tasks = getRunningTasks();

            if (tasks != null) {
                tasks.add(this);
            } else {
                LOGGER.warn(TAG,
                            "Current asynchronous task for {0} rentavik banner can not be canceled on banner destroy! It will be finished in background.",
                            getTaskName());
            }
        }
        
        super.onPreExecute();
    }

    @Override
    public String toString() {
        return MessageFormat
                .format("Request to uri {0} to host {1} related to wtih rentavik banner {2}.",
                        getUri(), getHost(), getTaskName());
    }
}
