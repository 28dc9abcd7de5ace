/* Part of the IronSource SDK stand-in (see IronSource): banner sizes, in dp. */
package com.ironsource.mediationsdk;

public enum EBannerSize {
    BANNER(320, 50),
    TABLET(728, 90);

    public final int width;
    public final int height;

    EBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
