package com.solsatra.olplatform;

import android.app.Activity;

/** The online platform libraries' bridge to the native engine: it is handed the game's activity. */
public class OLPJNIUtils {
    public static native void SetActivity(Activity activity);
}
