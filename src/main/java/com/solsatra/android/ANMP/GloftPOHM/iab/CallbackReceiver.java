/*
 * Broadcast receiver that hands every received intent to a single ReceiverCallback, ignoring the
 * context and the intent's contents; with a null listener it does nothing.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallbackReceiver extends BroadcastReceiver
{
  private final ReceiverCallback listener;

  public CallbackReceiver(ReceiverCallback paramReceiverCallback)
  {
    this.listener = paramReceiverCallback;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (this.listener != null)
      this.listener.onReceived();
  }

  public static abstract interface ReceiverCallback
  {
    public abstract void onReceived();
  }
}
