/*
 * Keeps downloaded videos as files in a directory on external storage, one file per URL named by
 * the URL's hashCode, under a byte limit and a freshness window that server configuration can
 * change. A download goes from fetchVideo to downloadVideo, which lets prepareSpace evict the
 * oldest finished files and then streams the body into a '_'-prefixed chunk file. The chunk is
 * then renamed without the prefix so hasFileInCache can return its path. The static cacheDir is
 * shared state: null means storage is unavailable or the cache was released, and checkInterrupted
 * turns that into an abort inside downloadVideo, which deletes the partial chunk. The singleton
 * comes from initCache or getInstance(Context).
 */
package com.rentavik.lib.component.networkcomponent.rentavik.video;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.rentavik.lib.cache.CacheManager;
import com.rentavik.lib.cache.Cache;
import com.rentavik.lib.component.networkcomponent.rentavik.DayBasedCacheTimer;
import com.rentavik.lib.network.TimeoutManager;
import com.rentavik.lib.service.ConfigRecipient;
import com.rentavik.lib.service.SdCardWatchingService;
import com.rentavik.lib.service.ServerConfigurationService;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * Implements Cache so CacheManager can read, size and release it, and ConfigRecipient so server
 * settings reach applyConfiguration.
 */
public final class VideoCache implements Cache, ConfigRecipient {
    /**
     * Configuration keys read by applyConfiguration; values arrive as Strings, the size one in
     * megabytes.
     */
    private static final String TTL_KEY = "videocachettl";
    private static final String SIZE_KEY = "videocachesize";
    private static final long DEFAULT_TTL = 168 * 24 * 60 * 60 * 1000L;// 168 days
    /**
     * 52,428,800 bytes; also restored whenever a configuration lacks the size key.
     */
    private static final int DEFAULT_CACHE_SIZE = 50 * 1024 * 1024;// 50 mb
    /**
     * Flush threshold for writeToSd, 51,200 bytes; downloadVideo reads in pieces of a fifth of
     * this, 10,240 bytes.
     */
    private static final int BUFFER_SIZE = 50 * 1024;

    private static final String CACHE_DIR_NAME = "rentavikVideoCache";

    /**
     * Singleton, created under the class lock in initCache and cleared by release.
     */
    private static VideoCache instance;
    private static final LoggerExt logger = LoggerExt.getInstance();

    /**
     * Static, so the TTL and the byte limit below outlive release and are shared with any later
     * instance.
     */
    private static final DayBasedCacheTimer cacheTimer = new DayBasedCacheTimer(DEFAULT_TTL);
    /**
     * Byte limit checked by freeUpSpaceIfNeed; atomic so a value set by applyConfiguration is seen
     * by the download code.
     */
    private static final AtomicInteger cacheSize = new AtomicInteger(DEFAULT_CACHE_SIZE);

    /**
     * URLs handed to preloadVideo; while a URL is present, hasFileInCache reports no cached file
     * for it. Only preloadVideo adds entries in this class.
     */
    static final Set<String> loadingUrls = new HashSet<String>();

    private static final String TAG = "VideoCache";

    private static final Comparator<File> fileAgeComparator = new FileAgeComparator();

    // cache directory on SD card
    static volatile File cacheDir;

    /**
     * Single receiver of start, success and failure callbacks; setListener replaces it and null
     * silences them.
     */
    private VideoEventListener listener;

    /**
     * Registers for server configuration first, then sets up cacheDir (null without SD write
     * access), watches SD-card changes and registers with CacheManager. The application context is
     * passed on, not the caller's.
     */
    private VideoCache(Context appContext) {
        ServerConfigurationService.addRecipient(this);
        boolean canWrite = Utils.canWriteToSDCard();
        Context context = appContext.getApplicationContext();
        initCacheDir(canWrite, context);
        SdCardWatchingService.addNotificationListener(new CacheDirInitializer(
                context, (byte) 0));
        CacheManager.registerCache(this);
    }

