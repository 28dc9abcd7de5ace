/*
 * Runs the Legal hooks and the age validators over a launcher activity built by Robolectric. Each
 * age query runs on a worker thread while the test thread keeps draining the main looper, because
 * the validator blocks until an answer is posted there. Each answer is turned into a six-field
 * array and compared against expected rows. The tests share static state:
 * AgeSignalsManagerFactory.manager is replaced before each query. NativeEngine's record is cleared
 * just before Legal.Initialize, so its first entry is the class-loader hand-off.
 */
package com.solsatra.legal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.play.agesignals.AgeSignalsAccessResult;
import com.google.android.play.agesignals.AgeSignalsException;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsResult;
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;
import com.solsatra.legal.stores.googleplay.GooglePlayAgeValidator;
import com.solsatra.legal.stores.googleplay.GooglePlayAgeValidator_Fake;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import nativeengine.NativeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Legal over the launcher, and the age validators over the Play Age Signals stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegalTest {

    /** Play answers with this access status and, if given, these signals (null: unset). */
    private static FakeAgeSignalsManager play(int accessStatus, Integer lower, Integer upper, Integer source) {
        // A null argument skips its setter, so that signal stays unset in the built result;
        // userStatusFromAgeRange relies on this for rows with no lower or no upper bound.
        AgeSignalsResult.Builder signals = AgeSignalsResult.builder();
        if (lower != null) signals.b(lower);
        if (upper != null) signals.d(upper);
        if (source != null) signals.c(source);
        // The access result and the signals go on one manager, which each caller then puts in
        // AgeSignalsManagerFactory.manager for the validator to use.
        FakeAgeSignalsManager play = new FakeAgeSignalsManager();
        play.c(AgeSignalsAccessResult.builder().b(accessStatus).a());
        play.e(signals.a());
        return play;
    }

    /** The engine asks from its own thread; Play's answers arrive on the main thread, run here meanwhile. */
    private static ActionResult askFromEngine(AgeValidatorContext validator, Context context) throws Exception {
        return askFromEngine(() -> validator.RequestGetAgeInfo(context));
    }

    private static ActionResult askFromEngine(Callable<ActionResult> call) throws Exception {
        // FutureTask keeps either the returned result or the thrown exception, so get() below
        // rethrows a worker failure as an ExecutionException.
        FutureTask<ActionResult> ask = new FutureTask<>(call);
        new Thread(ask).start();
        // The test thread drives the main looper, so without idling here the posted answer would
        // never run and the worker would stay blocked; the short sleep keeps the loop from
        // spinning.
        while (!ask.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return ask.get();
    }

    private static int[] fields(ActionResult r) {
        // Every expected row uses this order: op state, user status, lower, upper, source, store
        // availability; for example {0, 0, 13, 15, 2, 1} is success, user status 0, ages 13 to 15,
        // source 2, availability 1.
        return new int[] {r.GetOpState(), r.GetUserStatus(), r.GetAgeLower(), r.GetAgeUpper(), r.GetAgeSource(), r.GetStoreAgeAvailability()};
    }

    @Test
    public void legalHooksAndAgeValidatorsFromTheStart() throws Exception {
        // setup() takes the activity through create, start and resume, so the later
        // pause().resume() on this same controller reaches the pre-resume hook.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity launcher = MainActivity.getActivityContext();
        NativeEngine.clear();
        Legal.Initialize(launcher);
        assertSame(launcher, Legal.GetActivity());
        assertTrue(NativeEngine.received().get(0).startsWith("Legal.NativeSetClassLoader["));

        List<String> heard = new ArrayList<>();
        // Both listeners append to one list, so the final assertion also checks order: the result
        // callback must come before the pre-resumed one.
        ActivityResultListener results = (request, result, data) -> heard.add("result " + request + " " + result + " " + (data == null ? null : data.getAction()));
        ActivityPreResumedListener resumes = () -> heard.add("pre-resumed");
        Legal.RegisterActivityResultListener(results);
        Legal.RegisterActivityPreResumedListener(resumes);
        Intent pick = new Intent("pick");
        launcher.startActivityForResult(pick, 7);
        // RESULT_OK is -1, so request 7 with the "picked" action is recorded as "result 7 -1
        // picked".
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent("picked"));
        controller.pause().resume();
        assertEquals(List.of("result 7 -1 picked", "pre-resumed"), heard);

        AgeValidatorContext google = new AgeValidatorContext(new GooglePlayAgeValidator("sku"));
        // Access status 1 with signals 13, 15, 2 comes back as op state 0, user status 0, the same
        // three values and availability 1; availability follows the access status, as the status-2
        // case in passthroughAndInterrupt also shows.
        AgeSignalsManagerFactory.manager = play(1, 13, 15, 2);
        assertArrayEquals(new int[] {0, 0, 13, 15, 2, 1}, fields(askFromEngine(google, launcher)));

        FakeAgeSignalsManager failing = play(1, 13, 15, 2);
        // The same answers plus an exception with code 13 yield op state -18000 and a message
        // carrying that code.
        failing.d(new AgeSignalsException(13));
        AgeSignalsManagerFactory.manager = failing;
        ActionResult failed = askFromEngine(google, launcher);
        assertEquals(-18000, failed.GetOpState());
        assertEquals("Age signals error 13", failed.GetErrorMessage());

        // A manager with nothing configured yields op state -18002.
        AgeSignalsManagerFactory.manager = new FakeAgeSignalsManager();
        assertEquals(-18002, askFromEngine(google, launcher).GetOpState());

        // VERIFIED with lower 18 and upper -1 gives user status 1, source 3 and availability 1.
        AgeValidatorContext fake = new AgeValidatorContext(new GooglePlayAgeValidator_Fake("sku", 18, -1, GooglePlayAgeValidator_Fake.GoogleUserStatus_VERIFIED));
        assertArrayEquals(new int[] {0, 1, 18, -1, 3, 1}, fields(askFromEngine(fake, launcher)));
    }

    /** GooglePlayAgeValidator.ToUserStatus: {lower, upper, source} as Play gives them (null: unset) -> user status. */
    @Test
    public void userStatusFromAgeRange() throws Exception {
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        AgeValidatorContext google = new AgeValidatorContext(new GooglePlayAgeValidator("sku"));
        // Each row is {lower, upper, source, expected user status}; {13, 15, 1, 0} has both bounds
        // and gives 0, while {18, null, 1, 2} lacks an upper bound and gives 2, so the range as
        // well as the source decides.
        Integer[][] rows = {
            {null, 15, 1, -1}, {13, 15, 1, 0}, {18, null, 1, 2},
            {18, null, 2, 0}, {18, null, 3, 1}, {18, null, 0, -1},
        };
        for (Integer[] row : rows) {
            AgeSignalsManagerFactory.manager = play(1, row[0], row[1], row[2]);
            ActionResult result = askFromEngine(google, launcher);
            assertEquals(0, result.GetOpState());
            // The row's text is the failure message, so a mismatch names the row that broke.
            assertEquals(Arrays.toString(row), (int) row[3], result.GetUserStatus());
        }
    }

    /** Access not shared and no Activity pass the age gate through; an interrupted wait is -18003, not a timeout. */
    @Test
    public void passthroughAndInterrupt() throws Exception {
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        AgeValidatorContext google = new AgeValidatorContext(new GooglePlayAgeValidator("sku"));
        // Access status 2 passes the gate: op state 0, user status and ages all -1, availability
        // 2.
        AgeSignalsManagerFactory.manager = play(2, 13, 15, 2);
        assertArrayEquals(new int[] {0, -1, -1, -1, -1, 2}, fields(askFromEngine(google, launcher)));
        // The application context is not an Activity, so the answer is success with every field
        // -1, availability included.
        assertArrayEquals(new int[] {0, -1, -1, -1, -1, -1}, fields(askFromEngine(google, launcher.getApplicationContext())));

        AgeSignalsManagerFactory.manager = new FakeAgeSignalsManager();
        // Setting the worker's interrupt flag before the request makes the validator's blocking
        // wait end with -18003, where the same empty manager otherwise gives -18002.
        assertEquals(-18003, askFromEngine(() -> {
            Thread.currentThread().interrupt();
            return google.RequestGetAgeInfo(launcher);
        }).GetOpState());
    }

    /** GooglePlayAgeValidator_Fake: each simulated status -> {op state, user status, lower, upper, source, availability}. */
    @Test
    public void fakeValidatorStatuses() throws Exception {
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row is {status, lower, upper} given to the validator, then the six expected fields;
        // SIMULATE_ERROR gives op state -18000 with no ages, and the last three rows give op state
        // 0 with only availability set, to 2, 3 and 0.
        int[][] rows = {
            {GooglePlayAgeValidator_Fake.GoogleUserStatus_SUPERVISED, 13, 15, 0, 0, 13, 15, 2, 1},
            {GooglePlayAgeValidator_Fake.GoogleUserStatus_DECLARED, 18, -1, 0, 2, 18, -1, 1, 1},
            {GooglePlayAgeValidator_Fake.GoogleUserStatus_VERIFIED_STRONG, 18, -1, 0, 1, 18, -1, 4, 1},
            {GooglePlayAgeValidator_Fake.GoogleUserStatus_UNKNOWN, 18, -1, 0, -1, 18, -1, -1, 1},
            {GooglePlayAgeValidator_Fake.GoogleUserStatus_SIMULATE_ERROR, 18, -1, -18000, -1, -1, -1, -1, 1},
            {GooglePlayAgeValidator_Fake.GoogleUserStatus_NOT_SHARED, 18, -1, 0, -1, -1, -1, -1, 2},
            {GooglePlayAgeValidator_Fake.GoogleUserStatus_VERIFICATION_REQUIRED, 18, -1, 0, -1, -1, -1, -1, 3},
            {GooglePlayAgeValidator_Fake.GoogleUserStatus_ACCESS_UNSPECIFIED, 18, -1, 0, -1, -1, -1, -1, 0},
        };
        for (int[] row : rows) {
            AgeValidatorContext fake = new AgeValidatorContext(new GooglePlayAgeValidator_Fake("sku", row[1], row[2], row[0]));
            // copyOfRange(row, 3, 9) takes the six expected fields that follow the three inputs.
            assertArrayEquals("status " + row[0], Arrays.copyOfRange(row, 3, 9), fields(askFromEngine(fake, launcher)));
        }
    }
}
