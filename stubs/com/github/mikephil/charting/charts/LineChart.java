/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart, served only by JitPack):
 * only the members this app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws each data set as a line over its x range, inside the left axis's range (the data's own
 * when the axis has none), with the axis lines, grid lines and labels the axes ask for.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;
    private float extraBottomOffset;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        if (axisLeft.axisMinimum != null) yMin = axisLeft.axisMinimum;
        if (axisLeft.axisMaximum != null) yMax = axisLeft.axisMaximum;
        if (xMax == xMin) xMax = xMin + 1;
        if (yMax == yMin) yMax = yMin + 1;
        float textSize = dp(10);
        float left = dp(32), top = dp(12), right = getWidth() - dp(16);
        float bottom = getHeight() - textSize - dp(8) - dp(extraBottomOffset);
        paint.setTextSize(textSize);
        // grid and labels of the left axis
        int yLabels = Math.max(2, axisLeft.labelCount);
        for (int i = 0; i < yLabels; i++) {
            float value = yMin + (yMax - yMin) * i / (yLabels - 1);
            float y = bottom - (bottom - top) * i / (yLabels - 1);
            if (axisLeft.isEnabled() && axisLeft.drawGridLines) {
                line(canvas, left, y, right, y, axisLeft.gridColor, axisLeft.gridLineWidth);
            }
            if (axisLeft.isEnabled()) {
                text(canvas, axisLeft, value, dp(2), y + textSize / 3);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.drawAxisLine) {
            line(canvas, left, top, left, bottom, axisLeft.axisLineColor, axisLeft.axisLineWidth);
        }
        if (axisRight.isEnabled() && axisRight.drawAxisLine) {
            line(canvas, right, top, right, bottom, axisRight.axisLineColor, axisRight.axisLineWidth);
        }
        // x axis along the bottom (or top), with its labels
        float xLine = xAxis.position == XAxis.XAxisPosition.TOP ? top : bottom;
        if (xAxis.isEnabled() && xAxis.drawAxisLine) {
            line(canvas, left, xLine, right, xLine, xAxis.axisLineColor, xAxis.axisLineWidth);
        }
        int xLabels = Math.max(2, xAxis.labelCount);
        for (int i = 0; i < xLabels && xAxis.isEnabled(); i++) {
            float value = xMin + (xMax - xMin) * i / (xLabels - 1);
            float x = left + (right - left) * i / (xLabels - 1);
            if (xAxis.drawGridLines) {
                line(canvas, x, top, x, bottom, xAxis.gridColor, xAxis.gridLineWidth);
            }
            text(canvas, xAxis, value, x - textSize, getHeight() - dp(4) - dp(extraBottomOffset));
        }
        // the lines, their points and values
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float x = left + (right - left) * (e.getX() - xMin) / (xMax - xMin);
                float y = bottom - (bottom - top) * (e.getY() - yMin) / (yMax - yMin);
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
                if (set.drawCircles) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.circleColor);
                    canvas.drawCircle(x, y, dp(3), paint);
                }
                paint.setColor(set.valueTextColor);
                paint.setTextSize(dp(set.valueTextSize));
                canvas.drawText(String.valueOf((int) e.getY()), x, y - dp(5), paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.color);
            paint.setStrokeWidth(dp(set.lineWidth));
            canvas.drawPath(path, paint);
        }
        if (description.isEnabled() && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF000000);
            canvas.drawText(description.getText(), right - paint.measureText(description.getText()), bottom - dp(4), paint);
        }
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(width));
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void text(Canvas canvas, AxisBase axis, float value, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF666666);
        paint.setTextSize(dp(10));
        canvas.drawText(axis.getFormattedLabel(value), x, y, paint);
    }
}
