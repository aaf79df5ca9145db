/*
 * Draws a scan-frame overlay above a camera preview. layoutRects runs on every measure pass. It
 * positions the finder rectangle (telRect) from the view size, scanMode and horizontalMargin.
 * onDraw then paints according to scanMode: in mode 0 it draws corner marks and a blinking middle
 * line while scanning, in mode 1 it draws a static middle line, and any other mode draws nothing
 * of its own. The blinking is driven by blinkTask on a main-thread Handler. highlight draws yellow
 * corner marks around a given rectangle and clears them after 3 s.
 */
package com.brirafen.couriers.widget.ocr

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.brirafen.courier.Styleable
import com.tower.courier.R
import app.courier.core.util.DensityUtil

class FinderView : View {

    /**
     * Left and right inset in raw pixels, used by every rectangle and line. It is read from
     * attribute index 1, with a default of 50, and is never converted from dp.
     */
    private var horizontalMargin = 50.0f
    /**
     * Spans from (margin, margin) to (width - margin, bottom) and is recomputed on each measure.
     */
    var allFindViewRect: Rect? = null
        private set
    private var maskPercent = 0
    private var lineStrokeWidth = 1f
    private var thickStrokeWidth = 5f
    private var cornerStrokeWidth = 1f
    private var cornerColor = Color.RED
    private var cornerLength = 30.0f
    private var paint: Paint? = null
    private var handler: Handler? = null
    private var scanning = false
    /**
     * 0 means a blinking scan line, 1 means a static line, and any other value means no finder
     * drawing.
     */
    private var scanMode = 0
    private var finderTop = 0f
    private var finderHeight = 0f
    private var lineVisible = false
    private var locked = false
    /**
     * Set only by layoutRects or setScanMode, so getFindViewRect and any drawing that uses it need
     * a measure pass first.
     */
    private lateinit var telRect: Rect
    private var highlightRect: Rect? = null
    /**
     * Runs 3 s after the latest highlight call. It unlocks and removes the highlight.
     */
    private val clearHighlightTask = Runnable {
        locked = false
        highlightRect = null
        invalidate()
    }
    /**
     * Toggles the line and reschedules itself: the line stays visible for 1000 ms and hidden for
     * 300 ms. It stops rescheduling once scanning is false.
     */
    private val blinkTask: Runnable = object : Runnable {
        override fun run() {
            if (scanning) {
                lineVisible = !lineVisible
                invalidate()
                handler?.postDelayed(this, if (lineVisible) 1000L else 300L)
            }
        }
    }

    fun getFindViewRect(): Rect {
        return telRect
    }

    fun initPaint(context: Context) {
        paint = Paint()
        paint?.textSize = 35F
        paint?.strokeWidth = 10f
        paint?.strokeCap = Paint.Cap.ROUND
        paint?.strokeJoin = Paint.Join.ROUND
        paint?.color = Color.GREEN
        paint?.isAntiAlias = true
        // Posts to the main looper, so blinkTask and clearHighlightTask change state on the UI
        // thread.
        handler = Handler(Looper.getMainLooper())
    }

    constructor(context: Context) : this(context, 0)

    constructor(context: Context, mode: Int) : this(context, null, mode)

    constructor(context: Context, attrs: AttributeSet?, mode: Int) : this(
        context,
        attrs,
        0,
        mode
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, mode: Int) : super(context, attrs, defStyleAttr) {
        scanMode = mode
        initPaint(context)
        // When attributes are present, readAttributes overwrites the mode argument with attribute
        // index 3, which defaults to 0.
        if (attrs != null) {
            readAttributes(context, attrs)
        }
        cornerStrokeWidth = DensityUtil.dp2px(getContext(), cornerStrokeWidth)
            .toFloat()
        lineStrokeWidth = DensityUtil.dp2px(getContext(), lineStrokeWidth).toFloat()
        // The thick stroke is always 2 dp, whatever its field started as.
        thickStrokeWidth = DensityUtil.dp2px(getContext(), 2.0f).toFloat()
    }

