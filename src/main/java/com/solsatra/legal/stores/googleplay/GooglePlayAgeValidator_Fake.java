/*
 * Runs the same two-stage flow as GooglePlayAgeValidator, access request then age-signals check,
 * against FakeAgeSignalsManager instead of Play. The simulated status given to the constructor
 * drives three derived values: the access status from ToAgeSignalsStatus, the range source from
 * ToAgeRangeSource, and the value from ToSignificantChangeStatus. GetAgeInfo builds these values,
 * with the injected ages, into an AgeSignalsResult and then runs the flow. As in the real
 * validator, every path counts down one latch and the caller waits up to five seconds.
 */
package com.solsatra.legal.stores.googleplay;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solsatra.legal.ActionResult;
import com.solsatra.legal.AgeValidatorInterface;
import com.solsatra.legal.LegalLog;
import com.solsatra.legal.ResultListener;
import com.google.android.play.agesignals.AgeSignalsAccessRequest;
import com.google.android.play.agesignals.AgeSignalsAccessResult;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.google.android.play.agesignals.AgeSignalsException;

public class GooglePlayAgeValidator_Fake implements AgeValidatorInterface {

    // Simulation values for GooglePlayAgeValidator_Fake.
    // These represent the Google Play Age Signals outcome we want to test.
    public static final int GoogleUserStatus_SUPERVISED = 1;
    public static final int GoogleUserStatus_SUPERVISED_APPROVAL_PENDING = 2;
    public static final int GoogleUserStatus_SUPERVISED_APPROVAL_DENIED = 3;
    public static final int GoogleUserStatus_UNKNOWN = 4;
    public static final int GoogleUserStatus_DECLARED = 5;
    public static final int GoogleUserStatus_SIMULATE_ERROR = 6;                // checkAgeSignals fails
    public static final int GoogleUserStatus_NOT_SHARED = 7;
    public static final int GoogleUserStatus_VERIFICATION_REQUIRED = 8;
    public static final int GoogleUserStatus_ACCESS_UNSPECIFIED = 9;
    public static final int GoogleUserStatus_VERIFIED = 0;
    public static final int GoogleUserStatus_VERIFIED_STRONG = 10;

    /**
     * Only these three statuses give something other than 1, and the flow below uses that value to
     * choose passthrough. For example, NOT_SHARED (7) gives 2, so no age-signals check runs.
     */
    private int ToAgeSignalsStatus(int googleUserStatus) {
        // Encodes what access outcome (requestAgeSignalsAccess) this simulation is meant to produce.
        switch (googleUserStatus) {
            case GoogleUserStatus_NOT_SHARED:
                return 2;
            case GoogleUserStatus_VERIFICATION_REQUIRED:
                return 3;
            case GoogleUserStatus_ACCESS_UNSPECIFIED:
                return 0;
            default:
                // Every other simulated status gets shared access.
                return 1;
        }
    }

    // Ages and the simulated status are injected by the caller.
    public GooglePlayAgeValidator_Fake(@NonNull String sku, int lowerAge, int upperAge, int googleUserStatus) {
        m_lowerAge = lowerAge;
        m_upperAge = upperAge;
        // SIMULATE_ERROR is also kept as the status, so ToAgeSignalsStatus gives it shared access
        // (1) and the failure shows up only at the age-signals stage.
        m_simulateError = googleUserStatus == GoogleUserStatus_SIMULATE_ERROR;
        m_googleUserStatus = googleUserStatus;
    }

    // Simulated status -> ageRangeSource value set on the fake result.
    private int ToAgeRangeSource(int googleUserStatus) {
        // With no upper bound, ToUserStatus turns sources 1, 2, 3 and 4 into 2, 0, 1 and 1. Source
        // 0, given to every other status including SIMULATE_ERROR and NOT_SHARED, falls to its
        // default of -1.
        switch (googleUserStatus) {
            case GoogleUserStatus_VERIFIED:
                return 3;
            case GoogleUserStatus_SUPERVISED:
            case GoogleUserStatus_SUPERVISED_APPROVAL_PENDING:
            case GoogleUserStatus_SUPERVISED_APPROVAL_DENIED:
                return 2;
            case GoogleUserStatus_DECLARED:
                return 1;
            case GoogleUserStatus_VERIFIED_STRONG:
                return 4;
            default:
                return 0;
        }
    }

    private void Debug(String message) { LegalLog.Debug("[" + GetName() + "] " + message); }
    private void Info(String message) { LegalLog.Info(m_logId, "[" + GetName() + "] " + message); }
    private void Warn(String message) { LegalLog.Warn(m_logId, "[" + GetName() + "] " + message); }
    private void Error(String message) { LegalLog.Error(m_logId, "[" + GetName() + "] " + message); }

    private final int m_lowerAge;
    private final int m_upperAge;
    private final boolean m_simulateError;
    private final int m_googleUserStatus;
    private int m_logId;

