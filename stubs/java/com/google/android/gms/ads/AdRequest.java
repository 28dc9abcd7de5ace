/* Part of the AdMob stand-in (see AdLoader): a load request (the glue sends the default one). */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
