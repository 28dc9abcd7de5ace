package com.solsatra.android.ANMP.GloftPOHM;

import android.content.res.Resources;

/** The game's screen: its width and height, in pixels. */
public class Game {
    public static int width = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int height = Resources.getSystem().getDisplayMetrics().heightPixels;
}
