package com.solsatra.android.ANMP.GloftPOHM.GLUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.os.Build;

/** The device the game runs on, as the network code needs it: the carrier of its current network. */
public class Device {

    /** Read at each call, so a change of network (and of its proxy) is seen by the next request. */
    public CarrierInfo getCarrier() {
        if (Build.VERSION.SDK_INT < 23) {
            return new CarrierInfo(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort());
        }
        ConnectivityManager connectivity = (ConnectivityManager) SUtils.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ProxyInfo proxy = connectivity == null ? null : connectivity.getDefaultProxy();
        if (proxy == null) {
            return new CarrierInfo(null, 0);
        }
        return new CarrierInfo(proxy.getHost(), proxy.getPort());
    }
}
