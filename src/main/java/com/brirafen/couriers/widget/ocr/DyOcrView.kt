/*
 * Embeds a camera-backed scanner that reads an express (waybill) number and a phone number and
 * reports both to a ScanListener. startScan picks one of three pipelines by scanModel: 0 feeds
 * preview frames to the OcrRecognizer singleton, 1 feeds them to a CardRecognizeThread, and 2
 * hands capture and detection to a ZView. Every pipeline ends by posting a what=100 message with
 * "phone" and "expressNo" to uiHandler, which calls onScanResult. startScan must run before the
 * frame, torch, pause and focus methods, because until then the surface, finder and ZView fields
 * are null and those calls do nothing. release undoes the surface and finder setup and frees the
 * OCR engine when scanModel is 0.
 */
package com.brirafen.couriers.widget.ocr

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.ixvoro.android.zviewsudiyi.core.ZView
import com.ixvoro.android.zviewsudiyi.core.ZViewCallback
import com.ixvoro.android.zviewsudiyi.core.result.DetectionResult
import com.brirafen.couriers.widget.ocr.frame.FrameInfo
import com.brirafen.couriers.widget.ocr.recognize.Logger
import com.brirafen.couriers.widget.ocr.recognize.OcrRecognizer
import com.brirafen.couriers.widget.ocr.scan.CardRecognizeThread
import com.brirafen.couriers.widget.ocr.scan.RecognizeCallback
import java.util.ArrayList

/**
 * Acts as the preview frame and focus-touch listener for DySurfaceView's MCameraHelper, and as the
 * Camera autofocus callback for tap-to-focus on the ZView camera.
 */
