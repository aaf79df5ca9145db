/*
 * Wraps the legacy android.hardware.Camera API for a scanning view. openCamera opens a back-facing
 * camera on a worker thread and reports through OpenListener; the caller then sets the preview
 * size, focus and orientation and starts the preview. Frames are pulled one at a time: each
 * requestPreviewFrame registers a one-shot callback that hands a single NV21 frame to
 * PreviewFrameListener. Focus runs either in a continuous mode or through autoFocus calls repeated
 * by a scheduled task; a tap switches to auto focus, and onAutoFocus switches back. Each setting
 * change reads Camera.Parameters, edits it and writes it back, and release closes everything.
 */
package com.brirafen.couriers.widget.ocr

import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.Camera
import android.hardware.Camera.CameraInfo
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class MCameraHelper(private var openListener: OpenListener?) : Camera.PreviewCallback,
    Camera.AutoFocusCallback {

    interface PreviewFrameListener {
        fun onFrame(data: ByteArray?)
    }

    /**
     * focusAt reports the tapped area in view coordinates with type 0; onAutoFocus then reports
     * type 1 with a null rect, and it does this for polled focus runs too.
     */
    interface FocusTouchListener {
        fun onFocusArea(type: Int, rect: Rect?) //type 0 正在聚焦 1 聚焦结束
    }

    private var camera: Camera? = null
    private var previewWidth = 0
    private var previewHeight = 0
    private var displayOrientation = 0
    private var previewListener: PreviewFrameListener? = null
    private var viewWidth = 0
    private var viewHeight = 0

    private var focusTouchListener: FocusTouchListener? = null
    private var focusScheduler: ScheduledExecutorService? = null

    /**
     * True when focus comes from repeated autoFocus calls rather than a continuous mode.
     * configureFocus sets it, and startFocusLoop and onAutoFocus read it.
     */
    private var pollFocus = false
    /**
     * Stops the scheduler from sending overlapping autoFocus requests. onAutoFocus clears it, and
     * so does a request that throws.
     */
    private var autoFocusing = false
    private var focusIntervalMs = 1500L
    /**
     * Stays -1 until openCamera picks a camera. updateDisplayOrientation looks up CameraInfo by
     * this id.
     */
    private var cameraId = -1
    private var cameraOpened = false

    /**
     * cameraOpened alone is not enough, because Camera.open() without an id returns null when the
     * device has no back-facing camera.
     */
    val isOpened: Boolean
        get() = camera != null && cameraOpened

    fun setCameraPreviewListener(mCameraPreviewListener: PreviewFrameListener) {
        previewListener = mCameraPreviewListener
    }

    fun setOnFocusTouchListener(mOnFocusTouchListener: FocusTouchListener) {
        focusTouchListener = mOnFocusTouchListener
    }

    /**
     * Looks for an exact swapped match first, then for a size with a close aspect ratio. Example:
     * a 1080x2160 view gives ratio 2.0; a 1920x1080 size (ratio 1.78, difference 0.22) is kept,
     * and since 1920 < 2160 the loop stops and returns it. Returns null if no size is within 0.3.
     */
    private fun findPreviewSize(width: Int, height: Int, sizes: List<Camera.Size>): Camera.Size? {
        //尝试找大小一样的
        for (size in sizes) {
            // Preview sizes are landscape, so a portrait 1080x1920 view matches a 1920x1080 size
            // here.
            if (size.width == height && size.height == width) {
                return size
            }
        }
        //找比例相近的
        val ratio = height.toFloat() / width
        var sameRatio: Camera.Size? = null
        for (size in sizes) {
            if (Math.abs(ratio - size.width.toFloat() / size.height) < 0.3) {
                sameRatio = size
            }
            // Stops at the first size narrower than the view's long side once a match exists, so
            // the result depends on the order of the supported list.
            if (size.width < height && sameRatio != null) {
                break
            }
        }
        return sameRatio
    }

    /**
     * Also stores the view size that focusAt uses for its mapping, so this must run before any tap
     * focus; otherwise viewWidth and viewHeight are zero and the division there throws.
     */
    fun configurePreviewSize(width: Int, height: Int) {
        if (camera != null) {
            viewWidth = width
            viewHeight = height
            val parameters = camera!!.parameters
            val previewSizes = parameters.supportedPreviewSizes
            val previewSize = findPreviewSize(width, height, previewSizes)
            // With no match the current size stays in use, and is the size reported.
            parameters.setPreviewSize(
                previewSize?.width ?: parameters.previewSize.width,
                previewSize?.height ?: parameters.previewSize.height
            )
            parameters.previewFormat = ImageFormat.NV21
            camera!!.parameters = parameters
            // Read back after the write, so the getters report the size that was applied.
            previewWidth = parameters.previewSize.width
            previewHeight = parameters.previewSize.height
        }
    }

    fun getPreviewWidth(): Int {
        return previewWidth
    }

    fun getPreviewHeight(): Int {
        return previewHeight
    }


    /**
     * Called from the scheduler thread. It skips the call while a request is pending, and resets
     * the flag if autoFocus throws so that polling can resume.
     */
    private fun triggerAutoFocus() {
        if (!autoFocusing && camera != null) {
            try {
                autoFocusing = true
                camera?.autoFocus(this)
            } catch (e: Exception) {
                autoFocusing = false
            }
        }
    }

    fun startFocusLoop() {
        if (pollFocus) {
            // Creates a scheduler only when none is live, so repeated calls do not add timers. The
            // first run fires at once, then one every focusIntervalMs (1500 ms).
            if (focusScheduler == null || focusScheduler!!.isShutdown || focusScheduler!!.isTerminated) {
                focusScheduler = Executors.newScheduledThreadPool(1)
                focusScheduler?.scheduleAtFixedRate({
                    triggerAutoFocus()
                }, 0, focusIntervalMs, TimeUnit.MILLISECONDS)
            }
        }
    }

    fun openCamera() {
        // Opening runs on a new thread, and onOpenResult is called from that thread, not the
        // caller's.
        thread {
            try {

                val cameraCount = Camera.getNumberOfCameras()
                val cameraInfo = CameraInfo()
                for (cameraIndex in 0 until cameraCount) {
                    Camera.getCameraInfo(cameraIndex, cameraInfo)
                    if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = cameraIndex
                        break
                    }
                }
                // If the loop found no back-facing camera, cameraId becomes 0 and the no-argument
                // open is used.
                camera = if (cameraId >= 0) {
                    Camera.open(cameraId)
                } else {
                    cameraId = 0
                    Camera.open()
                }
                cameraOpened = true
                openListener?.onOpenResult(true)
            } catch (e: Exception) {
                e.printStackTrace()
                cameraOpened = false
                openListener?.onOpenResult(false)
            }
        }

    }

    /**
     * Defaults to auto focus with polling. A continuous mode, when available, turns polling off.
     */
    fun configureFocus() {
        if (camera != null) {
            val parameters = camera!!.parameters
            val supportedFocusModes = parameters.supportedFocusModes
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            pollFocus = true

            // The first listed mode whose name contains either continuous name wins. The match is
            // by substring, not equality.
            for (mode in supportedFocusModes) {
                if (mode!!.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    pollFocus = false
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    break
                }
                if (mode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    pollFocus = false
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                    break
                }
            }
            // On devices whose Build.MANUFACTURER matches this string, auto focus with polling is
            // used even when a continuous mode exists.
            if (!pollFocus && TextUtils.equals("samsung", Build.MANUFACTURER)) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                pollFocus = true
            }
            camera!!.parameters = parameters
            if (pollFocus) startFocusLoop()
        }
    }

    fun updateDisplayOrientation(deviceRotation: Int) {
        if (camera != null) {
            val cameraInfo = CameraInfo()
            Camera.getCameraInfo(cameraId, cameraInfo)
            var rotate = 0
            when (deviceRotation) {
                Surface.ROTATION_90 -> rotate = 90
                Surface.ROTATION_180 -> rotate = 180
                Surface.ROTATION_0 -> rotate = 0
                else -> rotate = 270
            }
            // Example: with a camera orientation of 90, ROTATION_0 gives 90, ROTATION_90 gives 0,
            // and ROTATION_270 (the else branch, 270) gives (90-270+360)%360 = 180.
            displayOrientation = (cameraInfo.orientation - rotate + 360) % 360
            Log.e("hehe", displayOrientation.toString())
            camera!!.setDisplayOrientation(displayOrientation)
        }
    }

    /**
     * Each call delivers exactly one frame to onPreviewFrame, so the caller must call again for
     * every further frame.
     */
    fun requestPreviewFrame() {
        try {
            camera?.setOneShotPreviewCallback(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getDisplayOrientation(): Int {
        return displayOrientation
    }

    fun turnOnTorch() {
        if (camera != null) {
            val params = camera!!.parameters
            params.flashMode = Camera.Parameters.FLASH_MODE_TORCH
            camera!!.parameters = params
        }
    }


    fun turnOffFlash() {
        if (camera != null) {
            val params = camera!!.parameters
            params.flashMode = Camera.Parameters.FLASH_MODE_OFF
            camera!!.parameters = params
        }
    }

    /**
     * Draws a 200x200 box around the tap and maps it into the camera's -1000..1000 area space. The
     * focus then completes in onAutoFocus.
     */
    fun focusAt(x: Int, y: Int) {
        if (camera != null) {
            //处理聚焦区域
            var x_left = x - 100
            var y_top = y - 100
            var x_right = x + 100
            var y_bottom = y + 100
            val rect = Rect(x_left, y_top, x_right, y_bottom)
            focusTouchListener?.onFocusArea(0, rect)
            // Example with a 1080x1920 view and a tap at (540,960): the box 440..640 x 860..1060
            // maps to -186..185 x -105..104, using integer division.
            x_left = rect.left * 2000 / viewWidth - 1000
            y_top = rect.top * 2000 / viewHeight - 1000
            x_right = rect.right * 2000 / viewWidth - 1000
            y_bottom = rect.bottom * 2000 / viewHeight - 1000
            // Only the outer edges are clamped, which keeps a box near the screen edge inside the
            // -1000..1000 range.
            if (x_left < -1000) x_left = -1000
            if (y_top < -1000) y_top = -1000
            if (x_right > 1000) x_right = 1000
            if (y_bottom > 1000) y_bottom = 1000
            val focusArea = Rect(x_left, y_top, x_right, y_bottom)
            val parameters = camera!!.parameters
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            // The area is applied only when the camera supports metering areas; focus areas
            // additionally require maxNumFocusAreas > 0.
            if (parameters.maxNumMeteringAreas > 0) {
                val areas: MutableList<Camera.Area> = ArrayList()
                val metersAreas: MutableList<Camera.Area> = ArrayList()
                metersAreas.add(Camera.Area(focusArea, 1000))
                areas.add(Camera.Area(focusArea, 1000))
                if (parameters.maxNumFocusAreas > 0) {
                    parameters.focusAreas = areas
                }
                parameters.meteringAreas = metersAreas
            }
            // Cancels any focus in progress before switching to auto mode, then starts a new focus
            // using the tapped area.
            camera!!.cancelAutoFocus()
            camera!!.parameters = parameters
            camera!!.autoFocus(this)
        }
    }

    /**
     * The scheduler stops first so that no polled autoFocus reaches the camera after it is
     * released. The callback is cleared before the preview stops and the camera is released.
     */
    fun release() {
        focusScheduler?.shutdownNow()
        focusScheduler = null
        autoFocusing = false
        camera?.setOneShotPreviewCallback(null)
        camera?.stopPreview()
        camera?.release()
        cameraOpened = false
        camera = null
    }

    fun getCamera(): Camera? {
        return camera
    }

    fun startPreview() {
        camera?.startPreview()
    }

    /**
     * After a tap focus switches to auto mode, this restores continuous picture mode, or
     * continuous video mode if picture is not supported, unless focus is being polled.
     */
    override fun onAutoFocus(success: Boolean, camera: Camera?) {
        autoFocusing = false
        if (!pollFocus && this.camera != null) {
            val parameters = this.camera!!.parameters
            parameters.focusMode =
                if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                else Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            this.camera!!.parameters = parameters
        }
        focusTouchListener?.onFocusArea(1, null)
    }

    /**
     * Passes the raw frame, in the NV21 format set by configurePreviewSize, to the listener on the
     * camera's callback thread.
     */
    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        this.camera?.addCallbackBuffer(data)
        previewListener?.onFrame(data)
    }

    interface OpenListener {
        fun onOpenResult(isSuccess: Boolean)
    }
}
