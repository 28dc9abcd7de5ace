/* Stand-in for Play Age Signals (not on Maven Central): create gives the manager that a test's own call sets; by default one that Play never answers. */
package com.google.android.play.agesignals;

import android.content.Context;

import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;

public final class AgeSignalsManagerFactory {
    public static AgeSignalsManager manager = new FakeAgeSignalsManager();

    private AgeSignalsManagerFactory() {
    }

    public static AgeSignalsManager create(Context context) {
        return manager;
    }
}
