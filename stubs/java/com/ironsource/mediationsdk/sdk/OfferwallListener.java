/* Part of the IronSource SDK stand-in (see IronSource): the offer wall listener. */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.b;

public interface OfferwallListener {
    void onOfferwallOpened();

    void onOfferwallShowFailed(b error);

    void onOfferwallClosed();
}
