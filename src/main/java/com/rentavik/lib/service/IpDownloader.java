/*
 * Keeps a host list as JSON in a private app file, serves it from memory, and starts a background
 * download once the file is more than a day old. getHosts is the entry point: on first use it
 * reads the file, and if that yields nothing it checks freshness, which may send a request. That
 * request's IpDownloadCallback later calls saveHosts to write the file. The volatile downloading
 * flag is set before sending and cleared by the callback or saveHosts; while it is set, no new
 * request is sent. Empty lists stand in for missing data throughout.
 */
package com.rentavik.lib.service;

import android.content.Context;
import android.text.format.DateUtils;

import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.network.request.RequestParams;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class IpDownloader {
    
    private final static String TAG = "IpDownloader";

    /**
     * Shared with IpDownloadCallback, which logs its failure warning through it.
     */
    static final LoggerExt LOG = LoggerExt.getInstance();

    /**
     * A file modified at time T counts as fresh until T plus one day.
     */
    private static final long CACHE_EXPIRATION_MS = DateUtils.DAY_IN_MILLIS; /*1 day*/
    final String url;
    final String cacheFileName;

    /**
     * Volatile so that a clear made from the callback's thread is seen by the next freshness
     * check.
     */
    volatile boolean downloading;
    /**
     * Set only after the file has been seen to exist or has just been written; while it is null,
     * the file's age is measured from time zero, so the cache counts as stale.
     */
    private File cacheFile;
    /**
     * In-memory copy of the cached list; it stays empty until a file read yields entries.
     */
    private final List<String> hosts;
    private Context appContext;
    /**
     * Nothing in this class adds to this list, so it is the empty fallback returned whenever no
     * hosts are available.
     */
    private static final List<String> DEFAULT_HOSTS = new ArrayList<String>();
    /**
     * Passed into each request's parameters.
     */
    private final IpProvider provider;

    IpDownloader(Context context,
                    String cacheFileName,
                    String url,
                    IpProvider provider) {
        this.cacheFileName = cacheFileName;
        this.url = url;
        this.provider = provider;
        hosts = new ArrayList<String>();
        if (context != null) {
            // With a null context, every later read, save or freshness check logs or returns the
            // empty fallback without touching files or the network.
            appContext = context.getApplicationContext();
        } else {
            LOG.info(TAG, "Can't run server list update with null context.");
        }
    }
    
    private void updateCacheFile(Context context) {
        final File cache = context.getFileStreamPath(cacheFileName);
        if (cache.exists()) {
            cacheFile = cache;
        }
    }
    
    private List<String> loadHosts() {
        List<String> newHosts = readCacheFile();
        if (!newHosts.isEmpty()) {
            LOG.debug(TAG, "Retrieved {0} from cache ip file.", newHosts);
            hosts.addAll(newHosts);
        } else {
            isCacheFresh();
            LOG.debug(TAG, "Retrieved {0} because of stale ip file.", DEFAULT_HOSTS);
        }
        return hosts;
    }

    /**
     * Reads the whole file as text and parses it as a JSON list of strings; a missing file raises
     * IOException, and the empty fallback is returned instead.
     */
    private List<String> readCacheFile() {
        FileInputStream fis = null;
        InputStreamReader ir = null;
        try {
            List<String> result = DEFAULT_HOSTS;
            if (appContext != null) {
                /* First, we open the file */
                fis = appContext.openFileInput(cacheFileName);
                ir = new InputStreamReader(fis);
                /* Then, read the JSON into a buffer */
                char[] cBuffer = new char[1024];
                StringBuilder sb = new StringBuilder();
                int length;
                // read returns -1 at end of stream, which ends the loop; 1024-character chunks let
                // a file of any length be read.
                while ((length = ir.read(cBuffer)) > 0) {
                    sb.append(cBuffer, 0, length);
                }
                String json = sb.toString();
                /* Finally, return the list deserialized from the json string */
                result = Utils.fromJsonToListOfStrings(json);
            } else {
                LOG.info(TAG, "Can't read list of addresses with null " +
                                "context passed. Call updateList first!");
                result = DEFAULT_HOSTS;
            }
            return result;
        } catch (IOException e) {
            LOG.debug(TAG, "IP cache file not found. It might has not been " +
                            "created yet. It will be automatically created with new reuqest to " +
                            "Rentavik server.");
            return DEFAULT_HOSTS;
        } finally {
            // Each stream is closed only if it was opened, since openFileInput can fail before
            // either variable is assigned.
            if (fis != null) {
                Utils.closeStream(fis);
            }
            if (ir != null) {
                Utils.closeStream(ir);
            }
        }
    }

    /**
     * Returns true only when the file exists and is under a day old. Otherwise it returns false
     * and, as a side effect, sends a request if none is pending. For example, a file modified at
     * 10:00 stays fresh until 10:00 the next day. A missing file gives an expiration of 0 plus one
     * day, so it is always stale. With a null context the method returns false without sending a
     * request.
     */
    private boolean isCacheFresh() {
        if (appContext != null) {
            final File cache = appContext.getFileStreamPath(cacheFileName);
            if (cache.exists()) {
                cacheFile = cache;
            }
            long cacheExpirationDate = ((cacheFile != null) ? cacheFile
                            .lastModified() : 0l)
                            + CACHE_EXPIRATION_MS;
            if (System.currentTimeMillis() > cacheExpirationDate) {
                if (!downloading) {
                    LOG.info(TAG, "Ip cache file is stale. Downloading actual...");
                    // The flag is set before sending, so a second call made before the callback
                    // fires finds it set and only logs.
                    downloading = true;
                    final RequestParams<String> requestParams = createHostsRequest();
                    RequestManager.makeIpListRequest(requestParams);
                } else {
                    LOG.debug(TAG, "Request of default Burslty servers is in progress...");        
                }
                return false;
            } else {
                LOG.info(TAG, "Ip cache file is actual. Expiration date is: {0}",
                                new Date(cacheExpirationDate));
                return true;
            }
        }
        return false;
    }

    private RequestParams<String> createHostsRequest() {
        return new RequestParams<String>(
                        url,
                        null,
                        HostsProviderManager.IP_LIST_REQUEST,
                        new IpDownloadCallback(this),
                        String.class,
                        provider);
    }
    
    /**
     * @return list of ip addresses
     */
    final List<String> getHosts() {
        LOG.debug(TAG, "Retrieving Burslty servers...");
        // On first use the list is filled from the file. If the file gives nothing, the caller
        // gets the still-empty list while a download may start, and the next call that finds the
        // list empty tries the file again.
        if (hosts.isEmpty()) {
            List<String> newHosts = readCacheFile();
            if (!newHosts.isEmpty()) {
                LOG.debug(TAG, "Retrieved {0} from cache ip file.", newHosts);
                hosts.addAll(newHosts);
            } else {
                isCacheFresh();
                LOG.debug(TAG, "Retrieved {0} because of stale ip file.", DEFAULT_HOSTS);
            }
            // This branch returns the live internal list, unlike the copy returned when the cache
            // is fresh.
            return hosts;
        } else if (!isCacheFresh()) {
            hosts.clear();
            LOG.debug(TAG, "Retrieved {0} because of stale ip file.", DEFAULT_HOSTS);
            return DEFAULT_HOSTS;
        } else {
            LOG.debug(TAG, "Retrieved {0} from ip file cache.", hosts);
            // A copy is returned, so callers cannot alter the cached entries.
            return new ArrayList<String>(hosts);
        }
    }

    /**
     * Writes the raw JSON over the cache file and records the file, so the next freshness check
     * measures from this write. An empty string or "[]" is not saved and any older file is kept.
     * The in-memory list is left as is and picks up the new file only after it has been cleared.
     * Both the normal path and the IOException path end by clearing downloading.
     */
    final void saveHosts(String hostsJson) {
        FileOutputStream fos = null;
        OutputStreamWriter ow = null;
        try {
            if (!hostsJson.equals("") && !hostsJson.equals("[]")) {
                if (appContext != null) {
                    /* First, we open the file */
                    fos = appContext.openFileOutput(cacheFileName,
                                    Context.MODE_PRIVATE);
                    ow = new OutputStreamWriter(fos);
                    ow.write(hostsJson);
                    ow.flush();
                    ow.close();
                    // Lets isCacheFresh read this write's modification time even when the file did
                    // not exist at the last check.
                    cacheFile = appContext.getFileStreamPath(cacheFileName);
                } else {
                    LOG.info(TAG, "Can't save ip addresses with null " +
                                    "context passed. Call updateList first!");
                }
            } else {
                LOG.info(TAG, "Can't save ip addresses because of the " +
                                "servers list is empty!");
            }
        } catch (IOException e) {
            LOG.logException(TAG, e);
        } finally {
            Utils.closeStream(fos);
        }
        downloading = false;
    }
}
