package com.rentavik.lib.feature.downloadtracker;

import android.content.Context;

/**
 * A feature started with a context (the download tracker).
 */
public interface ContextInitializer {

    void initialize(Context context);
}
