/*
 * Posts a JSON body to a URL on whatever thread runs it, then reports to an optional callback
 * whether the send worked, along with the ad events it carried.
 */
package com.ironsource;

import android.util.Pair;

import java.util.ArrayList;

public class ReportSendTask implements Runnable
{
    private SendResultCallback listener;
    String body;
    String url;
    ArrayList ads;

    public ReportSendTask(SendResultCallback listener, String body, String url, ArrayList<AdEventMessage> ads)
    {
        this.listener = listener;
        this.body = body;
        this.url = url;
        this.ads = ads;
    }

    @Override
    public void run()
    {
        boolean isSent = false;

        try {
            ArrayList<Pair<String, String>> requestProperties = new ArrayList<>();
            requestProperties.add(new Pair("Content-Type", "application/json"));
            HttpResponse response = NetworkClient.post(this.url, this.body, requestProperties);
            // Only status 200 or 204 counts as delivered; other codes, a null response or any
            // exception leave isSent false.
            if (response != null && (response.statusCode == 200 || response.statusCode == 204)) {
                isSent = true;
            }
        } catch (Exception e) {
            // a failed request is reported as not sent
        }

        // The callback runs after every attempt, successful or not, so the receiver can decide
        // whether to keep or drop the events.
        SendResultCallback listener = this.listener;
        if (listener != null) {
            listener.onSendComplete(this.ads, isSent);
        }
    }
}
