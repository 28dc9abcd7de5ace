/*
 * Draws a corner piece that fills the bottom-left corner of the view outside an ellipse the size
 * of the view, giving a concave curve. As in the other panel shapes, onLayout stores the size and
 * layout rebuilds the paint and path that onDraw fills. Its color comes only from the color
 * constructor; the attribute constructors leave it at 0, which is transparent.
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

public class PanelShapeHandleDecoration extends View {

    private Path mMainShapePath;
    private Paint mPaint;

    private int mViewWidth;
    private int mViewHeight;

    private int mPanelColor;

    public PanelShapeHandleDecoration(Context context, int panelColor) {
        super(context);
        mPanelColor = panelColor;
        init();
    }

    public PanelShapeHandleDecoration(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public PanelShapeHandleDecoration(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PanelShapeHandleDecoration(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        mMainShapePath.moveTo(0, mViewHeight/2);
        // Starting at the left middle, the arc turns counterclockwise to the bottom middle; at the
        // 360 x 360 size the panel wrapper uses, it runs from (0, 180) to (180, 360), and the two
        // lines close it through (0, 360).
        mMainShapePath.arcTo(handleRect, -180, -90);
        mMainShapePath.lineTo(0, mViewHeight);
        mMainShapePath.lineTo(0, mViewHeight/2);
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
        this.mViewWidth = this.getWidth();
        this.mViewHeight = this.getHeight();

        layout();
    }
}
