/*
 * Network request that downloads one video into a VideoCache for the request's URI on the request
 * framework's worker. It records the worker thread and calls cache.fetchVideo.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.video;

import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.network.request.SingleHostRequest;

final class VideoCacheRequest extends SingleHostRequest<Void> {
    final VideoCache cache;

    private VideoCacheRequest(final VideoCache cache, final String host, final String uri) {
        super(host, uri);
        this.cache = cache;
    }

    VideoCacheRequest(final VideoCache cache, final String host, final String uri, final byte ignored) {
        this(cache, host, uri);
    }

    /* (non-Javadoc)
     * @see com.rentavik.lib.network.request.SingleHostRequest#doRequest()
     */
    @Override protected String performRequest() {
        // The work runs only when the device is online and the request has not been aborted. The
        // URI is removed from VideoCache.loadingUrls only after fetchVideo returns. The method
        // returns null in every case.
        if (RequestManager.isOnline() && !this.isAborted())
        {
            this.setWorkerThread(Thread.currentThread());
            this.cache.fetchVideo(this.getUri());
            VideoCache.loadingUrls.remove(this.getUri());
        }
        return null;
    }

}
