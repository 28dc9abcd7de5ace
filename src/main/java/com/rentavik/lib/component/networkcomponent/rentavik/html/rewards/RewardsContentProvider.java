/*
 * Reads script resources by URL through a JavaScriptCache that is made on first use from the
 * stored context and listener, and can inject a bridge script tag into rewards HTML. release frees
 * the cache and drops the context and listener references.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

import android.content.Context;

import com.rentavik.lib.cache.Cache;
import com.rentavik.lib.util.LoggerExt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RewardsContentProvider {

    private static final String LOG_TAG = "RewardsContentProvider";

    private static final String SCRIPT_TAG =
            "<script src=\"http://cdn.example/lib/pd/rewards_bridge_android_v1.js\"" +
                    " type=\"text/javascript\"></script>";
    private static final String SCRIPT_URL =
            "http://cdn.example/lib/pd/rewards_bridge_android_v1.js";

    /**
     * Matches the first opening tag whose text before body holds no < or /, ignoring case, so a
     * closing tag such as </body> never matches.
     */
    private static final Pattern BODY_PATTERN = Pattern.compile(
            "<[\\s\\S&&[^</]]*?body.*?>", Pattern.CASE_INSENSITIVE);

    private static final Pattern HEAD_PATTERN = Pattern.compile(
            "<[\\s\\S&&[^</]]*?head.*?>", Pattern.CASE_INSENSITIVE);

    private static final LoggerExt logger = LoggerExt.getInstance();

    private Cache<Void> cache;
    private Context context;
    private ResourceListener listener;

    private RewardsContentProvider(Context context, ResourceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The cache is made once and reused for later reads until release.
     */
    private void cacheAndLoad(String url) {
        if (cache == null) {
            cache  = new JavaScriptCache(context, listener);
        }
        cache.read(url);
    }

    @Deprecated
    private static String prepareWrappedContent(String htmlText) {
        StringBuilder builder = new StringBuilder(htmlText);
        Matcher matcher = HEAD_PATTERN.matcher(htmlText);
        // Only one insertion happens before toString, so offsets found in htmlText still fit the
        // builder.
        if (matcher.find()) {
            // Inserting at matcher.end puts the script right after the opening head tag, e.g.
            // <head><title> becomes <head><script ...></script><title>.
            builder.insert(matcher.end(), SCRIPT_TAG);
        } else {
            logger.info(LOG_TAG, "Rewards page doesn't have a head tag. Wrapping...");
            matcher.usePattern(BODY_PATTERN);
            if (matcher.find()) {
                // Inserting at matcher.start places a new head block just before the body tag.
                builder.insert(matcher.start(), "<head>"
                        + "<meta name='viewport' content='user-scalable=no initial-scale=1.0' />"
                        + SCRIPT_TAG + "</head>");
            } else {
                logger.info(LOG_TAG, "Rewards page has neither head nor body tag. Wrapping...");
                // With neither tag found, the whole text is wrapped in a full document whose body
                // has no margin and a transparent background.
                builder.insert(0,
                        "<html><head>"
                                + "<meta name='viewport' content='user-scalable=no initial-scale=1.0' />"
                                + SCRIPT_TAG + "</head><body " +
                                "style=\"margin:0; padding:0; overflow:hidden; background-color:transparent;\"" +
                                ">" +
                                "<div align=\"center\">");
                builder.append("</body></html>");
            }
        }
        return builder.toString();
    }

    final void release() {
        if (cache != null) {
            cache.release();
        }
        // References are cleared even when no cache was ever made.
        cache = null;
        context = null;
        listener = null;
    }
}
