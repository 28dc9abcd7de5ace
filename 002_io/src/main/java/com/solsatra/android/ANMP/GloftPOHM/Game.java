package com.solsatra.android.ANMP.GloftPOHM;

import android.content.res.Resources;

/** The game's screen: b is its width and c its height, in pixels. */
public class Game {
    public static int b = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int c = Resources.getSystem().getDisplayMetrics().heightPixels;
}
