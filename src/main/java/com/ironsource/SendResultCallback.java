/*
 * Receives a batch of ad events and whether sending it succeeded.
 */
package com.ironsource;

import java.util.ArrayList;

public interface SendResultCallback
{
    void onSendComplete(ArrayList<AdEventMessage> events, boolean isSent);
}