    private int ToIntOrDefault(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * Identical to the mapping in GooglePlayAgeValidator, so a change there needs mirroring here
     * for the fake to keep exercising the same logic.
     */
    private int ToUserStatus(Integer ageRangeLower, Integer ageRangeUpper, Integer ageRangeSource) {
        if (ageRangeLower == null || ageRangeSource == null) {
            return -1;
        }

        if (ageRangeUpper != null) {
            return 0;
        }

        switch (ageRangeSource) {
            case 1:
                return 2;

            case 2:
                return 0;

            case 3:
            case 4:
                return 1;

            default:
                return -1;
        }
    }

    /**
     * The second stage, shared by both branches of GetAgeInfo. Success maps the result exactly as
     * the real validator does, and failure sets -18000 with the error message. Either way the
     * latch is released once.
     */
    private void RunCheckAgeSignals(FakeAgeSignalsManager fakeManager, ActionResult actionResult, CountDownLatch latch) {
        fakeManager.b(AgeSignalsRequest.builder().a())
                .addOnSuccessListener(ageSignalsResult -> {
                    Integer ageRangeSource = ageSignalsResult.b();
                    int ageLower = ToIntOrDefault(ageSignalsResult.a(), -1);
                    int ageUpper = ToIntOrDefault(ageSignalsResult.c(), -1);
                    actionResult.SetResponse(
                            0,
                            ToUserStatus(ageSignalsResult.a(), ageSignalsResult.c(), ageRangeSource),
                            ageLower,
                            ageUpper,
                            ToIntOrDefault(ageRangeSource, -1));
                    latch.countDown();
                })
                .addOnFailureListener(err -> {
                    actionResult.SetResponse(
                            -18000,
                            err != null ? err.getMessage() : "checkAgeSignals failed");
                    latch.countDown();
                });
    }

    @Override
    public ActionResult GetAgeInfo(Context appContext) {
        ActionResult actionResult = new ActionResult(-18001);
        CountDownLatch latch = new CountDownLatch(1);

        // Return a fake AgeSignalsResult so we can exercise the real mapping/handling logic.
        AgeSignalsResult.Builder builder = AgeSignalsResult.builder();

        // UNKNOWN leaves the source unset.
        if (m_googleUserStatus != GoogleUserStatus_UNKNOWN) {
            builder.c(ToAgeRangeSource(m_googleUserStatus));
        }

        // Only the two approval states give a non-zero value. A value of 0 means nothing is passed
        // to the builder.
        int significantChangeStatus = ToSignificantChangeStatus(m_googleUserStatus);
        if (significantChangeStatus != 0) {
            builder.g(significantChangeStatus);
        }

        // An age of -1 keeps that bound off the built result, which is how a missing lower or
        // upper bound is simulated.
        if (m_lowerAge != -1) {
            builder.b(m_lowerAge);
        }
        if (m_upperAge != -1) {
            builder.d(m_upperAge);
        }

        AgeSignalsResult ageSignalsResult = builder.a();

        // The fake manager receives an access result carrying the status from ToAgeSignalsStatus.
        // It then receives either the built age result or, for SIMULATE_ERROR, an
        // AgeSignalsException.
        FakeAgeSignalsManager fakeManager = new FakeAgeSignalsManager();
        fakeManager.c(
                AgeSignalsAccessResult.builder()
                        .b(ToAgeSignalsStatus(m_googleUserStatus))
                        .a()
        );

        if (m_simulateError) {
            fakeManager.d(new AgeSignalsException(13));
        } else {
            fakeManager.e(ageSignalsResult);
        }

        // Mirror the real flow: request access first, then check age signals.
        actionResult.SetStoreAgeAvailability(ToAgeSignalsStatus(m_googleUserStatus));

        // Store availability was already set from the simulated status, so it holds even on the
        // no-Activity path, which never reads an access result.
        Activity activity = (appContext instanceof Activity) ? (Activity) appContext : null;
        if (activity != null) {
            fakeManager.a(AgeSignalsAccessRequest.builder().b(activity).a())
                    .addOnSuccessListener(accessResult -> {
                        // A null status counts as 0 and takes the passthrough branch.
                        int status = ToIntOrDefault(accessResult.a(), 0);
                        if (status == 1) {
                            RunCheckAgeSignals(fakeManager, actionResult, latch);
                        } else {
                            // Not shared: same age-gate passthrough as the real code path.
                            actionResult.SetResponse(0, -1, -1, -1);
                            latch.countDown();
                        }
                    })
                    .addOnFailureListener(err -> {
                        actionResult.SetResponse(
                                -18000,
                                err != null ? err.getMessage() : "requestAgeSignalsAccess failed");
                        latch.countDown();
                    });
        } else {
            // No Activity: skip the access request and check age signals directly.
            RunCheckAgeSignals(fakeManager, actionResult, latch);
        }

        boolean completed;
        try {
            // If the listeners have already counted down by this point, await returns true at
            // once.
            completed = latch.await(5L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restore the interrupt flag and mark the request as interrupted.
            Thread.currentThread().interrupt();
            actionResult.SetOpState(-18003);
            completed = false;
        }
        // On timeout this fake sets -18000, whereas the real validator sets -18002 in the same
        // case.
        if (!completed && actionResult.GetOpState() == -18001) {
            // Don't leave the result in progress after the timeout.
            actionResult.SetOpState(-18000);
        }

        return actionResult;
    }

    /**
     * APPROVAL_PENDING gives 2 and APPROVAL_DENIED gives 3. Every other status gives 0, which
     * GetAgeInfo treats as nothing to set.
     */
    private int ToSignificantChangeStatus(int googleUserStatus) {
        switch (googleUserStatus) {
            case GoogleUserStatus_SUPERVISED_APPROVAL_PENDING:
                return 2;

            case GoogleUserStatus_SUPERVISED_APPROVAL_DENIED:
                return 3;

            default:
                return 0;
        }
    }

    /**
     * There is no setup, so the listener is never called and IsInitialized always reports true.
     */
    @Override public void Init(@NonNull ResultListener resultListener) {}

    public boolean IsInitialized() { return true; }
    @Override public String GetName() { return "GooglePlay"; }

    @Override public void SetLogId(int logId) { m_logId = logId; }
}
