/*
 * Assembles the panel as a vertical LinearLayout and can attach it to the bottom of an activity.
 * Nothing is built in the constructors: the first onLayout with a non-zero size adds a shape area
 * taking 0.875 of the height and a footer taking 0.125. The shape area stacks a full-size
 * PanelShape with a handle and a handle decoration along its bottom edge. The footer holds a logo,
 * a text label and a parental lock view across its width. setPanelColor needs those children, so
 * it works only after that first build.
 */
package com.dorlebex.sdk.api.ui_views.new_panel_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class PanelViewWrapper extends LinearLayout {

    /**
     * Lets the decoration be placed RIGHT_OF the handle; it must differ from the ids of the other
     * children in the same RelativeLayout.
     */
    private static final int PANEL_HANDLE_RIGHT_ID = 1001;

    /**
     * Used for the panel body, the handle and the footer, so the three match until setPanelColor
     * is called.
     */
    private static final int DEFAULT_PANEL_COLOR = 0xFFAAAADD;

    private static final String DEFAULT_RECOMMENDED_BY_TEXT = "Recommended by SAMPLECO";
    private static final float RECCOMENDED_TEXT_SIZE_MULTIPLIER = 0.009f;
    private static final int DEFAULT_RECOMMENDED_BY_TEXT_COLOR = 0xFFFCFCFC;

    /**
     * Set once the children are built, so later layout passes do not add them again.
     */
    private boolean mLayoutOnce;
    private int mViewWidth;
    private int mViewHeight;

    private PanelShape mPanelShape;
    private PanelShapeHandle mPanelShapeHandle;
    private PanelShapeHandleDecoration mPanelShapeHandleDecoration;

    private LinearLayout mFooterLinearLayout;

    private LogoView mLogoView;
    private ParentalLockView mParentalLockView;
    private TextView mRecommendedTV;

    public PanelViewWrapper(Context context) {
        super(context);
        init(context);
    }

    public PanelViewWrapper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PanelViewWrapper(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PanelViewWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mLayoutOnce = false;
        setMainLayoutDefs();
        allowPanelTransparency();
    }

    /**
     * The hardware layer and transparent background let the area erased by PanelShape show what
     * lies behind the panel instead of a background fill.
     */
    private void allowPanelTransparency() {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void setMainLayoutDefs() {
        setWeightSum(1);
        setOrientation(VERTICAL);
    }

    //The panel content is built once, as soon as the view has a measured size.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.mViewWidth = this.getWidth();
        this.mViewHeight = this.getHeight();

        // Requiring a non-zero size keeps the footer text size, which is taken from this size,
        // from coming out as 0.
        if (!mLayoutOnce && mViewWidth > 0 && mViewHeight > 0) {
            mLayoutOnce = true;
            layout(getContext());
        }
    }

    private void layout(Context context) {
        addMainPanelShape(context);
        addPanelFooter(context);
    }

    private void addMainPanelShape(Context context) {
        // The RelativeLayout lets the handle and decoration overlap the PanelShape, which fills
        // it.
        RelativeLayout panelRelationLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        panelRelationLayout.setLayoutParams(relativeParams);
        relativeParams.weight = 0.875f;
        addView(panelRelationLayout);


        mPanelShape = new PanelShape(getContext(), DEFAULT_PANEL_COLOR);
        RelativeLayout.LayoutParams shapeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mPanelShape.setLayoutParams(shapeLayoutParams);
        panelRelationLayout.addView(mPanelShape);


        //Set handler shape
        mPanelShapeHandle = new PanelShapeHandle(getContext(), DEFAULT_PANEL_COLOR);
        // These sizes are in pixels, so the handle does not scale with screen density.
        RelativeLayout.LayoutParams handleShapeParams = new RelativeLayout.LayoutParams(200, 200);
        mPanelShapeHandle.setLayoutParams(handleShapeParams);
        handleShapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        handleShapeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mPanelShapeHandle.setId(PANEL_HANDLE_RIGHT_ID);
        panelRelationLayout.addView(mPanelShapeHandle);

        //Set handle decoration shape
        mPanelShapeHandleDecoration = new PanelShapeHandleDecoration(getContext(), 0xFFB33361);
        // Placed along the bottom edge directly right of the handle, which is found through the id
        // set on it above.
        RelativeLayout.LayoutParams mainHandleShapeParams = new RelativeLayout.LayoutParams(360, 360);
        mPanelShapeHandleDecoration.setLayoutParams(mainHandleShapeParams);
        mainHandleShapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainHandleShapeParams.addRule(RelativeLayout.RIGHT_OF, PANEL_HANDLE_RIGHT_ID);
        panelRelationLayout.addView(mPanelShapeHandleDecoration);
    }

    private void addPanelFooter(Context context) {
        mFooterLinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // This weight and the shape area's 0.875 add up to the weightSum of 1 set in
        // setMainLayoutDefs.
        layoutParams.weight = 0.125f;
        mFooterLinearLayout.setLayoutParams(layoutParams);

        mFooterLinearLayout.setBackgroundColor(DEFAULT_PANEL_COLOR);
        mFooterLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mFooterLinearLayout.setWeightSum(1);
        addView(mFooterLinearLayout);

        // Children are added left to right, and their weights of 0.1, 0.7 and 0.2 fill the
        // footer's weightSum of 1.
        addLogoView(context);
        addRecommendedByView(context);
        addParentalView(context);

    }

    private void addLogoView(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 0.1f;
        mLogoView = new LogoView(context);
        mLogoView.setLayoutParams(layoutParams);
        mLogoView.setBackgroundColor(Color.RED);
        mFooterLinearLayout.addView(mLogoView);
    }

    private void addRecommendedByView(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 0.7f;
        mRecommendedTV = new TextView(context);
        mRecommendedTV.setLayoutParams(layoutParams);
        mRecommendedTV.setText(DEFAULT_RECOMMENDED_BY_TEXT);
        mRecommendedTV.setTextColor(DEFAULT_RECOMMENDED_BY_TEXT_COLOR);
        mRecommendedTV.setGravity(Gravity.CENTER_VERTICAL);

        // setTextSize treats the value as scaled pixels; when shown through show at 900 pixels
        // high on a 1080-pixel-wide screen, min gives 900 and the size is 8.1 sp.
        float textSize = RECCOMENDED_TEXT_SIZE_MULTIPLIER * Math.min(mViewHeight, mViewWidth);
        mRecommendedTV.setTextSize(textSize);
        mFooterLinearLayout.addView(mRecommendedTV);
    }

    private void addParentalView(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 0.2f;
        mParentalLockView = new ParentalLockView(context);
        mParentalLockView.setLayoutParams(layoutParams);
        mFooterLinearLayout.addView(mParentalLockView);
    }

    private void loadContent() {

    }

    protected void setPanelColor(int panelColor) {
        // Call only after the first layout. Before that, mPanelShape, mPanelShapeHandle and
        // mFooterLinearLayout are null. The handle decoration keeps its own color.
        mPanelShape.setPanelColor(panelColor);
        mPanelShapeHandle.setPanelColor(panelColor);
        mFooterLinearLayout.setBackgroundColor(panelColor);

    }

    public void show(Activity activity) {
        // The panel is 900 pixels high and pinned to the bottom of the activity's content frame at
        // full width; a view can have only one parent, so call this once per instance.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 900);
        params.gravity = Gravity.BOTTOM;
        activity.addContentView(this, params);
    }
}
