package com.rentavik.lib;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubservers.RentavikAdServer;
import stubservers.RentavikCurrencyServer;

/** What the library's tests share: the server stand-ins, started before the library reads its hosts, and waiting. */
public final class TestWait {

    private TestWait() {
    }

    /** Starts the ad and currency hosts (the library reads its host settings once) and clears what they kept. */
    public static void startServers() {
        RentavikAdServer.primary().reset();
        RentavikAdServer.backup().reset();
        RentavikCurrencyServer.primary().reset();
        RentavikCurrencyServer.backup().reset();
    }

    /** Stops the library as the program does on leaving, so the next test starts it afresh in its own application. */
    public static void stopLibrary() {
        RentavikSdk.shutdown(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper, its clock going on with the time that passes as a device's does, until a condition the
     * library reaches on its own threads holds (at most 10 s).
     */
    public static boolean until(final BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
