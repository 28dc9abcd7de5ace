/*
 * AbortableAsyncTask runs with a sendPost that records each host and returns null as a failed
 * answer, a provider with one configured host and one downloaded host, and a getRetryDelay that
 * records being called. The abort fires inside the second send, so the request must end with null
 * after two hosts without asking for a delay.
 */
package com.rentavik.lib.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.rentavik.lib.TestWait;
import com.rentavik.lib.service.IpProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpPost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A request tries its hosts, then the downloaded ones, and waits to retry only when it was not aborted. */
@RunWith(RobolectricTestRunner.class)
public class AbortableAsyncTaskTest {

    @After
    public void stopLibrary() {
        TestWait.stopLibrary();
    }

    @Test
    public void anAbortWhileTheDownloadedHostsAreTriedEndsTheRequestWithoutWaitingToRetry() {
        TestWait.startServers(); // a task takes the ad hosts, which the library reads once
        RequestManager.initRquestManager(RuntimeEnvironment.getApplication());
        final List<String> tried = new ArrayList<String>();
        // A one-element array lets the anonymous class set a flag, because a captured local must
        // be effectively final.
        final boolean[] waited = {false};
        final AbortableAsyncTask<String> task = new AbortableAsyncTask<String>("/request", "view") {
            @Override
            protected String convertResponse(final String serverResponse) {
                return serverResponse;
            }

            @Override
            protected String sendPost(final HttpHost httpHost, final HttpPost httpPost) {
                tried.add(httpHost.getHostName());
                // The provider gives one host of each kind, so the second send is to the
                // downloaded host, and the abort lands while the downloaded hosts are being tried.
                if (tried.size() == 2) {
                    abort(); // the app goes to the background while the downloaded host is tried
                }
                return null;
            }

            @Override
            protected long getRetryDelay() {
                waited[0] = true;
                // Zero keeps the test fast if a retry did happen; the test checks the flag, not
                // the delay.
                return 0;
            }
        };
        task.setHostsProvider(new IpProvider() {
            @Override
            public List<String> getHosts() {
                return Collections.singletonList("primary.example");
            }

            @Override
            public List<String> getDownloadedHosts() {
                return Collections.singletonList("downloaded.example");
            }
        });

        assertNull(task.performRequest());
        assertEquals(Arrays.asList("primary.example", "downloaded.example"), tried);
        assertFalse("an aborted request does not wait to retry", waited[0]);
    }
}
