/*
 * Robolectric tests that start MainActivity, take the transaction that InAppBilling then holds,
 * and drive it through BillingClient's static fields. The nextResponseCode and nextPurchases
 * fields decide what the next purchase returns, and ownedPurchases decides what a purchases
 * broadcast finds. setUp resets those fields and NativeEngine's record before building the
 * activity. Each test therefore starts with a user-cancelled default, no purchases and an empty
 * engine record. The tests cover lifecycle hooks, purchase results, a signed purchase, the
 * broadcast path and cItem's options.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import nativeengine.NativeEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Billing as the program's start brings it up (the plug-in host starts InAppBillingPlugin). */
@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest {
    /**
     * Kept so a test can pause and resume the same activity after setup.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The cast in setUp assumes the started program picked the Google Play transaction; any other
     * kind fails setUp with a ClassCastException.
     */
    private GooglePlayBillingTransaction transaction;

    @Before
    public void setUp() {
        // These static fields outlive a single test, so they are reset before the activity is
        // built; USER_CANCELED makes any purchase a test does not set up come back cancelled.
        BillingClient.nextResponseCode = BillingClient.BillingResponseCode.USER_CANCELED;
        BillingClient.nextPurchases = null;
        BillingClient.ownedPurchases.clear();
        // Cleared so that contains() checks below see only calls made during this test.
        NativeEngine.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Read only after setup(), because the activity's start is what brings billing up.
        transaction = (GooglePlayBillingTransaction) InAppBilling.getInstance().getCurrentTransaction();
    }

    @Test
    public void startedWithTheLauncherHooksReachTheTransactionAndAPurchaseComesBackUnpaid() {
        MainActivity activity = controller.get();
        assertSame(activity, InAppBilling.getInstance().getActivity());

        // Emptied so each hook count below sees only the calls this test causes.
        ShadowLog.clear();
        Intent request = new Intent("billing");
        activity.startActivityForResult(request, 42);
        // Delivers a cancelled result for request code 42 through the activity, which must reach
        // the transaction's notifyActivityResult.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        // One pause and one resume must fire the pre- and post-native pause and resume hooks once
        // each.
        controller.pause().resume();
        List<String> logs = ShadowLog.getLogsForTag("InAppBilling").stream().map(log -> log.msg)
                .collect(Collectors.toList());
        for (String hook : new String[] {"notifyActivityResult", "notifyPreNativePause", "notifyPostNativePause",
                "notifyPreNativeResume", "notifyPostNativeResume"}) {
            // Each hook must log its "undefined for this store" message exactly once: a count of 0
            // means it never reached the transaction, and 2 means it ran twice.
            assertEquals(hook, 1, logs.stream().filter(msg -> msg.endsWith(hook + " undefined for this store")).count());
        }

        // purchaseItem answers true for a request that was made, even though the flow ends
        // cancelled; the outcome is read from getLastResult.
        assertTrue(transaction.purchaseItem("gems_100"));
        GMPResult result = transaction.getLastResult();
        assertFalse(result.isSuccess());
        assertTrue(result.isCancelled());
    }

    @Test
    public void aSignedPurchaseIsRefusedForWantOfAKey() throws Exception {
        String data = "{\"productId\":\"gems_100\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";
        BillingClient.nextResponseCode = BillingClient.BillingResponseCode.OK;
        // An OK response carrying this signed purchase moves the flow past the cancel case and on
        // to signature checking.
        BillingClient.nextPurchases = Collections.singletonList(new Purchase(data, "c2lnbmF0dXJl"));

        assertTrue(transaction.purchaseItem("gems_100"));
        GMPResult result = transaction.getLastResult();
        assertFalse(result.isSuccess());
        assertFalse(result.isCancelled());
        // NativeEngine's record must hold the call SignatureVerifier.gk[null], made while the
        // purchase was checked.
        assertTrue(NativeEngine.received().contains("SignatureVerifier.gk[null]"));
        // Calling the verifier directly also gives null, so the failure comes from verification
        // and not from the transaction.
        assertNull(SignatureVerifier.verifyPurchase(data, "c2lnbmF0dXJl"));
    }

    @Test
    public void theStoresBroadcastHandsOwnedPurchasesToTheTransaction() throws Exception {
        Intent broadcast = new Intent(GMPHelper.PURCHASES_UPDATED);
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        // Runs the receiver on the main looper before the check; with no owned purchases nothing
        // reaches the transaction and the last result stays null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(transaction.getLastResult());

        // With one owned purchase the same broadcast now yields a result that is neither success
        // nor cancelled.
        BillingClient.ownedPurchases.add(new Purchase("{\"productId\":\"gems_100\"}", "c2lnbmF0dXJl"));
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(transaction.getLastResult().isSuccess());
        assertFalse(transaction.getLastResult().isCancelled());
    }

    @Test
    public void anItemHoldsItsOptionsAndPropertiesWithoutTheStringTable() {
        Robolectric.buildActivity(MainActivity.class).setup();
        cItem item = new cItem();
        cBilling first = new cBilling();
        first.setId("gp");
        first.setProperty("price", "0.99");
        cBilling replacement = new cBilling();
        replacement.setId("gp");
        replacement.setProperty("price", "0.49");
        item.addOption(first);
        item.addOption(replacement);
        // A second option with id "gp" takes the place of the first, and a null option is accepted
        // without error.
        item.addOption(null);
        // There is no default option until an id is chosen.
        assertNull(item.getDefaultOption());
        item.setDefaultOptionId("gp");
        // 0.49 shows that the later option with the same id won.
        assertEquals("0.49", item.getDefaultOption().getProperty("price"));
        assertNull(item.getOption("promo"));
        item.setProperty("icon", "gems.png");
        item.setProperty("ignored", null);
        assertEquals("gems.png", item.getProperty("icon"));
        // A key set to null reads back as "", not null.
        assertEquals("", item.getProperty("ignored"));
    }
}
