package com.solsatra.android.ANMP.GloftPOHM;

import android.app.Application;

/**
 * The application base that MLPApplication extends: the Android application object of the game. The
 * plug-ins are started by MainActivity, the launcher.
 */
public class FrameworkApplication extends Application {
}