class DyOcrView : FrameLayout, MCameraHelper.PreviewFrameListener, MCameraHelper.FocusTouchListener,
    Camera.AutoFocusCallback {
    private lateinit var context: Context
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view, so
     * onScanResult runs there whichever thread posted the result.
     */
    private val uiHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Only what=100 is handled; a missing key becomes an empty string, so the listener
            // never receives null.
            if (msg.what == 100) {
                val data = msg.data
                val phone = data.getString("phone") ?: ""
                val expressNo = data.getString("expressNo") ?: ""
                scanListener?.onScanResult(expressNo, phone)
            }
        }
    }
    private var continuousFocus = false         // 是否连续对焦
    private var autoFocusPending = false         // 是否待对焦
    private var touchFocusEnabled = false        // 是否可手动对焦
    private var scanListener: ScanListener? = null      // 扫描结果回调
    private var surfaceView: DySurfaceView? = null      // 相机预览界面
    private var finderView: FinderView? = null          // 取景器
    private var decoder: CardRecognizeThread? = null    // 扫单解析器
    /**
     * Set only by startScan, and read by onFrame, setOcrScanModel and release to choose the
     * matching branch.
     */
    private var scanModel = 0                           // 当前是哪种扫描方式 0-ocr 1-decode 2-shot
    private var zView: ZView? = null                    // ZView扫描
    private var frameConfig: FrameInfo? = null             // 帧配置信息
    /**
     * Filled and cleared only by confirmExpressNo, which runs on results from the mode 1 decoder.
     */
    private val expressCache = ArrayList<String>()          // 连续两次结果一致,才予返回
    private val phoneCache = ArrayList<String>()            // 连续两次结果一致,才予返回
    /**
     * Written each time ZView reports a detection.
     */
    private var lastScanTime: Long = 0                      // 上次帧处理时间
    private var paused = false                              // 暂停时丢弃帧

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors delegate here, so the context is always stored and attributes are
     * read only when XML supplies them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setContext(context)
        if (attrs != null) {
            initAttributes(context, attrs)
        }
    }

    fun initAttributes(context: Context, attrs: AttributeSet) {

    }

    /**
     * Runs on the first ZView detection, once the ZView camera exists. It sets touchFocusEnabled
     * so later detections skip it, and it installs the tap handler that drives focusAtPoint.
     */
    private fun setupFocus() {
        if (zView?.camera != null) {
            touchFocusEnabled = true
            val camera = zView?.camera
            val parameters = camera?.parameters
            val supportedFocusModes = parameters?.supportedFocusModes

            if (supportedFocusModes != null) {
                // Walks the supported modes in the order the camera reports them and stops at the
                // first continuous-picture or continuous-video match.
                for (supportedFocusMode in supportedFocusModes) {
                    if (supportedFocusMode.contains("continuous-picture")) {
                        continuousFocus = false
                        parameters?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                        break
                    }
                    if (supportedFocusMode.contains("continuous-video")) {
                        continuousFocus = false
                        parameters?.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                        break
                    }
                }
            }
            continuousFocus = true
            // 点击对焦
            zView?.setOnTouchListener(object : OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // A tap is ignored while an earlier autoFocus call is still pending, so focus
                    // requests never overlap.
                    if (!autoFocusPending) {
                        val x = event.getX().toInt()
                        val y = event.getY().toInt()
                        focusAtPoint(x, y)
                    }
                    // Returning false does not consume the touch, so ZView still gets the event.
                    return false
                }

            })
        }
    }

    /**
     * Converts a tap in view pixels into the camera's focus coordinate space, which runs from
     * -1000 to 1000 on each axis, then starts a one-shot auto focus. onAutoFocus clears the
     * pending flag and the highlight.
     */
    private fun focusAtPoint(x: Int, y: Int) {
        val camera = zView?.camera
        if ((camera == null) || (zView == null)) {
            return
        }
        // A 200-pixel square centred on the tap, highlighted on the finder in view coordinates.
        val focusRect =
            Rect(x - 100, y - 100, x + 100, y + 100)
        finderView?.highlight(focusRect)
        val focusArea = Rect()
        // Integer math maps 0..width to -1000..1000. For example, with width 1000 and a tap at
        // x=50, left = -50*2000/1000 - 1000 = -1100, which is clamped below to -1000, and right =
        // 150*2000/1000 - 1000 = -700.
        focusArea.left = focusRect.left * 2000 / zView!!.width - 1000
        focusArea.top = focusRect.top * 2000 / zView!!.height - 1000
        focusArea.right = focusRect.right * 2000 / zView!!.width - 1000
        focusArea.bottom = focusRect.bottom * 2000 / zView!!.height - 1000

        // 防止越界
        if (focusArea.left < -1000) {
            focusArea.left = -1000
        }
        if (focusArea.top < -1000) {
            focusArea.top = -1000
        }
        if (focusArea.right > 1000) {
            focusArea.right = 1000
        }
        if (focusArea.bottom > 1000) {
            focusArea.bottom = 1000
        }

        val parameters = camera.parameters
        // 使用auto对焦
        parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
        // Focus and metering areas are set only when the device reports support for metering
        // areas, and focus areas also need support for focus areas.
        if (parameters.maxNumMeteringAreas > 0) {
            // Both lists hold the same single area with the maximum weight of 1000.
            val meteringAreas = ArrayList<Camera.Area>()
            val focusAreas = ArrayList<Camera.Area>()
            focusAreas.add(Camera.Area(focusArea, 1000))
            meteringAreas.add(Camera.Area(focusArea, 1000))
            if (parameters.maxNumFocusAreas > 0) {
                parameters.focusAreas = meteringAreas
            }
            parameters.meteringAreas = focusAreas
        }
        camera.cancelAutoFocus() // Must call cancel previous auto focus
        camera.parameters = parameters
        autoFocusPending = true //mark pending auto focus for avoid another auto focus call before it finished.
        camera.autoFocus(this)
    }

    /**
     * Acts only on a focus that focusAtPoint started. Callbacks that arrive without a pending
     * request are ignored.
     */
    override fun onAutoFocus(success: Boolean, camera: Camera?) {
        if (autoFocusPending) {
            autoFocusPending = false
            // When continuousFocus is false, the camera is switched back to continuous-picture
            // after the one-shot auto focus.
            if (!continuousFocus) {
                val zViewCamera = zView?.camera
                if (zViewCamera != null) {
                    val parameters = zViewCamera.parameters
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    zViewCamera.parameters = parameters
                }
            }
            finderView?.clearHighlight()
        }
    }

    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Called for each preview frame from MCameraHelper. Paused frames are dropped without
     * requesting another, so capture stays stopped until resume.
     */
    override fun onFrame(data: ByteArray?) {
        if (paused) {
            return
        }
        when (scanModel) {
            0 -> {
                // The crop region is computed once, on the first frame after the finder has a
                // rect, and is then reused. A null finder rect skips the frame, and the next frame
                // tries again.
                if (frameConfig == null) {
                    if (surfaceView != null) {
                        val width = surfaceView?.mCameraHelper?.getPreviewWidth() ?: 0
                        val height = surfaceView?.mCameraHelper?.getPreviewHeight() ?: 0
                        val area = finderView?.getFindViewRect() ?: return
                        // The preview buffer is landscape while the view is portrait, so view
                        // height maps to preview width and view width to preview height. Preview
                        // 1920x1080 in a 540x960 view gives both ratios as 2.
                        val ratioWidthToHeight = width.toFloat() / this.height.toFloat()
                        val ratioHeightToWidth = height.toFloat() / this.width.toFloat()
                        val targetHeight = (area.height() * ratioWidthToHeight).toInt()
                        val targetWidth = (area.width() * ratioHeightToWidth).toInt()
                        val targetX = (area.top * ratioWidthToHeight).toInt()
                        // The x coordinate counts down from the preview height. With finder
                        // left=40, top=200, width=460, height=300 and ratios of 2, the result is
                        // Rect(400, 1080-(500*2)=80, 600, 920).
                        val targetY =
                            (height - (area.width() + area.left) * ratioHeightToWidth).toInt()
                        val viewRect = org.opencv.core.Rect(
                            targetX, targetY, targetHeight, targetWidth
                        )
                        Logger.log(
                            "onPreviewFrame",
                            "预览分辨率 $width x $height 扫码区域x=$targetX y=$targetY width=$targetHeight height=$targetWidth"
                        )
                        frameConfig =
                            FrameInfo(
                                surfaceView!!.mCameraHelper.getPreviewWidth(),
                                surfaceView!!.mCameraHelper.getPreviewHeight(),
                                surfaceView!!.mCameraHelper.getDisplayOrientation(),
                                viewRect
                            )
                    }
                }
                // 识别
                if (frameConfig != null && data != null) {
                    // The recognizer reports back through the callback set in startScan, and that
                    // callback requests the next frame.
                    OcrRecognizer.getInstance().recognize(data, frameConfig!!)
                }
            }

            1 -> {
                // The decoder's frame geometry is refreshed only while it holds no frame, so the
                // size never changes under a frame it is processing.
                if (decoder != null && !decoder!!.hasFrame()) {
                    decoder!!.setFrameSize(
                        surfaceView?.mCameraHelper?.getPreviewWidth(),
                        surfaceView?.mCameraHelper?.getPreviewHeight(),
                        surfaceView?.width ?: 0,
                        surfaceView?.height ?: 0,
                        finderView?.allFindViewRect
                    )
                }
                System.currentTimeMillis()
                if (data != null) decoder?.offerFrame(data)
            }
        }
    }

    /**
     * Results reach onScanResult through uiHandler. onFocusChanged is called by the mode 1 decoder
     * when it reports initialization.
     */
    interface ScanListener {
        /**
         * 扫描结果
         */
        fun onScanResult(expressNo: String, phone: String)

        fun onFocusChanged(isFocused: Boolean)
    }

    /**
     * 设置识别方式
     */
    fun setOcrScanModel(model: Int) {
        // Switches on the current scanModel, not on the argument, so startScan must set scanModel
        // first. Codes 3, 4, 5 and 6 select the barcode, OCR, stop and max recognizer modes in
        // mode 0. In mode 1, 3 and 4 choose the whole finder area or the inner finder rect. In
        // mode 2, 3, 4, 5 and 7 set ZView modes 1, 2, 3 and 4. Any other code changes nothing
        // except, in mode 0, the finder scan mode.
        when (scanModel) {
            0 -> {
                finderView?.setScanMode(0)
                when (model) {
                    3 ->
                        OcrRecognizer.getInstance().setMode(OcrRecognizer.modeBarcode)

                    4 ->
                        OcrRecognizer.getInstance().setMode(OcrRecognizer.modeOcr)

                    5 ->
                        OcrRecognizer.getInstance().setMode(OcrRecognizer.modeStop)

                    6 ->
                        OcrRecognizer.getInstance().setMode(OcrRecognizer.modeMax)
                }
            }

            1 -> {
                when (model) {
                    // The decoder is null if setOcrScanModel runs before startScan has created it.
                    // In that case only the finder mode is reset.
                    3, 4 -> {
                        decoder.let {
                            it?.setFrameSize(
                                surfaceView?.mCameraHelper?.getPreviewWidth(),
                                surfaceView?.mCameraHelper?.getPreviewHeight(),
                                surfaceView?.width ?: 0,
                                surfaceView?.height ?: 0,
                                if (model == 3) {
                                    finderView?.allFindViewRect
                                } else {
                                    finderView?.getFindViewRect()
                                }
                            )
                        }
                        finderView?.setScanMode(0)
                    }
                }
            }

            2 -> {
                when (model) {
                    4 -> {
                        finderView?.setScanMode(0)
                        zView?.setMode(2)
                    }

                    7 -> {
                        finderView?.setScanMode(1)
                        zView?.setMode(4)
                    }

                    5 -> {
                        finderView?.setScanMode(0)
                        zView?.setMode(3)
                    }

                    3 -> {
                        finderView?.setScanMode(2)
                        zView?.setMode(1)
                    }
                }
            }
        }
    }

    /**
     * 关闭闪光灯
     */
    fun turnOffFlash() {
        // Once a ZView exists, its camera parameters are set directly. Otherwise the request goes
        // to the surface camera helper, and with neither present the call does nothing.
        if (zView != null) {
            val camera = zView?.camera
            if (camera != null) {
                val parameters = camera.parameters
                parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                camera.parameters = parameters
            }
        } else {
            surfaceView?.mCameraHelper?.turnOffFlash()
        }
    }

    /**
     * Uses the same routing as turnOffFlash, with flash mode set to torch.
     */
    fun turnOnTorch() {
        if (zView != null) {
            val camera = zView?.camera
            if (camera != null) {
                val parameters = camera.parameters
                parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                camera.parameters = parameters
            }
        } else {
            surfaceView?.mCameraHelper?.turnOnTorch()
        }
    }

    /**
     * 暂停识别：帧不再处理，直到 resume
     */
    fun pause() {
        // Only ZView preview frames are stopped here. For the surface pipeline, the flag makes
        // onFrame drop frames without requesting new ones.
        paused = true
        zView?.surfaceView?.stopPreviewFrame()
    }

    /**
     * 恢复识别，重新请求预览帧
     */
    fun resume() {
        // Clears the flag before restarting, so the first frame that arrives afterward is
        // processed. Each call is null-safe, so the same code restarts whichever pipeline is
        // active.
        paused = false
        zView?.startShotPreview()
        surfaceView?.mCameraHelper?.requestPreviewFrame()
    }

    /**
     * 资源释放
     */
    fun release() {
        (getContext() as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The finder and decoder are stopped before their references are dropped. Pending results
        // are discarded so onScanResult cannot fire after release.
        removeView(surfaceView)
        surfaceView = null
        finderView?.stopScan()
        finderView = null
        decoder?.stopRecognizing()
        decoder = null
        uiHandler.removeCallbacksAndMessages(null)
        // 如果是 ocr 模式 清理ocr引擎资源
        if (scanModel == 0) {
            // The recognizer is a shared singleton, so its engine is released only when this view
            // ran it.
            OcrRecognizer.getInstance().release()
        }
    }

    /**
     * 开始扫描
     */
    fun startScan(
        scanView: Int,
        scanListener: ScanListener,
        scanModel: Int,
        mApplication: Application,
        model: Int
    ) {
        // Stored before the branch because setOcrScanModel, onFrame and release all read the
        // field.
        this.scanModel = scanModel
        when (scanModel) {
            0 -> {
                // 视图
                initSurface(scanView, scanListener)
                // 识别方式
                setOcrScanModel(model)
                // Ocr
                OcrRecognizer.getInstance().init(mApplication.applicationContext)
                // Each callback requests the next preview frame. Frames are therefore pulled one
                // at a time, with recognition as the pacing step.
                OcrRecognizer.getInstance()
                    .setListener(object : OcrRecognizer.RecognizeCallback {
                        override fun onResult(phone: String, expressNo: String) {
                            val msg = Message.obtain()
                            val bundle = Bundle()
                            bundle.putString("phone", phone)
                            bundle.putString("expressNo", expressNo)
                            msg.data = bundle
                            msg.what = 100
                            uiHandler.sendMessage(msg)
                            surfaceView?.mCameraHelper?.requestPreviewFrame()
                        }

                        override fun onNoResult() {
                            surfaceView?.mCameraHelper?.requestPreviewFrame()
                        }
                    })
            }

            1 -> {
                // 解析器
                if (decoder == null) {
                    // The null check makes repeated startScan calls in mode 1 create the surface
                    // and decoder only once.
                    initSurface(scanView, scanListener)
                    decoder =
                        CardRecognizeThread(
                            mApplication,
                            object : RecognizeCallback {
                                // The decoder's initialization flag is passed to the listener as
                                // its focus state.
                                override fun onInitialized(isLocusWord: Boolean) {
                                    this@DyOcrView.scanListener?.onFocusChanged(isLocusWord)
                                }

                                override fun onResult(
                                    isCertificate: Boolean,
                                    expressNo: String?,
                                    phoneNum: String?
                                ) {
                                    // A value reaches the listener only if it was also seen
                                    // earlier, since the last match, by confirmExpressNo or
                                    // confirmPhone. Until then, the posted fields are empty
                                    // strings.
                                    if (isCertificate) {
                                        val confirmedExpressNo: String = confirmExpressNo(expressNo)
                                        val phone: String = confirmPhone(phoneNum)
                                        val msg = Message.obtain()
                                        val bundle = Bundle()
                                        bundle.putString("expressNo", confirmedExpressNo)
                                        bundle.putString("phone", phone)
                                        msg.data = bundle
                                        msg.what = 100
                                        uiHandler.sendMessage(msg)
                                    }
                                    // A new frame is requested whether or not this result was
                                    // used, so scanning continues.
                                    surfaceView?.mCameraHelper?.requestPreviewFrame()
                                }
                            },
                            false
                        )
                    // 识别方式
                    setOcrScanModel(model)
                    decoder!!.start()
                }
            }

            2 -> {
                // The ZView, finder and callback are created only on the first call in mode 2.
                if (zView == null) {
                    startShowBaisiFindview(scanListener)
                    // 识别方式
                    setOcrScanModel(model)
                    // 设置扫码区域
                    finderView?.let {
                        // The capture region uses the finder view's own bounds within this layout:
                        // left, top, width and height.
                        zView?.setCaptureRegion(
                            it.left.toFloat(),
                            it.top.toFloat(),
                            (it.right - it.left).toFloat(),
                            (it.bottom - it.top).toFloat(),
                            0
                        )
                    }
                    // 设置识别监听
                    zView?.setZViewCallback(object : ZViewCallback {
                        // Each detection posts the telephone and barcode text and then restarts
                        // ZView's shot preview. Without that restart, no further detections would
                        // arrive.
                        override fun onDetected(result: DetectionResult?) {
                            // 初始化手势对焦
                            if (!touchFocusEnabled) setupFocus()
                            // 处理结果
                            if (result != null) {
                                val msg = Message.obtain()
                                val bundle = Bundle()
                                bundle.putString("phone", result.telResult.text)
                                bundle.putString("expressNo", result.barcodeResult.text)
                                msg.data = bundle
                                msg.what = 100
                                uiHandler.sendMessage(msg)
                            }
                            val currentTime = System.currentTimeMillis()
                            lastScanTime = currentTime
                            zView?.startShotPreview()
                        }
                    })
                }
            }
        }
    }

    /**
     * 相机预览与取景器初始化
     */
    fun initSurface(scanView: Int, scanListener: ScanListener) {
        (getContext() as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Index 0 puts the camera preview beneath the finder overlay that is added afterward.
        surfaceView = DySurfaceView(getContext(), scanView)
        surfaceView?.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(surfaceView, 0)
        // Registers this view for frames and focus events, which makes onFrame and onFocusArea
        // live.
        surfaceView?.mCameraHelper?.setCameraPreviewListener(this)
        surfaceView?.mCameraHelper?.setOnFocusTouchListener(this)
        // 取景器
        finderView = FinderView(getContext(), 0)
        finderView?.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(finderView)

        this.scanListener = scanListener
    }

    /**
     * ZView 扫描
     */
    private fun startShowBaisiFindview(listener: ScanListener) {
        (getContext() as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The ZView is placed at index 0 under the finder, like the surface in initSurface, and
        // the finder's bounds later define its capture region.
        zView = ZView(context)
        zView?.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(zView, 0)
        finderView = FinderView(getContext(), 0)
        finderView?.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(finderView)
        // 参数配置
        zView?.setMode(4)
        zView?.detector?.setResetTelResult(false)
        zView?.detector?.setUseTelLocate(false)
        zView?.detector?.setMinInterval(1500)
        zView?.detector?.setTelMinInterval(1500)
        zView?.detector?.setBarcodeMinInterval(1500)
        zView?.detector?.setAlternateModel(context, true)
        zView?.detector?.setConfidence(0.8f)
        zView?.toggleViews()
        scanListener = listener
    }

    /**
     * 确认是否一致
     */
    private fun confirmExpressNo(result: String?): String {
        // The cache is not cleared on a miss, so any value seen before since the last match
        // confirms. For example, A returns "" with cache [A], then B returns "" with cache [A, B],
        // then A returns A and empties the cache.
        val expressNo: String
        // Null or empty input returns "" and leaves the cache as it is.
        if (result != null && result.isNotEmpty()) {
            if (expressCache.contains(result)) {
                expressNo = result
                expressCache.clear()
            } else {
                expressNo = ""
                expressCache.add(result)
            }
        } else {
            expressNo = ""
        }
        return expressNo
    }

    /**
     * Same confirmation rule as confirmExpressNo, kept in a separate cache so the two fields
     * confirm independently.
     */
    private fun confirmPhone(result: String?): String {
        val phone: String
        if (result != null && result.isNotEmpty()) {
            if (phoneCache.contains(result)) {
                phone = result
                phoneCache.clear()
            } else {
                phone = ""
                phoneCache.add(result)
            }
        } else {
            phone = ""
        }
        return phone
    }

    /**
     * Status 0 highlights the reported area on the finder. Any other status clears the highlight.
     */
    override fun onFocusArea(status: Int, area: Rect?) {
        if (status != 0) {
            finderView?.clearHighlight()
        } else {
            finderView?.highlight(area)
        }
    }

    /**
     * Null until initSurface or the ZView setup has created the finder, and again after release.
     */
    fun getFinderViewRect(): Rect? {
        return finderView?.getFindViewRect()
    }
}
