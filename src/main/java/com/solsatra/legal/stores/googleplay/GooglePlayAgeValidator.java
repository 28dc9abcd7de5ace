/*
 * Reads age information from Google Play Age Signals and blocks the calling thread until an answer
 * arrives or five seconds pass. GetAgeInfo needs an Activity, then issues an access request. Only
 * an access status of 1 leads to the age-signals request, whose range bounds and source
 * ToUserStatus maps to a user status. Every callback writes into the same ActionResult and counts
 * down the same single latch, so each path releases the waiting caller once.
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
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GooglePlayAgeValidator implements AgeValidatorInterface {

    public GooglePlayAgeValidator(@NonNull String sku) {
    }

    /**
     * A missing lower bound or source gives -1, and any upper bound gives 0 before the source is
     * consulted. For example, lower 18, no upper, source 3 gives 1, while lower 13, upper 15,
     * source 1 gives 0.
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
     * Avoids the NullPointerException that unboxing a null Integer would throw.
     */
    private int ToIntOrDefault(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    private void Debug(String message) { LegalLog.Debug("[" + GetName() + "] " + message); }
    private void Info(String message) { LegalLog.Info(m_logId, "[" + GetName() + "] " + message); }
    private void Warn(String message) { LegalLog.Warn(m_logId, "[" + GetName() + "] " + message); }
    private void Error(String message) { LegalLog.Error(m_logId, "[" + GetName() + "] " + message); }

    private int m_logId;

    @Override
    public ActionResult GetAgeInfo(Context appContext) {
        // The op state starts at -18001 and is replaced after the wait only if it is still -18001.
        ActionResult actionResult = new ActionResult(-18001);
        CountDownLatch latch = new CountDownLatch(1);

        // A non-Activity Context never reaches Play and returns immediately with a response of 0
        // followed by four -1 values.
        Activity activity = (appContext instanceof Activity) ? (Activity) appContext : null;
        if (activity == null) {
            // The access request needs an Activity; without one, pass through for this session.
            Warn("AgeSignals: no Activity available; cannot request access -> age gate passthrough.");
            actionResult.SetResponse(0, -1, -1, -1, -1);
            return actionResult;
        }

        AgeSignalsManager ageSignalsManager = AgeSignalsManagerFactory.create(appContext);

        Info("requestAgeSignalsAccess: requesting age-signals access...");
        ageSignalsManager.a(AgeSignalsAccessRequest.builder().b(activity).a())
        .addOnSuccessListener(accessResult -> {
            // The access result carries no age range; the age signals are fetched
            // afterwards with checkAgeSignals, only once access is shared.
            int status = ToIntOrDefault(accessResult.a(), 0);
            // Recorded for every successful access answer, shared or not, before the status
            // branch. A null status is recorded as 0 and takes the passthrough branch.
            actionResult.SetStoreAgeAvailability(status);

            if (status != 1) {
                // Access not shared -> age gate passthrough.
                Info("AgeSignals access not shared (ageSignalsStatus=" + status + ") -> age gate passthrough.");
                actionResult.SetResponse(0, -1, -1, -1, -1);
                latch.countDown();
                return;
            }

            Info("AgeSignals access SHARED -> checkAgeSignals...");
            // Runs only in the shared branch, so the latch stays up until this nested task
            // reports. Its listeners, not the outer ones, count down in this case.
            ageSignalsManager.b(AgeSignalsRequest.builder().a())
            .addOnSuccessListener(ageSignalsResult -> {
                // Range bounds and source are nullable; missing values map to -1.
                Integer ageRangeSource = ageSignalsResult.b();
                int ageLower = ToIntOrDefault(ageSignalsResult.a(), -1);
                int ageUpper = ToIntOrDefault(ageSignalsResult.c(), -1);

                // The raw Integers are passed instead of the -1 defaults, so that ToUserStatus can
                // tell a missing value from a real one.
                int userStatus = ToUserStatus(ageSignalsResult.a(), ageSignalsResult.c(), ageRangeSource);
                int source = ToIntOrDefault(ageRangeSource, -1);
                actionResult.SetResponse(0, userStatus, ageLower, ageUpper, source);
                Info("AgeSignals OK: ageRangeSource=" + source
                        + " ageLower=" + ageLower + " ageUpper=" + ageUpper
                        + " -> mappedUserStatus=" + userStatus);
                latch.countDown();
            })
            .addOnFailureListener(err -> {
                actionResult.SetResponse(-18000, err != null ? err.getMessage() : "checkAgeSignals failed");
                Error("checkAgeSignals FAILED: " + (err != null ? err.getMessage() : "null"));
                latch.countDown();
            });
        })
        .addOnFailureListener(err -> {
            actionResult.SetResponse(-18000, err != null ? err.getMessage() : "requestAgeSignalsAccess failed");
            Error("requestAgeSignalsAccess FAILED: " + (err != null ? err.getMessage() : "null"));
            latch.countDown();
        });

        boolean completed;
        try {
            // If the wait times out, the listeners stay attached and can still write into the
            // ActionResult after it has been returned.
            completed = latch.await(5L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restore the interrupt flag and mark the request as interrupted.
            Thread.currentThread().interrupt();
            actionResult.SetOpState(-18003);
            completed = false;
        }
        // The -18001 check keeps an interrupt's -18003 from being overwritten by -18002.
        if (!completed && actionResult.GetOpState() == -18001) {
            // No answer in time: don't leave the result in progress.
            actionResult.SetOpState(-18002);
            Warn("AgeSignals: no answer within the 5s budget -- most likely Play's sharing-consent screen is open and awaiting the user. Age gate is used for this run; the next query (next launch or Resume) picks up the recorded decision.");
        }

        return actionResult;
    }

    /**
     * There is nothing to set up, so the listener is never called and IsInitialized always reports
     * true.
     */
    @Override public void Init(@NonNull ResultListener resultListener) {}

    public boolean IsInitialized() { return true; }
    @Override public String GetName() { return "GooglePlay"; }

    @Override public void SetLogId(int logId) { m_logId = logId; }
}
