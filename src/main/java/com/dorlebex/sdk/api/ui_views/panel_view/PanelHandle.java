/*
 * Builds the square handle that opens and closes a panel by stacking four image layers in its
 * centre: an open and a close layer, each with a background and a foreground. Callers construct
 * it, call loadAssets to fill the layers, and then call setPanelButtonState to pick which layers
 * show. The legacy flag set in loadAssets is shared state that later decides visibility and
 * rotation. A tap waits 180 ms, plays a click animation, and tells the click listener when the
 * animation ends. The layers stay invisible until a state is set.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlebex.sdk.api.general.animations.GenAnimator;
import com.dorlebex.sdk.api.general.utils.Utils;
import com.dorlebex.sdk.api.ui_views.custom_drawables.DefaultPanelDrawable;
import com.dorlebex.sdk.api.ui_views.parental_lock.AssetView;

/**
 * The panel handle, the button that opens and closes the panel.
 */
public class PanelHandle extends RelativeLayout {

    /**
     * The constant Default handle scale size.
     */
    private static final float DEFAULT_HANDLE_SCALE_SIZE = 0.15f;
    /**
     * These four layers are package-visible and all sit in the handle's centre.
     * setPanelButtonState swaps which of them are visible; in legacy mode the close background is
     * never made visible.
     */
    AssetView mCloseAssetBgView;
    AssetView mCloseAssetFrgView;
    DefaultPanelDrawable mCloseDefaultDrawable;
    AssetView mOpenAssetBgView;
    DefaultPanelDrawable mOpenDefaultDrawable;
    /**
     * The legacy close default drawable.
     */
    private DefaultPanelDrawable mLegacyCloseDefaultDrawable;
    /**
     * The legacy open default drawable.
     */
    private DefaultPanelDrawable mLegacyOpenDefaultDrawable;
    private AssetView mOpenAssetFrgView;
    /**
     * The main thread handler.
     */
    private Utils.StaticHandler mHandler = new Utils.StaticHandler(Looper.getMainLooper());
    /**
     * The M inner open btn lay params.
     */
    private LayoutParams mInnerOpenBtnLayParams;
    /**
     * The M inner close btn lay params.
     */
    private LayoutParams mInnerCloseBtnLayParams;
    /**
     * The Handle click listener.
     */
    private IOnPanelHandleClickListener mClickListener;
    /**
     * The Panel type.
     */
    private PANEL_TYPE mPanelType;
    /**
     * The Handle size.
     */
    private int mHandleSize = 0;
    /**
     * The Color.
     */
    private int mColor = Color.WHITE;
    /**
     * The Is using legacy assets.
     */
    private boolean mIsLegacyAssets = true;

    /**
     * Instantiates a new Panel handle.
     *
     * @param context       the context
     * @param panelType     the panel type
     * @param handleSize    the handle size
     * @param clickListener the click listener
     */
    public PanelHandle(Context context, final PANEL_TYPE panelType, int handleSize, IOnPanelHandleClickListener clickListener) {
        super(context);

        // A handle size of 0 is not kept: initHandle replaces it with a size derived from the
        // screen.
        mHandleSize = handleSize;
        mPanelType = panelType;
        mClickListener = clickListener;

        // initHandle reads mHandleSize, so the fields above must be assigned before it runs.
        initHandle();
    }

