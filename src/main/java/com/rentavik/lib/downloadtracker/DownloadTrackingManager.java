/*
 * Sends the download-tracking request at most once per device id. initialize checks for an
 * app-private marker file named after the device id. If the file is missing and no request is
 * pending, it starts a request. The callback writes that marker file once the server's answer is
 * not the error marker, so later initialize calls skip the request. The static volatile
 * requestPending flag stops a second request while one is in flight. The callback clears it on an
 * answer or on no connection.
 */
package com.rentavik.lib.downloadtracker;

import android.content.Context;

import com.rentavik.lib.constants.RentavikProperties;
import com.rentavik.lib.feature.downloadtracker.ContextInitializer;
import com.rentavik.lib.network.request.EmptyRequestListener;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.service.HostsProviderManager;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;

public final class DownloadTrackingManager implements ContextInitializer {


    public static final String logTag = "DT manager";
    static volatile boolean requestPending;
    static LoggerExt logger;

    /**
     * Existence is tested by opening the file for reading, where FileNotFoundException means it is
     * absent. The stream is closed in both cases.
     */
    private static boolean isFileExist(final String fileName, final Context context) {
        boolean exist;
        FileInputStream fstream = null;
        try {
            fstream = context.openFileInput(fileName);
            exist = true;
        } catch (FileNotFoundException e) {
            exist = false;
        } finally {
            Utils.closeStream(fstream);
        }
        return exist;
    }

    @Override
    public final synchronized void initialize(final android.content.Context context) {
        // Properties and host providers are set up first, before any request can be built.
        RentavikProperties.initProperties(context);
        Utils.checkIsUiThread();
        HostsProviderManager.init(context);

        if (logger == null) {
            logger = LoggerExt.getInstance();
        }

        final String deviceId = Utils.getDeviceId(context);
        // A null device id is only logged. The check below then skips the request, because no
        // marker file name exists.
        if (deviceId == null) {
            logger.error("DownloadTrackingManager", "Can not send download tracking request "
                    + "because device id is null");
        }
        // A request is sent only when the id is known, nothing is pending and there is no marker
        // file. For example, a second call made while the first request is still in flight sees
        // requestPending true and does nothing.
        if (!(deviceId == null || requestPending || isFileExist(deviceId, context))) {
            DownloadTrackingManager.requestPending = true;
            request(context, deviceId);
        }
    }

    private void request(final android.content.Context context, final String deviceId) {
        RequestManager.makeDownloadTrackRequest(
                context, deviceId, logTag, new RequestCallback(context, deviceId));
    }

    private static class RequestCallback extends EmptyRequestListener {

        // Error marker in the download track response
        private static final String errorMarker = "DNL_ERR_DB";

        /**
         * The context is held weakly. If it has been collected by the time the answer arrives, no
         * file is written but the flag is still cleared.
         */
        private final WeakReference<Context> contextRef;
        /**
         * This is the device id, the same name isFileExist checks for.
         */
        private final String fileName;

        public RequestCallback(final Context context, final String fileName) {
            super();
            this.contextRef = new WeakReference<Context>(context);
            this.fileName = fileName;
        }

        @Override
        public void onNoConnection() {
            DownloadTrackingManager.requestPending = false;
        }

        @Override
        public void onCached(final Object object) {
            // A null answer does not equal errorMarker, so it also leads to the marker file being
            // written.
            String buf = (String) object;
            final Context context = contextRef.get();
            if (context != null && !errorMarker.equals(buf)) {
                writeFile(fileName, context);
            }
            DownloadTrackingManager.requestPending = false;
        }

        /**
         * The file holds a random number. Only the file's existence matters to isFileExist. Write
         * errors are only logged, so a later initialize sends the request again.
         */
        private static void writeFile(final String fileName, final Context context) {
            FileOutputStream fos;
            try {
                fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                OutputStreamWriter out = new OutputStreamWriter(fos);
                String rand = String.valueOf(Math.random());
                out.write(rand);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                logger.logException(logTag, e);
            } catch (IOException e) {
                logger.logException(logTag, e);
            }
        }
    }


}
