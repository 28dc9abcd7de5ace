/*
 * Serves bitmaps by URL through three layers: a static map of soft references in memory, one file
 * per URL in a cache directory, and an HTTP GET. The body of the GET is first written to disk and
 * then decoded from that file. initCache creates the single instance. It picks external or
 * app-private storage, registers for server configuration and SD card notifications, and registers
 * with the cache manager. All cache state is static and guarded by the shared lock object. The
 * configured ttl decides when a cached file is too old to read.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Environment;

import com.rentavik.lib.cache.CacheManager;
import com.rentavik.lib.cache.Cache;
import com.rentavik.lib.network.TimeoutManager;
import com.rentavik.lib.service.ConfigRecipient;
import com.rentavik.lib.service.SdCardWatchingService;
import com.rentavik.lib.service.ServerConfigurationService;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public final class ImageCache implements Cache<Bitmap>,
        ConfigRecipient {

	private static final String logTag = "ImageCache";
	private static final LoggerExt logger = LoggerExt.getInstance();

	/**
	 * Set by initCache and cleared by release, so getInstance without a context can return null.
	 */
	private static ImageCache instance;
	/** Root cache directory */
	static File cacheDir;

	/**
	 * Values are soft references, so the runtime may reclaim bitmaps under memory pressure; a
	 * cleared entry reads as a miss and is loaded again.
	 */
	private static final HashMap<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Shared lock for every read and write of the memory map and the cache directory.
	 */
	static final Object lock = new Object();
	private static final String ttlKey = "imgcachettl";

	/**
	 * Volatile so a change made through setUseMemoryCache is seen by threads already loading
	 * images.
	 */
	private static volatile boolean useMemoryCache = true;
	private static final long defaultTtl = 2073600000L;
	/**
	 * Holds the ttl that is added to a file's lastModified time and compared with the current time
	 * in milliseconds; applyConfiguration changes it.
	 */
	private static final DayBasedCacheTimer cacheTimer = new DayBasedCacheTimer(defaultTtl);

	private static final String cacheDirName = "rentavikImageCache";

	private ImageCache(Context context) {
		ServerConfigurationService.addRecipient(this);
		// True puts the cache directory under external storage, false under the app's own cache
		// dir.
		boolean intKey = Utils.canWriteToSDCard();
		Context appContext = context.getApplicationContext();
		initCacheDir(intKey, appContext);
		SdCardWatchingService.addNotificationListener(new CacheDirInitializer(
				appContext));
		CacheManager.registerCache(this);
	}

	private void clearCache(boolean writeEx) {
		synchronized (lock) {

			if (isUseMemoryCache()) {
				logger.debug(logTag, "Cleaning images memory cache...");
				memoryCache.clear();
				logger.debug(logTag, "Cleared.");
			}

			if (writeEx) {
				logger.debug(logTag, "Cleaning images files cache...");
				final File files[] = cacheDir.listFiles();
				if (files != null && files.length != 0) {
					deleteCachedFiles(files);
					// Deleting the directory fails while any file remains, so any failed file
					// delete above ends up here.
					if (!cacheDir.delete()) {
						logger.debug(logTag,
								"Could not delete cache directory: {0} because of some cached files could not be deleted.",
								cacheDir);
					}

					logger.debug(logTag, "Cleared {0} image files.",
							files.length);
				} else {
					logger.debug(logTag, "No cached image files.");
				}
			}
		}
	}

	/**
	 * Checks the memory map first and falls back to getBitmap. Only a non-null result is stored,
	 * so a failed load is tried again on the next call.
	 */
	private Bitmap loadBitmap(final String imgUrl) {

		Bitmap image = null;

		if (isUseMemoryCache()) {
			synchronized (lock) {

				if (memoryCache.get(imgUrl) != null) {
					image = memoryCache.get(imgUrl).get();
				}

				if (image != null) {
					logger.info(logTag, "Image {0} loaded from memory cache.",
							imgUrl);
					return image;
				}
			}
		}

		image = getBitmap(imgUrl);
		if (isUseMemoryCache() && image != null) {
			synchronized (lock) {
				memoryCache.put(imgUrl, new SoftReference<Bitmap>(image));
			}
		}
		return image;
	}

	private static void createCacheDirectoryIfNeed() {
		// A failed mkdirs is only logged; writing a file into the missing directory later throws,
		// and getBitmap catches that and returns null.
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			logger.debug(logTag, "Could not create cache directory : {0} !",
					cacheDir);
		}
	}

	private static Options createDecodeParameters() {
		final Options decodeOptions = new Options();
		decodeOptions.inDither = false;
		decodeOptions.inTempStorage = new byte[32 * 1024];
		return decodeOptions;
	}

	/**
	 * Removes the given files from cache.
	 * 
	 * @param files
	 *            - cached files to delete.
	 */
	private static void deleteCachedFiles(final File files[]) {
		for (File cached : files) {
			if (!cached.delete()) {
				logger.debug(logTag,
						"Could not delete cached image file: {0} !",
						cached.getAbsoluteFile());
			}

		}
	}

	/**
	 * Disk cache or network.
	 */
	private static Bitmap getBitmap(final String fullUrl) {
		Bitmap image = null;

		// The lock is held through the disk read and the whole download, so concurrent callers
		// wait rather than write the same file at once.
		synchronized (lock) {

			// The file name is the URL's hashCode in decimal and may be negative, such as "-1234";
			// URLs with equal hash codes use one file.
			final String fileName = String.valueOf(fullUrl.hashCode());

			// Checked again on each load because clearCache may have deleted the directory.
			createCacheDirectoryIfNeed();

			File f = new File(cacheDir, fileName);

			// Is the bitmap in our cache?
			image = readFromFile(f);

			if (image != null) {
				logger.info(logTag, "Image {0} loaded from file cache.", fullUrl);
			} else {
				try {

					logger.info(logTag, "Image {0} is loading from internet.",
							fullUrl);

					// Download the image and store it on disk.
					final InputStream is = openStream(fullUrl);

					if (is != null) {

						// If copying throws, the partial file is deleted so no truncated image is
						// decoded later; the input stream is closed in both cases.
						boolean written = false;
						try {
							final OutputStream os = new FileOutputStream(f);
							try {
								Utils.writeToOutput(is, os);
							} finally {
								os.close();
							}
							written = true;
						} finally {
							if (!written) {
								f.delete();
							}
							is.close();
						}

						// Loading image into memory.
						logger.info(logTag, "{0}KB loaded.", f.length() / 1024);
						image = readFromFile(f);
					}

				} catch (SocketTimeoutException e) {
					logger.error(
							logTag,
							"Could not read image data in specified {0} timeout!",
							TimeoutManager.getConnectTimeout());
					// Each failure returns null, so loadBitmap stores nothing in memory.
					return null;
				} catch (IOException e) {
					logger.error(logTag,
							"Could not open stream to read image! Check your connection.");
					return null;
				} catch (Exception e) {
					// Logging rest of exceptions.
					logger.error(logTag, e.getMessage());
					return null;
				}
			}
		}

		return image;
	}

	public static Map<String, SoftReference<Bitmap>> getCache() {
		return memoryCache;
	}

	public static ImageCache getInstance() {
		if (instance == null) {
			logger.warn(logTag, "Image cache is not initialized! Call "
					+ "ImageCache.initCache first!");
		}

		return instance;
	}

	public static ImageCache getInstance(final Context context) {
		if (instance == null) {
			logger.warn(logTag,
					"Image cache is not initialized. Initializing...");
			initCache(context);
		}
		return instance;
	}

	/**
	 * Synchronized so that threads racing through getInstance(context) still create only one
	 * instance.
	 */
	static synchronized void initCache(Context context) {
		if (instance == null) {
			instance = new ImageCache(context);
		}
	}

	static void initCacheDir(boolean extDir, Context context) {
		if (context != null) {
			if (extDir) {
				cacheDir = new File(Environment.getExternalStorageDirectory(),
						cacheDirName);
			} else {
				cacheDir = new File(context.getCacheDir(), cacheDirName);
			}
			logger.debug(logTag, "Image cache directory is : {0}", cacheDir);

			createCacheDirectoryIfNeed();
		}
	}

	static boolean isUseMemoryCache() {
		return useMemoryCache;
	}

	private static InputStream openStream(final String imgUrl) throws IOException {
		InputStream is = null;
		HttpResponse httpResponse = Utils.makeGetRequest(imgUrl);
		int responseCode = httpResponse.getStatusLine().getStatusCode();
		HttpEntity entity = httpResponse.getEntity();
		// A non-200 response or a body whose declared length is zero gives null, which getBitmap
		// treats as no image; an unknown length (-1) is still downloaded.
		if (responseCode != HttpStatus.SC_OK) {
			logger.warn(
					logTag,
					"Can not download image {0}, response code is {1}",
					imgUrl,
					responseCode);
		} else if (entity.getContentLength() == 0) {
			logger.warn(logTag,
					"Image size is 0 - will not serve the image.");
		} else {
			is = entity.getContent();
		}

		return is;
	}

	private static Bitmap readFromFile(final File file) {
		Bitmap ret = null;
		try {

			// A missing file has lastModified 0. If the ttl check still passes, opening it throws
			// FileNotFoundException, which is caught below; otherwise the zero test skips the
			// delete. With a one-day ttl, a file written 25 hours ago fails the check and is
			// deleted.
			final long fileUpdateDate = file.lastModified();

			// date when file become obsolete
			if (System.currentTimeMillis() < cacheTimer.get()
					+ fileUpdateDate) {

				final Options decodeOptions = createDecodeParameters();
				final InputStream in = new FileInputStream(file);
				try {
					ret = BitmapFactory.decodeStream(
							in,
							null,
							decodeOptions);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						logger.debug(logTag, "Could not close file {0}.", file);
					}
				}

				logger.debug(logTag, "Loaded image size: {0}KB.",
						file.length() / 1024);
			} else if (fileUpdateDate != 0 && !file.delete()) {
				logger.debug(logTag,
						"Could not delete file  ''{0}''. Temp directory is {1}",
						file,
						cacheDir);
			}
		} catch (FileNotFoundException ex) {
			logger.debug(logTag, "No cached image file with {0} name.", file);
		}
		return ret;
	}

	static void setUseMemoryCache(boolean useMemCache) {
		ImageCache.useMemoryCache = useMemCache;
	}

	// ----Methods of ReleasableCache

	/**
	 * @see com.rentavik.lib.cache.ReleasableCache#getSize()
	 */
	@Override
	public final long getSize() {
		return cacheTimer.get();
	}

	/**
	 * @see com.rentavik.lib.cache.ReleasableCache#getCachedObject(java.lang.String)
	 */
	@Override
	public final Bitmap read(String url) {
		return loadBitmap(url);
	}

	// ----Methods of ConfigRecipient

	/**
	 * Applies specified configuration which should consists ofString pairs.
	 * Implementation of recipient somehow replace own configurations on the
	 * right values if appropriate key exists in passed configuration.
	 * 
	 * @param configuration
	 *            must contains all parameters to apply. Keys in configuration
	 *            are parameter names and Value of each key is parameter value.
	 */
	@Override
	public final void applyConfiguration(Map<String, Object> configuration) {
		logger.debug(logTag,"Confuiring ImageCache with params: {0}",configuration);
		// Null when the key is absent, and passed to the timer as it is; a value that is not a
		// String throws ClassCastException.
		String ttl = (String) configuration.get(ttlKey);

		cacheTimer.setTtlFromConfig(ttl);
	}

	/**
	 * @see com.rentavik.lib.cache.ReleasableCache#getFile()
	 */
	@Override
	public final File getFile() {
		return cacheDir;
	}

	/**
	 * @see com.rentavik.lib.cache.ReleasableCache#release()
	 */
	@Override
	public final void release() {
		// The next getInstance(context) then builds a new instance, which sets cacheDir again.
		instance = null;
		cacheDir = null;
	}

	/**
	 * @see com.rentavik.lib.cache.ReleasableCache#isActive()
	 */
	@Override
	public final boolean isActive() {
		return true;
	}
}