    /**
     * Init handle.
     */
    private void initHandle() {

        if (mHandleSize == 0) {
            Point p = Utils.getScreenSize(getContext());
            // The size is the shorter screen side times 0.15. For example, a 1080x1920 screen
            // gives 1080 * 0.15 = 162 px, and the int cast truncates any fraction.
            mHandleSize = (int) (Math.min(p.x, p.y) * DEFAULT_HANDLE_SCALE_SIZE);
        }

        // The open pair and the close pair each get their own square params centred in the handle,
        // so both pairs overlap exactly.
        mInnerOpenBtnLayParams = new LayoutParams(mHandleSize, mHandleSize);
        mInnerOpenBtnLayParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mInnerCloseBtnLayParams = new LayoutParams(mHandleSize, mHandleSize);
        mInnerCloseBtnLayParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Every layer starts invisible; only setPanelButtonState or the legacy loader change that.
        mOpenAssetBgView = new AssetView(getContext());
        mOpenAssetBgView.setVisibility(INVISIBLE);
        mOpenAssetFrgView = new AssetView(getContext());
        mOpenAssetFrgView.setVisibility(INVISIBLE);

        mCloseAssetBgView = new AssetView(getContext());
        mCloseAssetBgView.setVisibility(INVISIBLE);
        mCloseAssetFrgView = new AssetView(getContext());
        mCloseAssetFrgView.setVisibility(INVISIBLE);

        // Adding order sets drawing order. The close layers sit beneath the open layers, and each
        // foreground sits above its own background.
        addView(mCloseAssetBgView, mInnerCloseBtnLayParams);
        addView(mCloseAssetFrgView, mInnerCloseBtnLayParams);
        addView(mOpenAssetBgView, mInnerOpenBtnLayParams);
        addView(mOpenAssetFrgView, mInnerOpenBtnLayParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The animation runs on the main looper 180 ms after the tap. Each tap posts its
                // own runnable, so rapid taps can queue several animations and several listener
                // calls.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playHandleClickAnimation(v);
                    }
                }, 180);
            }
        });
    }

    /**
     * Load handle images.
     *
     * @param localAssetHelper the local asset helper
     * @param listener         the listener
     */
    private void loadHandleAssets(final LocalAssetHelper localAssetHelper, final IonPanelHandlePreparedListener listener) {

        // These drawables are always built as BOTTOM. For a TOP panel, setCorrectRotation turns
        // the background views 180 degrees instead.
        mOpenDefaultDrawable = new DefaultPanelDrawable(getContext(), PANEL_TYPE.BOTTOM, DefaultPanelDrawable.PanelDrawableType.OPEN_VIEW);
        mOpenDefaultDrawable.setBaseColor(mColor);
        mOpenDefaultDrawable.setDrawSign(false);

        mCloseDefaultDrawable = new DefaultPanelDrawable(getContext(), PANEL_TYPE.BOTTOM, DefaultPanelDrawable.PanelDrawableType.CLOSE_VIEW);
        mCloseDefaultDrawable.setBaseColor(mColor);
        mCloseDefaultDrawable.setDrawSign(false);

        // The four loads are chained, each started from the previous callback, in this order: open
        // foreground, open background, close foreground, close background. The prepared listener
        // fires only after the last one, whether or not any load succeeded.
        mOpenAssetFrgView.loadAsset(localAssetHelper.openBtnAssetFrg, null, new AssetView.IOnAssetLoadedListener() {
            @Override
            public void onAssetLoaded(boolean success) {

                // The fallback background draws its sign only when the foreground image failed to
                // load, so a missing foreground still leaves a visible symbol.
                mOpenDefaultDrawable.setDrawSign(!success);
                mOpenAssetBgView.loadAsset(localAssetHelper.openBtnAssetBg, mOpenDefaultDrawable, new AssetView.IOnAssetLoadedListener() {
                    @Override
                    public void onAssetLoaded(boolean success) {
                        mCloseAssetFrgView.loadAsset(localAssetHelper.closeBtnAssetFrg, null, new AssetView.IOnAssetLoadedListener() {
                            @Override
                            public void onAssetLoaded(boolean success) {
                                mCloseDefaultDrawable.setDrawSign(!success);
                                mCloseAssetBgView.loadAsset(localAssetHelper.closeBtnAssetBg, mCloseDefaultDrawable, new AssetView.IOnAssetLoadedListener() {
                                    @Override
                                    public void onAssetLoaded(boolean success) {

                                        if (listener != null) {
                                            listener.onPanelPrepared();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Load handle legacy assets.
     *
     * @param localAssetHelper the local asset helper
     * @param listener         the listener
     */
    private void loadHandleLegacyAssets(final LocalAssetHelper localAssetHelper, final IonPanelHandlePreparedListener listener) {

        // Unlike the non-legacy path, legacy drawables take the real panel type, so no view
        // rotation is applied to them.
        mLegacyOpenDefaultDrawable = new DefaultPanelDrawable(getContext(), mPanelType, DefaultPanelDrawable.PanelDrawableType.OPEN_VIEW);
        mLegacyOpenDefaultDrawable.setBaseColor(mColor);

        mLegacyCloseDefaultDrawable = new DefaultPanelDrawable(getContext(), mPanelType, DefaultPanelDrawable.PanelDrawableType.CLOSE_VIEW);
        mLegacyCloseDefaultDrawable.setBaseColor(mColor);

        // The open background is set to GONE here, but setPanelButtonState later makes it VISIBLE
        // again.
        mOpenAssetBgView.setVisibility(GONE);
        mCloseAssetBgView.setVisibility(INVISIBLE);
        mOpenAssetFrgView.setVisibility(INVISIBLE);
        mCloseAssetFrgView.setVisibility(INVISIBLE);

        // The legacy open image goes into the open background, with the legacy drawable as
        // fallback. Only when it fails is a sponsored default tried in the open foreground.
        mOpenAssetBgView.loadAsset(localAssetHelper.legacyBtnOpenAsset, mLegacyOpenDefaultDrawable, new AssetView.IOnAssetLoadedListener() {

            @Override
            public void onAssetLoaded(boolean success) {

                if (!success) {
                    mOpenAssetFrgView.loadAsset(localAssetHelper.legacyBtnDefaultOpenSponsoredAsset, null, new AssetView.IOnAssetLoadedListener() {
                        @Override
                        public void onAssetLoaded(boolean success) {

                            // When the sponsored image loads, the fallback drawable's sign is
                            // turned off so the two do not overlap. When it fails too, the
                            // foreground is hidden at this point.
                            if (success) {
                                mLegacyOpenDefaultDrawable.setDrawSign(false);
                            }
                            else {
                                mOpenAssetFrgView.setVisibility(INVISIBLE);
                            }

                            // In legacy mode the close image is loaded into the close foreground,
                            // not the background. Both branches end by loading it and then
                            // signalling the prepared listener.
                            mCloseAssetFrgView.loadAsset(localAssetHelper.legacyBtnCloseAsset, mLegacyCloseDefaultDrawable, new AssetView.IOnAssetLoadedListener() {
                                @Override
                                public void onAssetLoaded(boolean success) {

                                    if (listener != null) {
                                        listener.onPanelPrepared();
                                    }
                                }
                            });

                        }
                    });
                }
                else {
                    mCloseAssetFrgView.loadAsset(localAssetHelper.legacyBtnCloseAsset, mLegacyCloseDefaultDrawable, new AssetView.IOnAssetLoadedListener() {
                        @Override
                        public void onAssetLoaded(boolean success) {

                            if (listener != null) {
                                listener.onPanelPrepared();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Play handle click animation.
     *
     * @param v the clicked view
     */
    private void playHandleClickAnimation(final View v) {
        // The click listener is told only in onAnimationEnd; the other callbacks do nothing.
        GenAnimator.playPanelButtonClickAnimation(v, mPanelType, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {

                if (mClickListener != null) {
                    mClickListener.onHandleClick();
                }
            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }
        });
    }

    /**
     * Post invalidate to all the handle layers
     */
    private void postInvalidateLayers() {
        // postInvalidate may be called off the main thread, because the redraw is queued on the UI
        // thread.
        mOpenAssetBgView.postInvalidate();
        mOpenAssetFrgView.postInvalidate();
        mCloseAssetBgView.postInvalidate();
        mCloseAssetFrgView.postInvalidate();
    }

    /**
     * Set correct rotation
     */
    private void setCorrectRotation() {
        // Rotation is applied only to the non-legacy background layers, because their drawables
        // are always drawn as BOTTOM. For legacy assets only the redraw below runs.
        if (!mIsLegacyAssets) {
            // In case of bottom panel, rotation is 0, while in case of top panel
            // the view is actually upside down.

            switch (mPanelType) {
                case BOTTOM:
                    mOpenAssetBgView.setRotation(0);
                    mCloseAssetBgView.setRotation(0);
                    break;
                case TOP:
                    mOpenAssetBgView.setRotation(180);
                    mCloseAssetBgView.setRotation(180);
                    break;
                default:
                    break;
            }
        }

        // The redraw is requested in every case, including for legacy assets and panel types other
        // than TOP or BOTTOM.
        postInvalidate();
    }

    /**
     * Load assets.
     *
     * @param param    the param
     * @param listener the listener
     */
    public void loadAssets(final LocalAssetHelper param, final IonPanelHandlePreparedListener listener) {

        // The flag must be set before the branch and before setCorrectRotation, which both read
        // it. It also decides which layers setPanelButtonState toggles later.
        mIsLegacyAssets = param.isLegacyParams();

        if (mIsLegacyAssets) {
            loadHandleLegacyAssets(param, listener);
        }
        else {
            loadHandleAssets(param, listener);
        }

        // This runs as soon as the asset loads have started, not when they finish. That is enough
        // because the rotation is set on the views, not on the images.
        setCorrectRotation();
    }

    /**
     * Change handle theme
     *
     * @param color the base color
     */
    public void setBaseColor(int color) {
        // The color is kept so that drawables created by a later loadAssets call start with it.
        mColor = color;

        // Drawables that do not exist yet are skipped; they pick up mColor when loadAssets creates
        // them.
        if (mOpenDefaultDrawable != null && mCloseDefaultDrawable != null) {
            mOpenDefaultDrawable.setBaseColor(color);
            mCloseDefaultDrawable.setBaseColor(color);
        }

        if (mLegacyCloseDefaultDrawable != null && mLegacyOpenDefaultDrawable != null) {
            mLegacyCloseDefaultDrawable.setBaseColor(color);
            mLegacyOpenDefaultDrawable.setBaseColor(color);
        }

        postInvalidate();
    }

    /**
     * Sets panel button state.
     *
     * @param state the state
     */
    public void setPanelButtonState(final PANEL_HANDLE_VIEW_STATE state) {
        switch (state) {
            case CLOSED:

                // In both modes, CLOSED shows the open pair and hides the close foreground. Only
                // the non-legacy path also hides the close background; the legacy path leaves it
                // untouched.
                if (mIsLegacyAssets) {
                    mOpenAssetBgView.setVisibility(VISIBLE);
                    mOpenAssetFrgView.setVisibility(VISIBLE);
                }
                else {
                    mOpenAssetBgView.setVisibility(VISIBLE);
                    mOpenAssetFrgView.setVisibility(VISIBLE);
                    mCloseAssetBgView.setVisibility(INVISIBLE);
                }

                mCloseAssetFrgView.setVisibility(INVISIBLE);
                break;
            case OPENED:
                // OPENED mirrors CLOSED: the open pair is hidden and the close foreground is
                // shown. The close background is shown only in non-legacy mode.
                if (mIsLegacyAssets) {
                    mOpenAssetBgView.setVisibility(INVISIBLE);
                    mOpenAssetFrgView.setVisibility(INVISIBLE);
                }
                else {
                    mOpenAssetBgView.setVisibility(INVISIBLE);
                    mOpenAssetFrgView.setVisibility(INVISIBLE);
                    mCloseAssetBgView.setVisibility(VISIBLE);
                }

                mCloseAssetFrgView.setVisibility(VISIBLE);
                break;
        }

        postInvalidate();
    }

    /**
     * Changes the panel type after construction. The new type reaches the legacy drawables and the
     * rotation of the non-legacy layers, and it is used by later click animations.
     */
    public void setPanelType(final PANEL_TYPE type) {

        mPanelType = type;

        // The non-legacy drawables are not updated, since they always draw as BOTTOM and depend on
        // rotation instead.
        if (mLegacyOpenDefaultDrawable != null && mLegacyCloseDefaultDrawable != null) {
            mLegacyCloseDefaultDrawable.setPanelType(mPanelType);
            mLegacyOpenDefaultDrawable.setPanelType(mPanelType);
        }

        setCorrectRotation();
    }

    /**
     * The two states that setPanelButtonState maps to layer visibility.
     */
    public enum PANEL_HANDLE_VIEW_STATE {
        OPENED,
        CLOSED,
    }

    /**
     * Called on the main thread once the click animation ends, not when the tap happens.
     */
    public interface IOnPanelHandleClickListener {
        /**
         * On handle click.
         */
        void onHandleClick();
    }

    /**
     * Called once from the last callback in the chain of asset loads, even when some of the loads
     * failed.
     */
    public interface IonPanelHandlePreparedListener {
        /**
         * On panel prepared.
         */
        void onPanelPrepared();
    }
}
