/*
 * Thread that disconnects an HttpRequest's connection when one is open and then sets its finished
 * flag, which HttpRequest.close polls.
 */
package com.solsatra.android.ANMP.GloftPOHM.installer.GlotImp;

class ConnectionAborter extends Thread
{
    final HttpRequest request;
    
    ConnectionAborter(final HttpRequest request) {
        super();
        this.request = request;
    }
    
    @Override
    public void run() {
        if (this.request.connection != null) {
            this.request.connection.disconnect();
        }
        this.request.finished = true;
    }
}