    /**
     * Evicts the oldest finished files until the new file fits under cacheSize. Example: limit 50
     * MB, directory 45 MB, new file 10 MB gives overSize 5 MB, so files are deleted oldest first
     * until their summed lengths reach 5 MB. A file larger than the whole limit is rejected up
     * front; an unknown length of -1 passes that check.
     */
    private static void freeUpSpaceIfNeed(long fileSize) throws VideoException,
            InterruptedException {
        final int currentCacheSize = cacheSize.get();
        if (fileSize > currentCacheSize) {
            throw new VideoException("File is too big to fit cache limit", (byte) 0);
        }
        // dirSize counts everything in cacheDir, including '_' chunk files, but only finished
        // files are eviction candidates.
        final long overSize = fileSize + dirSize(cacheDir)
                - currentCacheSize;
        if (overSize > 0) {
            // if have to clean up oldest files
            checkInterrupted();
            List<File> cachedFiles = Arrays.asList(cacheDir
                    .listFiles(new VideoFileFilter()));
            // Oldest last-modified first, so the least recently written files are deleted first.
            Collections.sort(cachedFiles, fileAgeComparator);
            logger.debug(TAG,
                    "Cleaning up oldest cached video to free up space to cache new file...");
            long filledUp = 0;
            for (File erasedCandidate : cachedFiles) {
                if (erasedCandidate.isFile()) {
                    filledUp += erasedCandidate.length();
                    logger.debug(TAG, "File: {0}, size {1}",
                            erasedCandidate.getAbsolutePath(),
                            erasedCandidate.length());
                    logger.debug(TAG, "Fred up {0}, need to free: {1}",
                            filledUp, overSize);
                    if (erasedCandidate.delete()) {
                        logger.debug(TAG, "Deleted cached video file {0}",
                                erasedCandidate);
                    } else {
                        logger.warn(TAG,
                                "Could not delete cached video file {0}",
                                erasedCandidate);
                    }
                    // Stops as soon as the freed total covers overSize; directories are skipped
                    // and never count.
                    if (filledUp >= overSize) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fresh means the current time is before the modification time plus cacheTimer.get(); e.g.
     * modified at 1,000 with get() returning 500 gives true until 1,500. A stale file is deleted
     * so the next download starts clean.
     */
    private static boolean checkFileExistsAndActual(File srFile,
            String videoUrl) {
        long modDate = srFile.lastModified();
        if (srFile.exists()) {
            long curTime = System.currentTimeMillis();
            if (curTime < (cacheTimer.get() + modDate)) {
                return true;
            } else {
                // A lastModified of 0 skips deletion and logging; otherwise a failed delete is
                // only logged and the result is still false.
                if (!((modDate == 0) || srFile.delete())) {
                    logger.debug(
                            TAG,
                            "Could not delete state video file  ''{0}''. Temp directory is {1}",
                            srFile, cacheDir);
                }
                return false;
            }
        } else {
            logger.debug(TAG, "No cached video file for {0} url.", videoUrl);
            return false;
        }
    }

    /**
     * cacheDir doubles as the cancellation flag: release() or losing SD access sets it to null,
     * and the next check aborts the running download with InterruptedException.
     */
    private static void checkInterrupted() throws InterruptedException {
        if (cacheDir == null) {
            throw new InterruptedException("Video downloading thread interrupted.");
        }
    }

    /**
     * Does nothing when cacheDir is null or already exists; the result of mkdirs is not checked.
     */
    private static void createCacheDirectoryIfNeed() {
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Same chunk, download, rename and notification flow as fetchVideo, without a return value.
     */
    private void loadVideo(String videoUrl) {
        if (cacheDir != null) {
            final String chunkName = String.valueOf("_" + videoUrl.hashCode());
            boolean failedToLoad = false;
            createCacheDirectoryIfNeed();
            File fileToCache = new File(cacheDir, chunkName);
            File fileDwnld;
            try {
                logger.info(TAG, "Waiting turn to load video {0}...", videoUrl);
                downloadVideo(videoUrl, fileToCache);
                fileDwnld = rename(fileToCache,
                        fileToCache.getName().substring(1));
                logger.info(TAG, "{0} {1}KB loaded.", videoUrl,
                        (fileDwnld.length() / 1024));
            } catch (SocketTimeoutException sToutE) {
                logger.error(TAG, "Could not read video data in specified {0} timeout!",
                        TimeoutManager.getConnectTimeout());
                failedToLoad = true;
            } catch (IOException ioE) {
                logger.error(TAG, "IO Exception.\n {0}",
                        Log.getStackTraceString(ioE));
                failedToLoad = true;
            }catch (VideoException t) {
                logger.error(TAG, "{0} {1}", videoUrl, t.getMessage());
                failedToLoad = true;
            } catch (Exception e) {
                logger.error(TAG, Log.getStackTraceString(e));
                failedToLoad = true;
            }
            if (failedToLoad) {
                notifyDownloadFailed(videoUrl);
            } else {
                notifyDownloadEnded(videoUrl);
            }
        } else {
            logger.info(TAG, "SD card is unavailable.");
            notifyDownloadFailed(videoUrl);
        }
    }

    /**
     * Recursively sums file lengths under dir; a null dir gives 0.
     */
    private static long dirSize(File dir) {
        long result = 0;
        if (dir != null) {
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // Recursive call if it's a directory
                if (fileList[i].isDirectory()) {
                    result += dirSize(fileList[i]);
                } else {
                    // Sum the file size in bytes
                    result += fileList[i].length();
                }
            }
            return result; // return the file size
        }
        return result;

    }

    private VideoEventListener getListener() {
        return listener;
    }

    /**
     * Called inside synchronized downloadVideo, so it fires only once the caller holds the
     * download lock.
     */
    private void notifyDownloadStarted(String videoUrl) {
        logger.debug(TAG, "Start downloading notification: {0}", videoUrl);
        if (listener != null) {
            listener.onVideoStarted(videoUrl);
        }
    }

    /**
     * Success is reported to the listener through onVideoMiddle.
     */
    private void notifyDownloadEnded(String videoUrl) {
        logger.debug(TAG, "End downloading notification: {0}", videoUrl);
        if (listener != null) {
            listener.onVideoMiddle(videoUrl);
        }
    }

    /**
     * Failure, including unavailable storage, is reported through onVideoEnded.
     */
    private void notifyDownloadFailed(final String videoUrl) {
        logger.debug(TAG, "Failed downloading notification: {0}", videoUrl);
        if (listener != null) {
            listener.onVideoEnded(videoUrl);
        }
    }

    /**
     * Returns null, with a warning, until initCache or getInstance(Context) has run.
     */
    public static VideoCache getInstance() {
        if (instance == null) {
            logger.warn(
                    TAG,
                    "Video cache is not initialized! Call VideoCache.initCache first!");
        }
        return instance;
    }

    /**
     * Lazily creates the singleton; initCache is synchronized, so concurrent first calls still
     * create one instance.
     */
    public static VideoCache getInstance(Context context) {
        if (instance == null) {
            logger.warn(TAG,
                    "Video cache is not initialized. Initializing...");
            initCache(context);
        }
        return instance;
    }

    /**
     * Compares the content length against block size times free block count. A negative (unknown)
     * length never triggers the exception.
     */
    private static void hasEnoghSpaceOnSd(HttpEntity entity) throws VideoException {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long availableSize = blockSize * availableBlocks;
        long sourceSize = entity.getContentLength();
        if(sourceSize > availableSize) {
            throw new VideoException("Not enough space on sd card to precache video file. File size: " + sourceSize/1024 + " KB, available: " + availableSize/1024 + " KB.", (byte) 0);
        }

    }

    /**
     * Looks up the finished file, named by the URL's hashCode without the '_' prefix, and returns
     * its absolute path only if it is fresh and the URL is not being preloaded; otherwise null.
     */
    public static String hasFileInCache(final String videoUrl) {
        if (cacheDir != null) {
            String videoName = String.valueOf(videoUrl.hashCode());
            createCacheDirectoryIfNeed();
            File fileToCache = new File(cacheDir, videoName);
            // checkFileExistsAndActual runs first, so a stale file is deleted even when the URL is
            // also loading.
            if (checkFileExistsAndActual(fileToCache, videoUrl)
                    && !isLoadingNow(videoUrl)) {
                logger.info(TAG, "Video {0} exists in file cache.", videoUrl);
                return fileToCache.getAbsolutePath();
            }
        } else {
            logger.info(TAG, "SD card is unavailable.");
        }
        return null;
    }

    static synchronized void initCache(Context context) {
        if (instance == null) {
            instance = new VideoCache(context);
        }
    }

    /**
     * With write access cacheDir points at the fixed folder on external storage; without it,
     * cacheDir becomes null, which disables lookups and aborts running downloads. Leftover '_'
     * chunks in the directory are then removed. A null context changes nothing.
     */
    static void initCacheDir(boolean canWrite, Context context) {
        if (context != null) {
            if (canWrite) {
                cacheDir = new File(Environment.getExternalStorageDirectory(),
                        CACHE_DIR_NAME);
                logger.debug(TAG, "Video cache directory is : {0}", cacheDir);
            } else {
                cacheDir = null;
                logger.debug(TAG,
                        "SD card is unavalable, video precache is disabled.");
            }
            createCacheDirectoryIfNeed();
            removeChunks();
        }
    }

    private static boolean isLoadingNow(final String videoUrl) {
        return loadingUrls.contains(videoUrl);
    }

    /**
     * Order matters: abort check, then eviction within cacheSize, then the free-space check, which
     * sees the space eviction just freed.
     */
    private static void prepareSpace(HttpEntity entity, long contentLength)
            throws VideoException, InterruptedException {
        checkInterrupted();
        freeUpSpaceIfNeed(contentLength);
        hasEnoghSpaceOnSd(entity);
    }

    /**
     * Deletes '_'-prefixed files, the form a download has until it is renamed, so partial
     * downloads from earlier runs do not linger; directories are kept.
     */
    private static synchronized void removeChunks() {
        if (cacheDir != null) {
            File[] chunksToRemove = cacheDir.listFiles(new ChunkFileFilter());
            if ((chunksToRemove != null) && (chunksToRemove.length != 0)) {
                for (File fileToRm : chunksToRemove) {
                    if (!fileToRm.isDirectory()) {
                        logger.debug(TAG,
                                "Erasing corrupted video file  {0}", fileToRm);
                        if (!fileToRm.delete()) {
                            logger.error(TAG,
                                    "Failed to erase corrupted video file  {0}",
                                    fileToRm);
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the chunk to name inside cacheDir; callers strip the leading '_', so '_-12345' becomes
     * '-12345', the name hasFileInCache looks for.
     */
    private static File rename(final File fileToCache, final String name) {
        File res = (new File(cacheDir, name));
        fileToCache.renameTo(res);
        return res;
    }

    /**
     * The value is in MB; unparsable input becomes -1 and is ignored. 0 is accepted and makes
     * every non-empty file too big. Example: "20" gives 20,971,520 bytes. The product is computed
     * as long and capped at Integer.MAX_VALUE bytes.
     */
    private static void tryToSetNewCacheSize(String sizeStr) {
        Integer cacheMb = Utils.getIntValue(sizeStr, -1);
        if (cacheMb >= 0) {
            cacheSize.set((int) Math.min((long) cacheMb * 1024 * 1024, Integer.MAX_VALUE));
            logger.info(TAG,
                    "New value for video cache size was set {0} MB.", cacheMb);
        } else {
            logger.warn(TAG,
                    "Invalid new value for video cache size {0}, ignoring.",
                    sizeStr);
        }
    }

    /**
     * Runs an abort check, appends the buffered bytes to the chunk, then resets the buffer for
     * reuse; the file is opened and closed on every flush.
     */
    private static void writeToSd(File fileForCache, ByteArrayOutputStream data)
            throws IOException, InterruptedException {
        checkInterrupted();
        FileOutputStream fos = new FileOutputStream(fileForCache,
                true);
        try {
            fos.write(data.toByteArray());
            data.reset();
        } finally {
            fos.close();
        }
    }

    @Override
    public final long getSize() {
        // Reports the cacheTimer value, not the bytes held in cacheDir.
        return cacheTimer.get();
    }

    @Override
    public final Object read(String id) {
        // Each read starts a full blocking download through fetchVideo and returns its null
        // result.
        return fetchVideo(id);
    }

    public final void setListener(VideoEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void applyConfiguration(final Map<String, Object> configParams) {
        logger.debug(TAG, "Confuiring VideoCache with params: {0}",
                configParams);
        // The raw TTL string, possibly null, goes to cacheTimer, which decides how to apply it.
        // Both values are cast to String, so a non-String value throws ClassCastException.
        final String ttl = (String) configParams.get(TTL_KEY);
        cacheTimer.setTtlFromConfig(ttl);
        final String cacheSizeVal = (String) configParams.get(SIZE_KEY);
        if (cacheSizeVal != null) {
            tryToSetNewCacheSize(cacheSizeVal);
        } else {
            // A configuration without the size key resets the limit to the default, undoing an
            // earlier setting.
            logger.info(
                    TAG,
                    "No value for cache in config from server, setting default value {0}bytes",
                    DEFAULT_CACHE_SIZE
                    );
            cacheSize.set(DEFAULT_CACHE_SIZE);
        }
    }

    @Override
    public final File getFile() {
        // May be null when storage is unavailable or after release.
        return cacheDir;
    }

    public final void preloadVideo(final String videoUrl) {
        // Marked as loading before the request starts, so hasFileInCache stops reporting the URL
        // while it stays in loadingUrls.
        loadingUrls.add(videoUrl);
        (new VideoCacheRequest(this, videoUrl, TAG, (byte) 0))
                .execute();
    }

    /**
     * Downloads the video into the cache directory and notifies the listener.
     * Always returns null.
     */
    public final String fetchVideo(String videoUrl) {
        String result = null;
        if (cacheDir != null) {
            // Chunk name is '_' plus the URL's hashCode, e.g. '_-12345'; URLs with equal hashCodes
            // share one file.
            final String chunkName = String.valueOf("_" + videoUrl.hashCode());
            boolean failedToLoad = false;
            createCacheDirectoryIfNeed();
            File fileToCache = new File(cacheDir, chunkName);
            File fileDwnld;
            try {
                logger.info(TAG, "Waiting turn to load video {0}...", videoUrl);
                // Blocks while another thread holds the download lock.
                downloadVideo(videoUrl, fileToCache);
                fileDwnld = rename(fileToCache,
                        fileToCache.getName().substring(1));
                logger.info(TAG, "{0} {1}KB loaded.", videoUrl,
                        (fileDwnld.length() / 1024));
            } catch (SocketTimeoutException sToutE) {
                // Timeouts are caught before IOException, their superclass, so they get this
                // message; every failure path ends in notifyDownloadFailed.
                logger.error(TAG,
                        "Could not read video data in specified {0} timeout!",
                        TimeoutManager.getConnectTimeout());
                failedToLoad = true;
            } catch (IOException ioE) {
                logger.error(TAG, "IO Exception.\n {0}",
                        Log.getStackTraceString(ioE));
                failedToLoad = true;
            }catch (VideoException t) {
                logger.error(TAG, "{0} {1}", videoUrl, t.getMessage());
                failedToLoad = true;
            } catch (Exception e) {
                logger.error(TAG, Log.getStackTraceString(e));
                failedToLoad = true;
            }
            if (failedToLoad) {
                notifyDownloadFailed(videoUrl);
            } else {
                notifyDownloadEnded(videoUrl);
            }
        } else {
            logger.info(TAG, "SD card is unavailable.");
            notifyDownloadFailed(videoUrl);
        }
        // After success the file's path is available through hasFileInCache.
        return result;
    }

    @Override
    public final void release() {
        // Nulling cacheDir makes in-flight downloads abort at their next checkInterrupted, and
        // nulling instance lets getInstance(Context) build a fresh one; cacheTimer and cacheSize
        // keep their values.
        this.cacheDir = null;
        this.instance = null;
    }

    @Override
    public final boolean isActive() {
        // Reports active even when cacheDir is null.
        return true;
    }

    /**
     * Synchronized on the instance, so downloads run one at a time. Streams the body into
     * fileForCache in 10,240-byte reads, flushing to disk each time 51,200 bytes are buffered:
     * five full reads fill the buffer exactly.
     */
    private synchronized void downloadVideo(String videoUrl, File fileForCache)
            throws IOException, VideoException {
        InputStream is = null;
        try {
            logger.info(TAG, "Video {0} is loading from internet.", videoUrl);
            notifyDownloadStarted(videoUrl);
            HttpEntity entity = null;
            checkInterrupted();
            HttpResponse response = Utils.makeGetRequest(videoUrl);
            entity = response.getEntity();
            // -1 when the server sends no length; then the final size check cannot match and the
            // download is discarded.
            final long contentLength = entity.getContentLength();
            logger.info(TAG, "{0} size: {1} bytes.", videoUrl, contentLength);
            prepareSpace(entity, contentLength);
            ByteArrayOutputStream dataToWrite = new ByteArrayOutputStream(
                    BUFFER_SIZE);
            is = entity.getContent();
            byte[] dataBuffer = new byte[BUFFER_SIZE / 5];
            int bytesRead;
            // read returns -1 at end of stream; a 0 return also ends the loop.
            while ((bytesRead = is.read(dataBuffer)) > 0) {
                checkInterrupted();
                dataToWrite.write(dataBuffer, 0, bytesRead);
                if (dataToWrite.size() >= BUFFER_SIZE) {
                    writeToSd(fileForCache, dataToWrite);
                }
            }
            // Flushes the tail that stayed under the threshold.
            if (dataToWrite.size() != 0) {
                writeToSd(fileForCache, dataToWrite);
            }
            // A body shorter or longer than announced is treated like an abort: the catch below
            // deletes the chunk.
            if (fileForCache.length() != contentLength) {
                throw new InterruptedException(
                        "Downloaded filesize is incorrect! Source file size:"
                                + contentLength + ", downloaded file size: "
                                + fileForCache.length());
            }
        } catch (InterruptedException ie) {
            // Aborts and size mismatches delete the partial chunk and surface as VideoException;
            // IOExceptions pass through and leave the chunk for removeChunks.
            logger.info(TAG, "{0}\n video url: {1}", ie.getMessage(), videoUrl);
            if (fileForCache.delete()) {
                logger.debug(TAG, "Deleted incomplete video file {0}",
                        fileForCache);
            } else {
                logger.debug(TAG,
                        "Could not delete incompleted video file {0}",
                        fileForCache);
            }
            throw new VideoException(ie.getMessage(), (byte) 0);
        } finally {
            Utils.closeStream(is);
        }
    }

}
