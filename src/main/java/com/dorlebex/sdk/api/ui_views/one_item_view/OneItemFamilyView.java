/*
 * Shows a paged carousel of content items inside a rounded card, with a loading spinner and a
 * maximize button laid over it. Two HTML views serve the pages: a default view from HtmlManager,
 * which may be null, and a special view that this instance creates. Whichever one the focused item
 * needs is attached to the focused page. The pager adapter is created only after the first layout
 * pass, because it needs the measured size. After that, page selections and playback start/stop
 * calls go through refreshNextViewItem, which logs impressions, detaches HTML from the page that
 * lost focus, attaches HTML to the new page, toggles auto-scroll and tells the action listener to
 * stop or restart animations. Nothing in that path runs until setOneItemEnableState(true) is
 * called, and the EventBus registration follows window attachment so the view hears when the
 * maximized HTML view closes.
 */
package com.dorlebex.sdk.api.ui_views.one_item_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dorlebex.events.EventManager;
import com.dorlebex.sdk.api.general.EventMessage;
import com.dorlebex.sdk.api.general.animations.GenAnimator;
import com.dorlebex.sdk.api.general.assets_handling.AssetUtil;
import com.dorlebex.sdk.api.general.custom_views.CustomCardView.DorlebexCardView;
import com.dorlebex.sdk.api.general.enums.ContentType;
import com.dorlebex.sdk.api.general.enums.WidgetType;
import com.dorlebex.sdk.api.general.utils.Utils;
import com.dorlebex.sdk.api.interfaces.AnotherInterface;
import com.dorlebex.sdk.api.server_connect.BaseConnectionClient;
import com.dorlebex.sdk.api.structure.ContentItem;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlManager;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;
import com.dorlebex.sdk.api.ui_views.html_view.IOnHtmlWebViewInterface;
import com.dorlebex.sdk.api.ui_views.html_view.MaximizedViewDialog;
import com.dorlebex.sdk.api.ui_views.loading_progress_view.LoadingProgressView;
import com.dorlebex.sdk.api.ui_views.panel_view.OneContentItemView;
import com.dorlebex.sdk.api.ui_views.parental_lock.AssetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OneItemFamilyView extends RelativeLayout {

    /**
     * Fraction of the smaller dimension used as the spinner's side, e.g. a 1080x1920 screen gives
     * 0.35 * 1080 = 378 px.
     */
    protected static final float LOADING_PROGRESS_DEFAULT_RATIO = 0.35f;
    /**
     * Value in dp, used both as the card's corner radius and as its inner content padding.
     */
    protected static final int ITEM_CONTAINER_STROKE_WIDTH = 4;

    /**
     * Asked to redraw on every page-scroll frame and 100 ms after HTML finishes loading or a
     * default HTML item takes focus.
     */
    private IOnRefreshListener mRefreshListener;
    /**
     * Kept so it can be handed to the adapter when the adapter is created after layout, and to
     * both HTML views.
     */
    protected ItemViewPagerAdapter.ViewPagerItemClickListener mViewPagerItemClickListener;
    public AutoScrollViewPager mViewPager;
    protected ItemViewPagerAdapter mAdapter;

    protected JSONObject mProperties;
    protected String mWidgetType;
    protected String mStyleId;

    protected IOnOneItemActionListener mOneItemActionListener;
    /**
     * Auto-scroll interval in milliseconds; applyStyleProperties overwrites it from seconds before
     * initViewPager reads it.
     */
    protected int AUTO_SCROLL_DELAY = 12000;
    /**
     * Content ids already logged as impressions, each mapped to the content index it was logged
     * at; cleared by setContent and clearContent so a new content set is logged afresh.
     */
    protected HashMap<String, Integer> mContentDisplayed = new HashMap<String, Integer>();

    /**
     * While false, refreshNextViewItem does nothing and the playback start/stop methods skip their
     * state changes.
     */
    protected boolean mIsEnabled = false;

    protected AssetView mMaximizeBtn;
    protected String mMaximizeBtnUrl;
    protected int mThumbContainerBgColor;

    /**
     * Lets startPlaybackAction act only from STOPED and stopPlaybackAction only from PLAYING, so
     * repeated calls are no-ops.
     */
    protected PlaybackState mPlaybackState = PlaybackState.STOPED;
    /**
     * Pager positions, not content indexes; -1 in the previous position means no HTML page is
     * waiting to be torn down.
     */
    protected int mCurrentViewPagerIndexInFocus = 0;
    protected int mPreviousViewPagerIndexInFocus = -1;

    protected LoadingProgressView mLoadingProgressView;
    protected MaximizedViewDialog mMaximizedViewDialog;

    /**
     * May be null, since HtmlManager supplies it, so every use checks for null; the special view
     * below is created by this class.
     */
    protected HtmlViewWrapper mHtmlDefaultView;

    protected HtmlViewWrapper mHtmlSpecialView;

    private AnotherInterface mAnotherInterface;
    /**
     * Item at the focused position, set by refreshNextViewItem and read by the maximize button and
     * the dialog-closed handler.
     */
    protected ContentItem mCurrentItemInView;

    public DorlebexCardView mViewPagerCardContainerView;

    /**
     * Measured once, when the first layout finishes, and used to size the adapter's pages.
     */
    protected int mWidth, mHeight;
    /**
     * Main-looper handler for delayed work; all of its pending tasks are dropped when the view is
     * hidden or detached.
     */
    private Utils.StaticHandler staticHandler;
    /**
     * Taken with tryLock in setContent, so overlapping calls drop content instead of waiting.
     */
    private Lock mLock;
    /**
     * Posted 750 ms after each page selection to let taps reach the adapter again.
     */
    private final Runnable mEnableClicksRunnable = new Runnable() {
        @Override
        public void run() {
            mAdapter.toggleIsClickable(true);
        }
    };

    /**
     * Signals sent to IOnOneItemActionListener; only STOP_ANY_ANIMATION and RESTART_ANY_ANIMATION
     * are sent by this class.
     */
    public enum OneItemAction {
        STOP_ANY_ANIMATION,
        RESTART_ANY_ANIMATION,
        ON_RESET_AUTO_LAUNCH
    }

    public OneItemFamilyView(Context context,
                             String widgetType,
                             String styleId,
                             JSONObject properties,
                             IOnOneItemActionListener oneItemActionListener) {
        super(context);

        staticHandler = new Utils.StaticHandler(Looper.getMainLooper());
        mLock = new ReentrantLock();

        mProperties = properties;
        mWidgetType = widgetType;
        mStyleId = styleId;

        mOneItemActionListener = oneItemActionListener;

        // Style properties must be read first, because initView uses the auto-scroll interval, the
        // card color and the maximize button URL.
        applyStyleProperties();
        initView();

        // Until this callback runs, mAdapter is null, which is why clearContent, isEmpty,
        // setContent and the playback methods check it.
        Utils.setOnGlobalLayoutFinishListener(this, new Utils.OnGlobalLayoutFinishedListener() {
            @Override
            public void onLayoutFinished() {

                mWidth = getMeasuredWidth();
                mHeight = getMeasuredHeight();

                mAdapter = new ItemViewPagerAdapter(mProperties, mWidth, mHeight);
                mAdapter.setViewPagerItemClickListener(mViewPagerItemClickListener);
                mViewPager.setAdapter(mAdapter);
                // Starts with an empty list; real items arrive later through setContent.
                mAdapter.setContent(new ArrayList<ContentItem>());
                mAdapter.notifyDataSetChanged();


                // For feed widgets, the first instantiated page is put in focus directly at
                // position 0, without waiting for a page selection.
                mAdapter.setOnItemInstantiateFinishListener(new ItemViewPagerAdapter.IOnItemInstaniateFinishListener() {
                    @Override
                    public void onFirstItemReady() {

                        if (mWidgetType.equals(WidgetType.WIDGET_TYPE_FEED.getStringValue())) {
                            refreshNextViewItem(0);
                        }

                    }
                });

                // Maximize button size calculation
                int fixedBtnSize = (int) (mWidth * 0.22f);
                // The button is a square 22% of the widget width, e.g. a 500 px wide widget gets a
                // 110 px button.
                mMaximizeBtn.getLayoutParams().width = fixedBtnSize;
                mMaximizeBtn.getLayoutParams().height = fixedBtnSize;

            }
        });

    }

    /**
     * Playback completion resumes auto-scroll and moves one page on, a finished load requests a
     * redraw 100 ms later, and maximize opens the dialog for the focused item. Re-applied after
     * the maximized view closes.
     */
    private void applyListenerToDefaultHtmlView() {
        if (mHtmlDefaultView != null) {
            mHtmlDefaultView.setHtmlWebViewListener(new IOnHtmlWebViewInterface() {
                @Override
                public void onDonePlayBack() {
                    startAutoScroll();
                    nextPagerItem();
                }

                @Override
                public void onHtmlFinishedLoading() {
                    super.onHtmlFinishedLoading();
                    staticHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRefreshListener != null) {
                                mRefreshListener.onRefreshDrawRequest();
                            }
                        }
                    }, 100);
                }

                @Override
                public void onOpenMaximized() {
                    openMaximizedDialogVew(mCurrentItemInView);
                }

                @Override
                public void toggleWidgetState(boolean restart) {
                    if (mAnotherInterface != null) {
                        mAnotherInterface.toggleWidgetState(restart);
                    }

                }
            });
        }
    }

    /**
     * Shows the view's own spinner while it loads, only while the view is visible, and keeps the
     * maximize button hidden until loading ends.
     */
    private void applyListenerToSpecialHtmlView() {
        if (mHtmlSpecialView != null) {
            mHtmlSpecialView.setHtmlWebViewListener(new IOnHtmlWebViewInterface() {
                @Override
                public void onHtmlFinishedLoading() {
                    if (mHtmlSpecialView.getVisibility() == View.VISIBLE) {
                        mHtmlSpecialView.hideLoadingProgressView();
                    }

                    if (mCurrentItemInView != null) {
                        // After loading, the button reappears only when the focused item asks for
                        // it.
                        mMaximizeBtn.setVisibility(mCurrentItemInView.getShouldDisplayMaximizeButton() ? VISIBLE : INVISIBLE);

                    }

                }

                @Override
                public void onHtmlStartLoading() {
                    if (mHtmlSpecialView.getVisibility() == View.VISIBLE) {
                        mHtmlSpecialView.showLoadingProgressView();
                    }

                    mMaximizeBtn.setVisibility(INVISIBLE);

                }

                @Override
                public void toggleWidgetState(boolean restart) {
                    if (mAnotherInterface != null) {
                        mAnotherInterface.toggleWidgetState(restart);
                    }

                }
            });
        }
    }

    /**
     * HtmlManager may return null, in which case no setup is done and default HTML items are never
     * attached.
     */
    private void initHtmlDefaultWebView() {
        mHtmlDefaultView = HtmlManager.getDefaultHtmlView(getContext());
        if (mHtmlDefaultView != null) {
            mHtmlDefaultView.setInFocusActivityContext(getContext());
            mHtmlDefaultView.setWidgetType(mWidgetType);
            mHtmlDefaultView.setStyleID(mStyleId);
            applyListenerToDefaultHtmlView();
        }
    }

    private void initHtmlSpecialWebView() {
        // Kept GONE until a non-default HTML item takes focus.
        mHtmlSpecialView = new HtmlViewWrapper(getContext(), false);
        mHtmlSpecialView.setInFocusActivityContext(getContext());
        mHtmlSpecialView.setWidgetType(mWidgetType);
        mHtmlSpecialView.setStyleID(mStyleId);
        applyListenerToSpecialHtmlView();
        mHtmlSpecialView.setVisibility(GONE);
    }

    /**
     * Initial spinner size comes from the screen size; onSizeChanged later resizes it from this
     * view's own size.
     */
    private void initLoadingProgressView() {

        mLoadingProgressView = new LoadingProgressView(getContext());
        mLoadingProgressView.setVisibility(GONE);

        Point screenSize = Utils.getScreenSize(getContext());
        int size = (int) (LOADING_PROGRESS_DEFAULT_RATIO * Math.min(screenSize.x, screenSize.y));

        LinearLayout centerView = new LinearLayout(getContext());
        centerView.setGravity(Gravity.CENTER);
        centerView.addView(mLoadingProgressView, new LinearLayout.LayoutParams(size, size));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Left and right edges are aligned to the card so the spinner is centered over it; the
        // card's id must already be set.
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mViewPagerCardContainerView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mViewPagerCardContainerView.getId());
        addView(centerView, layoutParams);
    }

    /**
     * Button pinned to the card's bottom-right corner with a 5 dp margin; it stays invisible until
     * an HTML item that wants it is focused.
     */
    private void initMaximizeButton() {

        mMaximizeBtn = new AssetView(getContext());

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mViewPagerCardContainerView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mViewPagerCardContainerView.getId());
        layoutParams.setMargins(0, 0, Utils.dpTOpx(getContext(), 5), Utils.dpTOpx(getContext(), 5));
        addView(mMaximizeBtn, layoutParams);

        mMaximizeBtn.setVisibility(View.INVISIBLE);

        mMaximizeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GenAnimator.clickItemAnimation(v, 70, new GenAnimator.ViewAnimationListener() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        // The dialog opens only after the click animation ends, for whatever item
                        // is focused at that moment.
                        openMaximizedDialogVew(mCurrentItemInView);
                    }
                });
            }
        });

        // The URL comes from the htmlMaximizeBtn property and is null when that property is
        // missing.
        mMaximizeBtn.loadAsset(AssetUtil.getAssetFile(getContext(), mMaximizeBtnUrl), null);
    }

    private void initPagerContainerCard() {
        mViewPagerCardContainerView = new DorlebexCardView(getContext());

        // A generated id is needed because the spinner and button layout rules refer to the card
        // by id.
        mViewPagerCardContainerView.setId(Utils.generateViewId());

        mViewPagerCardContainerView.setRadius(Utils.dpTOpx(getContext(), ITEM_CONTAINER_STROKE_WIDTH));

        mViewPagerCardContainerView.setCardBackgroundColor(mThumbContainerBgColor);

        LayoutParams cardViewLayoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);

        addView(mViewPagerCardContainerView, cardViewLayoutParams);
    }

    /**
     * Pager sits inside the card with a 3 dp page margin, and the card's content padding sets the
     * visible border around it.
     */
    private void initViewPager() {
        int itemPaddingPixels = Utils.dpTOpx(getContext(), 3);

        mViewPager = new AutoScrollViewPager(getContext());
        mViewPager.setInterval(AUTO_SCROLL_DELAY);

        int spaceInside = Utils.dpTOpx(getContext(), ITEM_CONTAINER_STROKE_WIDTH);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Redraw is requested on every scroll frame, not only once the page settles.
                if (mRefreshListener != null) {
                    mRefreshListener.onRefreshDrawRequest();
                }
            }

            @Override
            public void onPageSelected(final int position) {
                // With no content, a page selection does not block clicks and does not refresh
                // focus.
                if (mAdapter.getRealCount() > 0) {
                    mAdapter.toggleIsClickable(false);
                    // Removing before posting keeps only the latest timer, e.g. selections at 0
                    // and 500 ms re-enable clicks at 1250 ms.
                    staticHandler.removeCallbacks(mEnableClicksRunnable);
                    staticHandler.postDelayed(mEnableClicksRunnable, 750);

                    refreshNextViewItem(position);

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setId(Utils.generateViewId());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        mViewPager.setPageMargin(itemPaddingPixels);
        mViewPager.setClipToPadding(false);

        mViewPagerCardContainerView.setContentPadding(spaceInside, spaceInside, spaceInside, spaceInside);
        mViewPagerCardContainerView.addView(mViewPager, layoutParams);

    }

    /**
     * Puts the item at a pager position in focus; positions map to content by modulo, e.g. 3 items
     * and position 7 give content index 1.
     */
    private void refreshNextViewItem(int indexInPagerView) {
        if (mAdapter.getRealCount() > 0) {

            int realCurrentIndex = indexInPagerView % mAdapter.getRealCount();

            if (mIsEnabled) {

                // Auto-scroll stays stopped for HTML items and resumes only for non-HTML items or
                // when HTML playback reports it is done.
                stopAutoScroll();

                mCurrentViewPagerIndexInFocus = indexInPagerView;

                sendImpressionLog(realCurrentIndex);

                // Teardown runs only when focus moved away from a page that held HTML; the special
                // view is cleared, while the shared default view only loses focus.
                if ((mPreviousViewPagerIndexInFocus != -1) && (mPreviousViewPagerIndexInFocus != mCurrentViewPagerIndexInFocus)) {

                    ContentItem contentItem = mAdapter
                            .getContentItem(mPreviousViewPagerIndexInFocus % mAdapter.getRealCount());

                    if (contentItem != null && contentItem.getContentType() == ContentType.HTML) {

                        if (contentItem.getIsNonDefaultHtml()) {
                            mHtmlSpecialView.clearHtmlView();
                        } else if (mHtmlDefaultView != null) {
                            mHtmlDefaultView.requestFocusOff();
                        }
                    }


                    // Pages are looked up by a tag equal to their pager position.
                    View previousView =
                            mViewPager.findViewWithTag(mPreviousViewPagerIndexInFocus);

                    if (previousView != null) {
                        ((OneContentItemView) previousView).clearActiveWebView();
                    }
                    // Reset so the same page is not torn down twice.
                    mPreviousViewPagerIndexInFocus = -1;
                }

                mCurrentItemInView = mAdapter.getContentItem(realCurrentIndex);


                if (mCurrentItemInView != null && mCurrentItemInView.getContentType() == ContentType.HTML) {
                    View currentItemView =
                            mViewPager.findViewWithTag(mCurrentViewPagerIndexInFocus);

                    // If the focused page is not built yet, nothing is attached and the previous
                    // position is left unchanged.
                    if (currentItemView == null) return;

                    OneContentItemView oneContentItemView = (OneContentItemView) currentItemView;
                    // A non-default item takes the special view: the default view is hidden, the
                    // special one is cleared, loaded with the item and reloaded, and animations
                    // restart.
                    if (mCurrentItemInView.getIsNonDefaultHtml()) {

                        oneContentItemView.setActiveWebView(mHtmlSpecialView);

                        if (mHtmlDefaultView != null) {
                            mHtmlDefaultView.setVisibility(INVISIBLE);
                        }
                        mHtmlSpecialView.setVisibility(View.VISIBLE);

                        mHtmlSpecialView.clearHtmlView();

                        if (mCurrentItemInView != null) {
                            mHtmlSpecialView.setData(mCurrentItemInView);
                        }

                        mHtmlSpecialView.reloadHtml();

                        if (mOneItemActionListener != null) {
                            mOneItemActionListener.onAction(OneItemAction.RESTART_ANY_ANIMATION);
                        }


                    } else {
                        mHtmlSpecialView.setVisibility(View.INVISIBLE);

                        if (mHtmlDefaultView != null) {
                            if (mCurrentItemInView != null) {
                                mHtmlDefaultView.setData(mCurrentItemInView);
                            }

                            oneContentItemView.setActiveWebView(mHtmlDefaultView);
                            mHtmlDefaultView.setVisibility(VISIBLE);

                            staticHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRefreshListener != null) {
                                        mRefreshListener.onRefreshDrawRequest();
                                    }
                                    mHtmlDefaultView.requestFocusOn(false);


                                }
                            }, 100);

                        }
                        if (mOneItemActionListener != null) {
                            mOneItemActionListener.onAction(OneItemAction.STOP_ANY_ANIMATION);
                        }

                    }

                    if (mCurrentItemInView != null) {
                        mMaximizeBtn.setVisibility(mCurrentItemInView.getShouldDisplayMaximizeButton() ? VISIBLE : INVISIBLE);
                    } else {
                        mMaximizeBtn.setVisibility(INVISIBLE);
                    }

                    // Recorded so the next focus change tears this page's HTML down.
                    mPreviousViewPagerIndexInFocus = mCurrentViewPagerIndexInFocus;
                } else {
                    startAutoScroll();

                    if (mHtmlDefaultView != null) {
                        mHtmlDefaultView.setVisibility(INVISIBLE);
                    }

                    mHtmlSpecialView.setVisibility(INVISIBLE);
                    mMaximizeBtn.setVisibility(INVISIBLE);

                    if (mOneItemActionListener != null) {
                        mOneItemActionListener.onAction(OneItemAction.RESTART_ANY_ANIMATION);
                    }

                }
            }
        }
    }

    /**
     * Logs an impression at most once per content id until the record is cleared, and skips items
     * flagged to avoid auto impressions. Promoted items go out as sponsored events with the
     * advertiser id and all others as organic events.
     */
    private void sendImpressionLog(int index) {
        ContentItem contentItem =
                mAdapter.getContentItem(index);

        if (contentItem != null && (mContentDisplayed != null && !mContentDisplayed.containsKey(contentItem.getId()))
                && !contentItem.getIsAvoidAutoImpression()) {

            if (contentItem.isPromoted()) {

                EventManager.getInstance(getContext()).
                        logSponsoredContentImpressionEvent(
                                getContext(),
                                mWidgetType,
                                mStyleId,
                                "Impression",
                                contentItem.getName(),
                                contentItem.getAdvertiserID(),
                                contentItem.getId(),
                                index);

            } else {

                EventManager.getInstance(getContext()).
                        logOrganicContentImpressionEvent(
                                getContext(),
                                mWidgetType,
                                mStyleId,
                                "Impression",
                                contentItem.getName(),
                                contentItem.getId(),
                                index);

            }

            // Recorded after logging, so the third-party beacon below also fires only on the first
            // impression.
            mContentDisplayed.put(contentItem.getId(), index);
            if (contentItem.getThirdPartyImpressionBeacon() != null) {
                BaseConnectionClient.makeAsyncGet(contentItem.getThirdPartyImpressionBeacon(), null);
            }
        }
    }


    /**
     * Missing properties leave the defaults in place. The refresh rate is given in seconds, e.g. 5
     * becomes 5000 ms, and a malformed color string makes Color.parseColor throw.
     */
    protected void applyStyleProperties() {

        if (mProperties != null) {

            mMaximizeBtnUrl = mProperties.optString("htmlMaximizeBtn", null);
            AUTO_SCROLL_DELAY = mProperties.optInt("swapContentRefreshRateSec", 12) * 1000;
            mThumbContainerBgColor = Color.parseColor(mProperties.optString("thumbBgColor", "#ccffffff"));

        }
    }

    /**
     * Safe to call before layout; only the impression record is cleared if the adapter does not
     * exist yet.
     */
    public void clearContent() {
        mContentDisplayed.clear();
        if (mAdapter != null) {
            mAdapter.clearContent();
        }

    }

    /**
     * Showing refreshes the activity context and starts playback. Hiding stops playback with focus
     * removed and drops every pending handler task, including the click re-enable; exceptions are
     * swallowed.
     */
    public synchronized void handleVisibilityChange(int visibility) {

        if (visibility == VISIBLE) {

            mHtmlSpecialView.setInFocusActivityContext(getContext());
            if (mHtmlDefaultView != null) {
                mHtmlDefaultView.setInFocusActivityContext(getContext());
            }

            startPlaybackAction();
        } else {
            try {
                stopPlaybackAction(true);
                staticHandler.removeCallbacksAndMessages(null);

            } catch (Exception e) {

            }
        }

    }

    /**
     * The card must come first, since the pager goes inside it and the spinner and button
     * reference its id.
     */
    protected void initView() {

        initPagerContainerCard();

        initViewPager();

        // Html views
        initHtmlDefaultWebView();
        initHtmlSpecialWebView();

        initLoadingProgressView();

        initMaximizeButton();
    }

    /**
     * Forwarded only to the default HTML view; without one, nothing happens.
     */
    public void invokeWidgetClose() {
        if (mHtmlDefaultView != null) {
            mHtmlDefaultView.requestWidgetClose(mWidgetType);
        }
    }

    public void invokeWidgetOpen() {
        if (mHtmlDefaultView != null) {
            mHtmlDefaultView.requestWidgetOpen(mWidgetType);
        }
    }

    /**
     * Reports empty until the adapter has been created after layout.
     */
    public boolean isEmpty() {
        if (mAdapter == null) return true;

        return mAdapter.isAdapterEmpty();
    }

    /**
     * Moves one pager position forward; content wraps because positions are mapped by modulo in
     * refreshNextViewItem.
     */
    public void nextPagerItem() {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // EventBus throws if a subscriber registers twice, so repeated attaches are guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Only the special view is released here; the default view comes from HtmlManager.
        if (mHtmlSpecialView != null) {
            mHtmlSpecialView.stopAndReleaseWebView();
        }

        // Prevents delayed redraws or focus requests from running after detach.
        staticHandler.removeCallbacksAndMessages(null);

    }

    @Subscribe
    public void onHandleEvent(EventMessage eventMessage) {
        // Only close events whose parameter equals this widget's type are handled, so other
        // widgets' dialogs are ignored.
        if (eventMessage != null && eventMessage.getMessageType() == EventMessage.MessageType.HTML_FULL_VIEW_CLOSE
                && eventMessage.getAdditionalParam() != null && eventMessage.getAdditionalParam().equals(mWidgetType)) {
            onMaximizedScreenPlayerViewClosed();
        }
    }

    /**
     * A non-default item gets its listener back and reloads. A default item's view is re-attached
     * to the focused page and minimized, and animations restart only when the focused item is not
     * HTML.
     */
    protected void onMaximizedScreenPlayerViewClosed() {

        if (mCurrentItemInView.getIsNonDefaultHtml()) {
            applyListenerToSpecialHtmlView();
            mHtmlSpecialView.reloadHtml();

            if (mOneItemActionListener != null) {
                mOneItemActionListener.onAction(OneItemAction.RESTART_ANY_ANIMATION);
            }

        } else {
            applyListenerToDefaultHtmlView();
            // With no position in focus, only animations restart and no view is re-attached.
            if (mCurrentViewPagerIndexInFocus == -1) {
                if (mOneItemActionListener != null) {
                    mOneItemActionListener.onAction(OneItemAction.RESTART_ANY_ANIMATION);
                }
                return;
            }
            View view = mViewPager.findViewWithTag(mCurrentViewPagerIndexInFocus);

            if (view == null) return;

            ((OneContentItemView) view).setActiveWebView(mHtmlDefaultView);
            mHtmlDefaultView.requestMinimize();

            if (mCurrentItemInView != null && mCurrentItemInView.getContentType() != ContentType.HTML) {
                if (mOneItemActionListener != null) {
                    mOneItemActionListener.onAction(OneItemAction.RESTART_ANY_ANIMATION);
                }
            }

        }
    }

    /**
     * Spinner side follows the new size, e.g. 600 by 400 px gives 140 px, and its circle width is
     * derived from the width.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int size = (int) (Math.min(w, h) * LOADING_PROGRESS_DEFAULT_RATIO);
        mLoadingProgressView.getLayoutParams().height = size;
        mLoadingProgressView.getLayoutParams().width = size;
        mLoadingProgressView.setCircleWidthRelativeToSize(w);

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        handleVisibilityChange(visibility);
    }

    /**
     * Picks the special or the default HTML view to match the item. Auto-scroll and animations
     * stop even when the item is null and no dialog opens.
     */
    protected void openMaximizedDialogVew(ContentItem contentItem) {

        // Stop timer
        stopAutoScroll();

        if (contentItem != null) {
            if (contentItem.getIsNonDefaultHtml()) {
                mMaximizedViewDialog = new MaximizedViewDialog(getContext(), mWidgetType, mStyleId, mHtmlSpecialView);
            } else {
                mMaximizedViewDialog = new MaximizedViewDialog(getContext(), mWidgetType, mStyleId, mHtmlDefaultView);

            }
            mMaximizedViewDialog.loadHtmlView(contentItem);
            mMaximizedViewDialog.openDialog();
        }

        if (mOneItemActionListener != null) {
            mOneItemActionListener.onAction(OneItemAction.STOP_ANY_ANIMATION);
        }
    }

    /**
     * Moves one pager position back.
     */
    public void previousItem() {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
    }

    public void setAnotherInterface(AnotherInterface anotherInterface) {
        this.mAnotherInterface = anotherInterface;
    }

    /**
     * If the lock is already held by another thread, this content is dropped without notice. Focus
     * positions and the impression record are reset, but content set before layout is lost because
     * no adapter exists yet. Exceptions are swallowed.
     */
    public void setContent(ArrayList<ContentItem> content) {
        if (mLock.tryLock()) {


            mCurrentViewPagerIndexInFocus = 0;
            mPreviousViewPagerIndexInFocus = -1;
            try {

                mContentDisplayed.clear();
                if (mAdapter != null) {
                    mAdapter.setContent(content);
                    // Returns the pager to position 0 so focus starts at the first item.
                    mViewPager.setCurrentItem(0);
                }
            } catch (Exception e) {

            } finally {
                mLock.unlock();
            }
        }

    }

    public void setOnRefreshDrawRequestListener(OneItemFamilyView.IOnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    /**
     * Only stores the flag; playback does not start until a later visibility change or
     * startPlaybackAction call.
     */
    public void setOneItemEnableState(boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    /**
     * Must run after initView, because the special view is used without a null check. The adapter
     * receives the listener only if this is called before layout creates it.
     */
    public void setViewPagerItemClickListener(ItemViewPagerAdapter.ViewPagerItemClickListener mViewPagerItemClickListener) {
        this.mViewPagerItemClickListener = mViewPagerItemClickListener;
        if (mHtmlDefaultView != null) {
            mHtmlDefaultView.setViewPagerItemClickListener(mViewPagerItemClickListener);
        }
        mHtmlSpecialView.setViewPagerItemClickListener(mViewPagerItemClickListener);
    }

    /**
     * Only starts or stops the animation; visibility is left to LoadingProgressView.
     */
    public void showLoadingProgressView(boolean shouldShow) {

        if (shouldShow) {
            mLoadingProgressView.startLoadingAnimation();
        } else {
            mLoadingProgressView.stopLoadingAnimation();
        }
    }

    public interface IOnOneItemActionListener {
        void onAction(OneItemAction action);
    }

    public interface IOnRefreshListener {
        void onRefreshDrawRequest();
    }

    /**
     * The guard keeps a running auto-scroll timer from being restarted.
     */
    public void startAutoScroll() {

        if (!mViewPager.isAutoScrollOn()) {
            mViewPager.startAutoScroll(AUTO_SCROLL_DELAY);
        }
    }

    /**
     * Requires the view to be visible, enabled and stopped. The state becomes PLAYING even without
     * content, so further calls do nothing until playback is stopped.
     */
    public synchronized void startPlaybackAction() {

        if ((getVisibility() == VISIBLE) && mIsEnabled && mPlaybackState == PlaybackState.STOPED) {
            mPlaybackState = PlaybackState.PLAYING;
            if (mAdapter != null && mAdapter.getRealCount() > 0) {
                refreshNextViewItem(mCurrentViewPagerIndexInFocus);

            }
        }
    }

    public void stopAutoScroll() {
        mViewPager.stopAutoScroll();
    }

    /**
     * Auto-scroll always stops, but the state change and HTML teardown happen only when enabled
     * and PLAYING. The special view is always cleared, while the default view loses focus only if
     * requested.
     */
    public synchronized void stopPlaybackAction(boolean shouldRequestFocusOff) {

        stopAutoScroll();
        if (mIsEnabled && mPlaybackState == PlaybackState.PLAYING) {
            mPlaybackState = PlaybackState.STOPED;
            if (mAdapter != null && mAdapter.getRealCount() > 0) {

                ContentItem lastContentItem =
                        mAdapter
                                .getContentItem(mCurrentViewPagerIndexInFocus % mAdapter.getRealCount());

                if (lastContentItem != null && lastContentItem.getContentType() == ContentType.HTML) {

                    if (lastContentItem.getIsNonDefaultHtml()) {
                        mHtmlSpecialView.clearHtmlView();
                    } else if (shouldRequestFocusOff && mHtmlDefaultView != null) {
                        mHtmlDefaultView.requestFocusOff();
                    }
                }

            }
        }
    }


    /**
     * Tracks whether focus handling is active; changed only by startPlaybackAction and
     * stopPlaybackAction.
     */
    public enum PlaybackState {
        PLAYING, STOPED
    }
}
