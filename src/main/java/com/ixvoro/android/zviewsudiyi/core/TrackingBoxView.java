/*
 * Draws one stroked rectangle over a preview for the most recent detection, mapping its box from
 * frame coordinates into view pixels. Callers write the package-private result and lastUpdateTime
 * fields directly and configure the mapping with setFrameRegion and setScale. Each draw passes the
 * box through Region.normalize with the frame size, then Region.scale, then shifts it by the frame
 * offset. While the result stays fresh, each draw schedules the next one.
 */
package com.ixvoro.android.zviewsudiyi.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import com.ixvoro.android.zviewsudiyi.core.telfinder.detect.Detection;
import com.ixvoro.android.zviewsudiyi.core.telfinder.vision.region.Region;

final class TrackingBoxView extends View {

    private int strokeColor;
    private int strokeWidth;

    private int offsetX;
    private int offsetY;
    private int frameWidth;
    private int frameHeight;
    private float scaleX;
    private float scaleY;

    /**
     * Compared against System.currentTimeMillis() in draw, so writers must stamp it with the same
     * clock.
     */
    long lastUpdateTime;
    Detection result;

    private Paint paint;

    public TrackingBoxView(Context context) {
        super(context, null, 0);
        this.offsetX = 0;
        this.offsetY = 0;
        this.frameWidth = 0;
        this.frameHeight = 0;
        this.scaleX = 1f;
        this.scaleY = 1f;

        TypedValue typedValue = new TypedValue();
        // Uses the theme's colorPrimary when it resolves, otherwise green.
        TypedArray attributes = context.obtainStyledAttributes(typedValue.data, new int[]{androidx.appcompat.R.attr.colorPrimary});
        strokeColor = attributes.getColor(0, Color.GREEN);
        attributes.recycle();

        // One dp converted to pixels and truncated, so a density of 2.75 gives a 2 px stroke.
        strokeWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1f, context.getResources().getDisplayMetrics());
    }

    public final void setScale(float dx, float dy) {
        this.scaleX = dx;
        this.scaleY = dy;
    }

    public final void setFrameRegion(int frameX, int frameY, int frameWidth, int frameHeight) {
        this.offsetX = frameX;
        this.offsetY = frameY;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    @Override
    public final synchronized void draw(Canvas canvas) {
        super.draw(canvas);

        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        if (result != null && result.valid) {
            // A 300 ms freshness window: an update 250 ms old is drawn, while one 350 ms old draws
            // nothing and also ends the redraw loop below.
            if (System.currentTimeMillis() - lastUpdateTime < 300) {

                Region box = result.box;
                // A frame size of zero means setFrameRegion was never called with a size, so the
                // measured view size is used instead.
                int w = frameWidth > 0 ? frameWidth : getMeasuredWidth();
                int h = frameHeight > 0 ? frameHeight : getMeasuredHeight();
                box = Region.normalize(box, w, h);
                box = Region.scale(box, scaleX, scaleY);
                RectF rect = box.toRectF();
                // The offset is added after scaling, so offsetX and offsetY are view pixels rather
                // than frame pixels.
                rect.offset(offsetX, offsetY);

                canvas.drawRect(rect, paint);
                // Requests another frame, so the box disappears once the 300 ms window passes even
                // if no new result arrives.
                postInvalidate();

            }
        }
    }

}
