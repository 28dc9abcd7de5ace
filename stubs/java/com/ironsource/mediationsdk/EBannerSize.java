/* Part of the IronSource SDK stand-in (see IronSource): banner sizes. */
package com.ironsource.mediationsdk;

public enum EBannerSize {
    BANNER,
    TABLET
}
