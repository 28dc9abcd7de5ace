/*
 * ServerConfigurationService fetches a publisher's configuration, hands it to registered
 * ConfigRecipients and saves it. The tests check this on a first start, on a restart after
 * shutdown and when a later fetch fails. AdIpProvider downloads the host list once and later reads
 * it from its cache. SdCardWatchingService turns media broadcasts into true or false for its
 * listeners. The tests wait with TestWait.until for work done on the library's threads.
 */
package com.rentavik.lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.rentavik.lib.RentavikSdk;
import com.rentavik.lib.TestWait;
import com.rentavik.lib.persistance.ObjectSaveLoadHandler;
import com.solsatra.android.ANMP.GloftPOHM.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubservers.RentavikAdServer;
import stubservers.RentavikServer;

/** The server configuration and the host lists are fetched and kept; the SD-card watcher tells its listeners. */
@RunWith(RobolectricTestRunner.class)
public class ServerServicesTest {

    @After
    public void stopLibrary() {
        TestWait.stopLibrary();
    }

    @Test
    public void configurationIsFetchedHandedOnAndSavedAndHostListsAreCached() throws Exception {
        RentavikAdServer server = RentavikAdServer.primary();
        TestWait.startServers();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RentavikSdk.init(activity);

        // The configuration is set on the server before the service starts, so the first fetch
        // already returns refreshInterval 45.
        server.setConfig("pub-cfg", Collections.singletonMap("refreshInterval", 45));
        List<Map<String, Object>> handed = new CopyOnWriteArrayList<>();
        ServerConfigurationService.addRecipient(new ConfigRecipient() {
            @Override
            public void applyConfiguration(final Map<String, Object> configuration) {
                // A copy is kept, so later changes to the map the service passes do not alter what
                // the assertions read.
                handed.add(new HashMap<>(configuration));
            }

            @Override
            public boolean isActive() {
                return true;
            }
        });
        ServerConfigurationService.initService(activity, "pub-cfg");
        // The wait looks for a hand-off that carries the key, not just any hand-off; the last one
        // received is read next.
        assertTrue(TestWait.until(() -> handed.stream().anyMatch(c -> c.containsKey("refreshInterval"))));
        assertEquals(45, ((Number) handed.get(handed.size() - 1).get("refreshInterval")).intValue());
        // Exactly one configuration request, for this publisher's id, reached the server.
        assertEquals(Arrays.asList("pub-cfg"), server.configRequests());
        // The saved file is named "server_cfg_" plus the publisher id; loading it shows that the
        // fetched value reached storage as well.
        HashMap<String, Object> saved = new ObjectSaveLoadHandler<HashMap<String, Object>>(activity,
                "server_cfg_pub-cfg").load();
        assertEquals(45, ((Number) saved.get("refreshInterval")).intValue());

        // The list holds the backup host, then the primary; both lists are sorted before they are
        // compared, so only the set of hosts matters.
        List<String> list = Arrays.asList(RentavikAdServer.backup().host(), server.host());
        server.setHostList(list);
        String listPath = RentavikServer.property("connect.adServerList");
        IpProvider hosts = new AdIpProvider(activity);
        assertTrue(TestWait.until(() -> !hosts.getDownloadedHosts().isEmpty()));
        assertEquals(1, server.received(listPath).size());
        // the next start reads the list from its cache file and does not ask again
        List<String> cached = new ArrayList<>(new AdIpProvider(activity).getDownloadedHosts());
        Collections.sort(cached);
        List<String> expected = new ArrayList<>(list);
        Collections.sort(expected);
        assertEquals(expected, cached);
        // Still one request on the list path, so the second provider took its hosts without asking
        // the server.
        assertEquals(1, server.received(listPath).size());
    }

    /** A recipient that keeps what it is handed and stays active. */
    private static ConfigRecipient keeping(final List<Map<String, Object>> handed) {
        return new ConfigRecipient() {
            @Override
            public void applyConfiguration(final Map<String, Object> configuration) {
                handed.add(new HashMap<>(configuration));
            }

            @Override
            public boolean isActive() {
                return true;
            }
        };
    }

    @Test
    public void activeRecipientIsConfiguredAgainWhenTheServiceStartsAgain() throws Exception {
        TestWait.startServers();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RentavikSdk.init(activity);
        RentavikAdServer.primary().setConfig("pub-again", Collections.singletonMap("refreshInterval", 30));
        List<Map<String, Object>> handed = new CopyOnWriteArrayList<>();
        ConfigRecipient recipient = keeping(handed);
        ServerConfigurationService.addRecipient(recipient);
        ServerConfigurationService.initService(activity, "pub-again");
        assertTrue(TestWait.until(() -> handed.stream().anyMatch(c -> c.containsKey("refreshInterval"))));

        // Holding the executor from before shutdown lets the test wait until it has finished, so
        // the restart begins with no fetch from the first start still running.
        ThreadPoolExecutor stopped = ServerConfigurationService.executor;
        ServerConfigurationService.shutdown();
        assertTrue(stopped.awaitTermination(10, TimeUnit.SECONDS));
        // After clearing, only a hand-off made after the restart can satisfy the wait below.
        handed.clear();
        ServerConfigurationService.initService(activity, "pub-again");
        assertTrue(TestWait.until(() -> handed.stream().anyMatch(c -> c.containsKey("refreshInterval"))));
        // Recipients are registered on the service's static state, so this one is removed before
        // later tests run.
        ServerConfigurationService.removeRecipient(recipient);
    }

    @Test
    public void failedConfigurationFetchKeepsTheConfiguration() throws Exception {
        RentavikAdServer server = RentavikAdServer.primary();
        TestWait.startServers();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RentavikSdk.init(activity);
        server.setConfig("pub-kept", Collections.singletonMap("refreshInterval", 45));
        List<Map<String, Object>> first = new CopyOnWriteArrayList<>();
        ConfigRecipient before = keeping(first);
        ServerConfigurationService.addRecipient(before);
        ServerConfigurationService.initService(activity, "pub-kept");
        assertTrue(TestWait.until(() -> first.stream().anyMatch(c -> c.containsKey("refreshInterval"))));

        // the configuration host is down on the next start and answers with no body
        server.setFailing(true);
        ServerConfigurationService.initService(activity, "pub-kept");
        // Waiting for the second request makes sure the failed fetch has happened before the new
        // recipient is added.
        assertTrue(TestWait.until(() -> server.configRequests().size() == 2));
        List<Map<String, Object>> later = new CopyOnWriteArrayList<>();
        ConfigRecipient after = keeping(later);
        ServerConfigurationService.addRecipient(after);
        assertTrue(TestWait.until(() -> !later.isEmpty()));
        // A recipient added after the failed fetch still gets refreshInterval 45, so the empty
        // answer did not replace the configuration.
        assertEquals(45, ((Number) later.get(later.size() - 1).get("refreshInterval")).intValue());
        ServerConfigurationService.removeRecipient(before);
        ServerConfigurationService.removeRecipient(after);
    }

    @Test
    public void sdCardWatcherTellsItsListenersOfAMountChange() {
        TestWait.startServers();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Boolean> told = new ArrayList<>();
        SdCardWatchingService.startWatching(activity);
        SdCardWatchingService.addNotificationListener(told::add);
        // Each broadcast follows the matching storage state, and the looper runs after each one,
        // so the two are handled in order.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
        ShadowLooper.idleMainLooper();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        ShadowLooper.idleMainLooper();
        // One value per broadcast: false for the unmount, then true for the mount.
        assertEquals(Arrays.asList(false, true), told);
        SdCardWatchingService.stopWatching();
    }
}
