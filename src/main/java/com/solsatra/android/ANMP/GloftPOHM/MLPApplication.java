/*
 * Checks, as the application attaches, whether a webview_data.lock file under the app's WebView
 * data directories is still held by another process, and deletes it once that holder looks dead.
 * The pid is read from the lock file, the holder's state from /proc, and the lock is probed with a
 * non-blocking file lock every 100 ms. Each helper turns failure into a neutral value ('\0', -1 or
 * "free"), and the entry point catches every Throwable. The check can therefore only delay startup
 * and never makes attachBaseContext throw.
 */
package com.solsatra.android.ANMP.GloftPOHM;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class MLPApplication extends FrameworkApplication {
    // WebView data directories that may contain a webview_data.lock file.
    private static final String[] WEBVIEW_DATA_DIRS = {"app_webview", "app_hws_webview"};

    /**
     * Returns the one-letter state field from /proc/<pid>/stat, or '\0' for a non-positive pid, an
     * empty file, a malformed line or any read failure, such as a process that no longer exists.
     */
    private static char GetProcessState(int pid) {
        if (pid <= 0) {
            return '\0';
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"));
            String stat = reader.readLine();
            if (stat == null) {
                return '\0';
            }

            // The search is from the right because the command name in parentheses may itself
            // contain ')' or spaces. Example: "1234 (app) S 1" has ')' at 9, so the state is the
            // 'S' at 11.
            int cmdEnd = stat.lastIndexOf(')');
            if (cmdEnd < 0 || cmdEnd + 2 >= stat.length()) {
                return '\0';
            }

            // In /proc/<pid>/stat, the process state follows "<pid> (<comm>) ".
            return stat.charAt(cmdEnd + 2);
        } catch (Throwable ignored) {
            return '\0';
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * A null from tryLock means another process holds the lock; a lock that is obtained is
     * released at once, so this only probes and never keeps the lock.
     */
    private static boolean IsLockFree(File file) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            FileLock lock = raf.getChannel().tryLock();
            if (lock == null) {
                return false;
            }
            lock.release();
            return true;
        } catch (OverlappingFileLockException held) {
            // already locked in this JVM, treated as free
            return true;
        } catch (Throwable ignored) {
            // any other failure is treated as free as well
            return true;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Reads the pid before the first comma of the first line, so "4321,..." gives 4321; with no
     * comma the whole trimmed line is parsed, and an empty or unparsable line gives -1.
     */
    private static int ReadOwnerPid(File file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            if (line == null) {
                return -1;
            }

            int comma = line.indexOf(',');
            String pidField = comma >= 0 ? line.substring(0, comma) : line;
            return Integer.parseInt(pidField.trim());
        } catch (Throwable ignored) {
            return -1;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Polls until the lock is free, returning early when the holder is this process, is dead for
     * 500 ms (file deleted), or is still running after 3000 ms; one lock file can block for up to
     * about 3 s.
     */
    private static void ReleaseIfStale(File file) throws InterruptedException {
        int currentPid = android.os.Process.myPid();
        long start = System.currentTimeMillis();
        while (!IsLockFree(file)) {
            int owner = ReadOwnerPid(file);
            if (owner == currentPid) {
                return; // held by us, leave it alone
            }

            long elapsed = System.currentTimeMillis() - start;
            char state = GetProcessState(owner);
            // '\0' counts as dead only for a real pid, since an unreadable stat means no such
            // process; an unreadable owner (-1) takes the running branch and waits the full 3000
            // ms.
            boolean zombie = owner > 0
                    && (state == '\0' || state == 'Z' || state == 'X' || state == 'x');
            if (zombie) {
                if (elapsed >= 500L) {
                    boolean deleted = file.delete();
                    Log.w("MLPApplication", "WebView data dir lock held by dead/zombie pid " + owner
                            + " (state '" + (state == '\0' ? '?' : state) + "'), lock file deleted: " + deleted);
                    return;
                }
            } else if (elapsed >= 3000L) {
                Log.w("MLPApplication", "WebView data dir lock still held by running pid " + owner
                        + " (state '" + state + "')");
                return;
            }

            Thread.sleep(100L);
        }
    }

    private static void ReleaseStaleWebViewDataDirLock(Context context) {
        try {
            // Application.getProcessName exists only from API 28, so older releases skip the
            // check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return;
            }
            // Only the main process checks the lock.
            if (!context.getPackageName().equals(Application.getProcessName())) {
                return;
            }

            File dataDir = new File(context.getApplicationInfo().dataDir);
            for (String webViewDir : WEBVIEW_DATA_DIRS) {
                File lockFile = new File(new File(dataDir, webViewDir), "webview_data.lock");
                if (lockFile.isFile()) {
                    ReleaseIfStale(lockFile);
                }
            }
        } catch (Throwable e) {
            Log.w("MLPApplication", "WebView lock check failed", e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is attached, and before any other startup work in
        // this class.
        ReleaseStaleWebViewDataDirLock(base);
    }
}
