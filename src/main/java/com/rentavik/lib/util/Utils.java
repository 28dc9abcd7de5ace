/*
 * Gathers the SDK's static helpers: JSON to typed objects or to nested maps, HTTP requests on a
 * fresh client with the TimeoutManager timeouts, device and app identifiers with SHA-1 hashing,
 * tests of an ad response's kind and third-party network, small text parsers, and key selection in
 * front of Crypto. The only shared state is the application context, which setApplicationContext
 * stores for getDeviceId() and getApplicationVersionName(); the Gson instance never changes. A
 * third-party ad travels as "name:{json}", which get3rdPartySdkName and get3rdPartySdkParams
 * split, and whose name extractFactoryClassName turns into a factory class name.
 */
package com.rentavik.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.rentavik.lib.R;
import com.google.gson.reflect.TypeToken;
import com.rentavik.lib.constants.RentavikProperties;
import com.rentavik.lib.network.ResponseObject;
import com.rentavik.lib.network.TimeoutManager;
import com.rentavik.lib.component.AdIdentifier;
import com.rentavik.lib.network.beans.CreativeDataType;
import com.rentavik.lib.network.beans.DestinationType;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.TextAdType;
import com.rentavik.lib.network.beans.UserAgentInfo;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Static helpers of the SDK: JSON, HTTP requests, device ids, threads, streams and the currency cipher.
 */
public final class Utils {

    /**
     * Gson keeps no per-call state, so this one instance serves every JSON helper and every
     * thread.
     */
    private static final Gson GSON = new Gson();

    /**
     * Volatile, so a context stored on one thread is seen by readers on others; null until
     * setApplicationContext runs.
     */
    private static volatile Context applicationContext;

    private Utils() {
    }

    public static void setApplicationContext(final Context context) {
        // Keeps the application context rather than the one passed, so an activity handed in is
        // not held past its life.
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** Reads the string constants the SDK takes from the context: the properties. */
    public static void initCCSString(final Context context) {
        RentavikProperties.initProperties(context);
    }

    /** @throws IllegalStateException when called off the main thread */
    public static void checkIsUiThread() {
        // A worker thread has a different looper or none at all (null), and both cases fail the
        // comparison.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("This method must be called from the UI thread");
        }
    }

    public static void checkNotNull(final Object value, final String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void lowerThreadPriority(final Thread thread) {
        // Sets Java priority 1 on the given thread, whereas lowerCurrentThreadPriority sets the
        // process-level background priority of the calling thread.
        thread.setPriority(Thread.MIN_PRIORITY);
    }

    public static void lowerCurrentThreadPriority() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }

