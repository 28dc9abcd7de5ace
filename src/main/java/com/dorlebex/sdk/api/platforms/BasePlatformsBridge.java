/*
 * Abstract bridge that lets a platform wrapper drive banner, interstitial and rewarded ads through
 * plain ints and booleans, and passes each ad event on to an abstract hook that the subclass
 * implements. The constructor keeps the Activity, builds a full-screen FrameLayout and registers
 * an SDK init listener, but only when it is given an Activity; the public methods all use
 * mActivity, so the bridge must be built with one. Banner calls share that container: loadBannerAd
 * attaches it once, then creates or reuses mBannerView, and showBannerAd and hideBannerAd attach
 * and detach the banner. Interstitial and rewarded loads run on the UI thread and keep the
 * delivered ad object, which the show methods and the loaded checks read.
 */
package com.dorlebex.sdk.api.platforms;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dorlebex.sdk.api.DorlebexSDK;
import com.dorlebex.sdk.api.PanelView;
import com.dorlebex.sdk.api.ads.banner.BannerAdCallback;
import com.dorlebex.sdk.api.ads.banner.DorlebexBannerView;
import com.dorlebex.sdk.api.ads.fullscreen.DorlebexInterstitial;
import com.dorlebex.sdk.api.ads.fullscreen.interstitial.InterstitialAd;
import com.dorlebex.sdk.api.ads.fullscreen.interstitial.InterstitialAdCallback;
import com.dorlebex.sdk.api.ads.fullscreen.rewarded.RewardedAd;
import com.dorlebex.sdk.api.ads.fullscreen.rewarded.RewardedAdCallback;
import com.dorlebex.sdk.api.general.DorlebexError;
import com.dorlebex.sdk.api.general.utils.SDKLogger;
import com.dorlebex.sdk.api.interfaces.SDKEventListener;

public abstract class BasePlatformsBridge {

    private static final String TAG = "BasePlatformsBridge";
    /**
     * Logged by the constructor when the context it receives is not an Activity; in that case
     * nothing else is set up.
     */
    protected static final String DORLEBEX_ERROR_ACTIVITY_REQUIRED = "Dorlebex requires an Activity context in order to function properly.";

    /**
     * Nine slots in a three-by-three grid, numbered row by row: the row is value / 3 (top, mid,
     * bottom) and the column is value % 3 (start, center, end), so 5 = 1 * 3 + 2 is MID_END.
     */
    public static final int FLEXI_VIEW_POSITION_TOP_START = 0;
    public static final int FLEXI_VIEW_POSITION_TOP_CENTER = 1;
    public static final int FLEXI_VIEW_POSITION_TOP_END = 2;
    public static final int FLEXI_VIEW_POSITION_MID_START = 3;
    public static final int FLEXI_VIEW_POSITION_MID_CENTER = 4;
    public static final int FLEXI_VIEW_POSITION_MID_END = 5;
    public static final int FLEXI_VIEW_POSITION_BOTTOM_START = 6;
    public static final int FLEXI_VIEW_POSITION_BOTTOM_CENTER = 7;
    public static final int FLEXI_VIEW_POSITION_BOTTOM_END = 8;

    /**
     * Panel edge codes 0 to 3, exposed as plain ints for platform callers.
     */
    public static final int PANEL_TYPE_BOTTOM = 0;
    public static final int PANEL_TYPE_TOP = 1;
    public static final int PANEL_TYPE_LEFT = 2;
    public static final int PANEL_TYPE_RIGHT = 3;

    /**
     * Handle placement codes; NONE (3) follows the three positions.
     */
    public static final int HANDLE_POSITION_START = 0;
    public static final int HANDLE_POSITION_CENTER = 1;
    public static final int HANDLE_POSITION_END = 2;
    public static final int HANDLE_POSITION_NONE = 3;

