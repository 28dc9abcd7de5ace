/*
 * Receives the outcome of a host list request and hands it back to the owning IpDownloader.
 * Success stores the JSON. Error and no connection only clear the downloading flag, so a later
 * stale-cache check may send a new request.
 */
package com.rentavik.lib.service;

import com.rentavik.lib.network.request.EmptyRequestListener;

/**
 * Request listener that stores the downloaded server ip list.
 */
final class IpDownloadCallback extends EmptyRequestListener {

    private final IpDownloader downloader;
    
    IpDownloadCallback(IpDownloader downloader) {
        this.downloader = downloader;
    }

    private void saveHosts(String result) {
        downloader.saveHosts(result);
    }

    private void onDownloadFailed() {
        IpDownloader.LOG.warn("IpDownloader", "Could not download server ip list. Using default.");
        downloader.downloading = false;
    }
    
    @Override
    public void onNoConnection() {
        downloader.downloading = false;
    }
    
    @Override
    public void onSuccess(Object result) {
        // Assumes a String result, matching the String.class type set in createHostsRequest;
        // saveHosts also clears the downloading flag.
        saveHosts((String) result);
    }

    @Override
    public void onError(Object result) {
        onDownloadFailed();
    }
}
