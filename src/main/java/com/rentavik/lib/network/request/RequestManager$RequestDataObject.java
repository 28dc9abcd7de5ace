package com.rentavik.lib.network.request;

import com.rentavik.lib.network.beans.cookie.CookieSyncListener;
import com.rentavik.lib.service.ServerListProvider;

/**
 * Request data holds all necessary data for processing request.
 *
 * @param <T> object type, which will be returned as result from server
 */
public class RequestManager$RequestDataObject<T> {

    /**
     * Url to send request.
     */
    final String mUri;

    /**
     * Object to post to server in json format.
     */
    final CookieSyncListener mObjectToPost;

    /**
     * Id of rentavik view, which request was sent from. Used for tracking and information
     * about app, or smth like that.
     */
    final String mRentavikViewId;

    /**
     * Optional. It is set only by the six-argument constructor, and only makeIpListRequest reads
     * it, when it is non-null.
     */
    ServerListProvider mHostProvider;

    /**
     * callback to notify about response.
     */
    IRequestCallback<T> mCallback;

    /**
     * Target class to convert response gson to.
     */
    final Class<T> mTargetClass;

    /**
    *
    * @param uri Url to send request.
    * @param objectToPost Object to post to server in json format.
    * @param rentavikViewId Id of rentavik view, which request was sent from. Used for tracking and information
    *        about app, or smth like that.
    * @param callback callback to notify about response.
    * @param clazz Target class to convert response gson to.
    */
    public RequestManager$RequestDataObject(String uri, CookieSyncListener objectToPost, String rentavikViewId,
            IRequestCallback<T> callback, Class<T> clazz) {
        mUri = uri;
        mObjectToPost = objectToPost;
        mRentavikViewId = rentavikViewId;
        mCallback = callback;
        mTargetClass = clazz;
    }

    /**
     * @param uri Url to send request.
     * @param objectToPost Object to post to server in json format.
     * @param rentavikViewId Id of rentavik view, which request was sent from. Used for tracking and information
     *        about app, or smth like that.
     * @param callback callback to notify about response.
     * @param clazz Target class to convert response gson to.
     * @param hostProvider ServerListProvider which provides the list of servers.
     */
    public RequestManager$RequestDataObject(String uri, CookieSyncListener objectToPost, String rentavikViewId,
            IRequestCallback<T> callback, Class<T> clazz, ServerListProvider hostProvider) {
        // The five-argument constructor leaves mHostProvider null.
        this(uri, objectToPost, rentavikViewId, callback, clazz);
        mHostProvider = hostProvider;
    }
}
