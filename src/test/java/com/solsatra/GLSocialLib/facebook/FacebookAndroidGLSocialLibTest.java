/*
 * These tests check the Facebook sign-in and request listeners against the engine's record. setUp
 * builds the main activity and clears both static hooks on the Facebook class and the engine's
 * record, so one test's queued authorization or error cannot reach another. The first test queues
 * an authorization bundle, signs in, and feeds a listener both a data answer and an error answer.
 * The second test signs in with nothing queued, then with an error queued, and feeds a listener
 * truncated JSON.
 */
package com.solsatra.GLSocialLib.facebook;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.util.List;

import nativeengine.NativeEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Facebook sign-in and a request's data and failure reach the engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FacebookAndroidGLSocialLibTest {
    private static final String FB = "FacebookAndroidGLSocialLib.";
    private Activity activity;

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        activity = MainActivity.getActivityContext();
        Facebook.nextAuthorization = null;
        Facebook.nextError = null;
        NativeEngine.clear();
    }

    @Test
    public void signInThenARequestsDataAndFailure() {
        Bundle values = new Bundle();
        values.putString("access_token", "token-1");
        values.putString("expires_in", "3600");
        // The next authorization returns this bundle, so the sign-in completes with token-1.
        Facebook.nextAuthorization = values;
        // Called from the test's main thread, runOnUiThread runs the runnable at once, so the
        // completion is recorded before the listener calls.
        activity.runOnUiThread(new LoginRunnable());

        MyInfoListener myInfo = new MyInfoListener();
        myInfo.onComplete("{\"id\":\"7\",\"name\":\"Ann\"}");
        // An answer with an "error" field is reported as a failure carrying the error text, not as
        // data.
        myInfo.onComplete("{\"error\":\"session expired\"}");

        assertEquals(List.of(FB + "nativeOnFBDialogDidComplete[]",
                FB + "nativeOnFBDataLoad[{\"id\":\"7\",\"name\":\"Ann\"}]",
                FB + "nativeOnFBFailWithError[Facebook Android SNS ERROR: session expired]"),
                NativeEngine.received());
        // The token from the bundle is saved under access_token in the
        // "FacebookAndroidGLSocialLib" preferences.
        assertEquals("token-1", activity.getSharedPreferences("FacebookAndroidGLSocialLib", Context.MODE_PRIVATE)
                .getString("access_token", null));
    }

    @Test
    public void aCancelledOrFailedSignInAndAnUnreadableAnswerAreReported() {
        // With no authorization and no error queued, the sign-in is reported as not completed.
        FacebookAndroidGLSocialLib.Login();
        Facebook.nextError = new FacebookError("invalid app");
        FacebookAndroidGLSocialLib.Login();
        // The truncated JSON fails to parse, and the JSONException is passed on in the failure
        // message.
        new FriendsListener().onComplete("{\"data\": [");

        List<String> received = NativeEngine.received();
        assertEquals(3, received.size());
        assertEquals(FB + "nativeOnFBDialogDidNotComplete[]", received.get(0));
        assertEquals(FB + "nativeOnFBFailWithError[FacebookError while authorizing: com.facebook.android.FacebookError: invalid app]",
                received.get(1));
        assertEquals(true, received.get(2).startsWith(FB + "nativeOnFBFailWithError[Facebook Android SNS ERROR: org.json.JSONException"));
    }
}
