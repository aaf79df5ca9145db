package com.brirafen.couriers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A cabinet drawn as a title over two columns of cells, left and right, numbered from 1 in each.
 * Tapping a cell selects or unselects it (selected cells are blue) and tells the listener its
 * index, its column and whether it was selected before the tap.
 */
public class BoxView extends View {

    /** Told the cell tapped: its index in its column, the column, and whether it was selected. */
    public interface OnItemClickListener {
        void onItemClick(int index, boolean isLeft, boolean isSelected);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();
    private final Set<Integer> selectedLeft = new HashSet<>();
    private final Set<Integer> selectedRight = new HashSet<>();
    private List<?> left = new ArrayList<>();
    private List<?> right = new ArrayList<>();
    private String title = "";
    private OnItemClickListener listener;

    public BoxView(Context context) {
        this(context, null);
    }

    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setData(List<?> left, List<?> right) {
        this.left = left;
        this.right = right;
        selectedLeft.clear();
        selectedRight.clear();
        requestLayout();
        invalidate();
    }

    public void setOnItemClickLinsenter(OnItemClickListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return 44 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = Math.max(left.size(), right.size()) + 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * rows), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = rowHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        canvas.drawText(title, getWidth() / 2f, rowHeight * 0.65f, paint);
        drawColumn(canvas, left, selectedLeft, 0);
        drawColumn(canvas, right, selectedRight, getWidth() / 2f);
    }

    private void drawColumn(Canvas canvas, List<?> cells, Set<Integer> selected, float x) {
        float rowHeight = rowHeight();
        float gap = rowHeight / 10;
        for (int i = 0; i < cells.size(); i++) {
            cell.set(x + gap, rowHeight * (i + 1) + gap, x + getWidth() / 2f - gap, rowHeight * (i + 2) - gap);
            boolean isSelected = selected.contains(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(isSelected ? 0xFF1274F7 : 0xFFF5F5F5);
            canvas.drawRect(cell, paint);
            paint.setColor(isSelected ? 0xFFFFFFFF : 0xFF333333);
            canvas.drawText(String.valueOf(i + 1), cell.centerX(), cell.centerY() + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int row = (int) (event.getY() / rowHeight()) - 1;
        boolean isLeft = event.getX() < getWidth() / 2f;
        List<?> cells = isLeft ? left : right;
        if (row < 0 || row >= cells.size()) {
            return true;
        }
        Set<Integer> selected = isLeft ? selectedLeft : selectedRight;
        boolean wasSelected = !selected.add(row);
        if (wasSelected) {
            selected.remove(row);
        }
        invalidate();
        performClick();
        if (listener != null) {
            listener.onItemClick(row, isLeft, wasSelected);
        }
        return true;
    }
}
