/*
 * Receiver callback that first marks the broadcast as received on the shared GMPHelper, then has
 * GMPUtils handle it with the current activity and the helper's callback.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

import com.solsatra.android.ANMP.GloftPOHM.GLUtils.SUtils;

public class DecodeLock
  implements CallbackReceiver.ReceiverCallback
{
  public void onReceived()
  {
    GMPUtils localGMPUtils = GMPUtils.getInstance();
    GMPHelper localGMPHelper = GMPHelper.getInstance();
    localGMPHelper.setBroadcastReceived(true);
    localGMPUtils.handleBroadcast(SUtils.getActivity(), localGMPHelper.callback);
  }
}
