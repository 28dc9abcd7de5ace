/*
 * Loads a single image from the URL given in the ad response through ImageFetchTask, using the
 * shared ImageCache and the screen scale. As a banner, an empty ImageView in a click wrapper is
 * returned at once and the bitmap is set when the fetch completes. As an interstitial, the view is
 * built in the fetch callback, and RentavikFullscreenActivity is launched with the ImageFullscreen
 * id unless an immediate show was requested. The static current field and ImageFullscreen.active
 * mark the adaptor being shown fullscreen. applyResponse must run before the view getters, because
 * it sets imageUrl and the interstitial flag they depend on.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.rentavik.lib.component.IRentavikAdaptor$RentavikAdType;
import com.rentavik.lib.component.activitylauncher.ActivtyLauncher;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.rentavik.lib.network.request.EmptyRequestListener;
import com.rentavik.lib.network.request.ImageFetchTask;
import com.rentavik.lib.service.SdCardWatchingService;
import com.rentavik.lib.util.Utils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Shows one image fetched by URL, either as a banner inside a ClickAwareWrapper or as an
 * interstitial through RentavikFullscreenActivity.
 */
public final class RentavikImageAdaptor extends RentavikAdaptor
{

    static final String NETWORK_NAME = "rentavikImage";
    private String imageUrl;
    /**
     * Holds the wrapped interstitial view so that pause() can hand it to handleInterstitial again.
     */
    View adView;
    boolean interstitial;
    /**
     * Defaults to 15 when the response gives no value, and is passed to the activity as the
     * "interstitialShowtime" extra.
     */
    private Integer showTime;
    ImageView imageView;
    private ImageFetchTask fetchTask;
    private ActivtyLauncher launcher;
   /**
    * Set in beforeLaunch, and cleared by load and onActivityNotFound.
    */
   static RentavikImageAdaptor current;

    RentavikImageAdaptor(Context context, String bannerId) {
        super(context, bannerId);
        tag = bannerId+" RentavikImageAdaptor";
        // The cache is initialised here, so ImageCache.getInstance() is ready when fetchImage runs
        // later.
        SdCardWatchingService.startWatching(context);
        ImageCache.initCache(context);
    }

    private ViewGroup wrapView(ImageView imageView) {
        imageView.setFocusable(true);
        ViewGroup root =
                new ClickAwareWrapper(getContext(),
                                      getListener(), getNetworkName(), NETWORK_NAME);
        root.addView(imageView);
        return root;
    }

    /**
     * For a banner, imageView is assigned before the fetch starts, because the callback writes the
     * bitmap into adaptor.imageView. For an interstitial, this returns null and the view is built
     * in the callback.
     */
    private View cancelLifecycleAdaptor(boolean forcefulShow) {
        ViewGroup root = null;
        if (!interstitial) {
            imageView = createImageView();
            fetchImage(forcefulShow);
            root = wrapView(imageView);
        } else {
            fetchImage(forcefulShow);
        }
        return root;
    }

