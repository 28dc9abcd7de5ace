/* Part of the IronSource SDK stand-in (see IronSource): the banner listener the glue implements (only the member it implements). */
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener {
    void onBannerAdLoadFailed(IronSourceError error);
}