    /**
     * Fallback gravity used by getGravityForPosition for bottom-center and for any unrecognised
     * position value.
     */
    private static final int BANNER_DEFAULT_GRAVITY = Gravity.BOTTOM;
    /**
     * Banner position ints accepted by loadBannerAd and setBannerPosition; bannerPositionConverter
     * maps them to DorlebexBannerView.Position, and values outside 0 to 5 fall back to bottom
     * center.
     */
    private static final int BANNER_POSITION_TOP = 0;
    private static final int BANNER_POSITION_BOTTOM = 1;
    private static final int BANNER_POSITION_TOP_LEFT = 2;
    private static final int BANNER_POSITION_TOP_RIGHT = 3;
    private static final int BANNER_POSITION_BOTTOM_LEFT = 4;
    private static final int BANNER_POSITION_BOTTOM_RIGHT = 5;
    /**
     * The CENTER names are aliases of 0 and 1, so a switch can list only one name for each value;
     * getGravityForPosition uses BOTTOM_CENTER and bannerPositionConverter uses BOTTOM for the
     * same case.
     */
    private static final int BANNER_POSITION_TOP_CENTER = BANNER_POSITION_TOP;
    private static final int BANNER_POSITION_BOTTOM_CENTER = BANNER_POSITION_BOTTOM;

    protected Activity mActivity;
    private FrameLayout mContainer; // this is the container for the SDK views
    /**
     * Read and written only inside the UI-thread runnable in addContainerIfNeeded, so
     * addContentView is called at most once.
     */
    private boolean isContainerAdded = false;

    /*
     * SDK Views
     */
    private DorlebexBannerView mBannerView;
    private PanelView mPanelView;

    private InterstitialAd mInterstitialAd;
    /**
     * Set only by defineAdType; it stays null until that method has run.
     */
    private DorlebexInterstitial.AD_TYPE mInterstitialAdType;

    private RewardedAd mRewardedAd;

    protected abstract boolean isInitialised();

    /*
     * Abstract methods for implemented SDK events
     */
    public abstract void onBannerLoaded();

    public abstract void onBannerFailedToLoad(DorlebexError dorlebexError);

    public abstract void onBannerFailedToShow(DorlebexError dorlebexError);

    public abstract void onBannerImpression();

    public abstract void onBannerClosed();

    public abstract void onBannerShown();

    /**
     * Interstitial hooks, called from the InterstitialAdCallback installed by each
     * loadInterstitialAd call.
     */
    public abstract void onInterstitialLoaded();

    public abstract void onInterstitialFailedToLoad(DorlebexError dorlebexError);

    public abstract void onInterstitialFailedToShow(DorlebexError dorlebexError);

    public abstract void onInterstitialImpression();

    public abstract void onInterstitialClosed();

    public abstract void onInterstitialShown();

    /**
     * Rewarded hooks; onRewarded comes from onRewardReceived and is reported separately from
     * onRewardedClosed.
     */
    public abstract void onRewardedLoaded();

    public abstract void onRewardedFailedToLoad(DorlebexError dorlebexError);

    public abstract void onRewardedFailedToShow(DorlebexError dorlebexError);

    public abstract void onRewardedImpression();

    public abstract void onRewarded();

    public abstract void onRewardedClosed();

    public abstract void onRewardedShown();

    /**
     * Init hooks, reached through the SDKEventListener that the constructor registers with
     * DorlebexSDK.
     */
    protected abstract void onSDKInitError(String error);

    protected abstract void onSDKInitSuccess();

    /*
     * BasePlatformsBridge constructor
     */

    /**
     * @param context during construction, we require an activity context in order for the SDK to work properly
     */
    public BasePlatformsBridge(Context context) {
        // A non-Activity context leaves mActivity and mContainer null and registers no init
        // listener.
        if (!(context instanceof Activity)) {
            SDKLogger.printErrorLog(DORLEBEX_ERROR_ACTIVITY_REQUIRED);
        } else {
            mActivity = (Activity) context;
            // The container is only created here; it is attached to the activity later by
            // addContainerIfNeeded, on the first banner load.
            mContainer = new FrameLayout(mActivity);
            // we need to implement the SDKEventListener interface and set to DorlebexSDK
            DorlebexSDK.setSDKListener(new SDKEventListener() {
                @Override
                public void onInitError(String error) {
                    onSDKInitError(error);
                }
                @Override
                public void onInitSuccess() {
                    onSDKInitSuccess();
                }
            });
        }
    }