    private void fetchImage(boolean forcefulShow) {
        // The flags are copied now, so changing interstitial later does not affect a fetch already
        // running.
        ImageCallback callback = new ImageCallback(this);
        callback.interstitial = interstitial;
        callback.showImmediately = forcefulShow;
        fetchTask = new ImageFetchTask(imageUrl, callback);
        fetchTask.setCache(ImageCache.getInstance());
        Context context = getContext();
		fetchTask.setScale(Utils.getScale(context));
        fetchTask.execute();
    }
    static void handleInterstitial(Bitmap bitmap,boolean showImmediately,RentavikImageAdaptor adaptor) {
        ImageView imageView = adaptor.createImageView();
        imageView.setImageBitmap(bitmap);
        handleInterstitial(adaptor.wrapView(imageView), showImmediately, adaptor);
    }
    /**
     * With showImmediately false, the fullscreen activity is launched through a launcher that is
     * created on first use and then reused. didLoad is reported as an interstitial in either case.
     * For example, getBannerView on an interstitial ad passes false and launches, while
     * getInterstitialView passes true and only reports the load.
     */
    static void handleInterstitial(View content, boolean showImmediately, RentavikImageAdaptor adaptor) {
        adaptor.adView = content;
        if(!showImmediately){
            if(adaptor.launcher==null){
                adaptor.launcher=new ActivtyLauncher(adaptor, adaptor.getContext())
                        .setNetworkName(NETWORK_NAME).setLogTag(adaptor.tag);
            }
            adaptor.launcher.launch();
        }
        adaptor.getListener().didLoad(NETWORK_NAME, true);
    }
    private void clearData() {
        if(launcher==null){
            launcher=new ActivtyLauncher(this, getContext())
                    .setNetworkName(NETWORK_NAME).setLogTag(tag);
        }
        launcher.launch();
    }
    /**
     * A press starts a 300 ms shift of one pixel on each axis as visual feedback. The listener
     * returns true for every event, so the ImageView's own touch handling never runs.
     */
    private ImageView createImageView() {
    	ImageView imageView = new ImageView(getContext());
        imageView.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				 switch (event.getAction()) {
		            case MotionEvent.ACTION_DOWN: {
		            	TranslateAnimation a = new TranslateAnimation(0, 1, 0, 1);
		            	a.setDuration(300);
		            	v.startAnimation(a);
		                break;
		            }
		        }
				return true;
			}
		});
		return imageView;
	}
    @Override
    public void load() {
    	// Clears the views and the static current field before reloading, so nothing from the
    	// previous ad survives into the new load.
    	imageView = null;
    	adView = null;
    	current = null;
        super.load();
    }
    @Override
    protected void applyResponse(Map<String, ?> content) {
        super.applyResponse(content);
        imageUrl = getBannerAdaptor().getEncodedImageUrl();
        Integer type = getBannerAdaptor().getIsInterstitial();
        // Only a type of exactly 1 makes the ad an interstitial; a null type or any other value,
        // such as 0, gives a banner.
        interstitial = type != null && type == 1; 
        // This check runs before showTime is read, so a missing URL stops applyResponse at this
        // point.
        Utils.checkNotNull(imageUrl, "imageUrl can not be null");
        showTime = getBannerAdaptor().getInterstitialShowtime();
        if (showTime == null) {
            showTime = 15;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a fetch that is still pending.
        if (fetchTask != null) {
            fetchTask.cancel(true);
        }
    }

    @Override
    public boolean canLaunch() {
       // Only one image fullscreen may be shown at a time; beforeLaunch sets the flag and
       // onActivityNotFound clears it.
       return !ImageFullscreen.active;
    }

    @Override
    public Intent getLaunchIntent() {
        Intent intent = new Intent(getContext().getApplicationContext(),
                RentavikFullscreenActivity.class);
        // This value selects the ImageFullscreen branch in
        // RentavikFullscreenActivity.getImplementation.
        intent.putExtra(RentavikFullscreenActivity.IMPLEMENTATION_ID_KEY, ImageFullscreen.zeroValue);
        intent.putExtra("interstitialShowtime", showTime);
        return intent;
    }
    @Override
    public boolean isSupported(String param) {
        return true;
    }

    @Override
    public void beforeLaunch() {
        current = this;
        ImageFullscreen.active = true;
    }

    @Override
    public void onActivityNotFound(final String value) {
        ImageFullscreen.active = false;
        current = null;
        super.onActivityNotFound(value);
    }
    @Override
    public void clear() {
            // Fetches again with showImmediately true, so an interstitial result is reported as
            // loaded but not launched.
            fetchImage(true);
    }
    @Override
    public void pause() {
        // Reuses the stored adView and launches the fullscreen activity with it, then reports
        // didLoad again.
        handleInterstitial(adView, false, this);
    }

    @Override
    public View getBannerView() {
        return cancelLifecycleAdaptor(false);
    }

    @Override
    public View getInterstitialView() {
        return cancelLifecycleAdaptor(true);
    }

    @Override
    public String getNetworkName() {
        return NETWORK_NAME;
    }

    @Override
    public IRentavikAdaptor$RentavikAdType getAdType() {
        return interstitial ? IRentavikAdaptor$RentavikAdType.INTERSTITIAL_AD_TYPE
                : IRentavikAdaptor$RentavikAdType.BANNER_AD_TYPE;
    }
    final static class ImageCallback extends EmptyRequestListener {

        /**
         * Weak, so a fetch that is still running does not keep the adaptor alive.
         */
        private final WeakReference<RentavikImageAdaptor> adaptorRef;

        boolean interstitial;
        boolean showImmediately;

        private ImageCallback(RentavikImageAdaptor adaptor) {
            super();
            adaptorRef = new WeakReference<RentavikImageAdaptor>(adaptor);
        }

        private void setInterstitial(boolean interstitial) {
            this.interstitial = interstitial;
        }

        private void setShowImmediately(boolean showImmediately) {
            this.showImmediately = showImmediately;
        }

        @Override
        public void onSuccess(Object result) {
            Bitmap bitmap = (Bitmap) result;
            handleBitmap(bitmap);
        }

        /**
         * A result is dropped if the adaptor has been collected or destroyed. For a banner, the
         * bitmap goes into the ImageView created in cancelLifecycleAdaptor, with adjustViewBounds
         * keeping the image's aspect ratio, and then didLoad(false) is reported.
         */
        private void handleBitmap(Bitmap bitmap) {
            RentavikImageAdaptor adaptor = adaptorRef.get();
            if (adaptor != null) {
                if (!adaptor.isDestroyed()) {
                    if (!interstitial) {
                        ImageView view = adaptor.imageView;
                        view.setAdjustViewBounds(true);
                        view.setImageBitmap(bitmap);
                        adaptor.getListener().didLoad(NETWORK_NAME, interstitial);
                        logger.info(adaptor.tag, "Image fetched by url came from rentavik.");
                    } else {
                        handleInterstitial(bitmap, showImmediately, adaptor);
                    }
                }
            }
        }

        @Override
        public void onError(Object e) {
            RentavikImageAdaptor adaptor = adaptorRef.get();
            if (adaptor != null) {
                if (!adaptor.isDestroyed()) {

                    logger.error(adaptor.tag, "Image was not fetched. See log for details.");
                    adaptor.getListener().failedToLoad("rentavikImage", false,"");
                }
            }
        }

        private void onFetchFailed() {
            RentavikImageAdaptor adaptor = adaptorRef.get();
            if (adaptor != null) {
                if (!adaptor.isDestroyed()) {

                    logger.error(adaptor.tag, "Image was not fetched. See log for details.");
                    adaptor.getListener().failedToLoad("rentavikImage", false,"");
                }
            }
        }
    }

}
