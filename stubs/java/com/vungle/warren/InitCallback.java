/* Part of the Vungle 6.x stand-in (see Vungle): the init callback. */
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
