package com.rentavik.lib.feature.currency;

import android.content.Context;

import java.io.IOException;

/**
 * The currency feature: a balance kept for the user of one publisher on the currency server.
 */
public interface FeatureController {

    void configure(Context context, String pubId);

    void addListener(LifecycleListener observer);

    void removeListener(LifecycleListener observer);

    void reset();

    /** Lowers the balance by value; returns the new balance. */
    int getFeatureCount(int value);

    /** Raises the balance by value; returns the new balance. */
    int getFeatureValue(int value);

    /** Fetches the balance from the server; listeners get it. */
    void load() throws IOException;

    /** The balance. */
    int getState();

    /** The stored accounts. */
    String[] getFeatureNames();

    /** The user id of the account, null before configure. */
    String getFeatureName();
}
