package com.solsatra.android.ANMP.GloftPOHM.installer;

import android.content.Context;

/**
 * The installer's host: the context its screens are started from, and the state of its settings
 * prompt (2 once the user chose to open the settings).
 */
public class GameInstaller {
    static Context m_sInstance;
    int settingsState;

    public GameInstaller(Context context) {
        m_sInstance = context;
    }
}
