/*
 * Draws the panel body: a filled shape with a rounded top-right corner and a curved left cap, with
 * an inner region erased to transparent and then outlined. onLayout stores the view size and calls
 * layout, which recreates both paints and builds every path from that size. The shape starts
 * TOP_MARGIN_PERCENT of the height below the top. onDraw fills the main path, clears the hollow
 * path, then strokes it, so a layout must have run first. setPanelColor changes the fill
 * afterwards.
 */
package com.dorlebex.sdk.api.ui_views.new_panel_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class PanelShape extends View {

    private Path mMainShapePath;
    private Path mPointyCapPath;
    private Path mInnerHollowPath;
    private Paint mPaint;
    private Paint mInnerHollowPaint;


    /**
     * Under the CLEAR mode the source color is ignored, so this value does not affect the erased
     * pixels.
     */
    private static final int HOLLOW_PAINT_COLOR = 0x10000000;
    private static final float TOP_CORNER_RADIUS = 140;
    private static final float TOP_MARGIN_PERCENT = 0.2f;

    private int mViewWidth;
    private int mViewHeight;

    private int mPanelColor;

    //change to color the user wants
    public PanelShape(Context context, int panelColor) {
        super(context);
        mPanelColor = panelColor;
        init();
    }

    public PanelShape(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PanelShape(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PanelShape(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Builds a rectangle inset by 4% of the width on each side, with its bottom-right corner
     * notched by two elliptical arcs. With width 1000, height 500 and startOffset 100, the top is
     * at y = 150 and the inset is 40, so the right edge is at x = 960. The notch rects are (860,
     * 400, 950, 450) and (700, 400, 860, 475). The bottom edge at y = 475 runs from x = 780 back
     * to x = 40.
     */
    private void hollowShape(float startOffset) {

        float hollowRectTop = (float) (startOffset + this.mViewHeight * 0.1);

        float hollowVerticalSpace = (float) (mViewWidth * 0.04);

        float hollowRectBottom = (float) (this.mViewHeight * 0.95);

        float hollowRectLeft = this.mViewWidth - (3.5f * hollowVerticalSpace);

        float hollowRectRight = this.mViewWidth - (1.25f * hollowVerticalSpace);

        float hollowRectHorizontalBottom = (float) (this.mViewHeight * 0.8);

        float hollowRectVerticalBottom = this.mViewHeight * 0.9f;

        RectF outerRightEllipseRect = new RectF(hollowRectLeft, hollowRectHorizontalBottom, hollowRectRight, hollowRectVerticalBottom);

        RectF outerLeftEllipseRect = new RectF(hollowRectLeft - (4f * hollowVerticalSpace), (this.mViewHeight - (2f * (this.mViewHeight - hollowRectVerticalBottom))), hollowRectLeft, hollowRectBottom);

        mInnerHollowPath = new Path();
        mInnerHollowPath.moveTo(hollowVerticalSpace, hollowRectTop);
        mInnerHollowPath.lineTo(this.mViewWidth - hollowVerticalSpace, hollowRectTop);
        mInnerHollowPath.lineTo(this.mViewWidth - hollowVerticalSpace , hollowRectHorizontalBottom);
        mInnerHollowPath.lineTo(hollowRectRight, hollowRectHorizontalBottom);
        // arcTo first adds a straight line from (950, 400) in the example to the top middle of the
        // right ellipse, then turns counterclockwise to its left middle.
        mInnerHollowPath.arcTo(outerRightEllipseRect, -90, -90);
        mInnerHollowPath.arcTo(outerLeftEllipseRect, 0, 90);
        mInnerHollowPath.lineTo(hollowVerticalSpace, hollowRectBottom);
        mInnerHollowPath.close();
    }

    private void init() {
        setWillNotDraw(false);
        // The offscreen hardware layer gives the CLEAR draw in onDraw its own pixels to erase, so
        // the hollow shows whatever lies behind the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private void initMainShapePath(float startOffset) {

        // The rect is TOP_CORNER_RADIUS on each side, so the arc radius is half of it; with width
        // 1000 and startOffset 100 it spans (860, 100) to (1000, 240).
        RectF mainShapeTopCornerRect = new RectF(0 + (this.mViewWidth - TOP_CORNER_RADIUS), startOffset, mViewWidth, startOffset + TOP_CORNER_RADIUS);

        mMainShapePath = new Path();
        mMainShapePath.moveTo(mViewWidth, mViewHeight);
        mMainShapePath.lineTo(mViewWidth, 0 + startOffset + TOP_CORNER_RADIUS);
        mMainShapePath.arcTo(mainShapeTopCornerRect, 0, -90);

        // Apart from startOffset, the control and end points are fixed pixels, so the left cap
        // does not scale with width; with startOffset 100 the curve ends at (0, 640).
        Point mainShapeControlPoint1 = new Point(70, (int) startOffset);
        Point mainShapeControlPoint2 = new Point(-260, -60);
        Point mainShapeCurveCapPoint3 = new Point(0, (int) (5 * startOffset + 140));
        mMainShapePath.cubicTo(mainShapeControlPoint1.x, mainShapeControlPoint1.y,
                mainShapeControlPoint2.x, mainShapeControlPoint2.y,
                mainShapeCurveCapPoint3.x, mainShapeCurveCapPoint3.y);

        mMainShapePath.lineTo(0, mViewHeight);
        mMainShapePath.lineTo(mViewWidth, mViewHeight);
        mMainShapePath.close();
    }

    private void initPointyCapShapePath(float startOffset) {

        // Runs along the top edge from the right side to x = 47, pulled toward y = 0 by the second
        // control point; Point truncates every coordinate to an int.
        Point pointyCapStartPoint = new Point(mViewWidth, (int) startOffset);

        Point pointyCapControlPoint1 = new Point((int) ((int) mViewWidth * 0.3), (int) startOffset);

        Point pointyCapControlPoint2 = new Point((int) (mViewWidth * 0.15), 0);

        Point pointyCapEndPoint3 = new Point(47, (int) startOffset);

        mPointyCapPath = new Path();
        mPointyCapPath.moveTo(pointyCapStartPoint.x, pointyCapStartPoint.y);
        mPointyCapPath.cubicTo(pointyCapControlPoint1.x, pointyCapControlPoint1.y,
                pointyCapControlPoint2.x, pointyCapControlPoint2.y,
                pointyCapEndPoint3.x, pointyCapEndPoint3.y);
        mPointyCapPath.close();
    }

    private void initShapePaint() {
        mPaint = new Paint();
        mPaint.setColor(mPanelColor);

        //make transparent shape
        mInnerHollowPaint = new Paint();
        mInnerHollowPaint.setColor(HOLLOW_PAINT_COLOR);
        mInnerHollowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }


    private void layout() {
        initShapePaint();

        float startOffset = mViewHeight * TOP_MARGIN_PERCENT;

        initMainShapePath(startOffset);
        initPointyCapShapePath(startOffset);
        hollowShape(startOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawPath(mMainShapePath, mPaint);

        // Below, onDraw turns this paint into a plain stroke, so the fill style and CLEAR mode are
        // restored at the start of every frame; without this, later frames would only stroke the
        // outline.
        mInnerHollowPaint.setColor(HOLLOW_PAINT_COLOR);
        mInnerHollowPaint.setStyle(Paint.Style.FILL);
        mInnerHollowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(mInnerHollowPath, mInnerHollowPaint);

        // With the mode removed, the same path is outlined 5 pixels wide in a translucent color
        // over the cleared edge.
        mInnerHollowPaint.setXfermode(null);
        mInnerHollowPaint.setColor(0xBCCAFFCA);
        mInnerHollowPaint.setStyle(Paint.Style.STROKE);
        mInnerHollowPaint.setStrokeWidth(5);

        canvas.drawPath(mInnerHollowPath, mInnerHollowPaint);

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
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
