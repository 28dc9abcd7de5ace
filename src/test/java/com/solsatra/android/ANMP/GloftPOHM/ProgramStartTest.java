/*
 * Starts the application and MainActivity as Robolectric runs them. The test then reads the
 * MainActivity log lines that begin with "plugin started: ", and checks that each plug-in named in
 * the two registries started exactly when its class can be loaded. setUp points ShadowLog at
 * System.out, so the log is printed too. It also clears NativeEngine, so the engine's list holds
 * only this start's calls, which the test prints and searches for SetActivity.
 */
package com.solsatra.android.ANMP.GloftPOHM;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.CorePluginRegistry;
import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.ExternalPluginRegistry;

import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * The program's start as Android runs it: the application, then the launcher through create, start,
 * resume and pause. Prints which plug-ins started and what the native engine's stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        NativeEngine.clear();
    }

    private static List<String> registryNames() {
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list that addAll could
        // not grow.
        List<String> names = new ArrayList<>(Arrays.asList(ExternalPluginRegistry.externalPluginClassNames));
        names.addAll(Arrays.asList(CorePluginRegistry.corePluginClassNames));
        return names;
    }

    @Test
    public void applicationAndLauncherStartThePlugins() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MLPApplication);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.create().start().resume().get();
        // After resume, the static activity context must be this very instance.
        assertSame(activity, MainActivity.getActivityContext());
        controller.pause();

        List<String> started = ShadowLog.getLogsForTag("MainActivity").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("plugin started: "))
                .collect(Collectors.toList());
        System.out.println("plug-ins started: " + started);
        System.out.println("engine received: " + NativeEngine.received());
        // every listed plug-in that the code holds has started
        for (String name : registryNames()) {
            // A listed class that the code lacks throws ClassNotFoundException; that name must not
            // show as started, while every loadable one must.
            try {
                Class.forName(name);
                assertTrue(name, started.contains("plugin started: " + name));
            } catch (ClassNotFoundException notInTheCode) {
                assertFalse(name, started.contains("plugin started: " + name));
            }
        }
        // The engine must have received MainActivity through SetActivity during this start.
        assertTrue(NativeEngine.received().contains("OLPJNIUtils.SetActivity[MainActivity]"));
    }
}
