/*
 * Runs one HTTP request asynchronously: execute stores a listener and submits the object to a
 * shared five-thread pool, which calls call and so send. send opens an HttpURLConnection, through
 * the carrier's HTTP proxy when one is reported, applies timeouts, method and headers, writes
 * either the form-encoded parameters or the raw body, connects and reports success or failure to
 * the listener. close hands the disconnect to a ConnectionAborter thread and polls the volatile
 * finished flag until that thread sets it. Parameters keeps the key/value pairs.
 */
package com.solsatra.android.ANMP.GloftPOHM.installer.GlotImp;

import com.solsatra.android.ANMP.GloftPOHM.GLUtils.CarrierInfo;
import com.solsatra.android.ANMP.GloftPOHM.GLUtils.Device;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest implements Closeable, Callable
{
    private final Type method;
    private ResponseListener listener;
    private int connectTimeout;
    private int readTimeout;
    private boolean followRedirects;
    /**
     * Pending result of the last submission; execute ignores calls while it is still running.
     */
    private Future<Boolean> future;
    private final String url;
    /**
     * Never null after construction; for GET it is appended to the URL, for POST it becomes the
     * form body instead of body.
     */
    private final Parameters queryParams;
    private final Parameters headers;
    private final String body;
    private final String contentType;
    /**
     * Shared by every instance, so at most five requests send at the same time and the rest queue.
     */
    private static ExecutorService executor;
    /**
     * Package-visible so ConnectionAborter can disconnect it; null until send opens it and again
     * after close.
     */
    HttpURLConnection connection;
    /**
     * Volatile because ConnectionAborter sets it on its own thread while close polls it; send
     * resets it to false after connecting.
     */
    volatile boolean finished;
    private static Device device;
    
    static {
        HttpRequest.executor = Executors.newFixedThreadPool(5);
        HttpRequest.device = new Device();
    }
    
    /**
     * Defaults to 15 s connect and 10 s read timeouts with redirects off; a null queryParams or
     * headers becomes an empty Parameters, which also covers Parameters.create returning null for
     * an odd argument count.
     */
    private HttpRequest(final String url, final Type method, final Parameters queryParams, final Parameters headers, final String body, final String contentType) {
        super();
        this.connectTimeout = 15000;
        this.readTimeout = 10000;
        this.followRedirects = false;
        this.url = url;
        this.method = method;
        this.queryParams = ((queryParams == null) ? Parameters.create(new Object[0]) : queryParams);
        this.headers = headers == null ? Parameters.create() : headers;
        this.body = body;
        this.contentType = contentType;
    }
    
    /**
     * Always a POST with no query parameters, so send writes body with contentType.
     */
    public HttpRequest(final String url, final String body, final String contentType, final Parameters headers) {
        this(url, Type.POST, null, headers, body, contentType);
    }
    
    /**
     * Only spaces are escaped, as %20, before parsing; the HTTPS cast is chosen by whether
     * "https:" appears anywhere in the address.
     */
    private void openConnection(final String address) throws IOException {
        final URL url = new URL(address.replace(" ", "%20"));
        final Proxy proxy = this.getProxy();
        if (address.contains("https:")) {
            this.connection = (HttpsURLConnection)((proxy != null) ? url.openConnection(proxy) : url.openConnection());
        }
        else {
            this.connection = (HttpURLConnection)((proxy != null) ? url.openConnection(proxy) : url.openConnection());
        }
    }
    
    private void notifyListener(final boolean success) {
        if (this.listener != null) {
            this.listener.onResponse(this, success);
        }
    }
    
    /**
     * Returns null when the carrier reports no proxy, so the connection is direct; a proxy host
     * that cannot be resolved throws UnknownHostException, which send reports as a failure.
     */
    private Proxy getProxy() throws UnknownHostException {
        final CarrierInfo carrier = HttpRequest.device.getCarrier();
        Proxy proxy = null;
        if (carrier.hasProxy()) {
            final InetAddress proxyAddress = InetAddress.getByName(carrier.getProxyHost());
            final InetSocketAddress inetSocketAddress = new InetSocketAddress(proxyAddress, carrier.getProxyPort());
            proxy = new Proxy(Proxy.Type.HTTP, inetSocketAddress);
        }
        return proxy;
    }
    
    /**
     * Entries with an empty value are skipped, and addRequestProperty keeps earlier values for a
     * repeated key; Content-Type and Content-Length set later in send replace any header of that
     * name.
     */
    private void applyHeaders() {
        if (this.headers != null && !this.headers.isEmpty()) {
            for (final Map.Entry<String, String> entry : this.headers.toEntries()) {
                if (!entry.getValue().isEmpty()) {
                    this.connection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
    }
    
    /**
     * Returns null rather than an empty builder when there are no parameters, which send uses to
     * choose between URL, form body and raw body. Example: pairs (a, "x y") and (b, 1) give
     * a=x+y&b=1.
     */
    private StringBuilder buildQueryString() throws UnsupportedEncodingException {
        if (this.queryParams == null || this.queryParams.isEmpty()) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        for (final Map.Entry<String, String> entry : this.queryParams.toEntries()) {
            if (sb.length() != 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append('=');
            sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb;
    }
    
    private void startAbortThread() {
        new ConnectionAborter(this).start();
    }
    
    public int getResponseCode() throws IOException {
        if (this.connection == null) {
            throw new IOException("Connection is null");
        }
        return this.connection.getResponseCode();
    }
    
    /**
     * A call while the previous submission is still running is ignored, keeping the earlier
     * listener.
     */
    public void execute(final ResponseListener listener) {
        if (this.future == null || this.future.isDone()) {
            this.listener = listener;
            this.future = HttpRequest.executor.submit(this);
        }
    }
    
    /**
     * Query parameters on a POST take the place of body, which is written only when there are
     * none. An IOException from any step is reported to the listener and returned as false; other
     * exceptions reach the Future instead.
     */
    public Boolean send() {
        try {
            final StringBuilder queryString = this.buildQueryString();
            String address = this.url;
            if (this.method == Type.GET && queryString != null) {
                address = this.url + "?" + queryString.toString();
            }
            this.openConnection(address);
            this.connection.setConnectTimeout(this.connectTimeout);
            this.connection.setReadTimeout(this.readTimeout);
            this.connection.setRequestMethod(this.method.value);
            this.connection.setInstanceFollowRedirects(this.followRedirects);
            this.applyHeaders();
            if (this.method == Type.POST && queryString != null) {
                final byte[] bytes = queryString.toString().getBytes("UTF-8");
                this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                this.connection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                this.connection.setDoOutput(true);
                this.connection.getOutputStream().write(bytes);
            }
            else if (this.body != null) {
                final byte[] bytes2 = this.body.getBytes("UTF-8");
                this.connection.setRequestProperty("Content-Type", this.contentType);
                this.connection.setRequestProperty("Content-Length", String.valueOf(bytes2.length));
                this.connection.setDoOutput(true);
                this.connection.getOutputStream().write(bytes2);
            }
            this.connection.connect();
            // Marks the request live so a later close waits until the abort thread sets it back.
            this.finished = false;
        }
        catch (IOException ex) {
            this.notifyListener(false);
            return false;
        }
        this.notifyListener(true);
        return true;
    }
    
    @Override
    public Object call() {
        return this.send();
    }
    
    // Disconnects on a separate thread and waits until it has finished
    @Override
    public void close() {
        this.startAbortThread();
        // Polls every 50 ms and swallows interrupts, so the loop ends only once finished is true,
        // which ConnectionAborter sets.
        while (!this.finished) {
            try {
                Thread.sleep(50L);
            }
            catch (Exception ex) {}
        }
        // Cleared so a later getResponseCode throws IOException instead of using the disconnected
        // connection.
        this.connection = null;
    }
    
    public enum Type
    {
        POST("POST"), 
        GET("GET");
        
        private final String value;
        
        private Type(final String value) {
            this.value = value;
        }
    }
    
    /**
     * Holds pairs flat in one list as key, value, key, value, so pair i has its key at index 2i
     * and its value at 2i+1.
     */
    public static class Parameters
    {
        private final List<String> entries;
        
        private Parameters(final int capacity) {
            this.entries = new ArrayList<String>(capacity);
        }
        
        private void addAll(final Object[] array) {
            for (int i = 0; i < array.length; i += 2) {
                this.add(array[i], array[i + 1]);
            }
        }
        
        /**
         * Returns null for an odd argument count. Example: create("a", 1, "b", null) holds only
         * a=1, since add drops the pair with a null value.
         */
        public static Parameters create(final Object... array) {
            if (array.length % 2 == 1) {
                return null;
            }
            final Parameters parameters = new Parameters(array.length);
            parameters.addAll(array);
            return parameters;
        }
        
        /**
         * Both sides are stored as strings; a pair with a null side is dropped whole, keeping the
         * list length even.
         */
        public void add(final Object key, final Object value) {
            if (key != null && value != null) {
                this.entries.add(String.valueOf(key));
                this.entries.add(String.valueOf(value));
            }
        }
        
        public boolean isEmpty() {
            final int size = this.entries.size();
            return size == 0 || size == 1;
        }
        
        /**
         * Builds a new list on each call, in insertion order, with repeated keys kept as separate
         * entries.
         */
        public List<Map.Entry<String, String>> toEntries() {
            final ArrayList list = new ArrayList(this.entries.size() / 2);
            for (int i = 0; i < this.entries.size(); i += 2) {
                final String key = this.entries.get(i);
                final String value = this.entries.get(i + 1);
                list.add(new AbstractMap.SimpleEntry(key, value));
            }
            return (List<Map.Entry<String, String>>)list;
        }
        
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < this.entries.size() - 1; i += 2) {
                sb.append(this.entries.get(i)).append(" : ").append(this.entries.get(i + 1)).append("\n");
            }
            return sb.toString();
        }
    }
}
