/*
 * Floating PopupWindow over an activity whose root is a FrameLayout holding a tinted content layer
 * with a full-size drag layer stacked above it. The constructor builds the views in a fixed order
 * and then wraps the container in a PopupWindow whose layout type it sets by reflection. The drag
 * listener updates mPosX and mPosY, and show and forceWrap read them; show adds the offsets and
 * applies the gravity. Values set with setGravity and setOffset take effect only on the next show.
 */
package com.dorlebex.sdk.api.platforms;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * PopupWindow whose window layout type is applied through reflection.
 */
public class DorlebexPopupWindow {

    private static final String TAG = "DorlebexPopupWindow";
    /**
     * Background of the content layer, applied in createContentView.
     */
    private static final int WINDOW_BACKGROUND_COLOR = 0xDDCFFADA;
    private FrameLayout mContentView;
    private FrameLayout mDragLayout;
    private int mGravity = Gravity.NO_GRAVITY;
    private int mOffsetX = 0;
    private int mOffsetY = 0;

    private PopupWindow mPopupWindow;
    private FrameLayout mPopupContainer;

    private Activity mActivity;

    /**
     * Current popup position, shared by the drag listener, show and forceWrap; it starts at 0, 0.
     */
    private int mPosX = 0;
    private int mPosY = 0;


    /**
     * Construct with the given activity context and layout params.
     */
    public DorlebexPopupWindow(Activity activity, int popupWidth, int popupHeight) {
        mActivity = activity;
        createContentView();
        createDragLayout();
        createPopupContainer();
        // Must run after the three create methods because it adds their views; the drag layer is
        // added second so it sits above the content.
        layoutContainer();
        // Runs last because the PopupWindow wraps mPopupContainer, which must already hold both
        // layers.
        createPopupWindow(popupWidth, popupHeight);
    }


    private void createContentView() {
        mContentView = new FrameLayout(mActivity);
        FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);
        mContentView.setBackgroundColor(WINDOW_BACKGROUND_COLOR);
    }

    private void createDragLayout() {
        mDragLayout = new FrameLayout(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mDragLayout.setLayoutParams(params);
    }

    private void createPopupContainer() {
        mPopupContainer = new FrameLayout(mActivity);
    }

    private void createPopupWindow(int popupWidth, int popupHeight) {
        // Set content, width and height.
        mPopupWindow = new PopupWindow(mPopupContainer,
                popupWidth, popupHeight);
        // Copies the activity decor view's system UI flags onto the popup's content view so that
        // both carry the same flags.
        final int systemUiVisibility = mActivity.getWindow().getDecorView().getSystemUiVisibility();
        mPopupWindow.getContentView().setSystemUiVisibility(systemUiVisibility);
        // raw value of WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        setPopUpWindowLayoutType(mPopupWindow, 1002);
    }

    private void layoutContainer() {
        mPopupContainer.addView(mContentView);
        mPopupContainer.addView(mDragLayout);
    }

    /**
     * Calls setWindowLayoutType through reflection; each failure is only logged, and the popup
     * keeps its default window type.
     */
    private void setPopUpWindowLayoutType(PopupWindow popupWindow, int layouType) {
        // set window layout type for PopUpWindow
        try {
            // getDeclaredMethod searches only methods declared on PopupWindow itself, and
            // setAccessible allows the call even if the method is not public.
            Method method = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", int.class);
            method.setAccessible(true);
            method.invoke(popupWindow, layouType);
        } catch (NoSuchMethodException e) {
            Log.w(TAG, String.format("Unable to set popUpWindow window layout type: %s"
                    , e.getLocalizedMessage()));
        } catch (IllegalAccessException e) {
            Log.w(TAG, String.format("Unable to set popUpWindow window layout type: %s"
                    , e.getLocalizedMessage()));
        } catch(InvocationTargetException e) {
            Log.d(TAG, String.format("Unable to set popUpWindow window layout type: %s"
                    , e.getLocalizedMessage()));
        }
    }

    public void addView(final View view) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Views are added to the content layer, which sits beneath the drag layer in the
                // container.
                mContentView.addView(view);
            }
        });

    }

    public void forceWrap() {
        // Keeps the current dragged position and resizes the popup to wrap its content; unlike
        // addView, hide and show, this runs on the caller's thread.
        mPopupWindow.update(mPosX, mPosY, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public void hide() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The container is hidden before dismiss, and show makes it visible again before
                // reshowing.
                mPopupContainer.setVisibility(View.GONE);
                mPopupWindow.dismiss();
            }
        });

    }

    public void setDraggable(boolean dragable) {
        // Passing false returns early and does not remove a listener installed by an earlier true
        // call, so dragging stays on once enabled.
        if (!dragable) {
            return;
        }

        mDragLayout.setOnTouchListener(new View.OnTouchListener() {
            private float startX = 0.0F;
            private float startY = 0.0F;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stores the gap between the popup and the finger; for example, with mPosX
                        // 100 and rawX 250, startX is -150, and a later move to rawX 300 gives
                        // mPosX 150.
                        startX = mPosX - event.getRawX();
                        startY = mPosY - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mPosX = (int) (startX + event.getRawX());
                        mPosY = (int) (startY + event.getRawY());
                        // A width and height of -1 leave the popup's current size unchanged and
                        // move it only.
                        mPopupWindow.update(mPosX, mPosY, -1, -1);
                        break;

                    default:
                        // do nothing
                        break;
                }
                // forward touch event to content view
                mContentView.dispatchTouchEvent(event);
                return  true;
            }
        });
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setOffset(int offsetX, int offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }

    /**
     * Shows the PopupWindow at the set gravity, position and offset.
     */
    public void show() {
        // Offsets are added only at show time, so the popup appears at mPosX + mOffsetX, mPosY +
        // mOffsetY relative to mGravity.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPopupContainer.setVisibility(View.VISIBLE);
                    mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView()
                                    .getRootView()
                            , mGravity
                            , mPosX + mOffsetX
                            , mPosY + mOffsetY);
                }
            });
        }
    }
}
