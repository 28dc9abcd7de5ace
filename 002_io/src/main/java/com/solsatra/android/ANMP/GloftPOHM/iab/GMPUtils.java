package com.solsatra.android.ANMP.GloftPOHM.iab;

/**
 * Google Play billing helpers: the text for a store response code.
 */
public class GMPUtils
{
    private static final String[] RESPONSE_DESCRIPTIONS = {
        "OK", "User cancelled", "Service unavailable", "Billing unavailable", "Item unavailable",
        "Developer error", "Error", "Item already owned", "Item not owned"
    };
    private static GMPUtils instance;

    public static synchronized GMPUtils getInstance()
    {
        if (instance == null)
            instance = new GMPUtils();
        return instance;
    }

    public String getResponseDescription(int paramInt)
    {
        if (paramInt == -1)
            return "Service disconnected";
        if ((paramInt >= 0) && (paramInt < RESPONSE_DESCRIPTIONS.length))
            return RESPONSE_DESCRIPTIONS[paramInt];
        return "Unknown response " + paramInt;
    }
}
