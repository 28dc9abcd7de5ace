/* Part of the Vungle 6.x stand-in (see Vungle): the load callback. */
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
