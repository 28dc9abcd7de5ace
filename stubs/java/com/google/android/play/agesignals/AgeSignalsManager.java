/* Stand-in for Play Age Signals (not on Maven Central): the manager, under the library's shrunk method names. */
package com.google.android.play.agesignals;

import com.google.android.gms.tasks.Task;

public interface AgeSignalsManager {
    /** Asks the user, through the request's activity, to share age signals with the app. */
    Task<AgeSignalsAccessResult> a(AgeSignalsAccessRequest request);

    /** Gives the age signals once access is shared. */
    Task<AgeSignalsResult> b(AgeSignalsRequest request);
}
