/*
 * Posts a URL-encoded download confirmation to confirmPath on the single download-tracking host.
 * sendPost builds the form from the stored identifier and the app package, with a DownloadParams
 * token. It sends the post through Utils.makeRequest and reads the response body as UTF-8.
 * convertResponse passes a response to the callback and then drops the callback, so the callback
 * gets at most one notification. The context is held weakly, and if it has been collected, nothing
 * is posted and the result is null.
 */
package com.rentavik.lib.downloadtracker;

import android.content.Context;

import com.rentavik.lib.constants.UriConstants;
import com.rentavik.lib.network.request.AbortableAsyncTask;
import com.rentavik.lib.network.request.RequestListener;
import com.rentavik.lib.service.IpProvider;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class TrackDownloadRequest extends AbortableAsyncTask<String> {

    /** Postfix. */

    private static final String confirmPath = "/scripts/ConfirmDownload.aspx";
    private static final LoggerExt logger2 = LoggerExt.getInstance();

    private final String identifier;
    /**
     * Set through setCallback and cleared after its first notification.
     */
    private RequestListener<String> callback;
    private final WeakReference<Context> contextRef;

    public TrackDownloadRequest(final String host, final Context context,
                                final String identifier) {
        super(confirmPath, host);
        this.identifier = identifier;
        this.contextRef = new WeakReference<Context>(context);
        setContentType("application/x-www-form-urlencoded");
        // the confirmation goes to the download-tracking host, not to the ad hosts
        setHostsProvider(new IpProvider() {
            @Override
            public List<String> getHosts() {
                return Collections.singletonList(UriConstants.singleDownloadTrackUri);
            }

            @Override
            public List<String> getDownloadedHosts() {
                return Collections.emptyList();
            }
        });
    }

    private RequestListener<String> onNoConnection() {
        return callback;
    }

    @Override
    protected final String convertResponse(final String response) {
        notifyCallback(response);
        return response;
    }

    /**
     * The device id is padded and posted along with the app package. Version, distribution and
     * host are DownloadParams defaults. The form is logged at debug level before it is encoded.
     */
    private static UrlEncodedFormEntity createDataToPost(final Context context,
                                                         final String id)
            throws UnsupportedEncodingException {

        final String identifier = fixIdentifier(id);
        final List<NameValuePair> list = new ArrayList<NameValuePair>();
        final DownloadParams params = new DownloadParams();

        list.add(new BasicNameValuePair("deviceId", identifier));
        list.add(new BasicNameValuePair("bundleId", Utils.getAppPackage(context)));
        // The bundle id has to be set before getToken runs, so the token signs the same package
        // that is posted as bundleId.
        params.setBundleId(Utils.getAppPackage(context));
        list.add(new BasicNameValuePair("version", params.getVersion()));
        list.add(new BasicNameValuePair("distribution", params.getDistribution().toString()));
        list.add(new BasicNameValuePair("host", params.getHost()));
        list.add(new BasicNameValuePair("token", params.getToken()));
        list.add(new BasicNameValuePair("encDevId", Utils.encryptedDeviceId(context)));
        list.add(new BasicNameValuePair("encAndroidId", Utils.encryptedAndroidId(context)));

        logger2.debug("RentavikRequestTask", "Download track data to " +
                "post is {0}", URLEncodedUtils.format(list, "UTF-8"));

        return new UrlEncodedFormEntity(list, "UTF-8");
    }

    /**
     * onCached is called even when the response is null.
     */
    private String notifyCallback(final String response) {
        if (null != callback) {
            callback.onCached(response);
        }
        callback = null;
        return response;
    }

    /** Method return the ending zero to the identifier, if it
     * is needed
     */
    private static String fixIdentifier(final String id) {
        StringBuffer res = new StringBuffer();
        res.append(id);
        // An odd length gets a trailing '0': "abc" becomes "abc0", and "abcd" stays as it is. A
        // null id is appended as "null", which has four characters and so stays as it is.
        if (res.length() % 2 != 0) {
            res.append('0');
        }
        return res.toString();
    }

    @Override
    protected final String sendPost(final HttpHost host, final HttpPost post) {
        final Context context = contextRef.get();

        String result = null;

        // Once the context has been collected, nothing is posted and the result is null.
        if (context == null) {
            result = null;
        } else {
            try {
                // The form entity is rebuilt for each send, from the current context.
                post.setEntity(createDataToPost(context, identifier));
                final HttpResponse res = Utils.makeRequest(host, post);
                //read all data from the connection
                result = EntityUtils.toString(res.getEntity(), "UTF-8");
                logger2.info("RentavikRequestTask", "Download track result is {0}", result);
            } catch (ClientProtocolException e) {
                logger2.error("RentavikRequestTask", e.getMessage());
            } catch (UnsupportedEncodingException e) {
                logger2.error("RentavikRequestTask", e.getMessage());
            } catch (IOException e) {
                logger2.error("RentavikRequestTask", e.getMessage());
            }
        }
        return result;
    }

    public final void setCallback(final RequestListener<String> callback) {
        this.callback = callback;
    }
}