    /**
     * Adds mContainer to the activity content once, on first need
     */
    private void addContainerIfNeeded() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is checked inside the posted runnable, so two queued calls both run on
                // the UI thread and only the first one adds the container.
                if (!isContainerAdded) {
                    mActivity.addContentView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    isContainerAdded = true;
                    // Raises the container above the activity's existing content so that SDK views
                    // are drawn on top.
                    mContainer.bringToFront();
                }
            }
        });
    }

    /**
     * converts between the banner position integers to enums
     *
     * @param bannerPosition - banner position integer
     * @return DorlebexBannerView.Position position enum
     */
    private DorlebexBannerView.Position bannerPositionConverter(int bannerPosition) {
        DorlebexBannerView.Position position;
        // Any unlisted value, for example 7, takes the default branch and becomes BOTTOM_CENTER.
        switch (bannerPosition) {
            case BANNER_POSITION_TOP:
                position = DorlebexBannerView.Position.TOP_CENTER;
                break;

            case BANNER_POSITION_BOTTOM:
                position = DorlebexBannerView.Position.BOTTOM_CENTER;
                break;

            case BANNER_POSITION_TOP_LEFT:
                position = DorlebexBannerView.Position.TOP_LEFT;
                break;

            case BANNER_POSITION_TOP_RIGHT:
                position = DorlebexBannerView.Position.TOP_RIGHT;
                break;

            case BANNER_POSITION_BOTTOM_LEFT:
                position = DorlebexBannerView.Position.BOTTOM_LEFT;
                break;

            case BANNER_POSITION_BOTTOM_RIGHT:
                position = DorlebexBannerView.Position.BOTTOM_RIGHT;
                break;

            default:
                position = DorlebexBannerView.Position.BOTTOM_CENTER;
                break;
        }
        return position;
    }

    /**
     * Defaults to INTERSTITIAL and uses values()[adType] only when adType is below the enum
     * length; a negative value such as -1 passes that check but throws on indexing, the exception
     * is swallowed and INTERSTITIAL is kept.
     */
    private void defineAdType(int adType) {
        mInterstitialAdType = DorlebexInterstitial.AD_TYPE.INTERSTITIAL;
        try {
            if (DorlebexInterstitial.AD_TYPE.values().length > adType) {
                mInterstitialAdType = DorlebexInterstitial.AD_TYPE.values()[adType];
            }
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Used to check if a certain view exists as an child in our mContainer
     *
     * @param view the view to look for
     * @return if view exists in our mContainer
     */
    private boolean isChildViewExistsInContainer(View view) {
        // A null container, which happens when the bridge was built without an Activity, and an
        // empty container both give false; otherwise children are compared by reference.
        if (mContainer != null && mContainer.getChildCount() > 0) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                if (mContainer.getChildAt(i) == view) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Maps a banner position integer to a layout gravity; bottom by default
     */
    private int getGravityForPosition(int position) {
        // TOP gives vertical gravity only, while the TOP_LEFT and TOP_RIGHT style cases combine a
        // vertical and a horizontal flag with bitwise OR.
        switch (position) {
            case BANNER_POSITION_TOP:
                return Gravity.TOP;
            case BANNER_POSITION_TOP_LEFT:
                return Gravity.TOP | Gravity.LEFT;
            case BANNER_POSITION_TOP_RIGHT:
                return Gravity.TOP | Gravity.RIGHT;
            case BANNER_POSITION_BOTTOM_LEFT:
                return Gravity.BOTTOM | Gravity.LEFT;
            case BANNER_POSITION_BOTTOM_RIGHT:
                return Gravity.BOTTOM | Gravity.RIGHT;
            // BANNER_POSITION_BOTTOM_CENTER is 1, the same value as BANNER_POSITION_BOTTOM, so
            // bottom positions land here together with the default.
            case BANNER_POSITION_BOTTOM_CENTER:
            default:
                return BANNER_DEFAULT_GRAVITY;
        }
    }

    /*
    ================================
    ==============API===============
    ================================
    */

    /**
     * @return if there is an interstitial loaded (true/false)
     */
    public boolean getIsInterstitialLoaded() {
        // True only after an onAdLoaded callback has stored an ad and that ad still reports itself
        // as loaded.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            return true;
        }
        return false;
    }

    public boolean getIsRewardedLoaded() {
        if (mRewardedAd != null && mRewardedAd.isLoaded()) {
            return true;
        }
        return false;
    }

    /**
     * Hides the banner, detaches it from the container and drops the reference, so the next
     * loadBannerAd builds a new view with a new listener.
     */
    public void hideBannerAd() {
        SDKLogger.printDebugLog(TAG, "BasePlatformBridge | hideBannerAd()");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null) {
                    SDKLogger.printDebugLog(TAG, "BasePlatformBridge | hideBannerAd() | hiding..");
                    mBannerView.hide();
                    if (isChildViewExistsInContainer(mBannerView)) {
                        mContainer.removeView(mBannerView);
                    }
                    mBannerView = null;
                }
            }
        });

    }

    /**
     * addContainerIfNeeded is posted before the banner runnable; runOnUiThread keeps them in
     * order, so the container is attached before any banner work.
     */
    public void loadBannerAd(final boolean autoShowOnLoad, final int bannerPosition) {
        addContainerIfNeeded();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An existing view is reused together with its listener, so the autoShowOnLoad
                // captured when the view was created stays in force; a later call's flag has no
                // effect until hideBannerAd clears the view.
                if (mBannerView == null) {
                    mBannerView = new DorlebexBannerView(mActivity);
                    mBannerView.setLayoutWithoutShowing();
                    mBannerView.setDorlebexBannerListener(new BannerAdCallback() {
                        @Override
                        public void onAdLoaded() {
                            BasePlatformsBridge.this.onBannerLoaded();
                            // Auto-show goes through showBannerAd, which attaches the view to the
                            // container if it is not already a child.
                            if (autoShowOnLoad) {
                                showBannerAd();
                            }
                        }

                        @Override
                        public void onAdShown() {
                            BasePlatformsBridge.this.onBannerShown();
                        }

                        @Override
                        public void onAdFailedToLoad(DorlebexError dorlebexError) {
                            BasePlatformsBridge.this.onBannerFailedToLoad(dorlebexError);
                        }

                        @Override
                        public void onAdFailedToShow(DorlebexError dorlebexError) {
                            BasePlatformsBridge.this.onBannerFailedToShow(dorlebexError);
                        }

                        @Override
                        public void onAdImpression() {
                            BasePlatformsBridge.this.onBannerImpression();
                        }

                        @Override
                        public void onAdClosed() {
                            BasePlatformsBridge.this.onBannerClosed();
                        }
                    });

                }
                // always set the position before calling "load"
                mBannerView.setBannerPosition(bannerPositionConverter(bannerPosition));
                // Each call starts a new load, including on a reused view, after the position
                // passed to this call has been applied.
                mBannerView.load();
            }
        });

    }

    public void loadInterstitialAd(final boolean autoShowOnLoad) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call starts an independent load; whichever ad finishes loading last
                // replaces mInterstitialAd.
                InterstitialAd.load(mActivity, new InterstitialAdCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.d(TAG, "onAdShown");
                        mInterstitialAd = interstitialAd;
                        BasePlatformsBridge.this.onInterstitialLoaded();
                        if (autoShowOnLoad) {
                            // Called from inside the load callback, so the freshly stored ad
                            // passes the getIsInterstitialLoaded check.
                            showInterstitial();
                        }
                    }

                    @Override
                    public void onAdShown(InterstitialAd interstitialAd) {
                        Log.d(TAG, "onAdShown");
                        BasePlatformsBridge.this.onInterstitialShown();
                    }

                    @Override
                    public void onAdFailedToLoad(DorlebexError dorlebexError) {
                        Log.e(TAG, "onAdFailedToLoad::" + dorlebexError.toString());
                        BasePlatformsBridge.this.onInterstitialFailedToLoad(dorlebexError);
                    }

                    @Override
                    public void onAdFailedToShow(DorlebexError dorlebexError) {
                        Log.e(TAG, "onAdFailedToShow::" + dorlebexError.toString());
                        BasePlatformsBridge.this.onInterstitialFailedToShow(dorlebexError);
                    }

                    @Override
                    public void onAdClosed(InterstitialAd interstitialAd) {
                        Log.d(TAG, "onAdClosed");
                        BasePlatformsBridge.this.onInterstitialClosed();
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d(TAG, "onAdImpression");
                        BasePlatformsBridge.this.onInterstitialImpression();
                    }
                });
            }
        });
    }

    public void loadRewardedAd(final boolean autoShowOnLoad) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same pattern as the interstitial load: each call starts a new load, and the most
                // recent loaded ad replaces mRewardedAd.
                RewardedAd.load(mActivity, new RewardedAdCallback() {

                    @Override
                    public void onAdLoaded(RewardedAd interstitialAd) {
                        Log.d(TAG, "onAdLoaded");
                        mRewardedAd = interstitialAd;
                        BasePlatformsBridge.this.onRewardedLoaded();

                        if (autoShowOnLoad) {
                            // Shows right away only when the caller asked for it; otherwise the ad
                            // waits for showRewarded.
                            showRewarded();
                        }
                    }

                    @Override
                    public void onAdShown(RewardedAd interstitialAd) {
                        Log.d(TAG, "onAdShown");
                        BasePlatformsBridge.this.onRewardedShown();
                    }

                    @Override
                    public void onRewardReceived() {
                        BasePlatformsBridge.this.onRewarded();
                    }

                    @Override
                    public void onAdFailedToLoad(DorlebexError dorlebexError) {
                        Log.e(TAG, "onAdFailedToLoad::" + dorlebexError.toString());
                        BasePlatformsBridge.this.onRewardedFailedToLoad(dorlebexError);
                    }

                    @Override
                    public void onAdFailedToShow(DorlebexError dorlebexError) {
                        Log.e(TAG, "onAdFailedToShow::" + dorlebexError.toString());
                        BasePlatformsBridge.this.onRewardedFailedToShow(dorlebexError);
                    }

                    @Override
                    public void onAdClosed(RewardedAd interstitialAd) {
                        BasePlatformsBridge.this.onRewardedClosed();
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d(TAG, "onAdImpression");
                        BasePlatformsBridge.this.onRewardedImpression();
                    }
                });
            }
        });
    }

    /**
     * Posted to the UI thread because Toast must be created and shown there, and callers may be on
     * any thread.
     */
    public void printToastLog(final String log) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, log, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing when no banner view exists; the position is otherwise applied when loadBannerAd
     * is next called.
     */
    public void setBannerPosition(final int bannerPosition) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null) {
                    mBannerView.setBannerPosition(bannerPositionConverter(bannerPosition));
                }
            }
        });
    }

    public void showBannerAd() {
        SDKLogger.printDebugLog(TAG, "BasePlatformBridge | showBannerAd()");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When mBannerView is null the lookup is false and addView is still reached;
                    // anything thrown while attaching or showing is caught below, logged, and show
                    // is skipped.
                    if (!isChildViewExistsInContainer(mBannerView)) {
                        // The banner fills the container's width and wraps its content's height.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        mContainer.addView(mBannerView, layoutParams);
                        mBannerView.bringToFront();
                    }
                    if (mBannerView != null) {
                        mBannerView.bringToFront();
                        SDKLogger.printDebugLog(TAG, "BasePlatformBridge | showBannerAd() | showing..");
                        mBannerView.show();
                    }

                } catch (Throwable e) {
                    SDKLogger.printErrorLog(TAG, "Failed to show banner " + e.getMessage());
                }
            }
        });

    }

    /**
     * Unlike the banner methods, this runs on the caller's thread and silently does nothing until
     * an interstitial has loaded.
     */
    public void showInterstitial() {
        if (getIsInterstitialLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Same guard as showInterstitial: nothing happens until a rewarded ad is stored and reports
     * itself as loaded.
     */
    public void showRewarded() {
        if (getIsRewardedLoaded()) {
            mRewardedAd.show();
        }
    }
}
