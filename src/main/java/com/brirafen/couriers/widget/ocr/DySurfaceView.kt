/*
 * A camera preview surface whose lifecycle drives MCameraHelper. When the surface is created, the
 * helper opens the camera if it is not already open and reports back through onOpenResult. On
 * success, that callback binds the holder, sets preview size, focus and orientation, then starts
 * the preview and requests a frame. Surface size changes restart the preview at the new view size,
 * and surface destruction releases the helper. Touches ask the helper to focus at the touched
 * point.
 */
package com.brirafen.couriers.widget.ocr

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

class DySurfaceView :
    SurfaceView,
    SurfaceHolder.Callback,
    MCameraHelper.OpenListener,
    View.OnTouchListener {
    /**
     * Passed to updateDisplayOrientation. Constructors that take no mode use 1.
     */
    private var previewMode = 1 //预览模式

    val mCameraHelper: MCameraHelper =
        MCameraHelper(this@DySurfaceView)

    constructor(context: Context) : this(context, 1)

    constructor(context: Context, previewModes: Int) : this(context, null, previewModes)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        previewModes: Int
    ) : this(context, attrs, 0, previewModes)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        previewModes: Int
    ) : super(context, attrs, defStyleAttr) {
        this.previewMode = previewModes
        holder.addCallback(this)
        // This call is deprecated, and the platform ignores it on all but very old API levels.
        @Suppress("DEPRECATION") holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }

    override fun onOpenResult(open: Boolean) {
        if (open) {
            val camera = mCameraHelper.getCamera()
            camera?.setPreviewDisplay(holder)
            // Uses the view's current width and height, so the sizes are only meaningful after
            // layout.
            mCameraHelper.configurePreviewSize(width, height)
            mCameraHelper.configureFocus()
            mCameraHelper.updateDisplayOrientation(previewMode)
            mCameraHelper.startPreview()
            mCameraHelper.requestPreviewFrame()
        }
    }

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        motionEvent?.apply {
            mCameraHelper.focusAt(x.toInt(), y.toInt())
        }
        // Returns false so the touch is not consumed and other handlers still receive it.
        return false
    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, i: Int, i1: Int, i2: Int) {
        if (mCameraHelper.isOpened) {
            mCameraHelper.configurePreviewSize(width, height)
            mCameraHelper.startPreview()
        }
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        if (!mCameraHelper.isOpened) {
            mCameraHelper.openCamera()
        }
        // The touch listener is set only after the surface exists, so focus requests cannot arrive
        // before the camera is opened.
        setOnTouchListener(this)
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        mCameraHelper.release()
    }
}
