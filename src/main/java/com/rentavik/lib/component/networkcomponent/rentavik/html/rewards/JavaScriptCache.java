/*
 * Caches script text by URL at two levels: a static map of soft references shared by all
 * instances, and files in a private app directory named by the URL's hash code. read() queues work
 * on a single worker thread that tries memory, then disk, then an HTTP GET, writes any non-empty
 * result back to both levels and hands the text, or null, to the ResourceListener. All instances
 * share that worker, counting themselves in the constructor; release() drops the context and
 * listener, and the last instance to release shuts the worker down. The constructor registers the
 * cache with CacheManager and ServerConfigurationService.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

import android.content.Context;

import com.rentavik.lib.cache.CacheManager;
import com.rentavik.lib.cache.Cache;
import com.rentavik.lib.service.ConfigRecipient;
import com.rentavik.lib.service.ServerConfigurationService;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

final class JavaScriptCache implements Cache<Void>, ConfigRecipient {

    private static final String CACHE_DIR_NAME = "JavaScriptCache";
    private static final String LOG_TAG = "JavaScriptCache";

    private static final String CHARSET_NAME = "utf8";

    /**
     * Values are SoftReferences, so the collector may clear an entry under memory pressure and
     * lookups then fall through to disk.
     */
    private static final Map<String, Reference<String>> memoryCache =
            new HashMap<String, Reference<String>>();

    /**
     * A single worker shared by all instances runs loads one at a time in submission order; the
     * first constructor creates it.
     */
    private static volatile ExecutorService executor;
    /**
     * Counts live instances under the class lock; the per-instance released flag keeps one
     * instance from being counted off twice.
     */
    private static int instanceCount;
    private boolean released;

    private Context context;
    /**
     * Volatile so the worker thread sees release() nulling it and skips the callback.
     */
    volatile ResourceListener resourceLisntener;

    static final LoggerExt logger = LoggerExt.getInstance();

    JavaScriptCache(Context context, ResourceListener resourceLisntener) {
        this.context = context;
        // The class lock makes creating the executor and counting the instance one step across
        // threads.
        synchronized (JavaScriptCache.class) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            instanceCount++;
        }

        Utils.checkNotNull(resourceLisntener, "Resource listener can not be null");
        this.resourceLisntener = resourceLisntener;

        // release() later undoes only the configuration-service registration.
        CacheManager.registerCache(this);
        ServerConfigurationService.addRecipient(this);
    }

    private void setResourceListener(ResourceListener rl) {
        Utils.checkNotNull(rl, "Resource listener can not be null");
        this.resourceLisntener = rl;
    }

    /**
     * Writes into a "_"-prefixed temp file, then renames it to the bare hash name that lookups
     * look for.
     */
    private void writeDiscCache(String key, String value) {
        if (key != null && value != null && value.length() != 0) {
            File cacheDir = context.getDir(CACHE_DIR_NAME, Context.MODE_PRIVATE);
            // The name is the key's String.hashCode() in decimal, so a hash of -12 gives file
            // "-12" and temp "_-12"; keys with equal hashes share one file.
            String fileName = String.valueOf(key.hashCode());
            File tempFile = new File(cacheDir, "_" + fileName);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(tempFile),
                    Charset.forName(CHARSET_NAME)));
                writer.write(value);
                renameFile(cacheDir, tempFile, fileName);
            } catch (Exception e) {
                logger.error(LOG_TAG, "Can not write {0}  file to disc cache! Cause: {1}",
                    key, e.getMessage());
            } finally {
                Utils.closeStream(writer);
            }
        }
    }

    /**
     * Queues the same memory, disk and web lookup as read(), ending in the listener callback.
     */
    private Void scheduleLoad(final String url) {
        if (executor != null) {
            executor.execute(new Runnable() {

                @Override
                public final void run() {
                    // Runs the load at lowered thread priority.
                    Utils.lowerCurrentThreadPriority();
                    String js = getCachedContent(url);
                    if (js != null && js.length() != 0) {
                        logger.debug(LOG_TAG, "{0} script found in cache", url);
                    } else {
                        logger.debug(LOG_TAG, "{0} script not found in cache. "
                            + "Loading from internet...", url);
                        js = loadFromWeb(url);
                    }
                    // Writes back whatever was found, even text that came from the cache; null or
                    // empty text is not stored.
                    cacheContent(url, js);

                    // Read once into a local so a concurrent release() cannot null it between the
                    // check and the call.
                    ResourceListener rl = resourceLisntener;
                    if (rl != null) {
                        rl.onResourceLoaded(url, js);
                    }
                }
            });
        }
        return null;
    }

    private String loadFromDisk(String url) {
        File discCache = context.getDir(CACHE_DIR_NAME, Context.MODE_PRIVATE);
        File jsFile = new File(discCache, String.valueOf(url.hashCode()));
        return !jsFile.exists() ? null : readDiscCache(jsFile);
    }

    private ResourceListener getResourceListener() {
        return resourceLisntener;
    }

    /**
     * Returns the body only for HTTP 200 with a content length other than 0, so an unknown length
     * of -1 still counts; any other status or any exception is logged and gives null.
     */
    static String loadFromWeb(String url) {
        String res = null;
        try {
            HttpResponse response = Utils.makeGetRequest(url);
            HttpEntity entity = response.getEntity();
            int code = response.getStatusLine().getStatusCode();
            long contentLength = entity.getContentLength();
            if (code == HttpStatus.SC_OK && contentLength != 0) {
                res = EntityUtils.toString(entity, CHARSET_NAME);
            } else {
                logger.error(LOG_TAG, "Request to {0} has ended with return code {1} "
                    + "and content length {2}", url, code, contentLength);
            }
        } catch (Exception e) {
            logger.error(LOG_TAG, "Request to {0} was not completed! Cause: {1}", url,
                e.getMessage());
        }
        return res;
    }

    private static String lookUpInMemoryCache(String url) {
        Reference<String> ref = memoryCache.get(url);
        // Null when the URL is absent or its soft reference was cleared.
        return ref != null ? ref.get() : null;
    }

    private static void putInMemoryCache(String key, String value) {
        if (key != null && value != null && value.length() != 0) {
            memoryCache.put(key, new SoftReference<String>(value));
        }
    }

    private static String readDiscCache(File file) {
        String result = null;
        StringBuilder buff = new StringBuilder();
        Reader reader = null;
        try {
            // Reads 8 KB chunks: flip() exposes what was read, toString() copies it out and
            // clear() readies the buffer for the next chunk.
            int bufferSize = 8 * 1024;
            CharBuffer buffer = CharBuffer.allocate(bufferSize);
            reader = new InputStreamReader(new FileInputStream(file),
                Charset.forName(CHARSET_NAME));
            while (reader.read(buffer) != -1) {
                buffer.flip();
                buff.append(buffer.toString());
                buffer.clear();
            }
            result = buff.toString();
        } catch (Exception e) {
            logger.error(LOG_TAG, "Cached js file {0} can not be read! Cause: {1}",
                file.getName(), e.getMessage());
        } finally {
            Utils.closeStream(reader);
        }
        // Null after any read error, even when part of the file had been read.
        return result;
    }

    private static void renameFile(File dir, File tempFile, String fileName) {
        // Moves the temp file onto the final hash name.
        tempFile.renameTo(new File(dir, fileName));
    }

    @Override
    public final long getSize() {
        // Reports size 0 no matter what is on disk.
        return 0;
    }

    /**
     * Returns null at once; the text arrives later through onResourceLoaded(url, js) on the worker
     * thread, js being null when every source failed, and nothing runs once the executor is gone.
     */
    @Override
    public final Void read(final String url) {
        if (executor != null) {
            executor.execute(new Runnable() {

                @Override
                public final void run() {
                    Utils.lowerCurrentThreadPriority();
                    String js = getCachedContent(url);
                    if (js != null && js.length() != 0) {
                        logger.debug(LOG_TAG, "{0} script found in cache", url);
                    } else {
                        logger.debug(LOG_TAG, "{0} script not found in cache. "
                            + "Loading from internet...", url);
                        js = loadFromWeb(url);
                    }
                    cacheContent(url, js);

                    ResourceListener rl = resourceLisntener;
                    if (rl != null) {
                        rl.onResourceLoaded(url, js);
                    }
                }
            });
        }
        return null;
    }

    final void cacheContent(String url, String js) {
        // A local copy, so release() on another thread cannot null the context halfway through the
        // write.
        Context ctx = context;
        if (ctx != null && url != null && js != null && js.length() != 0) {
            File cacheDir = ctx.getDir(CACHE_DIR_NAME, Context.MODE_PRIVATE);
            String fileName = String.valueOf(url.hashCode());
            File tempFile = new File(cacheDir, "_" + fileName);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            BufferedWriter writer = null;
            try {
                writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(tempFile),
                    Charset.forName(CHARSET_NAME)));
                writer.write(js);
                renameFile(cacheDir, tempFile, fileName);
            } catch (Exception e) {
                logger.error(LOG_TAG, "Can not write {0}  file to disc cache! Cause: {1}",
                    url, e.getMessage());
            } finally {
                Utils.closeStream(writer);
            }
            // Memory is updated whether or not the disk write worked; with no context, as after
            // release(), the text is kept in memory only.
            putInMemoryCache(url, js);
        } else {
            putInMemoryCache(url, js);
        }
    }

    @Override
    public final void applyConfiguration(Map<String, Object> configuration) { }

    @Override
    public final File getFile() {
        // Needs the context, so it must be called before release().
        return context.getDir(CACHE_DIR_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Memory first; on a miss the disk file is read and, when non-empty, copied into memory.
     * Without a context only memory is consulted, and on a miss url must be non-null because its
     * hash names the file.
     */
    final String getCachedContent(String url) {
        String res = lookUpInMemoryCache(url);
        Context ctx = context;
        if (res == null && ctx != null) {
            File discCache = ctx.getDir(CACHE_DIR_NAME, Context.MODE_PRIVATE);
            File jsFile = new File(discCache, String.valueOf(url.hashCode()));
            res = !jsFile.exists() ? null : readDiscCache(jsFile);
            putInMemoryCache(url, res);
        }
        return res;
    }

    @Override
    public final void release() {
        // Dropped first, so queued loads skip disk writes and the listener callback from now on.
        this.context = null;
        this.resourceLisntener = null;
        synchronized (JavaScriptCache.class) {
            // Repeated calls count this instance off once; the last instance to release shuts the
            // worker down, interrupting a running load and dropping queued ones.
            if (!released) {
                released = true;
                if (--instanceCount == 0 && executor != null) {
                    executor.shutdownNow();
                    executor = null;
                }
            }
        }
        ServerConfigurationService.removeRecipient(this);
    }

    @Override
    public final boolean isActive() {
        // Always reports itself as inactive.
        return false;
    }
}
