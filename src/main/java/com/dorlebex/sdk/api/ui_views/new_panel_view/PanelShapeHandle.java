/*
 * Draws a filled block whose top-right corner is rounded by a quarter of an ellipse the size of
 * the view. onLayout stores the size and calls layout, which recreates the paint from mPanelColor
 * and rebuilds the path. onDraw fills that path, so a layout must have run first. setPanelColor
 * changes the fill afterwards.
 */
package com.dorlebex.sdk.api.ui_views.new_panel_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class PanelShapeHandle extends View {

    private Path mMainShapePath;
    private Paint mPaint;

    private int mViewWidth;
    private int mViewHeight;

    /**
     * Only the color constructor and setPanelColor set mPanelColor. The other constructors leave
     * it at 0, which draws transparent.
     */
    private int mPanelColor;

    public PanelShapeHandle(Context context, int panelColor) {
        super(context);
        mPanelColor = panelColor;
        init();
    }

    public PanelShapeHandle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public PanelShapeHandle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PanelShapeHandle(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private void initMainShapePath() {

        RectF handleRect = new RectF(0, 0, this.mViewWidth, this.mViewHeight);

        mMainShapePath = new Path();
        mMainShapePath.moveTo(0, 0);
        // arcTo first adds a line along the top edge to its middle, then sweeps clockwise to the
        // middle of the right edge; at the 200 x 200 size the panel wrapper uses, the top runs
        // from (0, 0) to (100, 0) and the arc ends at (200, 100).
        mMainShapePath.arcTo(handleRect, -90, 90);
        mMainShapePath.lineTo(mViewWidth, mViewHeight);
        mMainShapePath.lineTo(0, mViewHeight);
        mMainShapePath.close();
    }

    private void initShapePaint() {
        mPaint = new Paint();
        mPaint.setColor(mPanelColor);
    }


    private void layout() {
        initShapePaint();
        initMainShapePath();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mMainShapePath, mPaint);

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The path depends on the size, so it is rebuilt on every layout pass.
        this.mViewWidth = this.getWidth();
        this.mViewHeight = this.getHeight();

        layout();
    }

    public void setPanelColor(int mPanelColor) {
        this.mPanelColor = mPanelColor;
        // The paint is updated only once the first layout has created mPaint.
        if(mPaint != null) {
            mPaint.setColor(mPanelColor);
            postInvalidate();
        }
    }
}
