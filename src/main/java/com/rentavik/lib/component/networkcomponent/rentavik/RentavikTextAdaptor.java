/*
 * Builds a text banner for the rentavik network and reports when it has loaded. getBannerView
 * builds a gradient LinearLayout holding an optional tile image on the left, a multi-line text
 * view and an optional destination-type icon on the right, then wraps it in a ClickAwareWrapper.
 * Images are fetched with ImageFetchTask and the shared ImageCache, and each started fetch raises
 * loadedCount. trackShow reports didLoad to the listener only when loadedCount equals
 * expectedCount. onPause cancels both fetches, and clearData cancels them and reports a failed
 * load.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.rentavik.lib.component.IRentavikAdaptor$RentavikAdType;
import com.rentavik.lib.component.networkcomponent.DelayedTask;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.rentavik.lib.constants.UriConstants;
import com.rentavik.lib.network.beans.DestinationType;
import com.rentavik.lib.network.request.ImageFetchTask;
import com.rentavik.lib.service.SdCardWatchingService;
import com.rentavik.lib.util.Utils;

import java.security.SecureRandom;

final class RentavikTextAdaptor extends RentavikAdaptor {

    private static final String TAG = "rentavikText";
    /**
     * Icon addresses per destination type, all on UriConstants.iconHost; loadDestinationIcon picks
     * one of them.
     */
    private static final String ITUNES_ICON_URL =
            "http://" + UriConstants.iconHost + "/icons/dest_itunes.png";
    private static final String CALL_ICON_URL =
            "http://" + UriConstants.iconHost + "/icons/dest_call.png";
    private static final String APP_STORE_ICON_URL =
            "http://" + UriConstants.iconHost + "/icons/dest_appstore.png";
    private static final String VIDEO_ICON_URL =
            "http://" + UriConstants.iconHost + "/icons/dest_video.png";
    private static final String AUDIO_ICON_URL =
            "http://" + UriConstants.iconHost + "/icons/dest_audio.png";
    private static final String WEBSITE_ICON_URL =
            "http://" + UriConstants.iconHost + "/icons/dest_website.png";
    private static final String TWITTER_ICON_URL =
            "http://" + UriConstants.iconHost + "/icons/dest_twitter.png";
    private static final String RSS_ICON_URL =
            "http://" + UriConstants.iconHost + "/icons/dest_rss.png";
    private static final String CUSTOM_ICON_URL =
            "http://" + UriConstants.iconHost + "/icons/dest_custom.png";
    private static final String INAPP_ICON_URL =
            "http://" + UriConstants.iconHost + "/icons/dest_inapp.png";
    /**
     * Source of the random view ids given to each child view.
     */
    private static final SecureRandom random = new SecureRandom();

    private static final int BACKGROUND_COLOR = Color.parseColor("#cccccc");

    private TextViewMultilineEllipse textView;
    private LinearLayout container;
    String text;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageFetchTask iconFetchTask;
    private ImageFetchTask tileFetchTask;
    /**
     * Both are set at the start of getBannerView: expectedCount to 1, and loadedCount to 1 for the
     * banner itself plus one for each image fetch started. loadedCount is private and changes only
     * in this class.
     */
    volatile int expectedCount;
    private volatile int loadedCount;

    /**
     * Initialises the shared image cache and starts SD-card watching with the given context before
     * any view is built.
     */
    RentavikTextAdaptor(final Context context, final String name) {
        super(context, name);
        tag = name + " RentavikTextAdaptor";
        ImageCache.initCache(context);
        SdCardWatchingService.startWatching(context);
    }

    /**
     * The wrapper is given the listener and this network's name; callers receive the wrapper, not
     * the bare container.
     */
    private ViewGroup wrapView(final View view) {
        ClickAwareWrapper wrapper = new ClickAwareWrapper(getContext(),
                getListener(), getNetworkName(), TAG);
        wrapper.addView(view);
        return wrapper;
    }
    
    /**
     * Must run after createContainer. Uses wrap-content width, full height and 5-pixel margins; it
     * is added after the text view, so it ends up at the right end of the row.
     */
    private void addRightIcon(final Context context) {
        rightIcon = new ImageView(context);
        rightIcon.setId(random.nextInt());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT);
        params.rightMargin = 5;
        params.topMargin = 5;
        params.bottomMargin = 5;
        params.gravity = Gravity.RIGHT;
        container.addView(rightIcon, params);
    }
    
    /**
     * Same sizing as the right icon; getBannerView adds it before the text view, which makes it
     * the first child of the row.
     */
    private void addLeftIcon(final Context context) {
        leftIcon = new ImageView(context);
        leftIcon.setId(random.nextInt());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT);
        params.leftMargin = 5;
        params.topMargin = 5;
        params.bottomMargin = 5;
        params.gravity = Gravity.LEFT;
        container.addView(leftIcon, params);
    }

    /**
     * Weight 1 lets the text take the width the icons leave over.
     */
    private void addTextView(final Context context) {
        textView = new TextViewMultilineEllipse(context);
        textView.setId(random.nextInt());
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, 1f);
        params.leftMargin = 5;
        params.rightMargin = 5;
        params.topMargin = 5;
        params.gravity = Gravity.CENTER;
        container.addView(textView, params);
    }

    /**
     * Must run before any add method, since those add children to container. The background shades
     * from light gray at the top to black at the bottom, the banner adaptor's ad type is reset,
     * and the layout resolver supplies the size.
     */
    private void createContainer(final Context context) {
        container = new LinearLayout(context);
        container.setClickable(true);
        container.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable(
                Orientation.TOP_BOTTOM,
                new int[] {BACKGROUND_COLOR, Color.BLACK});
        container.setBackgroundDrawable(drawable);
        container.setFocusable(true);
        getBannerAdaptor().resetAdType(null);
        container.setLayoutParams(getLayoutResolver().getLayoutParams());
    }

    /**
     * Passes the text through the platform's carriage-return-hiding transformation, with container
     * as the view argument, then shows the result; container and textView must both exist.
     */
    private void setText(final String currentText) {
        String text = HideReturnsTransformationMethod
                .getInstance()
                    .getTransformation(currentText, container)
                .toString();
        textView.setText(text);
    }

    /**
     * A null url adds nothing and leaves the count alone. Otherwise the right icon is created and
     * counted before its fetch starts, and the callback is bound to that icon.
     */
    private void loadTypeIcon(final String url) {
        if (null != url) {
            ++loadedCount;
            logger.info(tag, "Server passed a rentavik type image...");
            final Context context = getContext();
            addRightIcon(context);
            iconFetchTask = new ImageFetchTask(url,
                    new BitmapLoadCallback(this, rightIcon));
            iconFetchTask.setCache(ImageCache.getInstance());
            iconFetchTask.setScale(Utils.getScale(getContext()));
            iconFetchTask.execute();
        }
    }
    
    private void loadTileImage(final String url) {
        if (null != url) {
            ++loadedCount;
            logger.info(tag, "Server passed a rentavik tile image...");
            final Context context = getContext();
            addLeftIcon(context);
            tileFetchTask = new ImageFetchTask(url,
                    new BitmapLoadCallback(this, leftIcon));
            tileFetchTask.setCache(ImageCache.getInstance());
            tileFetchTask.setScale(Utils.getScale(getContext()));
            tileFetchTask.execute();
        }
    }

    private void reset() {
        expectedCount = 1;
        loadedCount = 0;
    }

    /**
     * Compares the ad's destination code with each DestinationType code in turn; a code that
     * matches none adds no icon and no count.
     */
    private void loadDestinationIcon() {
        final Integer destType = getBannerAdaptor().getDestType();
        if (destType.equals(DestinationType.DestinationType_rss.getCode())) {
            loadTypeIcon(RSS_ICON_URL);
        } else if (destType.equals(DestinationType.DestinationType_twitter.getCode())) {
            loadTypeIcon(TWITTER_ICON_URL);
        } else if (destType.equals(DestinationType.DestinationType_webSite.getCode())) {
            loadTypeIcon(WEBSITE_ICON_URL);
        } else if (destType.equals(DestinationType.DestinationType_audio.getCode())) {
            loadTypeIcon(AUDIO_ICON_URL);
        } else if (destType.equals(DestinationType.DestinationType_video.getCode())) {
            loadTypeIcon(VIDEO_ICON_URL);
        } else if (destType.equals(DestinationType.DestinationType_appStore.getCode())) {
            loadTypeIcon(APP_STORE_ICON_URL);
        } else if (destType.equals(DestinationType.DestinationType_call.getCode())) {
            loadTypeIcon(CALL_ICON_URL);
        } else if (destType.equals(DestinationType.DestinationType_iTunes.getCode())) {
            loadTypeIcon(ITUNES_ICON_URL);
        } else if (destType.equals(DestinationType.DestinationType_custom.getCode())) {
            loadTypeIcon(CUSTOM_ICON_URL);
        } else if (destType.equals(DestinationType.DestinationType_inAppPurchase.getCode())) {
            loadTypeIcon(INAPP_ICON_URL);
        }
    }

    @Override
    public final boolean isSupported(final String currentNetworkName) {
        return true;
    }

    /**
     * Cancels in-flight image fetches and drops both task references; the next getBannerView
     * assigns the fields again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        Utils.cancelTask(tileFetchTask);
        Utils.cancelTask(iconFetchTask);
        tileFetchTask = null;
        iconFetchTask = null;
    }

    @Override
    public final View getBannerView() {
        // Each call starts the counts afresh. The increment counts the banner itself, so with no
        // images loadedCount stays 1 and equals expectedCount.
        expectedCount = 1;
        loadedCount = 0;
        ++loadedCount;
        final Context context = getContext();
        // Create a linear layout as the container
        createContainer(context);
        // Load tile image if one exists
        String text = null;
        String url = getBannerAdaptor().getEncodedImageUrl();
        // Tile fetch: same steps as the type icon but on the left icon, added before the text view
        // to keep it on the left.
        if (null != url) {
            ++loadedCount;
            logger.info(tag, "Server passed a rentavik tile image...");
            addLeftIcon(context);
            tileFetchTask = new ImageFetchTask(url,
                    new BitmapLoadCallback(this, leftIcon));
            tileFetchTask.setCache(ImageCache.getInstance());
            tileFetchTask.setScale(Utils.getScale(getContext()));
            tileFetchTask.execute();
        }
        // Add text view
        addTextView(context);
        text = getBannerAdaptor().getAdText();
        // Missing ad text shows as empty; carriage returns are removed before display.
        if (null != text) {
            text = text.replace("\r", "");
        } else {
            text = "";
        }
        this.text = text;
        setText(text);
        // Show destination indicator
        loadDestinationIcon();
        // Track show once no images are pending
        if (loadedCount == 1) {
            new DelayedTask(100, new Runnable() {
              @Override
              public void run() {
                trackShow();
              }
            }).post();
        }
        return wrapView(container);
    }

    /**
     * Each call builds a fresh banner, resetting the counts and replacing the container.
     */
    @Override
    public final View getInterstitialView() {
        // Uses the banner view.
        return getBannerView();
    }

    @Override
    public final String getNetworkName() {
        return TAG;
    }

    /**
     * Reported as a banner even when the view serves an interstitial.
     */
    @Override
    public final IRentavikAdaptor$RentavikAdType getAdType() {
        return IRentavikAdaptor$RentavikAdType.BANNER_AD_TYPE;
    }
    
    /**
     * onPause here also runs the superclass pause, and then the listener is told the load failed,
     * with an empty message.
     */
    final void clearData() {
        onPause();
        getListener().failedToLoad(TAG, false, "");
    }

    /**
     * Reports only on matching counts; with no images both are 1.
     */
    final void trackShow() {
        if (expectedCount == loadedCount) {
            logger.info(tag, "Tracking show...");
            getListener().didLoad(TAG, false);
        }
    }
}
