/* Test double of the Branch SDK (the game does not link it; a host app that does has this class): records the consent the SDK hands it. */
package io.branch.referral;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Branch {
    public static final List<String> CALLS = new ArrayList<>();
    private static final Branch INSTANCE = new Branch();

    public static Branch getAutoInstance(Context context) {
        return INSTANCE;
    }

    public void setDMAParamsForEEA(boolean eeaRegion, boolean adPersonalizationConsent, boolean adUserDataUsageConsent) {
        synchronized (CALLS) {
            CALLS.add(eeaRegion + "," + adPersonalizationConsent + "," + adUserDataUsageConsent);
        }
    }
}
