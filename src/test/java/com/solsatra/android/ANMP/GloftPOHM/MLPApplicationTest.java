/*
 * Writes a WebView data-dir lock file that names an owner pid. A python3 child process then takes
 * an exclusive fcntl lock on the file, and MLPApplication.attachBaseContext is called to see
 * whether the file survives. lockFileHeldBy waits for a flag file that the child creates once it
 * holds the lock, so attach never runs before the lock exists. The child is kept in holder so that
 * tearDown can kill it after each test.
 */
package com.solsatra.android.ANMP.GloftPOHM;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MLPApplication.attachBaseContext frees a WebView data-dir lock that another process holds for a dead owner, and keeps
 * one whose owner lives. The lock is held by a child process (an fcntl lock, as WebView takes it).
 */
@RunWith(RobolectricTestRunner.class)
public class MLPApplicationTest {
    private Process holder;

    @After
    public void tearDown() {
        if (holder != null) {
            holder.destroyForcibly();
        }
    }

    private File lockFileHeldBy(String ownerPid) throws Exception {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        // The lock lives under app_webview in the application's data dir, as webview_data.lock.
        File dir = new File(base.getApplicationInfo().dataDir, "app_webview");
        dir.mkdirs();
        File lock = new File(dir, "webview_data.lock");
        try (FileWriter writer = new FileWriter(lock)) {
            // The content is the owner pid, a comma, then 1.
            writer.write(ownerPid + ",1");
        }
        File ready = Files.createTempFile("locked", ".flag").toFile();
        // Only the path is kept: the file is deleted, so its reappearance can signal the child.
        ready.delete();
        holder = new ProcessBuilder("python3", "-c",
                "import fcntl,sys,time\n"
                        + "f=open(sys.argv[1],'r+'); fcntl.lockf(f, fcntl.LOCK_EX)\n"
                        + "open(sys.argv[2],'w').close(); time.sleep(60)",
                lock.getPath(), ready.getPath()).start();
        // Polls every 20 ms for at most 10 seconds.
        long until = System.currentTimeMillis() + 10000;
        while (!ready.exists() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        // delete returns true only if the child made the flag, so a timeout fails here.
        assertTrue("the child holds the lock", ready.delete());
        return lock;
    }

    private static void attach() {
        new MLPApplication().attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
    }

    @Test
    public void staleLockOfDeadOwnerIsDeleted() throws Exception {
        // The process running true exits and is waited on for up to 10 seconds, so its pid names
        // an owner that is no longer running.
        Process dead = new ProcessBuilder("true").start();
        dead.waitFor(10, TimeUnit.SECONDS);
        File lock = lockFileHeldBy(String.valueOf(dead.pid()));
        attach();
        assertFalse(lock.exists());
    }

    @Test
    public void lockOfLiveOwnerIsKept() throws Exception {
        File lock = lockFileHeldBy("");
        // the owner named in the file is the holder itself, which lives
        try (FileWriter writer = new FileWriter(lock)) {
            writer.write(holder.pid() + ",1");
        }
        attach();
        assertTrue(lock.exists());
    }
}
