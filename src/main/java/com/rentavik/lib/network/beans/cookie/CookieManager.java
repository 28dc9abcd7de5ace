/*
 * Static entry point that loads cookies from SQLite on a background thread and then serves them
 * from an in-memory storage. initCookieManager must be called first: until started is set, every
 * other public method throws, and after that they block until the loader thread sets ready and
 * releases readyLatch. Saves update memory at once and hand the same list to a single low-priority
 * executor, which writes the lists to SQLite in submission order.
 */
package com.rentavik.lib.network.beans.cookie;

import android.content.Context;

import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class CookieManager {

    static final String TAG = "CookieManager";

    static final LoggerExt LOG = LoggerExt.getInstance();
    static final CountDownLatch readyLatch = new CountDownLatch(1);
    static CookieStorage sqliteStorage;
    static CookieStorage memoryStorage;

    static volatile boolean ready;
    static volatile boolean started;

    private static final Executor saveExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            Utils.lowerThreadPriority(thread);
            thread.setName("db save cookies thread");
            return thread;
        }
    });

    private CookieManager() {
        //empty
    }

    private static void checkManager() {
        if (!started) {
            throw new RuntimeException("Can not use CookieManager before it was initialized. " +
                "Call CookieManager.initCookieManager() method first!");
        }
    }

    /**
     * Waits for loading to finish before clearing the flags and storages, so it cannot race the
     * loader thread that assigns them.
     */
    static synchronized void destroy() {
        checkManager();
        waitForReadyState();
        started = false;
        ready = false;
        sqliteStorage = null;
        memoryStorage = null;
    }

    public static synchronized CookieStorage getMemoryCookieStorage() {
        checkManager();
        waitForReadyState();
        return memoryStorage;
    }

    public static synchronized CookieStorage getSQLiteCookieStorage() {
        checkManager();
        waitForReadyState();
        return sqliteStorage;
    }

    /**
     * Returns null rather than an empty array when the memory storage has no unexpired cookies;
     * the storage call also removes expired entries as a side effect.
     */
    public static CookieHolder[] getValidCookies() {
        checkManager();
        waitForReadyState();
        CookieHolder[] holders = null;
        Collection<CookieHolderWrapper> wrappers = memoryStorage.getValidCookies();
        if (!wrappers.isEmpty()) {
            holders = new CookieHolder[wrappers.size()];
            int i = 0;
            for (CookieHolderWrapper wrapper : wrappers) {
                holders[i] = wrapper.getCookie();
                i++;
            }
        }
        return holders;
    }

    public static void initCookieManager(Context context) {
        // started is set before the thread is launched, so callers can use the manager right away
        // and wait on readyLatch instead of failing the check.
        if (!started) {
            started = true;
            final Context applicationContext = context.getApplicationContext();
            Thread initializer = new Thread(new Runnable() {
                @Override
                public void run() {
                    LOG.debug(TAG, "Starting CookieManager initialization process...");
                    sqliteStorage = new SQLiteCookieStorage(applicationContext);
                    // The memory storage is seeded with the cookies SQLite still holds as
                    // unexpired, so memory starts in step with the database.
                    memoryStorage = new MemoryCookieStorage(sqliteStorage.getValidCookies());
                    ready = true;
                    readyLatch.countDown();
                    LOG.debug(TAG, "CookieManager initialization process has finished.");
                }
            });
            Utils.lowerThreadPriority(initializer);
            initializer.setName("Cookie init thread.");
            initializer.start();
        }
    }

    /**
     * Returns false without waiting if initCookieManager was never called; otherwise it blocks
     * until loading finishes and returns true.
     */
    static synchronized boolean isInitialized() {
        try {
            checkManager();
        } catch (RuntimeException e) {
            return false;
        }
        waitForReadyState();
        return true;
    }

    public static void saveCookies(final CookieHolder[] cookies) {
        checkManager();
        waitForReadyState();
        if (cookies == null || cookies.length <= 0) {
            return;
        }
        // Arrays.asList gives a fixed-size view backed by the caller's array, and the background
        // task keeps that same view.
        List<CookieHolder> list = Arrays.asList(cookies);
        try {
            memoryStorage.saveCookies(list);
            // Memory is updated synchronously, so a following getValidCookies sees the new cookies
            // even before the SQLite write runs.
            saveExecutor.execute(new CookieSaveTask(list, sqliteStorage));
        } catch (Exception e) {
            LOG.error(TAG,
                "Exception during saving new cookies: {0}",
                e.getMessage());
        }
    }

    static synchronized void setMemoryCookieStorage(final CookieStorage storage) {
        checkManager();
        waitForReadyState();
        memoryStorage = storage;
    }

    static synchronized void setSQLiteCookieStorage(final CookieStorage storage) {
        checkManager();
        waitForReadyState();
        sqliteStorage = storage;
    }

    /**
     * Being static synchronized, it holds the class lock while waiting, so other threads calling
     * synchronized manager methods block until loading ends.
     */
    private static synchronized void waitForReadyState() {
        // Rechecks ready after each wake-up. On interrupt it keeps waiting and restores the flag
        // once loading has ended.
        boolean interrupted = false;
        while (!ready) {
            try {
                readyLatch.await();
            } catch (InterruptedException e) {
                interrupted = true;
                LOG.warn(TAG, "Thread was interrupted while waiting for manager initialization!");
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
