/*
 * Runnable that closes a stream and then disconnects its HttpURLConnection, skipping either one
 * when it is null.
 */
package com.solsatra.android.ANMP.GloftPOHM.installer;

import java.io.DataInputStream;
import java.net.HttpURLConnection;

class StreamCloser implements Runnable
{
    final DataInputStream stream;
    final   HttpURLConnection connection;
    final   GameInstaller   installer;

    StreamCloser(final GameInstaller installer, final DataInputStream stream, final HttpURLConnection connection) {
        super();
        this.installer = installer;
        this.stream = stream;
        this.connection = connection;
    }

    @Override
    public void run() {
        // Each step has its own try, so a failure closing the stream still lets the connection
        // disconnect; both exceptions are dropped.
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        } catch (Exception ex) {}
        try {
            if (this.connection != null) {
                this.connection.disconnect();
            }
        } catch (Exception ex) {}
    }

}
