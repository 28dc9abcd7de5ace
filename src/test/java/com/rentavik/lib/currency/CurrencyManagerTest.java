package com.rentavik.lib.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentavik.lib.RentavikSdk;
import com.rentavik.lib.TestWait;
import com.rentavik.lib.currency.request.CurrencyRequester;
import com.rentavik.lib.util.Utils;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubservers.RentavikCurrencyServer;

/** An account is set, found, raised and linked on the currency server, listeners hear each balance, and it is kept. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyManagerTest {

    @After
    public void stopLibrary() {
        TestWait.stopLibrary();
    }

    @Test
    public void accountIsSetFoundRaisedLinkedAndKept() throws Exception {
        RentavikCurrencyServer server = RentavikCurrencyServer.primary();
        TestWait.startServers();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RentavikSdk.init(activity);
        String user = Utils.getDeviceId();
        server.setBalance("pub-cm", user, 40);

        List<Integer> told = new CopyOnWriteArrayList<>();
        CurrencyManager manager = new CurrencyManager();
        manager.addListener(event -> told.add(event.getNewBalance()));
        manager.configure(activity, "pub-cm");
        // a new account of this device is set to zero on the server
        assertTrue(TestWait.until(() -> Long.valueOf(0).equals(server.balance("pub-cm", user)) && !told.isEmpty()));
        assertEquals("SetAccountBalance", server.requests().get(0).getString("action"));

        assertEquals(15, manager.getFeatureValue(15));
        assertEquals(12, manager.getFeatureCount(3));
        server.setBalance("pub-cm", user, 100);
        told.clear();
        manager.load();
        assertTrue(TestWait.until(() -> told.contains(112)));
        assertEquals(112, manager.getState());
        // the account is on disk for the next start, not in memory only
        assertTrue(UserAccountStorage.getInstance().loadAllAccounts().stream().anyMatch(a -> a.getBalance() == 112));

        // linked to the user's account of another publisher, the two share one balance
        server.setBalance("partner", user, 7);
        new CurrencyRequester(new ArrayList<>(), UserAccountStorage.getInstance().getAccount(new AccountInfo("pub-cm"), false))
                .linkAccounts(new AccountInfo("partner"));
        assertTrue(TestWait.until(() -> Long.valueOf(107).equals(server.balance("pub-cm", user))));
        assertEquals(Long.valueOf(107), server.balance("partner", user));

        // the game starts again: the account is read back for the user
        CurrencyManager again = new CurrencyManager();
        again.configure(Robolectric.buildActivity(MainActivity.class).setup().get(), "pub-cm");
        assertEquals(112, again.getState());
    }
}
