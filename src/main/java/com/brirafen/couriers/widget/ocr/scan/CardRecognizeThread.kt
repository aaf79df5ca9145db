/*
 * A worker thread that feeds camera frames to ExpScannerCardUtil and reports results through
 * RecognizeCallback. run initializes the recognizer once, then takes the newest frame and maps the
 * crop rectangle into frame coordinates. It passes both to recognizeExp, which answers on the
 * listener methods here. stopRecognizing ends the loop with a one-byte sentinel.
 */
package com.brirafen.couriers.widget.ocr.scan

import android.app.Application
import android.graphics.Rect

import com.intsig.exp.sdk.ExpScannerCardUtil
import com.intsig.exp.sdk.IRecogStatusListener

import java.util.concurrent.ArrayBlockingQueue
import java.util.regex.Pattern

class CardRecognizeThread(mApplication: Application, callback: RecognizeCallback?, flag:Boolean) : Thread(),
    IRecogStatusListener {

    private val application: Application = mApplication
    private val appKey =  "YOUR_APP_KEY"

    private var callback: RecognizeCallback? = callback
    //recognize thread queue
    private val frameQueue: ArrayBlockingQueue<ByteArray> = ArrayBlockingQueue(1)

    private var initialized = false

    private var isRunning = true
    /**
     * 每次扫描视图宽高
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var cropRect: Rect? =  null

    private var frame: ByteArray? = null

    private val expScannerCardUtil : ExpScannerCardUtil

    /**
     * The queue holds one frame, so a pending stale frame is dropped for the new one.
     */
    fun offerFrame(data: ByteArray) {
        if (frameQueue.size >= 1) {
            frameQueue.clear()
        }
        frameQueue.add(data)
    }

    /**
     * True once a frame size is set and run has taken a frame.
     */
    fun hasFrame(): Boolean {
        return imageWidth > 0 && frame != null
    }

    /**
     * 停止相机预览识别
     */
    fun stopRecognizing() {
        // The sentinel wakes a run loop blocked in take, which exits on data of size 1 or less.
        isRunning = false
        frameQueue.clear()
        frameQueue.offer(byteArrayOf(0))
        cropRect = null
        expScannerCardUtil.releaseExpRecognizer()
    }

    /**
     * 在相机启动预览后设置宽高信息
     */
    fun setFrameSize(width: Int?, height: Int?, width1: Int?, height1: Int?, rect: Rect?) {
        imageWidth = width ?: 0
        imageHeight = height ?: 0
        screenWidth = width1 ?: 0
        screenHeight = height1 ?: 0
        cropRect = rect
    }

    override fun onRecognizeError(i: Int) {
        callback?.onResult(false, "", "")
    }

    override fun onRecognizeExp(number: String?, status: Int) {
        // Status 1 sends the number as id, any other status as name; both count as success.
        if (status == 1) {
            callback?.onResult(true, "", number?:"")
        } else {
            callback?.onResult(true, number?:"", "")
        }
    }

    override fun run() {
        //初始化状态
        while (isRunning) {
            if (!initialized) {
                // A return code of 0 means success; on failure the callback is told and the thread
                // ends.
                val codeInitialize =
                    expScannerCardUtil.initRecognizer(application, appKey) == 0
                initialized = codeInitialize
                callback?.onInitialized(codeInitialize)
                if (!initialized) {
                    isRunning = false
                    return
                }
            }

            val data = frameQueue.take()
            frame = data

            // 标记退出
            if (data.size <= 1) {
                break
            }

            // cropRect 还未赋值时跳过当前循环，等待赋值
            val rect: Rect = cropRect ?: run {
                callback?.onResult(false, "", "")
                continue
            }

            // Frame height spans screen width, and the x axis is mirrored. Example: frame
            // 1920x1080 and screen 540x960 give scale 2 on both axes. Then rect top 100 and bottom
            // 300 map to 200 and 600. Left 50 and right 490 map to left 1080-980=100 and right
            // 1080-100=980.
            val scaleX: Float = imageHeight.toFloat() / screenWidth
            val scaleY: Float = imageWidth.toFloat() / screenHeight

            val top: Float = rect.top * scaleY
            val left: Float = imageHeight - rect.right * scaleX
            val bottom: Float = rect.bottom * scaleY
            val right: Float = imageHeight - rect.left * scaleX
            expScannerCardUtil.recognizeExp(data, imageWidth, imageHeight,
                intArrayOf(top.toInt(), left.toInt(), bottom.toInt(), right.toInt()), this)
        }
    }

    init {
        expScannerCardUtil = ExpScannerCardUtil()
        Pattern.compile("^1[3-9]\\d{9}$")
        Pattern.compile("[A-Z0-9-]{1,30}$")
    }
}