    fun stopScan() {
        // Removes every pending task, including a scheduled clearHighlightTask, so a current
        // highlight stays until clearHighlight is called.
        handler?.removeCallbacksAndMessages(null)
        scanning = false
    }

    fun readAttributes(context: Context, attrs: AttributeSet) {
        val styledAttributes = context.obtainStyledAttributes(attrs, Styleable.FinderView)
        scanMode = styledAttributes.getInteger(3, 0)
        maskPercent = styledAttributes.getInteger(0, 0)
        styledAttributes.getBoolean(4, false)
        cornerColor =
            styledAttributes.getColor(5, ContextCompat.getColor(getContext(), R.color.greens))
        // Corner length is read as an integer and used in pixels, with a default of 50.
        cornerLength = styledAttributes.getInteger(2, 50).toFloat()
        horizontalMargin = styledAttributes.getInteger(1, 50).toFloat()
        paint?.color = cornerColor
        styledAttributes.recycle()
    }

    fun setScanMode(previewModes: Int) {
        scanMode = previewModes
        // Recomputes the rectangles at the current size, so the finder height and top match the
        // new mode.
        layoutRects(width, height)

        // A nonzero mode stops blinking and keeps the line visible. Mode 0 restarts blinkTask
        // after 1000 ms if the line is visible, or 500 ms if not.
        if (scanMode != 0) {
            scanning = false
            lineVisible = true
            telRect = Rect(
                horizontalMargin.toInt(), finderTop.toInt(),
                (width - horizontalMargin).toInt(),
                (finderTop + finderHeight).toInt()
            )
            invalidate()
        } else {
            telRect = Rect(
                horizontalMargin.toInt(), finderTop.toInt(),
                (width - horizontalMargin).toInt(), (finderTop + finderHeight).toInt()
            )
            scanning = true
            invalidate()
            handler?.removeCallbacksAndMessages(null)
            handler?.postDelayed(blinkTask, if (lineVisible) 1000L else 500L)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each branch resets the stroke width and colour because the paint is shared with the
        // highlight drawing below.
        when (scanMode) {
            0 -> {
                paint?.strokeWidth = thickStrokeWidth
                paint?.color = resources.getColor(R.color.green)
                if (scanning) drawScanLine(canvas)
            }
            1 -> {
                paint?.strokeWidth = thickStrokeWidth
                paint?.color = resources.getColor(R.color.green)
                drawRectLine(canvas)
            }
            else -> {
                paint?.strokeWidth = thickStrokeWidth
                paint?.color = resources.getColor(R.color.green)
            }
        }
        // The highlight is drawn last, so its yellow corners sit on top of the finder marks.
        if (highlightRect != null) {
            paint?.strokeWidth = cornerStrokeWidth
            paint?.color = resources.getColor(R.color.yellow)
            drawCorners(highlightRect, canvas)
        }
    }

    private fun drawScanLine(canvas: Canvas?) {
        val p = paint ?: return
        p.strokeWidth = lineStrokeWidth
        p.setColor(resources.getColor(R.color.greens))
        drawCorners(telRect, canvas)
        if (lineVisible && canvas != null) {
            canvas.drawLine(
                horizontalMargin.toFloat(), finderTop + finderHeight / 2,
                (width - horizontalMargin).toFloat(), finderTop + finderHeight / 2, p
            )
        }
    }


    private fun drawRectLine(canvas: Canvas?) {
        val p = paint ?: return
        p.strokeWidth = lineStrokeWidth
        p.setColor(resources.getColor(R.color.greens))

        // 绘制中间的线
        if (canvas != null) {
            canvas.drawLine(
                horizontalMargin, finderTop + finderHeight / 2,
                (width - horizontalMargin), finderTop + finderHeight / 2, p
            )

        }
    }

    private fun layoutRects(w: Int, h: Int) {
        // In mode 1 the finder is a 5 dp strip starting at h/7 + 2 * margin. The h/7 part uses
        // integer division, so h = 1400 with margin 50 gives a top of 300.
        finderHeight = if (scanMode == 1) {
            finderTop = (h / 7 + horizontalMargin * 2)
            DensityUtil.dp2px(getContext(), 5.0f).toFloat()
        } else {
            // In any other mode the finder is 60 dp tall and ends at (w - 2 * margin - 10) / 2 +
            // margin. For example, w = 1080, margin 50 and 60 dp = 180 px give a top of 355 and a
            // bottom of 535.
            finderTop = ((w - 2 * horizontalMargin - 10) / 2 + horizontalMargin - DensityUtil.dp2px(
                getContext(),
                60.0f
            ))
            DensityUtil.dp2px(getContext(), 60.0f).toFloat()
        }
        val p = (maskPercent * h / 100).toFloat()
        val finderRect = Rect(
            horizontalMargin.toInt(), finderTop.toInt(),
            (w - horizontalMargin).toInt(),
            (finderTop + finderHeight).toInt()
        )
        telRect = finderRect
        allFindViewRect = Rect(
            horizontalMargin.toInt(),
            horizontalMargin.toInt(), (w - horizontalMargin).toInt(), h
        )
    }

    /**
     * Draws two strokes at each of the four corners, each cornerLength long and running inward
     * along the edges, using the paint's current colour and width.
     */
    private fun drawCorners(rect: Rect?, canvas: Canvas?) {
        if (rect == null || canvas == null || paint == null) return
        canvas.drawLine(
            rect.left.toFloat(),
            rect.top.toFloat(),
            rect.left + cornerLength,
            rect.top.toFloat(),
            paint!!
        )
        canvas.drawLine(
            rect.left.toFloat(),
            rect.top.toFloat(),
            rect.left.toFloat(),
            rect.top + cornerLength,
            paint!!
        )
        canvas.drawLine(
            rect.right.toFloat(),
            rect.top.toFloat(),
            rect.right - cornerLength,
            rect.top.toFloat(),
            paint!!
        )
        canvas.drawLine(
            rect.right.toFloat(),
            rect.top.toFloat(),
            rect.right.toFloat(),
            rect.top + cornerLength,
            paint!!
        )
        canvas.drawLine(
            rect.left.toFloat(),
            rect.bottom.toFloat(),
            rect.left + cornerLength,
            rect.bottom.toFloat(),
            paint!!
        )
        canvas.drawLine(
            rect.left.toFloat(),
            rect.bottom.toFloat(),
            rect.left.toFloat(),
            rect.bottom - cornerLength,
            paint!!
        )
        canvas.drawLine(
            rect.right.toFloat(),
            rect.bottom.toFloat(),
            rect.right - cornerLength,
            rect.bottom.toFloat(),
            paint!!
        )
        canvas.drawLine(
            rect.right.toFloat(),
            rect.bottom.toFloat(),
            rect.right.toFloat(),
            rect.bottom - cornerLength,
            paint!!
        )
    }

    fun highlight(rect: Rect?) {
        if (locked) return
        highlightRect = rect
        invalidate()
        // Each call restarts the 3 s timer, so two calls 2 s apart clear the highlight 3 s after
        // the second one. Calls are ignored while locked is true.
        handler?.removeCallbacks(clearHighlightTask)
        handler?.postDelayed(
            clearHighlightTask,
            3000L
        )
    }

    fun clearHighlight() {
        // Removes the highlight at once. A clearHighlightTask that is still pending will still run
        // later.
        highlightRect = null
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(i: Int, i2: Int) {
        super.onMeasure(i, i2)
        // Rectangles follow every measure pass, so a size change moves the finder without any
        // extra call.
        layoutRects(measuredWidth, measuredHeight)
    }
}
