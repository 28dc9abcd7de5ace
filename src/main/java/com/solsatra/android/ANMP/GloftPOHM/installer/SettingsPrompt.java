package com.solsatra.android.ANMP.GloftPOHM.installer;

/** The prompt that sends the user to the app's settings; its answer is recorded on its host. */
public class SettingsPrompt {
    final GameInstaller host;

    public SettingsPrompt(GameInstaller host) {
        this.host = host;
    }
}
