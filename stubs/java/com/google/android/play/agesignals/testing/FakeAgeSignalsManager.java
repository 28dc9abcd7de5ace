/* Stand-in for Play Age Signals' testing fake (not on Maven Central): answers what it is set to; a call with nothing set is never answered. */
package com.google.android.play.agesignals.testing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.agesignals.AgeSignalsAccessRequest;
import com.google.android.play.agesignals.AgeSignalsAccessResult;
import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;

public class FakeAgeSignalsManager implements AgeSignalsManager {
    private AgeSignalsAccessResult accessResult;
    private AgeSignalsException exception;
    private AgeSignalsResult result;

    @Override
    public Task<AgeSignalsAccessResult> a(AgeSignalsAccessRequest request) {
        return accessResult != null ? Tasks.forResult(accessResult) : new TaskCompletionSource<AgeSignalsAccessResult>().getTask();
    }

    @Override
    public Task<AgeSignalsResult> b(AgeSignalsRequest request) {
        if (exception != null) {
            return Tasks.forException(exception);
        }
        return result != null ? Tasks.forResult(result) : new TaskCompletionSource<AgeSignalsResult>().getTask();
    }

    /** Sets the access outcome. */
    public void c(AgeSignalsAccessResult accessResult) {
        this.accessResult = accessResult;
    }

    /** Makes the age-signals check fail with this error. */
    public void d(AgeSignalsException exception) {
        this.exception = exception;
    }

    /** Sets the age signals. */
    public void e(AgeSignalsResult result) {
        this.result = result;
    }
}