    public static void closeStream(final Closeable stream) {
        if (stream != null) {
            try {
                // Close errors are swallowed so this can sit in a finally block without hiding an
                // earlier exception.
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void writeToOutput(final InputStream is, final OutputStream os) throws IOException {
        // Copies in 8 KB chunks until read returns -1; neither stream is closed, which stays with
        // the caller.
        final byte[] buffer = new byte[8192];
        int read;
        while ((read = is.read(buffer)) != -1) {
            os.write(buffer, 0, read);
        }
        os.flush();
    }

    public static String toJson(final Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(final String json, final Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /** Parses a JSON object into nested maps (objects as maps, arrays as lists); null if it is not one. */
    public static ResponseObject fromJson(final String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Each value goes through toValue, which recurses into nested objects and arrays:
     * {"a":[1,{"b":null}]} becomes a=[1, {b=null}].
     */
    private static ResponseObject toMap(final JSONObject object) throws JSONException {
        final ResponseObject map = new ResponseObject();
        for (Iterator<String> keys = object.keys(); keys.hasNext();) {
            final String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(final Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            final JSONArray array = (JSONArray) value;
            final List<Object> list = new ArrayList<Object>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null; numbers, strings and booleans pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }

    public static List<String> fromJsonToListOfStrings(final String json) {
        // The anonymous TypeToken keeps the List<String> element type, which a plain class literal
        // would lose to erasure.
        return GSON.fromJson(json, new TypeToken<List<String>>() { }.getType());
    }

    /** A number in text, or defaultValue when the text is null or no number. */
    public static Integer getIntValue(final String value, final Integer defaultValue) {
        try {
            // The text is trimmed first, so " 42 " gives 42, while "4.2" or "" throws
            // NumberFormatException and yields defaultValue.
            return value == null ? defaultValue : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A copy of the hosts in random order. */
    public static List<String> shuffle(final List<String> hosts) {
        // Only the copy is reordered; the caller's list keeps its order.
        final List<String> result = new ArrayList<String>(hosts);
        Collections.shuffle(result);
        return result;
    }

    /** The hosts in random order behind the first host, which leads. */
    public static List<String> shuffle(final List<String> hosts, final String first) {
        final List<String> result = shuffle(hosts);
        // Removes the first occurrence of first, then puts it at index 0: [a, b, c] shuffled to
        // [c, b, a] becomes [c, a], then [b, c, a]. If first was not in the list, it is still
        // added, so the result is one longer.
        result.remove(first);
        result.add(0, first);
        return result;
    }

    /**
     * Sends the request to the host. A host name as the SDK keeps it may carry a port
     * ("host:port"), which goes to the connection.
     */
    public static HttpResponse makeRequest(final HttpHost host, final HttpRequest request) throws IOException {
        final HttpHost target = host.getPort() < 0 && host.getHostName().contains(":")
                ? HttpHost.create(host.getSchemeName() + "://" + host.getHostName()) : host;
        return newClient().execute(target, request);
    }

    public static HttpResponse makeGetRequest(final String url) throws IOException {
        final HttpUriRequest get = new HttpGet(url);
        return newClient().execute(get);
    }

    @SuppressWarnings("deprecation")
    private static DefaultHttpClient newClient() {
        // Timeouts are read from TimeoutManager each time a client is built, so a change there
        // applies from the next request on.
        final DefaultHttpClient client = new DefaultHttpClient();
        final HttpParams params = client.getParams();
        HttpConnectionParams.setConnectionTimeout(params, TimeoutManager.getConnectTimeout());
        HttpConnectionParams.setSoTimeout(params, TimeoutManager.getReadimeout());
        return client;
    }

    /** The image at the URL, or null when it cannot be fetched. */
    public static Bitmap getBitmapByUrl(final String url) {
        InputStream is = null;
        try {
            final HttpResponse response = makeGetRequest(url);
            if (response.getEntity() == null) {
                return null;
            }
            is = response.getEntity().getContent();
            // decodeStream returns null for data it cannot decode, and that null is passed on.
            return BitmapFactory.decodeStream(is);
        } catch (final IOException e) {
            return null;
        } catch (final IllegalArgumentException e) {
            // HttpGet rejects a malformed URL with IllegalArgumentException, which is handled like
            // a network failure.
            return null;
        } finally {
            // Runs on every exit, the early returns included; closeStream ignores a stream that
            // was never opened.
            closeStream(is);
        }
    }

    /** The Android id, the id the SDK knows this device by; null before a context is set. */
    public static String getDeviceId(final Context context) {
        if (context == null) {
            return null;
        }
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When the secure setting is missing, falls back to "android-" followed by Build.SERIAL.
        return id != null ? id : "android-" + Build.SERIAL;
    }

    public static String getDeviceId() {
        return getDeviceId(applicationContext);
    }

    public static String encryptedDeviceId(final Context context) {
        // Hashes the id from getDeviceId, serial fallback included, with an empty salt; null when
        // the context is null.
        return sha1(getDeviceId(context), "");
    }

    public static String encryptedAndroidId(final Context context) {
        // Unlike encryptedDeviceId there is no fallback: a missing setting gives null, and a null
        // context throws.
        return sha1(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), "");
    }

    public static String getAppPackage(final Context context) {
        return context.getPackageName();
    }

    public static String getApplicationVersionName() {
        try {
            // Reads applicationContext, so setApplicationContext must have run first.
            return applicationContext.getPackageManager()
                    .getPackageInfo(applicationContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Hex SHA-1 of value followed by salt; null for a null value. */
    public static String sha1(final String value, final String salt) {
        if (value == null) {
            return null;
        }
        try {
            // Hashes the UTF-8 bytes of value followed by salt: value "id" with salt "x" hashes
            // "idx".
            final byte[] digest = MessageDigest.getInstance("SHA-1").digest((value + salt).getBytes("UTF-8"));
            final StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // A Byte is formatted as unsigned under %02x, so -1 gives "ff" and 10 gives "0a";
                // the 20 digest bytes give 40 hex characters.
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A missing algorithm or encoding is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String generateUID() {
        return UUID.randomUUID().toString();
    }

    public static float getScale(final Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The scale from dp to pixels: 2.0 on a 320 dpi screen, whose baseline is 160 dpi.
        return metrics.density;
    }

    public static String getDeviceCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The device and browser details the ad server targets by. */
    public static UserAgentInfo getUserAgent(final Context context) {
        final UserAgentInfo info = new UserAgentInfo();
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.setPlatformVersion(Build.VERSION.RELEASE);
        info.setAndroidDensityId(metrics.densityDpi);
        info.setDensity(String.valueOf(metrics.density));
        // Width, then height, in pixels as the display reports them for the current orientation.
        info.setScreenResolution(metrics.widthPixels + "x" + metrics.heightPixels);
        info.setOrientation(context.getResources().getConfiguration().orientation);
        info.setManufacturer(Build.MANUFACTURER);
        info.setDeviceBrand(Build.BRAND);
        info.setDevice(Build.DEVICE);
        info.setDeviceFamily(Build.MODEL);
        info.setWebUserAgent(WebSettings.getDefaultUserAgent(context));
        return info;
    }

    public static boolean canWriteToSDCard() {
        // Only the mounted, writable state counts; MEDIA_MOUNTED_READ_ONLY gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void cancelTask(final AsyncTask<?, ?, ?> task) {
        if (task != null) {
            // Passing true lets a task that is running be interrupted; a null task is ignored.
            task.cancel(true);
        }
    }

    /** The currency key of the properties stands for an empty key. */
    private static String currencyKey(final String key) {
        // An empty key is replaced by the currency.key property; any other key reaches Crypto
        // unchanged.
        return key.length() == 0 ? RentavikProperties.getString("currency.key") : key;
    }

    public static String encryp(final String key, final String data) throws Exception {
        return Crypto.encrypt(currencyKey(key), data);
    }

    public static String decrypt(final String key, final String data) throws Exception {
        return Crypto.decrypt(currencyKey(key), data);
    }

    /** Logs the heap of this process under a tag. */
    public static final class DebugWrapper {
        private final String tag;

        private DebugWrapper(final String tag) {
            this.tag = tag;
        }

        public static DebugWrapper getDebugger(final String tag) {
            return new DebugWrapper(tag);
        }

        /** Logs the heap at the start of a measured step. */
        public void start() {
            logHeapStats();
        }

        public void logHeapStats() {
            final Runtime runtime = Runtime.getRuntime();
            // Used heap is total minus free: with 64 MB total and 16 MB free, it logs 48 MB used
            // of the runtime's maximum.
            LoggerExt.getInstance().debug(tag, "Heap: {0} used of {1}",
                    runtime.totalMemory() - runtime.freeMemory(), runtime.maxMemory());
        }
    }

    /** Joins map2 into map1. */
    public static void mergeStringStringMaps(final Map<String, String> map1, final Map<String, String> map2) {
        if (map1 != null && map2 != null) {
            // Entries of map2 replace those of map1 that have the same key; if either map is null,
            // nothing happens.
            map1.putAll(map2);
        }
    }

    /** The first-party kinds of an ad, by its dataType and textAdType. */
    public static CreativeDataType getDataTypeByCode(final Integer code) {
        for (CreativeDataType type : CreativeDataType.values()) {
            // A null code matches no type, so both null and an unknown code fall through to
            // CreativeDataType_unknown.
            if (code != null && type.getCode() == code) {
                return type;
            }
        }
        return CreativeDataType.CreativeDataType_unknown;
    }

    public static DestinationType getDestinationByCode(final Integer code) {
        return DestinationType.byCode(code);
    }

    public static boolean isSimpleText(final ResponseBean.ResponseData data) {
        // The constant is on the left, so a null textAdType gives false instead of throwing.
        return TextAdType.TextAdType_text.getValue().equals(data.getTextAdType());
    }

    public static boolean isTextImage(final ResponseBean.ResponseData data) {
        return TextAdType.TextAdType_mobile.getValue().equals(data.getTextAdType())
                || TextAdType.TextAdType_mobileIcon.getValue().equals(data.getTextAdType());
    }

    public static boolean isBanner(final ResponseBean.ResponseData data) {
        return getDataTypeByCode(data.getDataType()) == CreativeDataType.CreativeDataType_image;
    }

    public static boolean isScript(final ResponseBean.ResponseData data) {
        final CreativeDataType type = getDataTypeByCode(data.getDataType());
        // Four creative kinds count as script, while isBanner and isVideo each test a single kind.
        return type == CreativeDataType.CreativeDataType_script || type == CreativeDataType.CreativeDataType_redirect
                || type == CreativeDataType.CreativeDataType_offerpage || type == CreativeDataType.OfferWall;
    }

    public static boolean isVideo(final ResponseBean.ResponseData data) {
        return getDataTypeByCode(data.getDataType()) == CreativeDataType.CreativeDataType_video;
    }

    public static boolean isVideoUrl(final String url) {
        // Only the path is tested, so the query is ignored: ".../clip.mp4?t=1" is a video. The
        // test is case sensitive, so ".MP4" is not, and a null URL gives false.
        final String path = url == null ? "" : Uri.parse(url).getPath();
        return path != null && (path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".webm"));
    }

    /** An ad of another network carries its parameters as "sdkName:{json}". */
    public static boolean isThirdPartySDK(final ResponseBean.ResponseData data) {
        // Any non-empty parms marks a third-party ad; its content is not checked here.
        return data.getParms() != null && data.getParms().length() > 0;
    }

    public static String get3rdPartySdkName(final String params) {
        final int colon = params.indexOf(':');
        // Text before the first colon, trimmed: " admob :{...}" gives "admob", and with no colon
        // the whole text is the name. params must not be null.
        return (colon < 0 ? params : params.substring(0, colon)).trim();
    }

    public static String get3rdPartySdkParams(final String params) {
        final int colon = params == null ? -1 : params.indexOf(':');
        // Everything after the first colon, trimmed; a null or colon-less value gives "{}", an
        // empty JSON object.
        return colon < 0 ? "{}" : params.substring(colon + 1).trim();
    }

    /** The factory of network "name": ...networkcomponent.name.NameAdaptorFactory. */
    public static String extractFactoryClassName(final String sdkName) {
        // Lower-cased for the package and capitalised for the class: "AdMob" gives
        // ...networkcomponent.admob.AdmobAdaptorFactory. The name must not be empty, because
        // charAt(0) is read.
        final String name = sdkName.toLowerCase(Locale.US);
        return "com.rentavik.lib.component.networkcomponent." + name + "."
                + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "AdaptorFactory";
    }

    /** Whether the class of a network's SDK is there. */
    public static boolean isSdkAvailable(final String sdkClassName, final String factoryName) {
        try {
            // When the class is found, Class.forName also initializes it.
            Class.forName(sdkClassName);
            return true;
        } catch (ClassNotFoundException e) {
            LoggerExt.getInstance().warn(factoryName, "SDK {0} is not available", sdkClassName);
            return false;
        }
    }

    public static boolean isAdExpired(final ResponseBean.ResponseData data) {
        // expiresAfter is compared with epoch milliseconds; without data or an expiry, the ad is
        // never expired.
        return data != null && data.getExpiresAfter() != null && System.currentTimeMillis() > data.getExpiresAfter();
    }

    /** The ids of the ads that failed to show, comma separated. */
    public static String getFailedIds(final Set<AdIdentifier> failed) {
        final StringBuilder ids = new StringBuilder();
        for (AdIdentifier id : failed) {
            if (id.getRvcr() != null) {
                // A comma goes only before the second and later ids, null ids are skipped, and the
                // order follows the set's iteration; an empty set gives "".
                ids.append(ids.length() > 0 ? "," : "").append(id.getRvcr());
            }
        }
        return ids.toString();
    }

    /** "key=value" pairs separated by '&amp;' (publisher targeting) as a map. */
    public static Map<String, String> parseParams(final String params) {
        final Map<String, String> result = new HashMap<String, String>();
        if (params != null) {
            // "a=1&b= 2&c&=x&k=p=q" gives a=1, b=2, k=p=q: "c" has no '=', "=x" has an empty key,
            // and only the first '=' splits. Later duplicates replace earlier ones, and nothing is
            // URL-decoded.
            for (String pair : params.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        return result;
    }

    public static boolean isValidRequestParam(final String value) {
        return value != null && value.trim().length() > 0;
    }

    public static String encodeUrl(final String url) {
        // Characters in the allowed set are left alone, so an existing "%20" is kept while a space
        // becomes "%20".
        return url == null ? null : Uri.encode(url, ":/?&=#%");
    }

    public static byte[] getParamsBytes(final String params) {
        try {
            // Every Java platform supports UTF-8, so the catch is there only because the exception
            // is checked.
            return params.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** This device has no MAC address to give (Android hides it); null. */
    public static String encryptedMac() {
        return null;
    }

    public static String getMacSha1() {
        return null;
    }

    /** The video player's art (placeholder images: a plain bar and two buttons with their word). */
    public static Drawable getToolbarImage(final Context context) {
        return context.getResources().getDrawable(R.drawable.rentavik_toolbar, null);
    }

    public static Drawable getSkipImage(final Context context) {
        return context.getResources().getDrawable(R.drawable.rentavik_skip, null);
    }

    public static Drawable getVisitSiteImage(final Context context) {
        return context.getResources().getDrawable(R.drawable.rentavik_visit_site, null);
    }

    public static Integer getColorFromHex(final String hex) {
        try {
            // A missing '#' is added: "ff0000" parses as "#ff0000"; anything parseColor rejects,
            // such as "red" turned into "#red", gives null.
            return hex == null ? null : Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
