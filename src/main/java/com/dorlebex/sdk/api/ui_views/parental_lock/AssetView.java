/*
 * AssetView shows one image asset inside a FrameLayout, from a local file or a URL, and picks a
 * rendering path for files from substrings of the file path. PNG and JPG files go through a
 * PicassoOk request into the base ImageView, GIF files through a GifDecoderView in an extra
 * container, and WebP files through a WebView that shows an HTML img tag; anything else keeps the
 * placeholder. The placeholder is held as the ImageView background, and the file paths clear it
 * once content is shown. Every path writes mIsAssetLoaded and reports it to the
 * IOnAssetLoadedListener, either at once or later from a callback. GIF and WebView resources are
 * released before a new load of their kind and on detach, and GIF playback follows visibility and
 * focus.
 */
package com.dorlebex.sdk.api.ui_views.parental_lock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlebex.sdk.api.general.utils.SDKLogger;
import com.dorlebex.sdk.api.general.utils.Utils;
import com.dorlebex.sdk.api.gif.views.GifDecoderView;
import com.dorlebex.sdk.api.picasso_related.PicassoOk;
import com.squareup.imagelib.e_2;
import com.squareup.imagelib.t_2;
import com.squareup.imagelib.y_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AssetView extends FrameLayout {

    private ImageView mImageView;
    private MyWebView mWebPwebView;
    private FrameLayout mGifViewContainer;
    /**
     * Non-null only from the start of a GIF load until cleanGifFromMemory runs; every playback
     * method checks it, so they do nothing when no GIF is loaded.
     */
    private GifDecoderView mAnimatedGifDrawable = null;
    /**
     * Shared by every request built in this class, so a transformation added once applies to all
     * later loads until the list is cleared.
     */
    private ArrayList<y_2> mTransformations = new ArrayList<>();
    /**
     * Reset to false at the start of each file load; asynchronous paths leave it false until their
     * callback fires.
     */
    private boolean mIsAssetLoaded;

    /**
     * Each constructor calls initView so mImageView exists before any load or playback method can
     * run.
     */
    public AssetView(Context context) {

        super(context);
        initView();
    }

    public AssetView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView();
    }

    public AssetView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Appended after the ImageView, and after any WebView inserted at index 0, so it is drawn
     * above both.
     */
    private void addGifContainer() {

        mGifViewContainer = new FrameLayout(this.getContext());
        this.addView(mGifViewContainer, new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The decoder is stopped and cleaned before its reference is dropped, and the container is
     * taken off its parent. Both parts are null-guarded, so repeated calls, such as a load
     * followed by detach, do no harm.
     */
    private void cleanGifFromMemory() {

        if (mAnimatedGifDrawable != null) {

            mAnimatedGifDrawable.stop();
            mAnimatedGifDrawable.clean();
            mAnimatedGifDrawable = null;
        }

        if (mGifViewContainer != null) {

            ViewGroup parent = (ViewGroup) mGifViewContainer.getParent();
            parent.removeView(mGifViewContainer);
            mGifViewContainer = null;
        }
    }

    /**
     * History, cache and page are cleared while the WebView is still attached; destroy comes last
     * because a destroyed WebView must not be used again.
     */
    private void cleanWebpFromMemory() {

        if (null != mWebPwebView) {

            mWebPwebView.clearHistory();
            mWebPwebView.clearCache(true);
            mWebPwebView.loadUrl("about:blank");
            // onPause acts on this WebView only, not on every WebView in the process.
            mWebPwebView.onPause();
            removeView(mWebPwebView);
            mWebPwebView.destroy();
            mWebPwebView = null;
        }
    }

    private void clearTrasnformations() {

        mTransformations.clear();
    }

    private MyWebView generateWebPAnimatableWebView() {

        MyWebView webpWebView = new MyWebView(this.getContext());
        webpWebView.setBackgroundColor(Color.TRANSPARENT);
        webpWebView.setClipToPadding(false);
        webpWebView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        webpWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webpWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webpWebView.setScrollbarFadingEnabled(true);
        webpWebView.getSettings().setAppCacheEnabled(false);
        webpWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webpWebView.getSettings().setDisplayZoomControls(false);
        webpWebView.getSettings().setAllowContentAccess(true);
        webpWebView.getSettings().setAllowFileAccess(true);
        webpWebView.getSettings().setSupportZoom(false);
        webpWebView.getSettings().setSupportMultipleWindows(false);
        webpWebView.setVerticalScrollBarEnabled(false);
        webpWebView.setHorizontalScrollBarEnabled(false);
        webpWebView.setScrollContainer(false);
        webpWebView.setPadding(0, 0, 0, 0);
        webpWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webpWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        return webpWebView;
    }

    /**
     * The constructor of HandleGifResource calls run() itself, so creating the object starts the
     * load; the instance also serves as the decoder's ready callback.
     */
    private void handleGifResource(File assetFile, Drawable placeHolderDrawable, AssetView.IOnAssetLoadedListener loadedListener, String file_path) {

        new HandleGifResource(assetFile, placeHolderDrawable, loadedListener, file_path);
    }

    /**
     * The extension is unknown, so the result is false, reported synchronously. A null placeholder
     * here removes any earlier background.
     */
    private void handleOtherResource(Drawable placeHolderDrawable, AssetView.IOnAssetLoadedListener loadedListener) {

        mIsAssetLoaded = false;
        setAssetBackgroundDrawable(placeHolderDrawable);
        if (null != loadedListener) {

            loadedListener.onAssetLoaded(mIsAssetLoaded);
        }
    }

    /**
     * Only a running GIF is released first. The listener is called later, from the e_2 callback,
     * not before this method returns.
     */
    private void handlePngResource(File assetFile, final AssetView.IOnAssetLoadedListener loadedListener) {

        cleanGifFromMemory();
        final t_2 pic = PicassoOk.getPicasso(this.getContext()).j(assetFile);
        // Before the first layout both sizes are 0, so the k, j and a calls are skipped and the
        // request is built without the view's size.
        if (mImageView.getWidth() != 0 && mImageView.getHeight() != 0) {

            pic.k(mImageView.getWidth(), mImageView.getHeight());
            pic.j();
            pic.a();
        }
        pic.m(mTransformations);
        pic.h(mImageView, new e_2() {

            @Override
            public void onError() {

                mIsAssetLoaded = false;

                if (null != loadedListener) {

                    loadedListener.onAssetLoaded(mIsAssetLoaded);
                }
            }

            @Override
            public void onSuccess() {

                // The placeholder is removed only on success, so on error it stays visible.
                setAssetBackgroundDrawable(null);
                mIsAssetLoaded = true;

                if (null != loadedListener) {

                    loadedListener.onAssetLoaded(mIsAssetLoaded);
                }
            }
        });
    }

    /**
     * If Utils.isWebViewSupportWebP returns false, mIsAssetLoaded keeps the false set by
     * loadCorrectAsset, so the placeholder is shown and false is reported.
     */
    private void handleWebpResource(Drawable placeHolderDrawable, IOnAssetLoadedListener loadedListener, String path) {

        cleanGifFromMemory();
        if (Utils.isWebViewSupportWebP()) {

            cleanWebpFromMemory();
            mWebPwebView = generateWebPAnimatableWebView();
            // Inserted at index 0 so the WebView sits beneath the image view, whose image and
            // background are cleared so the WebView shows. The GIF container is appended, so it sits on top.
            this.addView(mWebPwebView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mImageView.setImageDrawable(null);
            setAssetBackgroundDrawable(null);
            String file_path = "file://" + path;
            loadImageToWebPwebView(file_path);
            // Set as soon as the HTML is handed to the WebView, before the page renders, so the
            // listener is told true synchronously.
            mIsAssetLoaded = true;

        }

        // This test relies on loadCorrectAsset having reset mIsAssetLoaded, because this method
        // never sets it to false.
        if (!mIsAssetLoaded) {

            setAssetBackgroundDrawable(placeHolderDrawable);
        }

        if (null != loadedListener) {

            loadedListener.onAssetLoaded(mIsAssetLoaded);
        }

    }

    /**
     * FIT_XY is the default and can be changed with setScaleType. The ImageView is the first
     * child, and it stays at index 0 until a WebView is inserted before it.
     */
    private void initView() {

        this.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        this.setId(Utils.generateViewId());
        mImageView = new ImageView(this.getContext());
        ImageView.ScaleType localScaleType = ImageView.ScaleType.FIT_XY;
        mImageView.setScaleType(localScaleType);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.addView(mImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * Does nothing if no WebView has been created. The img gets max-width 100% so a wide image is
     * scaled down to the WebView's width.
     */
    private void loadImageToWebPwebView(String assetPath) {

        if (mWebPwebView != null) {

            String html = "<html><head><style type='text/css'> img {max-width: 100%;height:initial;} margin: 0; padding: 0 </style></head><body style='margin:0;padding:0;' ><img src=\"" + assetPath + "\"/></body></html>";
            mWebPwebView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
        }

    }

    /**
     * The placeholder lives in the ImageView background, not its image, so a loaded image draws
     * over it and passing null removes it.
     */
    private void setAssetBackgroundDrawable(Drawable assetDrawable) {

        mImageView.setBackground(assetDrawable);

    }

    /**
     * Adding the same transformation twice puts it in the list twice.
     */
    public void addTransformation(y_2 newTransformation) {

        if (mTransformations != null) {

            mTransformations.add(newTransformation);
        }
    }

    /**
     * Returns the last value written. During a load that has not yet reached its callback, this is
     * false.
     */
    public boolean getIsAssetLoaded() {

        return mIsAssetLoaded;
    }

    /**
     * No placeholder is given, so the background is left as it was at the start; if the file is
     * missing, the background is cleared to null.
     */
    public void loadAsset(File assetFile, AssetView.IOnAssetLoadedListener loadedListener) {

        loadCorrectAsset(assetFile, null, loadedListener);
    }

    /**
     * Matching uses contains, not a suffix test, in the order PNG/JPG, GIF, WebP. For example,
     * /x/b.gif.webp contains .gif and goes to the GIF path. /x/c.jpeg contains none of the listed
     * strings and goes to handleOtherResource, and so does a casing such as .Png.
     */
    public void loadCorrectAsset(File assetFile, Drawable placeHolderDrawable, AssetView.IOnAssetLoadedListener loadedListener) {

        mIsAssetLoaded = false;

        if (null != placeHolderDrawable) {

            setAssetBackgroundDrawable(placeHolderDrawable);
        }

        if (assetFile != null) {

            if (assetFile.exists()) {

                String path = assetFile.getPath();
                if (path.contains(".png") || path.contains(".PNG") || path.contains(".jpg") || path.contains(".JPG")) {

                    handlePngResource(assetFile, loadedListener);

                } else if (path.contains(".gif") || path.contains(".GIF")) {

                    handleGifResource(assetFile, placeHolderDrawable, loadedListener, path);

                } else if (path.contains(".webp") || path.contains(".WEBP") || path.contains(".webP")) {

                    handleWebpResource(placeHolderDrawable, loadedListener, path);

                } else {

                    handleOtherResource(placeHolderDrawable, loadedListener);
                }

            } else {

                // A file that has vanished shows the placeholder, or clears the background when
                // the placeholder is null, and reports false at once.
                mIsAssetLoaded = false;
                setAssetBackgroundDrawable(placeHolderDrawable);
                if (null != loadedListener) {

                    loadedListener.onAssetLoaded(mIsAssetLoaded);
                }
            }

        } else {

            // With a null file the background is left untouched and false is reported.
            mIsAssetLoaded = false;
            if (null != loadedListener) {

                loadedListener.onAssetLoaded(mIsAssetLoaded);
            }
        }

    }

    /**
     * Nothing is restored on reattach; a new load is needed to show a GIF or WebP again.
     */
    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        cleanGifFromMemory();
        cleanWebpFromMemory();
    }

    /**
     * Playback restarts only when focus is gained and the GIF view is visible but not playing;
     * losing focus does not stop it.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {

            if (mAnimatedGifDrawable != null) {

                if (mAnimatedGifDrawable.isVisible()) {

                    if (!mAnimatedGifDrawable.isPlaying()) {

                        mAnimatedGifDrawable.start();
                    }
                }
            }
        }
    }

    /**
     * changedView may be this view or an ancestor. Any value other than VISIBLE, that is INVISIBLE
     * or GONE, stops the GIF.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {

        super.onVisibilityChanged(changedView, visibility);

        if (mAnimatedGifDrawable != null) {

            if (visibility == View.VISIBLE) {

                if (!mAnimatedGifDrawable.isPlaying()) {

                    mAnimatedGifDrawable.start();
                }

            } else {

                mAnimatedGifDrawable.stop();
            }
        }
    }

    /**
     * Only acts on a GIF that is currently loaded.
     */
    public void pauseGifAnim() {

        if (mAnimatedGifDrawable != null) {

            mAnimatedGifDrawable.pause();
        }
    }

    /**
     * The request is built as in loadAsset(String) but ends with e and a callback, with no target
     * view, so neither mImageView nor mIsAssetLoaded is touched. The listener receives the result
     * directly.
     */
    public void prefetchAsset(String assetUrl, final AssetView.IOnAssetLoadedListener loadedListener) {

        final t_2 pic = PicassoOk.getPicasso(this.getContext()).k(assetUrl);
        if (mImageView.getWidth() != 0 && mImageView.getHeight() != 0) {

            pic.k(mImageView.getWidth(), mImageView.getHeight());
            pic.j();
            pic.a();
        }
        pic.i();
        pic.m(mTransformations);
        pic.e(new e_2() {

            @Override
            public void onError() {

                if (null != loadedListener) {

                    loadedListener.onAssetLoaded(false);
                }
            }

            @Override
            public void onSuccess() {

                if (null != loadedListener) {

                    loadedListener.onAssetLoaded(true);
                }
            }
        });
    }

    /**
     * Only acts on a GIF that is currently loaded.
     */
    public void resumeGifAnim() {

        if (mAnimatedGifDrawable != null) {

            mAnimatedGifDrawable.resume();
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {

        mImageView.setScaleType(scaleType);
    }

    /**
     * Only starts a loaded GIF that is not already playing.
     */
    public void startGifAnim() {

        if (mAnimatedGifDrawable != null) {

            if (!mAnimatedGifDrawable.isPlaying()) {

                mAnimatedGifDrawable.start();
            }
        }
    }

    public void stopGifAnim() {

        if (mAnimatedGifDrawable != null) {

            mAnimatedGifDrawable.stop();
        }
    }

    /**
     * Same as loadCorrectAsset.
     */
    public void loadAsset(File assetFile, Drawable placeHolderDrawable, AssetView.IOnAssetLoadedListener loadedListener) {

        loadCorrectAsset(assetFile, placeHolderDrawable, loadedListener);
    }

    /**
     * Two requests are made for the URL. The first ends with e and a callback; only on its success
     * is a second, identical request built and passed to mImageView with g.
     */
    public void loadAsset(final String assetUrl, final AssetView.IOnAssetLoadedListener loadedListener) {

        final t_2 pic = PicassoOk.getPicasso(this.getContext()).k(assetUrl);

        if (mImageView != null) {

            if (mImageView.getWidth() != 0 && mImageView.getHeight() != 0) {

                pic.k(mImageView.getWidth(), mImageView.getHeight());
                pic.j();
                pic.a();
            }
        }

        pic.i();
        pic.m(mTransformations);
        pic.e(new e_2() {

            @Override
            public void onSuccess() {

                // The view size is read again here because a layout may have happened since the
                // first request was built.
                final t_2 pic = PicassoOk.getPicasso(getContext()).k(assetUrl);
                if (mImageView != null) {

                    if (mImageView.getWidth() != 0 && mImageView.getHeight() != 0) {

                        pic.k(mImageView.getWidth(), mImageView.getHeight());
                        pic.j();
                        pic.a();
                    }
                }

                pic.i();
                pic.m(mTransformations);
                pic.g(mImageView);
                // Set right after g is called, without waiting for any result from that second
                // request. The placeholder background is not cleared on this path.
                mIsAssetLoaded = true;
                if (null != loadedListener) {

                    loadedListener.onAssetLoaded(mIsAssetLoaded);
                }
            }

            @Override
            public void onError() {

                mIsAssetLoaded = false;
                if (null != loadedListener) {

                    loadedListener.onAssetLoaded(mIsAssetLoaded);
                }
            }
        });
    }

    /**
     * loaded is true only when the chosen path reports success; it is also false for a null file,
     * a missing file or an unknown extension.
     */
    public interface IOnAssetLoadedListener {

        void onAssetLoaded(boolean loaded);
    }

    /**
     * Returning false from both touch methods means the WebView never consumes touches, so they go
     * on to the rest of the hierarchy.
     */
    class MyWebView extends WebView {

        public MyWebView(Context context) {

            super(context);
            this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {

            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            return false;
        }

    }

    /**
     * Holds the arguments of one GIF load for the decoder's ready callback and for the error path
     * in run.
     */
    class HandleGifResource implements GifDecoderView.IGifDecoderViewCallback {

        File mFile;
        Drawable mDefaultImage;
        IOnAssetLoadedListener mLoadedListener;
        String mPath;

        public HandleGifResource(File assetFile, Drawable placeHolderDrawable, AssetView.IOnAssetLoadedListener loadedListener, String path) {

            mFile = assetFile;
            mDefaultImage = placeHolderDrawable;
            mLoadedListener = loadedListener;
            mPath = path;
            run();
        }

        /**
         * The decoder view is added to the container only when ready. mIsAssetLoaded becomes true
         * even if mAnimatedGifDrawable was cleared in the meantime, for example by detach.
         */
        @Override
        public void gifDecoderViewReady() {

            if (mAnimatedGifDrawable != null) {

                mGifViewContainer.addView(mAnimatedGifDrawable);
                setAssetBackgroundDrawable(null);
                mAnimatedGifDrawable.start();
            }

            mIsAssetLoaded = true;

            if (null != mLoadedListener) {

                mLoadedListener.onAssetLoaded(mIsAssetLoaded);
            }

        }

        public void run() {

            try {

                // Any earlier GIF and its container are removed before the new container is added,
                // so only one exists at a time.
                cleanGifFromMemory();
                addGifContainer();

                // A FileNotFoundException here, for example when the file was deleted after the
                // exists() check, is caught below as an IOException.
                FileInputStream fis = new FileInputStream(mFile);
                mAnimatedGifDrawable = new GifDecoderView(AssetView.this.getContext(), fis, this);

            } catch (IOException e) {

                SDKLogger.printErrorLog(e.getMessage() + "   path: " + mPath);
                mIsAssetLoaded = false;

                // The placeholder is reapplied only when given; a null placeholder leaves the
                // background as it is.
                if (mDefaultImage != null) {

                    setAssetBackgroundDrawable(mDefaultImage);
                }

                if (null != mLoadedListener) {

                    mLoadedListener.onAssetLoaded(mIsAssetLoaded);
                }
            }
        }
    }
}
